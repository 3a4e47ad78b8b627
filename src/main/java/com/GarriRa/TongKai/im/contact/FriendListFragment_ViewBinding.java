/*
 * Binds FriendListFragment's eight annotated view fields from the inflated fragment view and
 * clears the same eight on unbind, so they are all null once the binding is released.
 */
package com.GarriRa.TongKai.im.contact;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget.IndexBar;

public class FriendListFragment_ViewBinding implements Unbinder {
  private FriendListFragment target;

  @UiThread
  public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, and
    // the message names the field, e.g. "field 'rl_username'".
    target.rl_username = Utils.findRequiredViewAsType(source, R.id.rl_username, "field 'rl_username'", FrameLayout.class);
    target.recycler_view_username = Utils.findRequiredViewAsType(source, R.id.recycler_view_username, "field 'recycler_view_username'", RecyclerView.class);
    target.recycler_view_class = Utils.findRequiredViewAsType(source, R.id.recycler_view_class, "field 'recycler_view_class'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.contact_indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.contact_tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.tv_screen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tv_screen'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendListFragment target = this.target;
    // Calling unbind a second time throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code that reads these fields after unbind sees null.
    target.rl_username = null;
    target.recycler_view_username = null;
    target.recycler_view_class = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.tv_screen = null;
    target.llNoData = null;
    target.tvNoData = null;
  }
}
