/*
 * Read-only webcast rating status with teacher and course names; getIs_grade returns 0 when the
 * field was never filled.
 */
package com.ixrovia.common.bean;

/**
 * 直播课评分信息：is_grade 为 1 表示已评过分
 */
public class WebcastRating {
    private int is_grade;
    private String teacher_name;
    private String course_name;

    public int getIs_grade() {
        return is_grade;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getCourse_name() {
        return course_name;
    }
}
