package com.GarriRa.TongKai.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.GarriRa.TongKai.courseware.WareDownloadManager;
import com.GarriRa.TongKai.courseware.WareTaskManger;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.sourceFileDownload.SourceDownloadManager;
import com.GarriRa.TongKai.sourceFileDownload.SourceTaskManager;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.liulishuo.filedownloader.FileDownloadEventPool;
import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadProperties;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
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
        // So is the handout task manager, which lists its records once.
        ReflectionHelpers.setField(WareTaskManger.getImpl(), "dbController", WareDaoUtils.getInstance());
        ReflectionHelpers.setField(WareTaskManger.getImpl(), "modelList", WareDaoUtils.getInstance().getAllTasks());
        FileDownloader.setup(app);
        ReflectionHelpers.setField(FileDownloadProperties.getImpl(), "processNonSeparate", true);
        resetFileDownloader();
        openClickThrottle();
        // FileProvider keeps the roots it read first for the process; this test's storage is elsewhere.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
    }

    /**
     * FileDownloader keeps for the JVM what a device keeps for one app process: its connection to
     * the service (and the service's download manager), its database on the first test's storage,
     * its running tasks, and whether that storage was marked as converted. Each test's app gets its
     * own: a connection still to be made, which starts this test's service, a database on this
     * storage, and the mark that the downloader's first start leaves there.
     */
    private static void resetFileDownloader() {
        try {
            Object proxy = ReflectionHelpers.getStaticField(
                    Class.forName("com.liulishuo.filedownloader.FileDownloadServiceProxy$HolderClass"), "INSTANCE");
            ReflectionHelpers.setField(proxy, "handler", ReflectionHelpers.callConstructor(
                    Class.forName("com.liulishuo.filedownloader.FileDownloadServiceSharedTransmit")));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ReflectionHelpers.setField(CustomComponentHolder.getImpl(), "database", null);
        ReflectionHelpers.<java.util.List<?>>getField(FileDownloadList.getImpl(), "mList").clear();
        // Screens of earlier tests, never destroyed, still listen to the app's download managers
        // and to the service's connection, which this test's service makes again.
        java.util.Map<String, java.util.List<?>> events = ReflectionHelpers.getField(FileDownloadEventPool.getImpl(), "listenersMap");
        if (events.get(DownloadServiceConnectChangedEvent.ID) != null) {
            events.get(DownloadServiceConnectChangedEvent.ID).removeIf(listener -> !listener.getClass().getName().startsWith("com.liulishuo."));
        }
        ReflectionHelpers.<java.util.List<?>>getField(WareDownloadManager.getImpl(), "updaterList").clear();
        ReflectionHelpers.<java.util.List<?>>getField(SourceDownloadManager.getImpl(), "updaterList").clear();
        FileDownloadUtils.markConverted(app);
        ReflectionHelpers.setStaticField(FileDownloadUtils.class, "filenameConverted", null);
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

    /** Whether the service's downloads have all ended: a paused one ends once its read returns and its bytes are written. */
    public static boolean downloadsEnded() {
        Object manager = ReflectionHelpers.getField(ReflectionHelpers.getField(service.get(), "handler"), "downloadManager");
        return ReflectionHelpers.<ThreadPoolExecutor>getField(ReflectionHelpers.getField(manager, "mThreadPool"), "mThreadPool").getActiveCount() == 0;
    }

    /** Runs the main looper (its clock with the wall clock), and starts the service when asked, until the condition holds (60 s at most). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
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
