// Stand-in for the CC live SDK's log helper, writing to android.util.Log.
package com.bokecc.sdk.mobile.live.util;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
