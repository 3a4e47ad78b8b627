/*
 * Base for screens that binds RxLifecycle to the activity, can subscribe the screen to EventBus,
 * and offers two status bar presets through ImmersionBar. A subclass receives messages by
 * overriding isRegisteredEventBus; they then reach onReceiveEvent on the main thread.
 */
package com.ixrovia.common.base;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventMessage;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面基类：请求随页面生命周期取消，状态栏着色
 */
public class BaseAutoActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked only once, in onCreate; changing the return value later does not change
        // registration.
        if (isRegisteredEventBus()) {
            EventBusUtils.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Called for every screen, whether or not it registered.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /** Screens that answer EventBus messages return true; they get them in onReceiveEvent. */
    protected boolean isRegisteredEventBus() {
        return false;
    }

    /**
     * Events are delivered on the main thread, so onReceiveEvent can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage<Object> event) {
        onReceiveEvent(event);
    }

    public void onReceiveEvent(EventMessage<Object> event) {
    }

    /**
     * 状态栏为给定颜色，白色图标
     */
    protected void initStatusBarDarkColor(int colorRes) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(colorRes).statusBarDarkFont(false).init();
    }

    /**
     * 白色状态栏，深色图标
     */
    protected void initStatusBarWhiteColor() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(android.R.color.white).statusBarDarkFont(true, 0.2f).init();
    }
}
