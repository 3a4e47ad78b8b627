package com.GarriRa.TongKai.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.sourceFileDownload.SourceTaskManager;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadProperties;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The device side of a download: a Wi-Fi network, storage permissions, and the system's part in
 * FileDownloader's service, which Robolectric does not start by itself: a started service is
 * created and handed its start command, in this one process. FileDownloader.setup is what the
 * app's consent-gated SDK start does.
 */
public final class DownloadHost {
    private static Application app;
    private static ServiceController<FileDownloadService.SharedMainProcessService> service;

    public static void start(Application application) {
        app = application;
        service = null;
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The data-file task manager is one for the process; it lists this test's database.
        ReflectionHelpers.setField(SourceTaskManager.getImpl(), "sourcesDownLoadInfoUtils", SourcesDownLoadInfoUtils.getInstance());
        ReflectionHelpers.setField(SourceTaskManager.getImpl(), "sourcesDownLoadInfoList", new ArrayList<SourcesDownLoadInfo>());
        FileDownloader.setup(app);
        ReflectionHelpers.setField(FileDownloadProperties.getImpl(), "processNonSeparate", true);
        openClickThrottle();
        // FileProvider keeps the roots it read first for the process; this test's storage is elsewhere.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
    }

    /** ButterKnife's click throttle is one for the JVM: a test that ended right after a click leaves it shut. */
    public static void openClickThrottle() {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Runs what the main looper still holds, so ButterKnife's click throttle, shared by every test
     * in this JVM, is open again for the next test.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (its clock with the wall clock), and starts the service when asked, until the condition holds (10 s at most). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                if (service == null) {
                    service = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create();
                }
                service.withIntent(started).startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
