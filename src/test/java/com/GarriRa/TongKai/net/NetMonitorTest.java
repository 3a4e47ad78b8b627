/*
 * Sets the active network on Robolectric's ConnectivityManager shadow and checks what NetMonitor
 * reports for it. getNetWorkState gives 1 for a connected Wi-Fi network, 0 for connected mobile
 * data and -1 when there is no active network. isNetworkAvailable is true for Wi-Fi and false with
 * no network.
 */
package com.GarriRa.TongKai.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetMonitorTest {

    @Test
    public void onlyWifiCountsAsState1AndNoNetworkIsUnavailable() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Arguments: detailed state CONNECTED, type Wi-Fi, subtype 0, available true, state
        // CONNECTED.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, NetMonitor.getNetWorkState(app));
        assertTrue(NetMonitor.isNetworkAvailable(app));

        // Mobile data: the download screens ask before using it.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(0, NetMonitor.getNetWorkState(app));

        // A null active network stands for no connection at all.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(-1, NetMonitor.getNetWorkState(app));
        assertFalse(NetMonitor.isNetworkAvailable(app));
    }
}
