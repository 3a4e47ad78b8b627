// Stands in for the device's LocationManager with its GPS already fixed: Robolectric's, answering a GPS registration at once.
package com.GarriRa.TongKai.testing;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The device's location manager when its GPS already holds a fix: a listener that registers for
 * GPS gets that fix (the provider's last location) at once, first on its looper, before anything
 * its app queued there after registering. Without a fix it is Robolectric's.
 */
@Implements(LocationManager.class)
public class ShadowWarmGps extends ShadowLocationManager {

    @Implementation
    @Override
    protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
        super.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
        Location fix = getLastKnownLocation(provider);
        if (LocationManager.GPS_PROVIDER.equals(provider) && fix != null) {
            new Handler(looper != null ? looper : Looper.myLooper()).postAtFrontOfQueue(() -> listener.onLocationChanged(new Location(fix)));
        }
    }
}
