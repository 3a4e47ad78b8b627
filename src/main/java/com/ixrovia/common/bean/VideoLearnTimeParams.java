/*
 * Five values for one video learning time report, set once in the constructor; watch time and
 * speed are floats, the other three ints.
 */
package com.ixrovia.common.bean;

/**
 * 上传的视频学习时长
 */
public class VideoLearnTimeParams {

    private int type;
    private int courseId;
    private float watchTime;
    private float speed;
    private int progress;

    public VideoLearnTimeParams(int type, int courseId, float watchTime, float speed, int progress) {
        this.type = type;
        this.courseId = courseId;
        this.watchTime = watchTime;
        this.speed = speed;
        this.progress = progress;
    }
}
