package com.GarriRa.TongKai.rn_bridge.amapLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.RecordingPromise;
import com.GarriRa.TongKai.testing.ShadowWarmGps;
import com.amap.api.location.APSService;
import com.facebook.react.bridge.ReactApplicationContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Robolectric is the device: as the system does, it binds the AMap location service if the manifest
 * declares it (robolectric.bindRealServices) and no service else; it signs the app, grants the
 * location permissions and holds a GPS fix, which its GPS gives the SDK as soon as the SDK registers
 * for it (ShadowWarmGps): with no SIM or Wi-Fi the SDK's network try fails, and the fix is then
 * already there to win over that failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWarmGps.class)
public class AMapLocationManagerTest {

    @Test
    public void locatingAnswersFailedWithoutPermissionAndTheDevicesFixWithIt() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820122")};
        LocationManager device = app.getSystemService(LocationManager.class);
        AMapLocationManager location = ReactHost.module(new ReactApplicationContext(app), "AMapLocation");
        ComponentName service = new ComponentName(app, APSService.class);
        if (app.getPackageManager().resolveService(new Intent().setComponent(service), 0) == null) {
            shadowOf(app).declareComponentUnbindable(service);
        }
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            RecordingPromise denied = new RecordingPromise();
            location.startLocation(denied);
            assertTrue(await(() -> denied.isResolved));
            assertEquals("{\"locationSuccess\":\"0\"}", denied.resolved);

            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.9087);
            fix.setLongitude(116.3975);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(device).simulateLocation(fix);
            RecordingPromise located = new RecordingPromise();
            location.startLocation(located);
            assertTrue(await(() -> located.isResolved));
            JSONObject answer = new JSONObject((String) located.resolved);
            assertEquals("1", answer.getString("locationSuccess"));
            // AMap answers in China's GCJ-02 coordinates, a few hundred metres from the GPS fix.
            assertEquals(39.9087, answer.getDouble("latitude"), 0.01);
            assertEquals(116.3975, answer.getDouble("longitude"), 0.01);
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    /** Runs the main looper with the wall clock, beside the SDK's own threads, until the condition holds (60 s at most). */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
