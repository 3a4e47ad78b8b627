// Stand-in for the BJY (baijiayun) SDK's download manager (com.baijiayun.download, not served here):
// keeps the download tasks in memory; nothing is fetched.
package com.baijiayun.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private static DownloadManager instance;
    private final List<DownloadTask> tasks = new ArrayList<>();

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public List<DownloadTask> getAllTasks() {
        return tasks;
    }

    public void deleteTask(DownloadTask task) {
        tasks.remove(task);
    }
}
