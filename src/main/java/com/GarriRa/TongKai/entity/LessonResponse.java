/*
 * Read-only result that bundles an access code, a CourseInfo and its lessons; the getters return
 * fields as stored, so getLessonList can return null when no list was set.
 */
package com.GarriRa.TongKai.entity;

import com.ixrovia.common.greenDao.entity.CourseInfo;

import java.util.List;

public class LessonResponse {

    private int access;
    private CourseInfo courseInfo;
    private List<LessonInfo> lessonList;

    public int getAccess() {
        return access;
    }

    public List<LessonInfo> getLessonList() {
        return lessonList;
    }


    public CourseInfo getCourseInfo() {
        return courseInfo;
    }
}
