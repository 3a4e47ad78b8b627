/*
 * Sets up a DownloadingAdapter.TalkDownloadViewHolder from its row view and clears it on unbind.
 * Its fields use their own names over the shared row ids: tvTitle reads titleTextView, imageState
 * reads stateImageView, tvState reads stateTextView and tvTotalSie reads totalTextView. The
 * checkbox, state background and pause container keep the names used by the other holders.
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

public class DownloadingAdapter$TalkDownloadViewHolder_ViewBinding implements Unbinder {
  private DownloadingAdapter.TalkDownloadViewHolder target;

  /**
   * Any missing id or mismatched widget class makes the required lookup throw during construction.
   */
  public DownloadingAdapter$TalkDownloadViewHolder_ViewBinding(
      DownloadingAdapter.TalkDownloadViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'tvTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imageState = Utils.findRequiredViewAsType(source, R.id.stateImageView, "field 'imageState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.stateTextView, "field 'tvState'", TextView.class);
    target.tvTotalSie = Utils.findRequiredViewAsType(source, R.id.totalTextView, "field 'tvTotalSie'", TextView.class);
    target.checkBoxDel = Utils.findRequiredViewAsType(source, R.id.cb_delete, "field 'checkBoxDel'", CheckBox.class);
    target.stateBgImageView = Utils.findRequiredViewAsType(source, R.id.stateBgImageView, "field 'stateBgImageView'", ImageView.class);
    target.isPauseStateRl = Utils.findRequiredView(source, R.id.isPauseStateRl, "field 'isPauseStateRl'");
  }

  @Override
  public void unbind() {
    DownloadingAdapter.TalkDownloadViewHolder target = this.target;
    // target is cleared before the fields are nulled, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.progressBar = null;
    target.imageState = null;
    target.tvState = null;
    target.tvTotalSie = null;
    target.checkBoxDel = null;
    target.stateBgImageView = null;
    target.isPauseStateRl = null;
  }
}
