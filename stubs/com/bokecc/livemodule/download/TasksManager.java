// Stand-in for the CC live demo module's download task list (com.bokecc.livemodule.download, not served here):
// keeps the CC download tasks in memory, and the running FileDownloader tasks by id.
package com.bokecc.livemodule.download;

import android.util.SparseArray;

import com.ixrovia.common.download.cc.TasksManagerModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.lang.ref.WeakReference;

import java.util.ArrayList;
import java.util.List;

public class TasksManager {
    private static final TasksManager INSTANCE = new TasksManager();
    private final List<TasksManagerModel> modelList = new ArrayList<>();

    public static TasksManager getImpl() {
        return INSTANCE;
    }

    public List<TasksManagerModel> getTask() {
        return modelList;
    }

    public void removeTask(int id) {
        for (int i = modelList.size() - 1; i >= 0; i--) {
            if (modelList.get(i).getId() == id) {
                modelList.remove(i);
            }
        }
    }

    private final SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();

    public void addDownloadTask(BaseDownloadTask task) {
        taskSparseArray.put(task.getId(), task);
    }

    public void removeDownloadTask(int id) {
        taskSparseArray.remove(id);
    }

    public TasksManagerModel getById(int id) {
        for (TasksManagerModel model : modelList) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public int getStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public long getTotal(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public long getSoFar(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public boolean isDownloaded(int status) {
        return status == FileDownloadStatus.completed;
    }

    public void updateViewHolder(int id, Object holder) {
        BaseDownloadTask task = taskSparseArray.get(id);
        if (task != null) {
            task.setTag(holder);
        }
    }

    /** The list screen reloads when the download service connects or disconnects. */
    public void onCreate(WeakReference<DownloadView> viewReference) {
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
        }
        FileDownloader.getImpl().addServiceConnectListener(new FileDownloadConnectListener() {
            @Override
            public void connected() {
                if (viewReference.get() != null) {
                    viewReference.get().postNotifyDataChanged();
                }
            }

            @Override
            public void disconnected() {
                if (viewReference.get() != null) {
                    viewReference.get().postNotifyDataChanged();
                }
            }
        });
    }
}
