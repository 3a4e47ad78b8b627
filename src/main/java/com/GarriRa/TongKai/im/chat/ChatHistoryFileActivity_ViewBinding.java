/*
 * Binds the file history screen's title bar, recycler view and no-data layout from a root view
 * into the activity's fields, and clears those fields on unbind. Each lookup throws, naming the
 * field, when the id is missing or the view has another type; the one-argument constructor uses
 * the window's decor view as root.
 */
package com.GarriRa.TongKai.im.chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

public class ChatHistoryFileActivity_ViewBinding implements Unbinder {
  private ChatHistoryFileActivity target;

  public ChatHistoryFileActivity_ViewBinding(ChatHistoryFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatHistoryFileActivity_ViewBinding(ChatHistoryFileActivity target, View source) {
    this.target = target;

    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.mTitleBarLayout, "field 'mTitleBarLayout'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatHistoryFileActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarLayout = null;
    target.recyclerView = null;
    target.llNoData = null;
  }
}
