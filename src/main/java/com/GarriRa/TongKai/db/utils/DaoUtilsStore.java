/*
 * Holds the CommonDaoUtils for the CourseWareModel table in a lazily created singleton, built from
 * DaoManager's session.
 */
package com.GarriRa.TongKai.db.utils;

import com.ixrovia.common.greenDao.base.DaoManager;
import com.ixrovia.common.greenDao.entity.CourseWareModel;

/**
 * 各表的 CommonDaoUtils
 */
public class DaoUtilsStore {
    private static volatile DaoUtilsStore instance;
    private CommonDaoUtils<CourseWareModel> courseWareUtil;

    public static DaoUtilsStore getInstance() {
        // Double-checked locking; volatile on instance keeps another thread from seeing a
        // half-built object.
        if (instance == null) {
            synchronized (DaoUtilsStore.class) {
                if (instance == null) {
                    instance = new DaoUtilsStore();
                }
            }
        }
        return instance;
    }

    private DaoUtilsStore() {
        // DaoManager's session must be ready when getInstance is first called.
        courseWareUtil = new CommonDaoUtils<>(DaoManager.getInstance().getDaoSession().getCourseWareModelDao());
    }

    public CommonDaoUtils<CourseWareModel> getCourseWareUtil() {
        return courseWareUtil;
    }
}
