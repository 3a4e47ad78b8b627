/*
 * A reply body with three option lists for filtering group handouts, where each entry pairs a
 * display name with a key. Subjects and exam years are keyed by an int id, and course types by a
 * String type.
 */
package com.GarriRa.TongKai.im.bean;

import java.util.List;

/**
 * 群讲义筛选项：考试年份、科目、课程类型
 */
public class GroupHandoutsOptionsInfo {

    private List<ExamYearListBean> examYearList;
    private List<SubjectListBean> subjectList;
    private List<CourseTypesBean> courseTypes;

    public List<ExamYearListBean> getExamYearList() {
        return examYearList;
    }

    public List<SubjectListBean> getSubjectList() {
        return subjectList;
    }

    public List<CourseTypesBean> getCourseTypes() {
        return courseTypes;
    }

    public static class ExamYearListBean {

        private int id;
        private String name;
        /**
         * The only mutable field in these options. It starts false unless the reply sets it, and
         * setSelect lets the client mark the chosen year.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class SubjectListBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class CourseTypesBean {

        /**
         * Course types are keyed by a String, not by an int id as years and subjects are.
         */
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
