/*
 * Courseware record. courseId, url and lessonId are public fields written directly, while id,
 * fileName and fileSize are read-only. getLessonID returns lessonId.
 */
package com.GarriRa.TongKai.entity;

/**
 * 课件
 */
public class WareInfo {

    public int courseId;
    public String url;
    public int lessonId;
    private int id;
    private String fileName;
    private long fileSize;

    public int getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getLessonID() {
        return lessonId;
    }
}
