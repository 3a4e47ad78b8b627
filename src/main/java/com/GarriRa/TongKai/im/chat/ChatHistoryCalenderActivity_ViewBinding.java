/*
 * Looks up the title bar and calendar view by id under a root view, casts them and stores them in
 * the calendar history activity's fields; unbind releases them. The one-argument constructor uses
 * the activity window's decor view as that root, so the content view must already be set.
 */
package com.GarriRa.TongKai.im.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;
import com.sunyuan.calendarlibrary.CalendarView;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

public class ChatHistoryCalenderActivity_ViewBinding implements Unbinder {
  private ChatHistoryCalenderActivity target;

  public ChatHistoryCalenderActivity_ViewBinding(ChatHistoryCalenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatHistoryCalenderActivity_ViewBinding(ChatHistoryCalenderActivity target, View source) {
    this.target = target;

    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.mTitleBarLayout, "field 'mTitleBarLayout'", TitleBarLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
  }

  @Override
  public void unbind() {
    ChatHistoryCalenderActivity target = this.target;
    // Unbinding works once: target is nulled on the next line, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarLayout = null;
    target.calendarView = null;
  }
}
