/*
 * ButterKnife binding for GroupUserRemarkModifyActivity: it finds the layout, back icon, save text
 * and edit field by id and stores them in the activity. The back and save views also get
 * DebouncingOnClickListener instances that forward to the activity's onclick. Those two views are
 * kept here so that unbind can remove their listeners along with clearing the fields.
 */
package com.GarriRa.TongKai.im.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class GroupUserRemarkModifyActivity_ViewBinding implements Unbinder {
  private GroupUserRemarkModifyActivity target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View ivBackView;

  private View tvSaveView;

  public GroupUserRemarkModifyActivity_ViewBinding(GroupUserRemarkModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupUserRemarkModifyActivity_ViewBinding(final GroupUserRemarkModifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLlLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onclick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession, so one tap on back or
    // save reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onclick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    GroupUserRemarkModifyActivity target = this.target;
    // Calling unbind twice throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlLayout = null;
    target.mIvBack = null;
    target.mTvSave = null;
    target.mEditText = null;

    // Removing the listeners drops the anonymous classes that refer to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
