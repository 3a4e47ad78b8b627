/*
 * Connects the nineteen view fields of WorkStateDetailActivity to their layout views and clears
 * them on unbind. The views cover the title bar with a right-side text, the icon, a name input, a
 * reply list with an add action, rows for interval, repeat days, do-not-disturb start and end with
 * a next-day label, an end time, and a save button. Each lookup is by id under a root view, with a
 * cast to the field's type, and unbind can run only once.
 */
package com.GarriRa.TongKai.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

/**
 * target is kept only between construction and unbind; unbind uses its null state to detect
 * repeated calls.
 */
public class WorkStateDetailActivity_ViewBinding implements Unbinder {
  private WorkStateDetailActivity target;

  public WorkStateDetailActivity_ViewBinding(WorkStateDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must exist anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public WorkStateDetailActivity_ViewBinding(WorkStateDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class stops binding with an
    // error that names the field, such as mIvLeft.
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    // The title id comes from com.lanretor.R, not this app's R.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.lanretor.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mEtWorkState = Utils.findRequiredViewAsType(source, R.id.et_work_state, "field 'mEtWorkState'", EditText.class);
    target.mRvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'mRvReply'", RecyclerView.class);
    target.mTvAddReply = Utils.findRequiredViewAsType(source, R.id.tv_add_reply, "field 'mTvAddReply'", TextView.class);
    // Row containers and their value texts are bound separately, mRlInterval and mTvInterval for
    // example, so the activity can react to taps on the row and write into the text.
    target.mRlInterval = Utils.findRequiredViewAsType(source, R.id.rl_interval, "field 'mRlInterval'", RelativeLayout.class);
    target.mTvInterval = Utils.findRequiredViewAsType(source, R.id.tv_interval, "field 'mTvInterval'", TextView.class);
    target.mRlRepetitionTime = Utils.findRequiredViewAsType(source, R.id.rl_repetition_time, "field 'mRlRepetitionTime'", RelativeLayout.class);
    target.mTvRepetitionTime = Utils.findRequiredViewAsType(source, R.id.tv_repetition_time, "field 'mTvRepetitionTime'", TextView.class);
    target.mRlDarkStartTime = Utils.findRequiredViewAsType(source, R.id.rl_dark_start_time, "field 'mRlDarkStartTime'", RelativeLayout.class);
    target.mTvDarkStartTime = Utils.findRequiredViewAsType(source, R.id.tv_dark_start_time, "field 'mTvDarkStartTime'", TextView.class);
    // mTvDarkMorrow is bound between the do-not-disturb start and end rows and is needed like all
    // the others, so the layout must include it.
    target.mTvDarkMorrow = Utils.findRequiredViewAsType(source, R.id.tv_dark_morrow, "field 'mTvDarkMorrow'", TextView.class);
    target.mRlDarkEndTime = Utils.findRequiredViewAsType(source, R.id.rl_dark_end_time, "field 'mRlDarkEndTime'", RelativeLayout.class);
    target.mTvDarkEndTime = Utils.findRequiredViewAsType(source, R.id.tv_dark_end_time, "field 'mTvDarkEndTime'", TextView.class);
    target.mRlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'mRlEndTime'", RelativeLayout.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mIvSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'mIvSave'", ImageView.class);
  }

  @Override
  public void unbind() {
    WorkStateDetailActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen fields are reset to null, so anything that runs after unbind must not read
    // these views.
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvIcon = null;
    target.mEtWorkState = null;
    target.mRvReply = null;
    target.mTvAddReply = null;
    target.mRlInterval = null;
    target.mTvInterval = null;
    target.mRlRepetitionTime = null;
    target.mTvRepetitionTime = null;
    target.mRlDarkStartTime = null;
    target.mTvDarkStartTime = null;
    target.mTvDarkMorrow = null;
    target.mRlDarkEndTime = null;
    target.mTvDarkEndTime = null;
    target.mRlEndTime = null;
    target.mTvEndTime = null;
    target.mIvSave = null;
  }
}
