package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for TUIKit's BackgroundTasks (TUIKit is not served): posts work on the main thread.
 */
public class BackgroundTasks {

    private static final BackgroundTasks sInstance = new BackgroundTasks();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BackgroundTasks getInstance() {
        return sInstance;
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }
}
