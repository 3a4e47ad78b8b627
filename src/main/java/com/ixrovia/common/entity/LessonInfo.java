package com.ixrovia.common.entity;

/**
 * 课时详情
 */
public class LessonInfo {

    private String title;
    private String url;
    private String sourceType;
    private String content;
    private String captionURL;
    private int currentTime;
    private int currentLearnNum;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getContent() {
        return content;
    }

    public String getCaptionURL() {
        return captionURL;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public int getCurrentLearnNum() {
        return currentLearnNum;
    }
}
