// Stand-in for the BJY live SDK's remote log (com.baijiayun.livecore, not served here): writes to logcat.
package com.baijiayun.livecore.network.alilog;

import android.util.Log;

public class AliYunLogHelper {
    private static final AliYunLogHelper INSTANCE = new AliYunLogHelper();

    public static AliYunLogHelper getInstance() {
        return INSTANCE;
    }

    public void addErrorLog(String log) {
        Log.e("AliYunLogHelper", log);
    }
}
