package com.ixrovia.common.greenDao.base;

import com.ixrovia.common.CommonApplication;

import cn.centran.greendao.gen.DaoMaster;
import cn.centran.greendao.gen.DaoSession;

/**
 * 数据库管理：打开数据库，提供 DaoSession
 */
public class DaoManager {
    private static final String DB_NAME = "tongkai.db";
    private static volatile DaoManager manager;
    private DaoSession mDaoSession;

    public static DaoManager getInstance() {
        if (manager == null) {
            synchronized (DaoManager.class) {
                if (manager == null) {
                    manager = new DaoManager();
                }
            }
        }
        return manager;
    }

    /**
     * 第一次调用时用应用的 Context 打开数据库，之后复用同一个 DaoSession
     */
    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(CommonApplication.getAppContext(), DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}
