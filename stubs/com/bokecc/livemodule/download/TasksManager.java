// Stand-in for the CC live demo module's download task list (com.bokecc.livemodule.download, not served here):
// keeps the CC download tasks in memory, and the running FileDownloader tasks by id.
package com.bokecc.livemodule.download;

import android.util.SparseArray;

import com.ixrovia.common.download.cc.TasksManagerModel;
import com.liulishuo.filedownloader.BaseDownloadTask;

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
}
