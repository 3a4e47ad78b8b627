package com.GarriRa.TongKai.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

/**
 * Connects WorkStateIconActivity's back button, title and icon list to its layout by id and clears
 * them again. A second unbind throws.
 */
public class WorkStateIconActivity_ViewBinding implements Unbinder {
  private WorkStateIconActivity target;

  public WorkStateIconActivity_ViewBinding(WorkStateIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkStateIconActivity_ViewBinding(WorkStateIconActivity target, View source) {
    this.target = target;

    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    // The title id is taken from com.lanretor.R, while the other two ids come from this app's R.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.lanretor.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'mRvIcon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkStateIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail.
    this.target = null;

    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mRvIcon = null;
  }
}
