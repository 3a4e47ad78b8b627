/*
 * Carries one entry of a handout list, read through getters only. No setters exist, so transform
 * is the only method here that writes the fields: it copies them from a HandoutItemNode, so a node
 * picked in one screen can be passed on as a HandoutInfo.
 */
package com.GarriRa.TongKai.entity;

import com.GarriRa.TongKai.im.bean.HandoutItemNode;

/**
 * 讲义（课件）列表的一项；lessonType 为 chapter 时是章节
 */
public class HandoutInfo {
    private int id;
    private String title;
    private int seq;
    private int free;
    private int fileID;
    private int fileSize;
    private String fileExt;
    private int lessonID;
    private String fileName;
    private String lessonType;
    private String url;
    private int downloadCount;
    private String updateTime;
    private String previewUrl;
    private int mediaID;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSeq() {
        return seq;
    }

    public int getFree() {
        return free;
    }

    public int getFileID() {
        return fileID;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getFileExt() {
        return fileExt;
    }

    public int getLessonID() {
        return lessonID;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLessonType() {
        return lessonType;
    }

    public String getUrl() {
        return url;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getMediaID() {
        return mediaID;
    }

    /**
     * 用选中的讲义节点填充本对象
     */
    public HandoutInfo transform(HandoutItemNode node) {
        // Overwrites fourteen of the fifteen fields in place and returns this for chaining, so
        // reusing one instance replaces the previous handout. mediaID is not copied and keeps
        // whatever it held before, which is 0 for a new instance.
        id = node.getId();
        free = node.getFree();
        fileID = node.getFileID();
        fileSize = node.getFileSize();
        fileExt = node.getFileExt();
        lessonID = node.getLessonID();
        title = node.getTitle();
        fileName = node.getFileName();
        lessonType = node.getLessonType();
        url = node.getUrl();
        downloadCount = node.getDownloadCount();
        updateTime = node.getUpdateTime();
        seq = node.getSeq();
        previewUrl = node.getPreviewUrl();
        return this;
    }
}
