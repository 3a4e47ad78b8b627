/*
 * Immutable pair of a download source and a task id; both final fields are set once by the
 * constructor.
 */
package com.GarriRa.TongKai.entity;

/**
 * 下载中列表里选中待删除的一项：下载来源和它在该来源中的任务 id
 */
public class LiveRemoveDownload {
    private final LiveDownloadType type;
    private final String taskId;

    public LiveRemoveDownload(LiveDownloadType type, String taskId) {
        this.type = type;
        this.taskId = taskId;
    }

    public LiveDownloadType getType() {
        return type;
    }

    public String getTaskId() {
        return taskId;
    }
}
