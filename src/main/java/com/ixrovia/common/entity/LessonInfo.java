/*
 * Read-only detail of one lesson to play: plain fields give the source, text and progress, and the
 * nested VideoInfo, PlayInfoList and PlayInfo classes carry the per-quality play URLs.
 */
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
    /**
     * currentTime and currentLearnNum are separate ints with no link kept between them here.
     */
    private int currentTime;
    private int currentLearnNum;
    private int courseID;
    private int lessonID;
    private int fileId;
    private VideoInfo videoInfo;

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

    public int getCourseID() {
        return courseID;
    }

    public int getLessonID() {
        return lessonID;
    }

    public int getFileId() {
        return fileId;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /** 各清晰度的播放地址：0 标清、1 高清、2 超清 */
    public static class VideoInfo {
        /**
         * Reaching a URL takes getVideoInfo().getPlayInfoList().getPlayInfo().get(i).getPlayURL(),
         * and any link in that chain is null unless it was filled.
         */
        private PlayInfoList playInfoList;

        public PlayInfoList getPlayInfoList() {
            return playInfoList;
        }
    }

    public static class PlayInfoList {
        /**
         * The list index selects the quality, so an entry with fewer than three items has no
         * higher qualities, and get(2) on a two-item list throws.
         */
        private java.util.List<PlayInfo> playInfo;

        public java.util.List<PlayInfo> getPlayInfo() {
            return playInfo;
        }
    }

    public static class PlayInfo {
        private String playURL;

        public String getPlayURL() {
            return playURL;
        }
    }
}
