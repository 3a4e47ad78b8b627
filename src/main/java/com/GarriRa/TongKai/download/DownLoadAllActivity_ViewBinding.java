/*
 * Looks up the activity's views by id, stores them in its fields and routes clicks on three views
 * to its onClick; unbind undoes both. The one-argument constructor uses the window's decor view as
 * the root of the search. Each lookup is required, so a missing or wrongly typed view fails at
 * construction and the error names the field or method. Each clickable view is kept in a field so
 * unbind can detach its listener.
 */
package com.GarriRa.TongKai.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class DownLoadAllActivity_ViewBinding implements Unbinder {
  private DownLoadAllActivity target;

  private View rlBackView;

  private View llEditView;

  private View goDownloadingView;

  /**
   * Searches the whole window, so it must be called after setContentView has inflated the layout.
   */
  public DownLoadAllActivity_ViewBinding(DownLoadAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownLoadAllActivity_ViewBinding(final DownLoadAllActivity target, View source) {
    this.target = target;

    View view;
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rb_video = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rb_video'", RadioButton.class);
    target.rb_sources = Utils.findRequiredViewAsType(source, R.id.rb_sources, "field 'rb_sources'", RadioButton.class);
    target.downloadTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.downloadType_radioGroup, "field 'downloadTypeRadioGroup'", RadioGroup.class);
    target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rbVideo, "field 'rbVideo'", RadioButton.class);
    target.rbHandout = Utils.findRequiredViewAsType(source, R.id.rbHandout, "field 'rbHandout'", RadioButton.class);
    target.rbWare = Utils.findRequiredViewAsType(source, R.id.rbWare, "field 'rbWare'", RadioButton.class);
    target.rbSource = Utils.findRequiredViewAsType(source, R.id.rbSource, "field 'rbSource'", RadioButton.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tvRemain, "field 'tvRemain'", TextView.class);
    target.downloadStateImageView = Utils.findRequiredViewAsType(source, R.id.downloadStateImageView, "field 'downloadStateImageView'", ImageView.class);
    target.downloadNumTextView = Utils.findRequiredViewAsType(source, R.id.downloadNumTextView, "field 'downloadNumTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.stateTextView = Utils.findRequiredViewAsType(source, R.id.stateTextView, "field 'stateTextView'", TextView.class);
    target.stateBgView = Utils.findRequiredView(source, R.id.stateBgView, "field 'stateBgView'");
    // The same local is reused for each clickable view. The copy kept in the field is what unbind
    // later uses to remove the listener.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    rlBackView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llEdit, "method 'onClick'");
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goDownloading, "method 'onClick'");
    goDownloadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownLoadAllActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;
    target.radioGroup = null;
    target.rb_video = null;
    target.rb_sources = null;
    target.downloadTypeRadioGroup = null;
    target.rbVideo = null;
    target.rbHandout = null;
    target.rbWare = null;
    target.rbSource = null;
    target.tvRemain = null;
    target.downloadStateImageView = null;
    target.downloadNumTextView = null;
    target.titleTextView = null;
    target.progressBar = null;
    target.stateTextView = null;
    target.stateBgView = null;

    // Removing the listeners drops their references to target, and the view fields are then
    // cleared.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    goDownloadingView.setOnClickListener(null);
    goDownloadingView = null;
  }
}
