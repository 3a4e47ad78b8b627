/*
 * Answers whether the network is available, by asking NetMonitor with the application context.
 */
package com.GarriRa.TongKai.util.download.utils;

import com.GarriRa.TongKai.net.NetMonitor;
import com.ixrovia.common.CommonApplication;

public class NetworkUtils {

    public static boolean isNetWorkOnLine() {
        return NetMonitor.isNetworkAvailable(CommonApplication.getAppContext());
    }
}
