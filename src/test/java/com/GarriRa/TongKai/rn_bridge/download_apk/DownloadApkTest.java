/*
 * Runs DownloadApk.downloading against a local MockWebServer and follows the download thread to
 * what the module does next. Setup marks external storage as mounted and resumes an activity in
 * the React context. On success the module first sends the user to the unknown-sources setting.
 * Only the activity result for AutoUpdate.REQUEST_CODE, once installs are allowed, opens the saved
 * file as a package. On a 404 it shows a 下载失败 toast and dismisses its progress dialog.
 */
package com.GarriRa.TongKai.rn_bridge.download_apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.testing.ReactHost;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadApkTest {

    /**
     * A new server for each test instance, started before and shut down after each test.
     */
    private final MockWebServer server = new MockWebServer();

    private MainApplication app;
    private Activity activity;
    private ReactApplicationContext context;

    /** The server, the device's storage mounted, and RN's context over a resumed activity. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free loopback port; server.url() builds URLs with it.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Reports external storage as mounted before any download runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = (MainApplication) RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context = new ReactApplicationContext(app);
        context.onHostResume(activity);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Waits, a bounded time, for the download thread while the main looper runs its messages. */
    private static Intent awaitStartedActivity(ShadowActivity shadow) throws InterruptedException {
        // Idles the main looper every 20 ms so work posted from the download thread runs,
        // returning the first started intent, or null after 60 s.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadow.getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void downloadsTheApkAndInstallsItOnceInstallingIsAllowed() throws Exception {
        // 5000 bytes that begin with PK, the ZIP signature that APK files share; the saved file
        // must have the same 5000 bytes.
        byte[] apk = new byte[5000];
        apk[0] = 'P';
        apk[1] = 'K';
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        DownloadApk module = ReactHost.module(context, "DownloadApk");

        module.downloading(server.url("/app/kyy-2.3.0.apk").toString());

        // the app may not install apps yet: the user is sent to the setting first
        ShadowActivity shadow = shadowOf(activity);
        Intent settings = awaitStartedActivity(shadow);
        assertNotNull("no activity started after the download", settings);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // takeRequest confirms the module fetched exactly the path it was given.
        assertEquals("/app/kyy-2.3.0.apk", server.takeRequest().getPath());

        // back from the setting with the permission given: the downloaded file is opened to install
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Only once canRequestPackageInstalls is true does the result for AutoUpdate.REQUEST_CODE
        // start the install intent, which is read from the application rather than the activity.
        context.onActivityResult(activity, AutoUpdate.REQUEST_CODE, Activity.RESULT_OK, null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Config.apkUrl holds the saved path; its name must keep kyy-2.3.0 from the URL and end in
        // .apk, with anything allowed between them.
        File saved = new File(com.GarriRa.TongKai.config.Config.apkUrl);
        assertTrue(saved.getName().startsWith("kyy-2.3.0") && saved.getName().endsWith(".apk"));
        assertEquals(5000, Files.readAllBytes(saved.toPath()).length);
    }

    @Test
    public void aFailedDownloadSaysSoAndClosesItsProgressDialog() throws Exception {
        // A 404 response makes the download fail.
        server.enqueue(new MockResponse().setResponseCode(404));
        DownloadApk module = ReactHost.module(context, "DownloadApk");

        module.downloading(server.url("/app/kyy-2.3.0.apk").toString());
        // The progress dialog is already showing when downloading returns.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Loops until the dialog is dismissed or 60 s pass, idling the main looper so the failure
        // handling posted there runs.
        for (long end = System.currentTimeMillis() + 60_000; progress.isShowing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
    }
}
