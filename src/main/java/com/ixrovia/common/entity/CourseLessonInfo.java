/*
 * Read-only lesson page data for a course: access flag, basic course info, last learned lesson and
 * the lesson list.
 */
package com.ixrovia.common.entity;

import java.util.List;

/**
 * 课程的课节列表：access 为 0 表示未购买，lastLearnLesson 的 id 不大于 0 表示没有学过
 */
public class CourseLessonInfo {
    /**
     * Integer rather than int, so an absent value reads as null instead of 0; check for null
     * before unboxing.
     */
    private Integer access;
    private CourseInfo courseInfo;
    private Lesson lastLearnLesson;
    private List<Lesson> lessonList;

    public Integer getAccess() {
        return access;
    }

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public Lesson getLastLearnLesson() {
        return lastLearnLesson;
    }

    public List<Lesson> getLessonList() {
        return lessonList;
    }

    /**
     * Id, title and picture of the course, read-only.
     */
    public static class CourseInfo {
        private int id;
        private String title;
        private String picture;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }
    }
}
