/*
 * Fills and clears the six view fields of the folder-row holder used by the video download folder
 * adapter. The constructor resolves each id in the row view and stores it in the holder. linear is
 * kept as a plain View and the rest are cast to their widget types. unbind nulls the same six
 * fields and is allowed once.
 */
package com.GarriRa.TongKai.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class VideoDownloadFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoDownloadFolderAdapter.ViewHolder target;

  public VideoDownloadFolderAdapter$ViewHolder_ViewBinding(VideoDownloadFolderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // No type check is made here because the holder declares linear as a plain View, so any view
    // with this id is accepted.
    target.linear = Utils.findRequiredView(source, R.id.linear, "field 'linear'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_delete, "field 'checkBox'", CheckBox.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoDownloadFolderAdapter.ViewHolder target = this.target;
    // Repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.imageView = null;
    target.linear = null;
    target.checkBox = null;
    target.tvType = null;
  }
}
