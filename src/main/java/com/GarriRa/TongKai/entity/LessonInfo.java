/*
 * Describes a lesson or chapter. Most fields are read-only. title, chapterTitle, state, url and
 * wareInfo have setters, so callers can adjust them after the object is built. wareInfo links the
 * lesson to a WareInfo courseware record and is stored as the reference given.
 */
package com.GarriRa.TongKai.entity;

/**
 * 课时（或章节）
 */
public class LessonInfo {

    private int id;
    private String title;
    private String chapterTitle;
    private String lessonType;
    private int number;
    private String picture;
    private String sourceType;
    /**
     * A long, so sizes beyond the int range fit, unlike the int fileSize of HandoutInfo.
     */
    private long fileSize;
    private int isMustLearn;
    private int state;
    private String url;
    private WareInfo wareInfo;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getLessonType() {
        return lessonType;
    }

    public int getNumber() {
        return number;
    }

    public String getPicture() {
        return picture;
    }

    public String getSourceType() {
        return sourceType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getIsMustLearn() {
        return isMustLearn;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public WareInfo getWareInfo() {
        return wareInfo;
    }

    public void setWareInfo(WareInfo wareInfo) {
        this.wareInfo = wareInfo;
    }
}
