/*
 * Mutable record of one live lesson's details, with a getter and a setter for every field and no
 * logic of its own, so callers build it field by field. It implements Serializable, and every
 * field is an int or a String, so default Java serialization covers the whole object. A new field
 * of a type that is not serializable would make writing the object fail with
 * NotSerializableException.
 */
package com.ixrovia.common.entity;

import java.io.Serializable;

/**
 * 直播课程信息：记录到直播文件夹（LiveFolderInfo）的来源
 */
public class LiveCourseInfo implements Serializable {
    /**
     * cacheID, ccId and courseId are independent ints; nothing here checks that they agree or are
     * set.
     */
    private int cacheID;
    private int ccId;
    /**
     * roomId is kept as text while ccId and livePlatform are ints, so callers must not mix the two
     * kinds of ids.
     */
    private String roomId;
    private int livePlatform;
    private int courseId;
    private int lessonIndex;
    private String courseImg;
    private String courseName;
    /**
     * Start and end times stay as raw strings, and nothing here parses or orders them.
     */
    private String startTime;
    private String endTime;
    /**
     * mediaId is a String here, whereas NativeMapInfo.LiveInfo keeps it as an int, so moving the
     * value between them needs an explicit conversion.
     */
    private String mediaId;
    private String teacherName;
    /**
     * isMustLearn and courseIsMustLearn are two separate int fields, and nothing keeps them in
     * step.
     */
    private int isMustLearn;
    private int courseIsMustLearn;

    public int getCacheID() {
        return cacheID;
    }

    public void setCacheID(int cacheID) {
        this.cacheID = cacheID;
    }

    public int getCcId() {
        return ccId;
    }

    public void setCcId(int ccId) {
        this.ccId = ccId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getLivePlatform() {
        return livePlatform;
    }

    public void setLivePlatform(int livePlatform) {
        this.livePlatform = livePlatform;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    public void setLessonIndex(int lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getIsMustLearn() {
        return isMustLearn;
    }

    public void setIsMustLearn(int isMustLearn) {
        this.isMustLearn = isMustLearn;
    }

    public int getCourseIsMustLearn() {
        return courseIsMustLearn;
    }

    public void setCourseIsMustLearn(int courseIsMustLearn) {
        this.courseIsMustLearn = courseIsMustLearn;
    }}

