// Stand-in for the BJY (baijiayun) SDK's download manager (com.baijiayun.download, not served here):
// keeps the download tasks in memory and their files in the app's "bjy" files folder; deleting a
// task stops it and deletes its files.
package com.baijiayun.download;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private static DownloadManager instance;
    private final List<DownloadTask> tasks = new ArrayList<>();
    private static Context context;

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        if (context != null) {
            DownloadManager.context = context.getApplicationContext();
        }
        return instance;
    }

    static File folder() {
        return context.getExternalFilesDir("bjy");
    }

    public List<DownloadTask> getAllTasks() {
        return tasks;
    }

    public void deleteTask(DownloadTask task) {
        tasks.remove(task);
        task.cancel();
        for (DownloadModel model : new DownloadModel[]{task.getVideoDownloadInfo(), task.getSignalDownloadInfo()}) {
            if (model.path != null) new File(model.path).delete();
        }
    }
}
