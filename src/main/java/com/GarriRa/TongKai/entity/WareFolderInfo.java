/*
 * Groups downloaded courseware under one course. The constructor fixes name, id, image address and
 * type, and childList is filled afterwards. childList is public as well as settable, so it can be
 * replaced directly or through setChildList, and it stays null until then.
 */
package com.GarriRa.TongKai.entity;

import com.ixrovia.common.greenDao.entity.CourseWareModel;

import java.util.List;

/**
 * 已下载课件、讲义的课程文件夹
 */
public class WareFolderInfo {
    private String courseName;
    private int courseId;
    private String imgUrl;
    private int type;
    public List<CourseWareModel> childList;

    public WareFolderInfo(String courseName, int courseId, String imgUrl, int type) {
        this.courseName = courseName;
        this.courseId = courseId;
        this.imgUrl = imgUrl;
        this.type = type;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }

    public List<CourseWareModel> getChildList() {
        return childList;
    }

    public void setChildList(List<CourseWareModel> childList) {
        this.childList = childList;
    }
}
