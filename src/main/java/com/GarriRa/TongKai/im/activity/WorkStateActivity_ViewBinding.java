/*
 * Connects WorkStateActivity's ten annotated view fields to the views in its layout and clears
 * them again on unbind. The constructor looks up each id under the given root view and casts it to
 * the field's type. unbind sets every field back to null and may run only once.
 */
package com.GarriRa.TongKai.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;
import com.suke.widget.SwitchButton;

/**
 * Holds the activity only until unbind, which also marks the binding as used.
 */
public class WorkStateActivity_ViewBinding implements Unbinder {
  private WorkStateActivity target;

  public WorkStateActivity_ViewBinding(WorkStateActivity target) {
    // Without an explicit root, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WorkStateActivity_ViewBinding(WorkStateActivity target, View source) {
    this.target = target;

    // Each lookup stops with an error naming the field when the id is missing or the view has
    // another type, so a layout that lacks one of these ids fails at bind time rather than later.
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    // The title id comes from com.lanretor.R, not this app's R.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.lanretor.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlDark = Utils.findRequiredViewAsType(source, R.id.ll_dark, "field 'mLlDark'", LinearLayout.class);
    target.mIvDarkIcon = Utils.findRequiredViewAsType(source, R.id.iv_dark_icon, "field 'mIvDarkIcon'", ImageView.class);
    target.mIvDarkSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_dark_select_icon, "field 'mIvDarkSelectIcon'", ImageView.class);
    target.mTvDark = Utils.findRequiredViewAsType(source, R.id.tv_dark, "field 'mTvDark'", TextView.class);
    target.mTvDarkStr = Utils.findRequiredViewAsType(source, R.id.tv_dark_str, "field 'mTvDarkStr'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    target.mRvWorkState = Utils.findRequiredViewAsType(source, R.id.rv_work_state, "field 'mRvWorkState'", RecyclerView.class);
    target.mLlAddWorkState = Utils.findRequiredViewAsType(source, R.id.ll_add_work_state, "field 'mLlAddWorkState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkStateActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be freed, so code that touches them after unbind finds
    // null.
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mLlDark = null;
    target.mIvDarkIcon = null;
    target.mIvDarkSelectIcon = null;
    target.mTvDark = null;
    target.mTvDarkStr = null;
    target.mSwitchButton = null;
    target.mRvWorkState = null;
    target.mLlAddWorkState = null;
  }
}
