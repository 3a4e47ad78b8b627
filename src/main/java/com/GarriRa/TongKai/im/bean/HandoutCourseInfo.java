/*
 * A reply body of courses that have handouts, grouped under a name: each ListBean holds that name
 * and its CoursesBean list. A course carries an id, title, picture, a String course type and
 * courseNoteNum, an int count. Every field is read-only.
 */
package com.GarriRa.TongKai.im.bean;

import java.util.List;

/**
 * 有讲义的课程，按科目分组
 */
public class HandoutCourseInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private List<CoursesBean> courses;

        public String getName() {
            return name;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public static class CoursesBean {

            private int id;
            private String title;
            private String picture;
            private String courseType;
            private int courseNoteNum;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }

            public String getCourseType() {
                return courseType;
            }

            public int getCourseNoteNum() {
                return courseNoteNum;
            }
        }
    }
}
