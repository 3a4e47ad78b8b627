package com.GarriRa.TongKai.im.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * A row of the handout course list: a header holding the group name String, or a course (HandoutCourseInfo.ListBean.CoursesBean).
 */
public class GroupHandoutCourseInfoSection extends JSectionEntity {
    private boolean isHeader;
    private Object object;

    public GroupHandoutCourseInfoSection(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
