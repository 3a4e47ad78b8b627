/*
 * Immutable event carrying one course id, final and set once.
 */
package com.ixrovia.common.entity;

/**
 * EventBus 通知：打开某课程的讲义下载中心
 */
public class EventIntentMessage {
    private final int courseId;

    public EventIntentMessage(int courseId) {
        this.courseId = courseId;
    }

    public int getCourseId() {
        return courseId;
    }
}
