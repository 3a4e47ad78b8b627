/*
 * Static wrappers forwarding debug and verbose messages to Android's Log.
 */
package com.bokecc.livemodule.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
