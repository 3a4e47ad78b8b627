// Stand-in for the BJY (baijiayun) SDK's download task (com.baijiayun.download, not served here):
// a record and its state; nothing is fetched.
package com.baijiayun.download;

import com.baijiayun.download.constant.TaskStatus;

public class DownloadTask {
    private final DownloadModel videoDownloadInfo;
    private TaskStatus taskStatus = TaskStatus.New;

    public DownloadTask(DownloadModel videoDownloadInfo) {
        this.videoDownloadInfo = videoDownloadInfo;
    }

    public DownloadModel getVideoDownloadInfo() {
        return videoDownloadInfo;
    }

    public TaskStatus getTaskStatus() {
        return taskStatus;
    }

    private long totalLength;

    public long getTotalLength() {
        return totalLength;
    }
}
