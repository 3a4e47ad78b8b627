/*
 * Creates FileDownloader tasks that all report to one shared listener, which forwards each
 * callback to every registered DownloadStatusUpdater, so each updater hears about every task
 * created by startDownload. When a task errors, pauses or completes, the listener also drops it
 * from SourceTaskManager's live-task map. On completion it first saves the final size and then
 * posts the saved record on the default EventBus.
 */
package com.GarriRa.TongKai.sourceFileDownload;

import android.text.TextUtils;

import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载管理
 */

public class SourceDownloadManager {

    /**
     * Lazy singleton: the holder class is only initialized on the first call, so the instance and
     * its updater list are built once.
     */
    public static SourceDownloadManager getImpl() {
        return SourceDownloadManager.HolderClass.INSTANCE;
    }

    private static final class HolderClass {
        private static final SourceDownloadManager INSTANCE = new SourceDownloadManager();
    }

    public interface DownloadStatusUpdater {

        void started(BaseDownloadTask task);

        void connected(BaseDownloadTask task,
                       String etag, boolean isContinue, int soFarBytes, int totalBytes);

        void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void completed(BaseDownloadTask task);

        void error(BaseDownloadTask task, Throwable e);
    }

    /**
     * Returns a configured but unstarted task that the caller must start. It writes to path,
     * retries up to 3 times automatically, reports progress about 100 times per download, asks the
     * server for an uncompressed body and sends all events to the shared listener.
     */
    public BaseDownloadTask startDownload(final String url, String path) {
        return FileDownloader.getImpl().create(url).setPath(path).setAutoRetryTimes(3)
                .setCallbackProgressTimes(100).addHeader("Accept-Encoding", "identity")
                .setListener(listener);
    }

    /**
     * addUpdater keeps this list free of duplicates, and every callback iterates over a clone of
     * it.
     */
    private ArrayList<DownloadStatusUpdater> updaterList = new ArrayList<>();

    public void addUpdater(DownloadStatusUpdater updater) {
        if (!updaterList.contains(updater)) {
            updaterList.add(updater);
        }
    }

    public boolean removeUpdater(DownloadStatusUpdater updater) {
        return updaterList.remove(updater);
    }

    public boolean isExist(DownloadStatusUpdater updater) {
        return updaterList.contains(updater);
    }

    private FileDownloadListener listener = new FileDownloadSampleListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Cloning first means an updater that adds or removes itself inside a callback only
            // changes who hears the next event, and no ConcurrentModificationException is thrown.
            for (DownloadStatusUpdater updater : ((List<DownloadStatusUpdater>) updaterList.clone())) {
                updater.pending(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void started(BaseDownloadTask task) {
            for (DownloadStatusUpdater updater : ((List<DownloadStatusUpdater>) updaterList.clone())) {
                updater.started(task);
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            for (DownloadStatusUpdater updater : ((List<DownloadStatusUpdater>) updaterList.clone())) {
                updater.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            for (DownloadStatusUpdater updater : ((List<DownloadStatusUpdater>) updaterList.clone())) {
                updater.progress(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            for (DownloadStatusUpdater updater : ((List<DownloadStatusUpdater>) updaterList.clone())) {
                updater.error(task, e);
            }
            // An error ends the task, so its live-map entry is dropped after the observers have
            // been told.
            SourceTaskManager.getImpl().removeTask(task.getId());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            for (DownloadStatusUpdater updater : ((List<DownloadStatusUpdater>) updaterList.clone())) {
                updater.paused(task, soFarBytes, totalBytes);
            }
            SourceTaskManager.getImpl().removeTask(task.getId());
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            for (DownloadStatusUpdater updater : ((List<DownloadStatusUpdater>) updaterList.clone())) {
                updater.completed(task);
            }
            // Observers are notified before the final size from getLargeFileTotalBytes is saved;
            // the updated record that comes back is what gets broadcast.
            SourcesDownLoadInfo downLoadInfo = SourceTaskManager.getImpl()
                    .updateTaskModelTotal(task.getId(), task.getLargeFileTotalBytes());
            SourceTaskManager.getImpl().removeTask(task.getId());
            // Only records that exist and carry a non-empty source name reach EventBus
            // subscribers.
            if(downLoadInfo!=null&&!TextUtils.isEmpty(downLoadInfo.getSourceName())){
                EventBus.getDefault().post(downLoadInfo);
            }
        }

    };
}
