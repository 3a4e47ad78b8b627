package com.ixrovia.common.greenDao.entity;

import com.baijiayun.download.DownloadTask;
import com.ixrovia.common.download.cc.TasksManagerModel;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 已下载的直播回放（TalkFun、CC、百家云）所在的直播文件夹记录
 */
@Entity
public class LiveFolderInfo {
    @Id(autoincrement = true)
    private Long id;
    private int courseId;
    private String courseName;
    private String courseImg;
    private String teacherName;
    private int courseIsMustLearn;
    private int isMustLearn;
    private int lessonIndex;//小节序号
    private String mediaId;
    private int ccId;//CC 下载任务id
    private String roomId;//百家云房间号
    private int livePlatform;//0 TalkFun，1 CC，2 百家云
    private String startTime;
    private String endTime;
    @Transient
    public DownloadInfoMode talkFunInfo;
    @Transient
    public TasksManagerModel CCInfo;
    @Transient
    public DownloadTask bjyInfo;

    @Generated(hash = 1446161703)
    public LiveFolderInfo(Long id, int courseId, String courseName, String courseImg, String teacherName, int courseIsMustLearn, int isMustLearn, int lessonIndex, String mediaId, int ccId, String roomId, int livePlatform, String startTime, String endTime) {
        this.id = id;
        this.courseId = courseId;
        this.courseName = courseName;
        this.courseImg = courseImg;
        this.teacherName = teacherName;
        this.courseIsMustLearn = courseIsMustLearn;
        this.isMustLearn = isMustLearn;
        this.lessonIndex = lessonIndex;
        this.mediaId = mediaId;
        this.ccId = ccId;
        this.roomId = roomId;
        this.livePlatform = livePlatform;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Generated(hash = 544364896)
    public LiveFolderInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCourseId() {
        return this.courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseImg() {
        return this.courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getTeacherName() {
        return this.teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getCourseIsMustLearn() {
        return this.courseIsMustLearn;
    }

    public void setCourseIsMustLearn(int courseIsMustLearn) {
        this.courseIsMustLearn = courseIsMustLearn;
    }

    public int getIsMustLearn() {
        return this.isMustLearn;
    }

    public void setIsMustLearn(int isMustLearn) {
        this.isMustLearn = isMustLearn;
    }

    public int getLessonIndex() {
        return this.lessonIndex;
    }

    public void setLessonIndex(int lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getCcId() {
        return this.ccId;
    }

    public void setCcId(int ccId) {
        this.ccId = ccId;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getLivePlatform() {
        return this.livePlatform;
    }

    public void setLivePlatform(int livePlatform) {
        this.livePlatform = livePlatform;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
