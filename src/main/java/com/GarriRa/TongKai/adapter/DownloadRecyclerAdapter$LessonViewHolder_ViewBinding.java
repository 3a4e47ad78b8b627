/*
 * Binds the widget fields of a download-row view holder to the child views of an inflated item
 * layout, and clears them again. The constructor looks up each id in the source view through
 * ButterKnife's Utils helpers, which fail with an exception when a required view is absent or has
 * the wrong type. unbind nulls every field it set and can run only once per binding object.
 */
package com.GarriRa.TongKai.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class DownloadRecyclerAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null to mark the binding as spent.
   */
  private DownloadRecyclerAdapter.LessonViewHolder target;

  public DownloadRecyclerAdapter$LessonViewHolder_ViewBinding(DownloadRecyclerAdapter.LessonViewHolder target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.totalTextView, "field 'totalTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.stateImageView = Utils.findRequiredViewAsType(source, R.id.stateImageView, "field 'stateImageView'", ImageView.class);
    target.stateTextView = Utils.findRequiredViewAsType(source, R.id.stateTextView, "field 'stateTextView'", TextView.class);
    target.checkBoxDel = Utils.findRequiredViewAsType(source, R.id.cb_delete, "field 'checkBoxDel'", CheckBox.class);
    target.stateBgImageView = Utils.findRequiredViewAsType(source, R.id.stateBgImageView, "field 'stateBgImageView'", ImageView.class);
    // isPauseStateRl is looked up as a plain View with no type check, so any view type with this
    // id is accepted.
    target.isPauseStateRl = Utils.findRequiredView(source, R.id.isPauseStateRl, "field 'isPauseStateRl'");
  }

  @Override
  public void unbind() {
    DownloadRecyclerAdapter.LessonViewHolder target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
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
