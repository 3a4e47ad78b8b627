/*
 * Receives course-item callbacks: pause or start a CourseInfo at a position, and selection
 * toggles.
 */
package com.GarriRa.TongKai.interfaces;

import com.ixrovia.common.greenDao.entity.CourseInfo;

public interface OnCourseItemListener {

    //方法1: 暂停或开始
    void onPauseOrOnStart(CourseInfo videoInfo, int position);

    //方法2: 选中/取消选中
    void onItemSelectClick();
}
