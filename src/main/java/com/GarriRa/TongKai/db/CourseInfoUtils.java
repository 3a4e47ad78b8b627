/*
 * Wraps the course table in the greenDAO database reached through the shared DaoManager. Rows are
 * written asynchronously, read back synchronously, deleted by key, and mapped into LiveFolder
 * items for display.
 */
package com.GarriRa.TongKai.db;

import com.GarriRa.TongKai.entity.LiveFolder;
import com.ixrovia.common.greenDao.base.DaoManager;
import com.ixrovia.common.greenDao.entity.CourseInfo;

import java.util.ArrayList;
import java.util.List;

public class CourseInfoUtils {
    private static final String TAG = CourseInfoUtils.class.getSimpleName();
    private DaoManager mManager;

    public CourseInfoUtils() {
        mManager = DaoManager.getInstance();
    }

    public DaoManager getDaoManager() {
        return mManager;
    }

    /**
     * The write is queued on an async session and runs in its own transaction, so this returns
     * before the row is stored and an immediate queryAll may not see it yet.
     */
    public void insertOrReplace(final CourseInfo info) {
        mManager.getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                mManager.getDaoSession().getCourseInfoDao().insertOrReplace(info);
            }
        });
    }

    public List<CourseInfo> queryAll() {
        return mManager.getDaoSession().getCourseInfoDao().loadAll();
    }

    public List<LiveFolder> getVideoFolder() {
        List<CourseInfo> data = queryAll();
        List<LiveFolder> liveFolders = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (CourseInfo temp : data) {
                // Each course id must be a numeric string, because parseInt throws on anything
                // else and aborts the whole list; for example, id "42" gives folder id 42.
                liveFolders.add(new LiveFolder(temp.getPicture(), temp.getTitle(), Integer.parseInt(temp.getId()), "", 1, temp.getIsMustLearn()));
            }
        }
        return liveFolders;
    }

    public void removeById(String id) {
        mManager.getDaoSession().getCourseInfoDao().deleteByKey(id);
    }
}
