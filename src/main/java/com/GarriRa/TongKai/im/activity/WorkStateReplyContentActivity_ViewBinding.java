/*
 * Assigns the activity's annotated view fields from the layout and clears them again. The
 * one-argument constructor searches the window's decor view; each findRequiredViewAsType call
 * fails, naming the field, if the id is absent or the view has another type. unbind nulls every
 * field and drops the target.
 */
package com.GarriRa.TongKai.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class WorkStateReplyContentActivity_ViewBinding implements Unbinder {
  private WorkStateReplyContentActivity target;

  public WorkStateReplyContentActivity_ViewBinding(WorkStateReplyContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkStateReplyContentActivity_ViewBinding(WorkStateReplyContentActivity target,
      View source) {
    this.target = target;

    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    // Title id comes from a different R class than the other views.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.lanretor.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mEtReplyContent = Utils.findRequiredViewAsType(source, R.id.et_reply_content, "field 'mEtReplyContent'", EditText.class);
    target.mTvResidueTextNum = Utils.findRequiredViewAsType(source, R.id.tv_residue_text_num, "field 'mTvResidueTextNum'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkStateReplyContentActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEtReplyContent = null;
    target.mTvResidueTextNum = null;
  }
}
