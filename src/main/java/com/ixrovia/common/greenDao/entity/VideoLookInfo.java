package com.ixrovia.common.greenDao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 视频观看记录（学习时长、播放进度、倍速）；type 1 录播，2 直播，3 回放
 */
@Entity
public class VideoLookInfo {
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private int courseId;//视频id
    private int type;
    private float uploadLookTime;//待上传的观看时长
    private float speed;
    private float videoPlayeProgress;//播放进度

    @Generated(hash = 1375574355)
    public VideoLookInfo(Long id, String userId, int courseId, int type, float uploadLookTime, float speed, float videoPlayeProgress) {
        this.id = id;
        this.userId = userId;
        this.courseId = courseId;
        this.type = type;
        this.uploadLookTime = uploadLookTime;
        this.speed = speed;
        this.videoPlayeProgress = videoPlayeProgress;
    }

    @Generated(hash = -1718956732)
    public VideoLookInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCourseId() {
        return this.courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getUploadLookTime() {
        return this.uploadLookTime;
    }

    public void setUploadLookTime(float uploadLookTime) {
        this.uploadLookTime = uploadLookTime;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getVideoPlayeProgress() {
        return this.videoPlayeProgress;
    }

    public void setVideoPlayeProgress(float videoPlayeProgress) {
        this.videoPlayeProgress = videoPlayeProgress;
    }

}
