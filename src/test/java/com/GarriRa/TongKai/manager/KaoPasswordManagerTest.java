/*
 * Checks that a short link copied to the clipboard is turned into a passphrase dialog when an
 * activity starts, and what tapping its open button leads to. Robolectric runs the app against a
 * local MockWebServer. setUp points the API at that server, records SDK consent, clears the static
 * firstOpen flag and rebuilds ProcessLifecycleOwner as a process in the background.
 * comeBackAndOpen then copies the link and queues two replies, the lookup and the later
 * reportEvent, in the order they are served. It starts an activity, waits for the dialog and taps
 * open. Each test then checks which screen was started, and tearDown puts the static flags and
 * consent back for later tests.
 */
package com.GarriRa.TongKai.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.lifecycle.ApplicationLifecycleObserver;
import com.GarriRa.TongKai.net.EduApiLoaderTest;
import com.GarriRa.TongKai.util.ClipBoardUtil;
import com.ixrovia.common.R;
import com.ixrovia.common.utils.CommonSPUtils;
import com.soldabex.feature_point.activity.PointCenterActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KaoPasswordManagerTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free loopback port; url("/") below carries that port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Loaders built after this call use the new host, as EduApiLoaderTest checks.
        EduApiLoaderTest.setApiHost(server.url("/").toString());
        // the user has agreed to the SDKs, and JS has started (AppSet clears firstOpen then)
        CommonSPUtils.getInstance().saveIsAgreeInitSDK(true);
        KaoPasswordManager.firstOpen = false;
        processInBackground();
    }

    @After
    public void tearDown() throws Exception {
        // These statics outlive the test, so they are put back to the values a fresh start would
        // see.
        KaoPasswordManager.firstOpen = true;
        KaoPasswordManager.kaoPasswordShow = false;
        CommonSPUtils.getInstance().saveIsAgreeInitSDK(false);
        server.shutdown();
    }

    /**
     * The host's part: the device starts the app's startup provider (and with it ProcessLifecycleOwner),
     * Robolectric does not; the process singleton outlives each test's Application here, so it is put
     * back as one process with this app's observer, in the background.
     */
    private static void processInBackground() {
        // Nulling the static lets the provider below build a new AppInitializer for this test's
        // Application.
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.GarriRa.TongKai.androidx-startup");
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        // Zero counters with pauseSent and stopSent true mean no activity is started, so the first
        // activity start moves the counter from 0 to 1 and sends ON_START to the registry.
        ReflectionHelpers.setField(owner, "startedCounter", 0);
        ReflectionHelpers.setField(owner, "resumedCounter", 0);
        ReflectionHelpers.setField(owner, "pauseSent", true);
        ReflectionHelpers.setField(owner, "stopSent", true);
        // A new registry at CREATED holds just the observer added here, so observers left on the
        // old registry by earlier tests get nothing.
        LifecycleRegistry registry = new LifecycleRegistry(owner);
        registry.setCurrentState(Lifecycle.State.CREATED);
        registry.addObserver(new ApplicationLifecycleObserver());
        ReflectionHelpers.setField(owner, "registry", registry);
    }

    private RecordedRequest take() throws InterruptedException {
        // Can return null after 60 s; unlike the net tests, nothing asserts here. Idling the main
        // looper runs callbacks the response posted before the caller asserts.
        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    /** Copies a short link, brings the app back, and taps 立即打开 on the passphrase dialog. */
    private Activity comeBackAndOpen(String originPath) throws Exception {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "邀你赚积分 https://s.example.com/s/K9x 复制打开"));
        // First reply answers the redirect lookup, with shortId 9 and the given originPath.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"result\":{\"id\":7,\"shortId\":9,"
                + "\"commonImage\":\"\",\"originPath\":\"" + originPath + "\"}}"));
        // Second reply is left for the reportEvent call, which only the signed-in path makes.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"result\":null}"));

        // setup() drives the activity through create, start and resume; the lookup asserted next
        // is expected to follow this start.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // K9x is the last path segment of the copied link.
        assertEquals("/api/v1/short/getRedirectUrl/K9x", take().getPath());
        // The reply is handled off the main thread, so this polls for up to 60 s until the flag is
        // set and the latest dialog is showing.
        for (long end = System.currentTimeMillis() + 60_000; (!KaoPasswordManager.kaoPasswordShow || ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing()) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(KaoPasswordManager.kaoPasswordShow);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Paste may give null or an empty string for a cleared clipboard, and both are accepted.
        assertFalse(KaoPasswordManager.kaoPasswordShow);
        String left = ClipBoardUtil.paste(RuntimeEnvironment.getApplication());
        assertTrue(left == null || left.isEmpty());
        return activity;
    }

    @Test
    public void aCopiedPointsLinkOpensThePointsCentreWhenTheAppComesBack() throws Exception {
        // A stored token means signed in, and the points link then leads to PointCenterActivity.
        CommonSPUtils.getInstance().saveToken("tk-1");
        Activity activity = comeBackAndOpen("https://h5.example/i/modules/bonusPoint");

        assertEquals(PointCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The report comes after the open and is answered by the second queued reply.
        assertEquals("/api/v1/short/reportEvent", take().getPath());
    }

    @Test
    public void signedOutTheLinkIsKeptUntilLoginAndTheLoginPageOpens() throws Exception {
        CommonSPUtils.getInstance().removeToken();
        // Clears any pending action from earlier, so the contains check sees only this run.
        MainApplication.clearCustomActionStr();
        // Makes Robolectric check that started intents resolve to an activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = comeBackAndOpen("https://h5.example/i/modules/bonusPoint/store");

        assertTrue(MainApplication.getCustomActionStr().contains("\"originPath\":\"https://h5.example/i/modules/bonusPoint/store\""));
        // The login screen is reached through an intent whose data is the app's scheme followed by
        // a JSON action.
        assertEquals("garrira://{\"action\":\"login\",\"params\":{\"resourceValue\":\"login\"}}",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        // Signed out, no reportEvent is sent within 200 ms; the second queued reply stays unused.
        assertEquals(null, server.takeRequest(200, TimeUnit.MILLISECONDS));
    }
}
