/*
 * Immutable event carrying one course id; it differs from EventIntentMessage only by its type.
 */
package com.ixrovia.common.entity;

/**
 * EventBus 通知：打开某课程的下载中心，显示全部讲义
 */
public class EventIntent2Message {
    private final int courseId;

    public EventIntent2Message(int courseId) {
        this.courseId = courseId;
    }

    public int getCourseId() {
        return courseId;
    }
}
