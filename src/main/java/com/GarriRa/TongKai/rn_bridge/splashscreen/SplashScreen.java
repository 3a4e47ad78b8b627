/*
 * Shows one non-cancelable launch-screen dialog over an activity and hides it later; show and hide
 * share the static dialog field and touch it only inside runOnUiThread. show keeps the activity in
 * a weak reference, so hide(null) can still reach it without holding the activity alive once it is
 * destroyed.
 */
package com.GarriRa.TongKai.rn_bridge.splashscreen;

import android.app.Activity;
import android.app.Dialog;

import com.GarriRa.TongKai.R;

import java.lang.ref.WeakReference;

/**
 * 启动屏：RN 加载时盖在 MainActivity 上，RN 侧的 RCTSplashView 接手后隐藏
 */
public class SplashScreen {

    private static Dialog mSplashDialog;
    private static WeakReference<Activity> mActivity;

    public static void show(final Activity activity, final boolean fullScreen) {
        if (activity == null) return;
        mActivity = new WeakReference<>(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the dialog when the activity is already closing, since the runnable may
                // run after finish() was called.
                if (activity.isFinishing()) return;
                mSplashDialog = new Dialog(activity, fullScreen ? android.R.style.Theme_NoTitleBar_Fullscreen : android.R.style.Theme_NoTitleBar);
                mSplashDialog.setContentView(R.layout.launch_screen);
                mSplashDialog.setCancelable(false);
                if (!mSplashDialog.isShowing()) {
                    mSplashDialog.show();
                }
            }
        });
    }

    public static void hide(Activity activity) {
        if (activity == null) {
            activity = mActivity != null ? mActivity.get() : null;
        }
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSplashDialog != null && mSplashDialog.isShowing()) {
                    mSplashDialog.dismiss();
                }
                // Cleared even when the dialog was not showing, so a later hide finds nothing to
                // dismiss.
                mSplashDialog = null;
            }
        });
    }
}
