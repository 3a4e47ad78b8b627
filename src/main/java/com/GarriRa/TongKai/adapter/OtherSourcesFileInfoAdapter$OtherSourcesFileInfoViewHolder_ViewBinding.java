/*
 * Wires and clears the three view fields of the file-item holder used by the other-materials
 * adapter. The constructor looks up each view by id in the row and stores it in the holder. It
 * fails if an id is missing or the view has the wrong type. unbind later nulls the same fields and
 * may run only once.
 */
package com.GarriRa.TongKai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class OtherSourcesFileInfoAdapter$OtherSourcesFileInfoViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks a binding that has already been released.
   */
  private OtherSourcesFileInfoAdapter.OtherSourcesFileInfoViewHolder target;

  public OtherSourcesFileInfoAdapter$OtherSourcesFileInfoViewHolder_ViewBinding(
      OtherSourcesFileInfoAdapter.OtherSourcesFileInfoViewHolder target, View source) {
    this.target = target;

    target.otherSourcesFile = Utils.findRequiredViewAsType(source, R.id.ll_other_sources_file, "field 'otherSourcesFile'", LinearLayout.class);
    target.fileLogo = Utils.findRequiredViewAsType(source, R.id.iv_file_logo, "field 'fileLogo'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'fileName'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherSourcesFileInfoAdapter.OtherSourcesFileInfoViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherSourcesFile = null;
    target.fileLogo = null;
    target.fileName = null;
  }
}
