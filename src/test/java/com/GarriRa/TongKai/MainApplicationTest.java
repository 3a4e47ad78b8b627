/*
 * Checks the application's wiring: the static self and app context, the crash handler, and the
 * static custom action and chat name pair. It also checks that a failed IM state report is only
 * logged, that activities are tracked through their lifecycle, and that the React packages hold
 * exactly the expected modules and views. It runs on Robolectric's real MainApplication, without
 * the shadows MainActivityTest uses.
 */
package com.GarriRa.TongKai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.GarriRa.TongKai.im.IMManager;

import com.GarriRa.TongKai.manager.MyActivityManager;
import com.GarriRa.TongKai.net.EduApiLoaderTest;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.util.ActivityUtils;
import com.GarriRa.TongKai.util.CrashHandler;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixrovia.common.CommonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsAndKeepsACustomActionUntilCleared() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The application exposes itself through instance() and the common context getter, and
        // installs CrashHandler as the default uncaught exception handler.
        assertSame(app, MainApplication.instance());
        assertSame(app, CommonApplication.getAppContext());
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        // The action string and the chat name are set together and cleared together.
        MainApplication.setCustomActionStr("{\"action\":\"imC2CMsg\"}", "王老师");
        assertEquals("{\"action\":\"imC2CMsg\"}", MainApplication.getCustomActionStr());
        assertEquals("王老师", MainApplication.getChatName());

        MainApplication.clearCustomActionStr();
        assertNull(MainApplication.getCustomActionStr());
        assertNull(MainApplication.getChatName());
    }

    @Test
    public void aReportTheServerRefusesEndsNothing() throws Exception {
        okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Every report gets a 500, so the failure path runs.
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(500));
        EduApiLoaderTest.setApiHost(server.url("/").toString());
        IMManager.doForeground();
        // doForeground sends the app state report to the server at once.
        assertTrue(server.takeRequest(60, java.util.concurrent.TimeUnit.SECONDS).getPath().endsWith("/im/state/reportAppState"));
        // the failure comes back on the main thread, where an unhandled one would be thrown here
        for (long end = System.currentTimeMillis() + 60_000; ShadowLog.getLogsForTag("MainApplication").isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
    }

    @Test
    public void tracksTheCurrentActivityAndTheOpenActivities() {
        // activities of earlier tests in this JVM are never destroyed
        ActivityUtils.getmActivitys().clear();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The current activity is the last one resumed.
        assertSame(second.get(), MyActivityManager.getInstance().getCurrentActivity());
        assertEquals(Arrays.asList(first.get(), second.get()), ActivityUtils.getmActivitys());

        // Destroying an activity removes it from the list, and resuming the first one makes it
        // current again.
        second.pause().stop().destroy();
        first.resume();
        assertSame(first.get(), MyActivityManager.getInstance().getCurrentActivity());
        assertEquals(Arrays.asList(first.get()), ActivityUtils.getmActivitys());

        // finishActivity only marks activities of that class as finishing. The list empties only
        // after destroy.
        ActivityUtils.finishActivity(Activity.class);
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        assertTrue(ActivityUtils.getmActivitys().isEmpty());
    }

    @Test
    public void packagesHoldTheBuiltModulesAndViews() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(app);
        Set<String> modules = new TreeSet<>();
        Set<String> views = new TreeSet<>();
        for (ReactPackage reactPackage : ReactHost.packages(app)) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                // A name is added only once, so a module registered by two packages fails with its
                // name.
                assertTrue("registered twice: " + module.getName(), modules.add(module.getName()));
            }
            for (ViewManager view : reactPackage.createViewManagers(context)) {
                views.add(view.getName());
            }
        }
        // TreeSets make the comparison ignore order. Any module added or removed across all
        // packages changes this set.
        assertEquals(new TreeSet<>(Arrays.asList("AlipayModule", "AMapLocation", "AppSet", "DownloadApk",
                "ImShow", "KYYBonusPointMall", "KYYQMCustomerServer", "LearnTimeModule", "LiveShow", "M3U8Manger",
                "NativeRecordLesson", "PermissionsRequestTool", "SourcesDownloadModule", "StudyPlan",
                "TextViewActivityForXiaoMi", "TiKuLocationSave", "UMUserCustomActionCollection", "Upgrade",
                "WebViewAct", "WebViewActivity")), modules);
        assertEquals(new TreeSet<>(Arrays.asList("RCTSplashView", "ReactAliyunPlayer")), views);
    }
}
