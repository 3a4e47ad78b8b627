/*
 * Fills and clears the six view fields of the folder-row holder used by the courseware download
 * folder adapter. Each id is resolved in the row view and stored in the holder. linear is kept as
 * a plain View and the others are cast to their widget types. unbind nulls all six fields and may
 * be called only once.
 */
package com.GarriRa.TongKai.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class WareDownloadFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WareDownloadFolderAdapter.ViewHolder target;

  public WareDownloadFolderAdapter$ViewHolder_ViewBinding(WareDownloadFolderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // Accepted without a type check because the holder declares linear as a plain View.
    target.linear = Utils.findRequiredView(source, R.id.linear, "field 'linear'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_delete, "field 'checkBox'", CheckBox.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    WareDownloadFolderAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first already cleared target.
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
