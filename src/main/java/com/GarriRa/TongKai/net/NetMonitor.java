/*
 * Both checks read the active network through one helper, which returns null when the connectivity
 * service is missing, so callers get false or -1 instead of a crash.
 */
package com.GarriRa.TongKai.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetMonitor {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 1 on Wi-Fi, 0 on another connected network (mobile data), -1 without a network.
     */
    public static int getNetWorkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
