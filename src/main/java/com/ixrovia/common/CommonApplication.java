/*
 * Keeps the application context in a static field for the module's static helpers, and lazily
 * builds two shared FrameLayouts on it, which releaseView detaches and drops. getAppContext
 * returns null until onCreate has run.
 */
package com.ixrovia.common;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The shared module's Application: keeps the application context for the module's classes.
 */
public class CommonApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 直播的 PPT 和老师视频窗口：整个应用共用一份，页面和画中画之间移来移去，退出房间时释放
     */
    private static FrameLayout pptView, videoView;

    public static FrameLayout getPPTView() {
        // Built on the application context, not on an Activity, so the view can move between
        // screens without holding any of them.
        if (pptView == null) pptView = new FrameLayout(appContext);
        return pptView;
    }

    public static FrameLayout getVideoView() {
        if (videoView == null) videoView = new FrameLayout(appContext);
        return videoView;
    }

    public static void releaseView() {
        // Each view leaves its parent before the fields are cleared, so the next getter call
        // builds a fresh, unattached view.
        for (FrameLayout view : new FrameLayout[]{pptView, videoView}) {
            if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        }
        pptView = null;
        videoView = null;
    }
}
