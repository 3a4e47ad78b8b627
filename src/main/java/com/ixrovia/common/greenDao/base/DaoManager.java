/*
 * Gives the app one database session through a lazily created singleton. getInstance builds the
 * manager, and the first getDaoSession call opens the database with the application context, which
 * runs onCreate when the file is new. onCreate seeds two top-level directory rows, and every later
 * call returns the same session.
 */
package com.ixrovia.common.greenDao.base;

import com.ixrovia.common.CommonApplication;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;

import org.greenrobot.greendao.database.Database;

import cn.centran.greendao.gen.DaoMaster;
import cn.centran.greendao.gen.DaoSession;
import cn.centran.greendao.gen.SourcesDownLoadInfoDao;

/**
 * 数据库管理：打开数据库，提供 DaoSession
 */
public class DaoManager {
    private static final String DB_NAME = "tongkai.db";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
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
        // The method is synchronized, so two threads asking at once cannot open two helpers or
        // build two sessions.
        if (mDaoSession == null) {
            // greenDAO's DevOpenHelper handles a schema version bump by dropping and recreating
            // all tables, which reruns this onCreate and inserts the two directory rows again.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(CommonApplication.getAppContext(), DB_NAME) {
                /**
                 * 建库时写入“我的下载-资料”的两个顶层目录（父目录 -100）：下载中心的资料 -101，群文件 -102
                 */
                @Override
                public void onCreate(Database db) {
                    // Tables must exist before the inserts, so the superclass call has to come
                    // first.
                    super.onCreate(db);
                    // A session is built on the db handed in, because mDaoSession is still unset
                    // while getWritableDb below is running this callback.
                    SourcesDownLoadInfoDao dao = new DaoMaster(db).newSession().getSourcesDownLoadInfoDao();
                    dao.insert(sourceFileTopDir(-101, "下载资料"));
                    dao.insert(sourceFileTopDir(-102, "群文件"));
                }
            };
            // getWritableDb is what triggers onCreate on first creation, so the seed rows exist
            // before the session is returned.
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }

    /**
     * Uses the same number for sourceId and fieldId; for example, -101 gives sourceId -101,
     * fieldId -101 and parentId -100.
     */
    private static SourcesDownLoadInfo sourceFileTopDir(int fieldId, String name) {
        SourcesDownLoadInfo dir = new SourcesDownLoadInfo();
        dir.setSourceId(fieldId);
        dir.setFieldId(fieldId);
        dir.setParentId(-100);
        dir.setDirName(name);
        dir.setType(2);
        return dir;
    }
}
