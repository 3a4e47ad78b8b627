/*
 * Keeps two registries for resource downloads. One is the persisted SourcesDownLoadInfo records,
 * loaded from the database once when the singleton is built and mirrored in a list. The other is a
 * SparseArray of live BaseDownloadTask objects keyed by download id. addTask(SourcesDownLoadInfo)
 * derives a file path and id and stores the record, while SourceDownloadManager's listener removes
 * live tasks when they end. onCreate binds the FileDownloader service and ties a connection
 * listener to a view, and onDestroy undoes the listener.
 */
package com.GarriRa.TongKai.sourceFileDownload;

import android.text.TextUtils;
import android.util.SparseArray;

import com.GarriRa.TongKai.config.Config;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.interfaces.DownloadView;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 任务管理
 */

public class SourceTaskManager {

    private SourceTaskManager() {

    }

    private FileDownloadConnectListener connectListener;
    private SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();
    private SourcesDownLoadInfoUtils sourcesDownLoadInfoUtils = SourcesDownLoadInfoUtils.getInstance();
    /**
     * Read once at construction; addTask and deleteTask keep it in step with the database, and
     * getById searches only this list.
     */
    private List<SourcesDownLoadInfo> sourcesDownLoadInfoList = sourcesDownLoadInfoUtils.getAllTasks();

    public static SourceTaskManager getImpl() {
        return SourceTaskManager.HolderClass.INSTANCE;
    }

    private static final class HolderClass {
        private static final SourceTaskManager INSTANCE = new SourceTaskManager();
    }

    /**
     * Any earlier listener is removed first, so at most one is registered. The view is held
     * weakly, and once it has been collected both callbacks do nothing.
     */
    private void registerServiceConnectionListener(final WeakReference<DownloadView> weakReference) {
        if (connectListener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(connectListener);
        }

        connectListener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                if (weakReference == null || weakReference.get() == null) {
                    return;
                }
                weakReference.get().postNotifyDataChanged();
            }

            @Override
            public void disconnected() {
                if (weakReference == null || weakReference.get() == null) {
                    return;
                }

                weakReference.get().postNotifyDataChanged();
            }
        };

        FileDownloader.getImpl().addServiceConnectListener(connectListener);
    }

    private void unregisterServiceConnectLister() {
        FileDownloader.getImpl().removeServiceConnectListener(connectListener);
        connectListener = null;
    }

    /**
     * Binding and registration happen only while the service is not connected; if it already is,
     * this view gets no connection listener.
     */
    public void onCreate(WeakReference<DownloadView> weakReference) {

        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            registerServiceConnectionListener(weakReference);
        }
    }

    /**
     * Clears live tasks only; persisted records and the service binding stay.
     */
    public void onDestroy() {
        unregisterServiceConnectLister();
        clearTask();
    }

    public boolean addTask(SourcesDownLoadInfo sourcesDownLoadInfo) {
        long updateTime = System.currentTimeMillis();
        String url = sourcesDownLoadInfo.getSourceDownLoadUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The path is download dir, dirName, base name plus current millis, then extension; for
        // example .../video.mp4 with dirName lesson and time 123 gives <dir>/lesson/video123.mp4.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String path = Config.getSourceFileDownloadDir() + "/" + sourcesDownLoadInfo.getDirName() + "/" +
                fileName.substring(0, fileName.lastIndexOf("."))
                + updateTime + fileName.substring(fileName.lastIndexOf("."));
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return false;
        }
        // The id depends on both url and path; if the list already holds that id the call returns
        // false and saves nothing.
        final int id = FileDownloadUtils.generateId(url, path);
        if (getById(id) != null) {
            return false;
        }
        sourcesDownLoadInfo.setFileDownLoadId(id);
        sourcesDownLoadInfo.setSourceDownLoadPath(path);
        sourcesDownLoadInfoUtils.addTask(sourcesDownLoadInfo);
        sourcesDownLoadInfoList.add(sourcesDownLoadInfo);
        return true;
    }

    /**
     * Expects a known id. It drops the live task, the list entry and the database row (keyed by
     * source id, save type and update time), then FileDownloader's state for id and path, and
     * lastly the file.
     */
    public void deleteTask(int id) {
        SourcesDownLoadInfo downLoadInfo = getById(id);
        removeTask(id);
        sourcesDownLoadInfoList.remove(downLoadInfo);
        sourcesDownLoadInfoUtils.removeTask(downLoadInfo.getSourceId(), downLoadInfo.getSourceSaveType(), downLoadInfo.getUpdateTime());
        FileDownloader.getImpl().clear(id, downLoadInfo.getSourceDownLoadPath());
        File file = new File(downLoadInfo.getSourceDownLoadPath());
        file.delete();
    }

    public SourcesDownLoadInfo getById(int id) {
        for (SourcesDownLoadInfo downLoadInfo : sourcesDownLoadInfoList) {
            if (downLoadInfo.getFileDownLoadId() == id) {
                return downLoadInfo;
            }
        }
        return null;
    }

    /**
     * Put replaces any task already stored under the same id.
     */
    public void addTask(BaseDownloadTask task) {
        taskSparseArray.put(task.getId(), task);
    }

    public void addTaskForViewHolder(final BaseDownloadTask task) {
        taskSparseArray.put(task.getId(), task);
    }

    /**
     * The lookup key is updateTime cast to int, so only a task whose id equals that number is
     * tagged; otherwise nothing changes.
     */
    public void updateViewHolder(final long updateTime, final Object viewHolder) {
        final BaseDownloadTask task = taskSparseArray.get((int) updateTime);
        if (task == null) {
            return;
        }

        task.setTag(viewHolder);
    }

    public void removeTask(int id) {
        taskSparseArray.remove(id);
    }

    private void clearTask() {
        taskSparseArray.clear();
    }

    /**
     * Returns the database helper's updated record, which callers check for null.
     */
    public SourcesDownLoadInfo updateTaskModelTotal(int noticationId, long total) {
        return sourcesDownLoadInfoUtils.updateTaskModelTotal(noticationId, total);
    }

    public int getDownloadStatus(final int id, final String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public long getDownloadTotal(final int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public long getDownloadSoFar(final int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public boolean isDownloadReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    /**
     * Compares a status from getDownloadStatus with the fixed value -3.
     */
    public boolean isDownloaded(int status) {
        return status == -3;
    }
}
