/*
 * Places a PPT view under a component container that holds LiveControllerComponent, and keeps a
 * page label on the PPT view in step with the room. attachLiveRoom registers for room events, and
 * addPPTView moves the PPT view in. Either call refreshes the label, which needs both a room and a
 * PPT view, and each page change refreshes it again.
 */
package com.zalnotec.bjy_livemodule.widget.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMessageModel;
import com.zalnotec.bjy_livemodule.component.ComponentContainer;
import com.zalnotec.bjy_livemodule.component.LiveControllerComponent;

/**
 * 直播 PPT 区域：底层是 PPT（或与之交换的视频），上层是控制栏组件；显示房间当前页
 */
public class LivePPTContainer extends FrameLayout implements LiveRoom.RoomListener {

    private final ComponentContainer componentContainer;
    private View pptView;
    private LiveRoom liveRoom;

    public LivePPTContainer(Context context, Lifecycle lifecycle) {
        super(context);
        componentContainer = new ComponentContainer(context);
        // Added first, so a PPT view inserted later at index 0 sits beneath the controls.
        addView(componentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        componentContainer.addComponent(new LiveControllerComponent(context));
    }

    public ComponentContainer getComponentContainer() {
        return componentContainer;
    }

    public void setComponentEventListener(ComponentContainer.OnComponentEventListener listener) {
        componentContainer.setOnComponentEventListener(listener);
    }

    public void attachLiveRoom(LiveRoom room) {
        liveRoom = room;
        room.addRoomListener(this);
        showPage();
    }

    /** 放入 PPT，已在别处的先移出 */
    public void addPPTView(View view) {
        if (view.getParent() == this) return;
        // A view can have only one parent, so it is detached first; otherwise addView would throw.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        pptView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showPage();
    }

    public void removePPTView() {
        // The reference is kept, so page updates still reach the removed view.
        if (pptView != null && pptView.getParent() == this) removeView(pptView);
    }

    private void showPage() {
        // Stops when there is no room, no PPT view, or no pages.
        if (liveRoom == null || pptView == null || liveRoom.getPPTPages().isEmpty()) return;
        TextView page = pptView.findViewWithTag("ppt_page");
        // If no tagged label exists and the PPT view can hold children, a label is created and
        // added.
        if (page == null && pptView instanceof ViewGroup) {
            page = new TextView(getContext());
            page.setTag("ppt_page");
            ((ViewGroup) pptView).addView(page);
        }
        // The text is the page entry at the room's current index, not the arguments of the page
        // change event.
        if (page != null) page.setText(liveRoom.getPPTPages().get(liveRoom.getCurrentPage()));
    }

    @Override
    public void onPPTPageChanged(int page, String url) {
        showPage();
    }

    @Override
    public void onClassStateChanged(boolean started) {
    }

    @Override
    public void onNewMessage(LPMessageModel message) {
    }

    @Override
    public void onUserCountChanged(int count, String user, boolean in) {
    }
}
