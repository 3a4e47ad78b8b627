/*
 * Links a DownloadingAdapter.WareDownloadViewHolder to its eight row views and releases them in
 * unbind. The constructor resolves each id once, storing the title and total text, the progress
 * bar, the state icon and text, the cb_delete checkbox as checkBoxDel, the state background image
 * and the isPauseStateRl container. No listeners are involved.
 */
package com.GarriRa.TongKai.download.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class DownloadingAdapter$WareDownloadViewHolder_ViewBinding implements Unbinder {
  private DownloadingAdapter.WareDownloadViewHolder target;

  /**
   * A layout without one of these ids, or with the wrong widget class under one, makes the
   * constructor throw.
   */
  public DownloadingAdapter$WareDownloadViewHolder_ViewBinding(
      DownloadingAdapter.WareDownloadViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.totalTextView, "field 'totalTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.stateImageView = Utils.findRequiredViewAsType(source, R.id.stateImageView, "field 'stateImageView'", ImageView.class);
    target.stateTextView = Utils.findRequiredViewAsType(source, R.id.stateTextView, "field 'stateTextView'", TextView.class);
    target.checkBoxDel = Utils.findRequiredViewAsType(source, R.id.cb_delete, "field 'checkBoxDel'", CheckBox.class);
    target.stateBgImageView = Utils.findRequiredViewAsType(source, R.id.stateBgImageView, "field 'stateBgImageView'", ImageView.class);
    target.isPauseStateRl = Utils.findRequiredView(source, R.id.isPauseStateRl, "field 'isPauseStateRl'");
  }

  @Override
  public void unbind() {
    DownloadingAdapter.WareDownloadViewHolder target = this.target;
    // Unbinding a second time throws because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.totalTextView = null;
    target.progressBar = null;
    target.stateImageView = null;
    target.stateTextView = null;
    target.checkBoxDel = null;
    target.stateBgImageView = null;
    target.isPauseStateRl = null;
  }
}
