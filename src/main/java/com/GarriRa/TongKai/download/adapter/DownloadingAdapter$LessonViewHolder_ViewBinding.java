/*
 * Binds a DownloadingAdapter.LessonViewHolder to its row: the constructor sets eight fields, from
 * titleTextView through isPauseStateRl, and unbind sets them back to null. Only references are
 * held; this class attaches no listeners and keeps no state beyond its target.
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

public class DownloadingAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  private DownloadingAdapter.LessonViewHolder target;

  /**
   * The checkbox field checkBoxDel is looked up under the cb_delete id, and every lookup throws if
   * a view is missing or cannot be cast.
   */
  public DownloadingAdapter$LessonViewHolder_ViewBinding(DownloadingAdapter.LessonViewHolder target,
      View source) {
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
    DownloadingAdapter.LessonViewHolder target = this.target;
    // Calling unbind after it has already run throws IllegalStateException, since target is nulled
    // on the first call.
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
