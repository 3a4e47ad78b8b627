package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

/**
 * Stand-in for TUIKit's TUIKitLog (TUIKit is not served): writes to the Android log.
 */
public class TUIKitLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
