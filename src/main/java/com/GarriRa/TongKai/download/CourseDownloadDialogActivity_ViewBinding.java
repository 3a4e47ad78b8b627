/*
 * Wires CourseDownloadDialogActivity's annotated fields and click handler to views found under a
 * root view, and undoes that wiring in unbind. The constructor looks up each required view, casts
 * it, and stores it on the target. It also attaches debounced click listeners that forward to
 * target.onClick. unbind may run once: it nulls the fields and detaches the listeners.
 */
package com.GarriRa.TongKai.download;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class CourseDownloadDialogActivity_ViewBinding implements Unbinder {
  private CourseDownloadDialogActivity target;

  private View llGoBackView;

  private View ivCacheView;

  @UiThread
  public CourseDownloadDialogActivity_ViewBinding(CourseDownloadDialogActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDownloadDialogActivity_ViewBinding(final CourseDownloadDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the expected class.
    // The quoted description names the field in that error.
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tvLiveTitle, "field 'tvLiveTitle'", TextView.class);
    target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rbVideo, "field 'rbVideo'", RadioButton.class);
    target.rbHandout = Utils.findRequiredViewAsType(source, R.id.rbHandout, "field 'rbHandout'", RadioButton.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tvRemain, "field 'tvRemain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llGoBack, "method 'onClick'");
    llGoBackView = view;
    // DebouncingOnClickListener drops further clicks arriving in the same burst, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cache, "method 'onClick'");
    ivCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDownloadDialogActivity target = this.target;
    // A second unbind call fails here, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTitle = null;
    target.radioGroup = null;
    target.tvLiveTitle = null;
    target.rbVideo = null;
    target.rbHandout = null;
    target.tvRemain = null;

    // Listeners are cleared as well as the references, so the views no longer point back to the
    // activity through the anonymous classes.
    llGoBackView.setOnClickListener(null);
    llGoBackView = null;
    ivCacheView.setOnClickListener(null);
    ivCacheView = null;
  }
}
