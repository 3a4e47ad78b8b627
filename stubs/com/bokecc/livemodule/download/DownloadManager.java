// Stand-in for the CC live demo module's download manager (com.bokecc.livemodule.download, not
// served here): creates FileDownloader tasks and hands every task's events to the registered updaters.
// A finished replay (a .ccr zip) is unpacked on a thread into the folder of its name without
// ".ccr"; its task in the CC task list goes to 18 (unpacking), then 20 (done) or 21 (failed).
package com.bokecc.livemodule.download;

import com.ixrovia.common.download.cc.TasksManagerModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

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

    private void unZip(BaseDownloadTask task, TasksManagerModel model) {
        File dir = new File(task.getTargetFilePath().replaceAll("\\.ccr$", ""));
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(task.getTargetFilePath()))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            if (model != null) model.setTaskStatus(21);
            for (DownloadStatusUpdater u : updaters()) u.onUnZipError(task, e.getMessage());
            return;
        }
        if (model != null) model.setTaskStatus(20);
        for (DownloadStatusUpdater u : updaters()) u.onUnZipFinish(task);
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
                TasksManagerModel model = TasksManager.getImpl().getById(task.getId());
                if (model != null) {
                    model.setTotal(task.getLargeFileTotalBytes());
                    model.setTaskStatus(18);
                }
                for (DownloadStatusUpdater u : updaters()) u.completed(task);
                new Thread(() -> unZip(task, model)).start();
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
