// Stand-in for the CC live demo module's download task list (com.bokecc.livemodule.download, not served here):
// keeps the CC download tasks in memory.
package com.bokecc.livemodule.download;

import com.ixrovia.common.download.cc.TasksManagerModel;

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
}
