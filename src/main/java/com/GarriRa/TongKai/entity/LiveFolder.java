/*
 * Groups downloaded videos under one course. The constructor fixes the six course fields. The two
 * child lists start null and are filled later through setters: liveChildList with LiveFolderInfo
 * records and broadcastList with DownLoadInfo records.
 */
package com.GarriRa.TongKai.entity;

import com.ixrovia.common.greenDao.entity.DownLoadInfo;
import com.ixrovia.common.greenDao.entity.LiveFolderInfo;

import java.util.List;

/**
 * 已下载视频的课程文件夹；type 0 直播回放，1 录播
 */
public class LiveFolder {
    private String courseImg;
    private String courseName;
    private int courseId;
    private String teacherName;
    private int type;
    private int isMustLearn;
    /**
     * The constructor does not create either list, and each setter stores the caller's list
     * itself, so code reading them before a setter runs must check for null.
     */
    private List<LiveFolderInfo> liveChildList;
    private List<DownLoadInfo> broadcastList;

    public LiveFolder(String courseImg, String courseName, int courseId, String teacherName, int type, int isMustLearn) {
        this.courseImg = courseImg;
        this.courseName = courseName;
        this.courseId = courseId;
        this.teacherName = teacherName;
        this.type = type;
        this.isMustLearn = isMustLearn;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getType() {
        return type;
    }

    public int getIsMustLearn() {
        return isMustLearn;
    }

    public List<LiveFolderInfo> getLiveChildList() {
        return liveChildList;
    }

    public void setLiveChildList(List<LiveFolderInfo> liveChildList) {
        this.liveChildList = liveChildList;
    }

    public List<DownLoadInfo> getBroadcastList() {
        return broadcastList;
    }

    public void setBroadcastList(List<DownLoadInfo> broadcastList) {
        this.broadcastList = broadcastList;
    }
}
