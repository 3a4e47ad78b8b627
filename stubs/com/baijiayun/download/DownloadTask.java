// Stand-in for the BJY (baijiayun) SDK's download task (com.baijiayun.download, not served here):
// a record and its state; nothing is fetched, and a start or pause changes the state and tells the
// task's listener.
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

    private DownloadListener downloadListener;
    private final DownloadModel signalDownloadInfo = new DownloadModel();

    /** The record of the replay's signal file, downloaded with the video. */
    public DownloadModel getSignalDownloadInfo() {
        return signalDownloadInfo;
    }

    public long getTotalLength() {
        return videoDownloadInfo.totalLength;
    }

    public long getDownloadedLength() {
        return videoDownloadInfo.downloadLength;
    }

    /** Bytes a second; nothing is fetched here. */
    public long getSpeed() {
        return 0;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void start() {
        if (taskStatus != TaskStatus.Finish) {
            taskStatus = TaskStatus.Downloading;
            if (downloadListener != null) {
                downloadListener.onStarted(this);
            }
        }
    }

    public void pause() {
        if (taskStatus != TaskStatus.Finish) {
            taskStatus = TaskStatus.Pause;
            if (downloadListener != null) {
                downloadListener.onPaused(this);
            }
        }
    }
}
