// Stand-in for the CC live SDK's log writer, writing to android.util.Log.
package com.bokecc.sdk.mobile.live.logging;

import android.util.Log;

public class LogHelper {
    private static final LogHelper INSTANCE = new LogHelper();

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public void writeLog(String msg) {
        Log.i("CCLive", msg);
    }
}
