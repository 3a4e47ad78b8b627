/*
 * Groups handout lessons: each ListBean pairs an id with its lessonList of HandoutInfo. It has
 * getters only, and the lists are null unless filled.
 */
package com.GarriRa.TongKai.entity;

import java.util.List;

/**
 * 按课程分组的讲义列表
 */
public class HandoutCourseInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private List<HandoutInfo> lessonList;

        public int getId() {
            return id;
        }

        public List<HandoutInfo> getLessonList() {
            return lessonList;
        }
    }
}
