/*
 * A read-only holder for a lesson video's address and title, its media, lesson and course ids, and
 * the isMustLearn int; it has no setters.
 */
package com.GarriRa.TongKai.entity;

/**
 * 课时视频的缓存地址
 */
public class AddressResponse {

    private String url;
    private int mediaID;
    private String title;
    private int lessonID;
    private int courseID;
    private int isMustLearn;

    public String getUrl() {
        return url;
    }

    public int getMediaID() {
        return mediaID;
    }

    public String getTitle() {
        return title;
    }

    public int getLessonID() {
        return lessonID;
    }

    public int getCourseID() {
        return courseID;
    }

    public int getIsMustLearn() {
        return isMustLearn;
    }
}
