package com.ixrovia.common.greenDao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 表单弹窗的关闭记录
 */
@Entity
public class AllFormInfo {
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private int formId;
    private long closeTime;//关闭时间
    private int taskId;
    private int taskType;
    private String taskName;

    @Generated(hash = -200709081)
    public AllFormInfo(Long id, String userId, int formId, long closeTime, int taskId, int taskType, String taskName) {
        this.id = id;
        this.userId = userId;
        this.formId = formId;
        this.closeTime = closeTime;
        this.taskId = taskId;
        this.taskType = taskType;
        this.taskName = taskName;
    }

    @Generated(hash = 1920354472)
    public AllFormInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getFormId() {
        return this.formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public long getCloseTime() {
        return this.closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskType() {
        return this.taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

}
