// Stand-in for the ELog library (com.hdl.elog, JitPack only, not served here): writes to android.util.Log.
package com.hdl.elog;

import android.util.Log;

public class ELog {
    private static final String TAG = "ELog";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
