/*
 * Singleton that creates FileDownloader tasks with one shared listener and passes each callback on
 * to the registered DownloadStatusUpdater objects. After notifying the updaters, the started,
 * paused, error and completed callbacks write a status code for the task id to the database
 * through WareDaoUtils. Paused, error and completed also drop the task from WareTaskManger's
 * live-task array. On completion the total size is saved to the model, and the updated model is
 * posted on the default EventBus if it has a file name.
 */
package com.GarriRa.TongKai.courseware;

import android.text.TextUtils;

import com.GarriRa.TongKai.db.WareDaoUtils;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WareDownloadManager {

    /**
     * Kept free of duplicates by addUpdater. Each dispatch iterates over a clone, so an updater
     * can add or remove updaters during a callback without breaking the loop.
     */
    private ArrayList<DownloadStatusUpdater> updaterList = new ArrayList<>();

    //下载
    public BaseDownloadTask startDownload(String url, String path) {
        // Returns a configured task that has not been started; the caller must call start(). The
        // task retries up to 3 times and reports progress up to 100 times.
        return FileDownloader.getImpl().create(url)
                .setPath(path)
                .setAutoRetryTimes(3)
                .setCallbackProgressTimes(100)
                .setListener(downloadListener);
    }

    //下载监听
    private FileDownloadListener downloadListener = new FileDownloadSampleListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Iterates over a snapshot of the list, not the live list.
            for (DownloadStatusUpdater updater : (List<DownloadStatusUpdater>) updaterList.clone()) {
                updater.pending(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void started(BaseDownloadTask task) {
            // Updaters are notified first; the database write follows.
            for (DownloadStatusUpdater updater : (List<DownloadStatusUpdater>) updaterList.clone()) {
                updater.started(task);
            }
            //更新状态
            WareDaoUtils.getInstance().updateTaskModelDownloadStatus(task.getId(), 2);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            // The superclass call comes before the updaters are notified.
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            for (DownloadStatusUpdater updater : (List<DownloadStatusUpdater>) updaterList.clone()) {
                updater.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            for (DownloadStatusUpdater updater : (List<DownloadStatusUpdater>) updaterList.clone()) {
                updater.progress(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // Updaters see the error before the database write and before the task leaves the live
            // array.
            for (DownloadStatusUpdater updater : (List<DownloadStatusUpdater>) updaterList.clone()) {
                updater.error(task, e);
            }
            LogUtil.e("下载失败");
            //更新状态
            WareDaoUtils.getInstance().updateTaskModelDownloadStatus(task.getId(), 5);
            // Removing the task means a later bind no longer finds it to tag; the holder is
            // re-tagged when the user restarts the download.
            WareTaskManger.getImpl().removeDownloadTask(task.getId());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            for (DownloadStatusUpdater updater : (List<DownloadStatusUpdater>) updaterList.clone()) {
                updater.paused(task, soFarBytes, totalBytes);
            }
            //更新状态
            WareDaoUtils.getInstance().updateTaskModelDownloadStatus(task.getId(), 3);
            // A paused task is forgotten; resuming creates a new task through startDownload.
            WareTaskManger.getImpl().removeDownloadTask(task.getId());
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            for (DownloadStatusUpdater updater : (List<DownloadStatusUpdater>) updaterList.clone()) {
                updater.completed(task);
            }
            //更新状态
            WareDaoUtils.getInstance().updateTaskModelDownloadStatus(task.getId(), 4);
            // Saves the final byte count so that onBindViewHolder can show it later from the
            // model.
            CourseWareModel model = WareTaskManger.getImpl().updateTaskModelTotal(task.getId(), task.getLargeFileTotalBytes());
            WareTaskManger.getImpl().removeTaskForViewHolder(task.getId());
            // The model is posted only when the database update returned a model that has a file
            // name.
            if (model != null && !TextUtils.isEmpty(model.getFileName())) {
                EventBus.getDefault().post(model);
            }
        }

    };

    //下载状态回调
    public interface DownloadStatusUpdater {
        /**
         * Mirrors the FileDownloadListener callbacks with the same arguments.
         */
        void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void started(BaseDownloadTask task);

        void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

        void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void error(BaseDownloadTask task, Throwable e);

        void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void completed(BaseDownloadTask task);

    }

    /**
     * Holder-class idiom: the instance is created on the first getImpl call, and class
     * initialization makes that thread-safe.
     */
    private static final class HolderClass {
        private static final WareDownloadManager INSTANCE = new WareDownloadManager();
    }

    public static WareDownloadManager getImpl() {
        return HolderClass.INSTANCE;
    }

    /**
     * Adding the same updater again has no effect.
     */
    public void addUpdater(DownloadStatusUpdater updater) {
        if (!updaterList.contains(updater)) {
            updaterList.add(updater);
        }
    }

    /**
     * Returns true only if the updater was registered.
     */
    public boolean removeUpdater(DownloadStatusUpdater updater) {
        return updaterList.remove(updater);
    }

    public boolean isExist(DownloadStatusUpdater updater) {
        return updaterList.contains(updater);
    }
}
