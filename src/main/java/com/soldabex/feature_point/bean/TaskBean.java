/*
 * Read-only bonus point task with a title, a description, a reward value, a task type code and a
 * finished flag; there are no setters, so the fields are filled from outside.
 */
package com.soldabex.feature_point.bean;

/**
 * 积分任务：taskType 1 新手任务，2 每日任务
 */
public class TaskBean {
    private int id;
    private String title;
    private String describe;
    private int bonusPoint;
    private int taskType;
    private boolean isFinish;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public int getBonusPoint() {
        return bonusPoint;
    }

    public int getTaskType() {
        return taskType;
    }

    public boolean isFinish() {
        return isFinish;
    }
}
