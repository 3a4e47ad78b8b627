/*
 * Builds one greenDAO session over a database, with its own DAO for DownLoadInfo and one for
 * CourseInfo. The constructor copies each DAO's shared configuration and sets up an identity scope
 * of the given type on the copy. It then creates the DAO from that copy and registers it under its
 * entity class, so the base session can route entity operations to it. clear() empties both
 * identity scopes.
 */
package com.GarriRa.TongKai.gen;

import com.GarriRa.TongKai.entity.CourseInfo;
import com.GarriRa.TongKai.entity.DownLoadInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downLoadInfoDaoConfig;
    private final DaoConfig courseInfoDaoConfig;

    private final DownLoadInfoDao downLoadInfoDao;
    private final CourseInfoDao courseInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; a map without this DAO's entry makes clone() throw a NullPointerException
        // here.
        downLoadInfoDaoConfig = daoConfigMap.get(DownLoadInfoDao.class).clone();
        downLoadInfoDaoConfig.initIdentityScope(type);

        courseInfoDaoConfig = daoConfigMap.get(CourseInfoDao.class).clone();
        courseInfoDaoConfig.initIdentityScope(type);

        downLoadInfoDao = new DownLoadInfoDao(downLoadInfoDaoConfig, this);
        courseInfoDao = new CourseInfoDao(courseInfoDaoConfig, this);

        registerDao(DownLoadInfo.class, downLoadInfoDao);
        registerDao(CourseInfo.class, courseInfoDao);
    }
    
    public void clear() {
        downLoadInfoDaoConfig.clearIdentityScope();
        courseInfoDaoConfig.clearIdentityScope();
    }

    public DownLoadInfoDao getDownLoadInfoDao() {
        return downLoadInfoDao;
    }

    public CourseInfoDao getCourseInfoDao() {
        return courseInfoDao;
    }

}
