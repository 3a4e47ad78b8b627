/*
 * Mutable record of one download task with id, name, url, local path, total and status, each with
 * a plain getter and setter.
 */
package com.ixrovia.common.download.cc;

/**
 * CC 回放下载任务；taskStatus 20 为下载完成
 */
public class TasksManagerModel {
    /**
     * Stays 0 until setId is called; nothing here checks that ids are unique.
     */
    private int id;
    private String name;
    private String url;
    private String path;
    /**
     * A long, so values beyond the int range still fit.
     */
    private long total;
    private int taskStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
