/*
 * ButterKnife binding for GroupNoticeListActivity: the constructor finds the title bar, refresh
 * layout and RecyclerView by id, casts them and stores them in the activity's fields. unbind
 * clears the fields and the target.
 */
package com.GarriRa.TongKai.im.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

public class GroupNoticeListActivity_ViewBinding implements Unbinder {
  private GroupNoticeListActivity target;

  public GroupNoticeListActivity_ViewBinding(GroupNoticeListActivity target) {
    // Without an explicit root, the views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GroupNoticeListActivity_ViewBinding(GroupNoticeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.mTitleBarLayout, "field 'mTitleBarLayout'", TitleBarLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupNoticeListActivity target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarLayout = null;
    target.smartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
