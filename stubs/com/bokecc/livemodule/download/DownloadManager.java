// Stand-in for the CC live demo module's download manager (com.bokecc.livemodule.download, not
// served here): creates FileDownloader tasks and hands every task's events to the registered updaters.
package com.bokecc.livemodule.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final List<DownloadStatusUpdater> updaterList = new ArrayList<>();

    public interface DownloadStatusUpdater {
        void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void started(BaseDownloadTask task);

        void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

        void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void completed(BaseDownloadTask task);

        void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void error(BaseDownloadTask task, Throwable e);

        void onUnZipFinish(BaseDownloadTask task);

        void onUnZipError(BaseDownloadTask task, String errorMessage);
    }

    public static DownloadManager getImpl() {
        return INSTANCE;
    }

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

    private List<DownloadStatusUpdater> updaters() {
        return new ArrayList<>(updaterList);
    }

    public BaseDownloadTask startDownload(String url, String path) {
        return FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadSampleListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                for (DownloadStatusUpdater u : updaters()) u.pending(task, soFarBytes, totalBytes);
            }

            @Override
            protected void started(BaseDownloadTask task) {
                for (DownloadStatusUpdater u : updaters()) u.started(task);
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                for (DownloadStatusUpdater u : updaters()) u.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                for (DownloadStatusUpdater u : updaters()) u.progress(task, soFarBytes, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                for (DownloadStatusUpdater u : updaters()) u.completed(task);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                for (DownloadStatusUpdater u : updaters()) u.paused(task, soFarBytes, totalBytes);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                for (DownloadStatusUpdater u : updaters()) u.error(task, e);
            }
        });
    }
}
