package com.ixrovia.common.greenDao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 文件下载任务
 */
@Entity
public class TaskEntity {
    @Id(autoincrement = true)
    private Long id;
    private String taskId;
    private String downloadUrl;
    private String saveDirPath;
    private String saveFileName;
    private long totalSize;
    private long completedSize;
    private int taskStatus;

    @Generated(hash = -1542202227)
    public TaskEntity(Long id, String taskId, String downloadUrl, String saveDirPath, String saveFileName, long totalSize, long completedSize, int taskStatus) {
        this.id = id;
        this.taskId = taskId;
        this.downloadUrl = downloadUrl;
        this.saveDirPath = saveDirPath;
        this.saveFileName = saveFileName;
        this.totalSize = totalSize;
        this.completedSize = completedSize;
        this.taskStatus = taskStatus;
    }

    @Generated(hash = -1958365902)
    public TaskEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getSaveDirPath() {
        return this.saveDirPath;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public String getSaveFileName() {
        return this.saveFileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCompletedSize() {
        return this.completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public int getTaskStatus() {
        return this.taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

}
