/*
 * Holds one live-replay lesson read through getters. state is the only private field with a
 * setter, and ccId is a public field read and written directly. The start time is reached only
 * through getStart_time, which can shorten it.
 */
package com.GarriRa.TongKai.entity;

/**
 * 直播回放课时
 */
public class LiveInfo {

    private int id;
    private String title;
    private String lessonTitle;
    private String nickname;
    private String picture;
    private int number;
    private int mediaId;
    private String roomId;
    private String recordToken;
    private int livePlatform;
    private int isMustLearn;
    private int courseIsMustLearn;
    private String start_time;
    private String end_time;
    private int state;
    public int ccId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicture() {
        return picture;
    }

    public int getNumber() {
        return number;
    }

    public int getMediaId() {
        return mediaId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRecordToken() {
        return recordToken;
    }

    public int getLivePlatform() {
        return livePlatform;
    }

    public int getIsMustLearn() {
        return isMustLearn;
    }

    public int getCourseIsMustLearn() {
        return courseIsMustLearn;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 开始时间；short 时只到分钟
     */
    public String getStart_time(boolean isShort) {
        // Trims only when isShort is true and the string is longer than 16 characters, keeping the
        // first 16. A 19-character value becomes its first 16 characters. A null value, or one of
        // 16 characters or fewer, comes back unchanged, so null never throws here.
        return isShort && start_time != null && start_time.length() > 16 ? start_time.substring(0, 16) : start_time;
    }
}
