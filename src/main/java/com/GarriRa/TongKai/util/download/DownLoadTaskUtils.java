/*
 * Writes download task rows through greenDAO's TaskEntityDao, choosing insert or update by whether
 * the entity already has a primary key.
 */
package com.GarriRa.TongKai.util.download;

import com.ixrovia.common.greenDao.base.DaoManager;
import com.ixrovia.common.greenDao.entity.TaskEntity;

import cn.centran.greendao.gen.TaskEntityDao;

/**
 * 文件下载任务的数据库记录：录入、更新、删除
 */
public class DownLoadTaskUtils {

    private static TaskEntityDao dao() {
        return DaoManager.getInstance().getDaoSession().getTaskEntityDao();
    }

    public static void insert(TaskEntity entity) {
        dao().insertOrReplace(entity);
    }

    public static void update(TaskEntity entity) {
        if (entity.getId() == null) {
            dao().insertOrReplace(entity);
        } else {
            dao().update(entity);
        }
    }

    public static void delete(TaskEntity entity) {
        if (entity.getId() != null) {
            // An entity without a key has no row to remove, so nothing is deleted.
            dao().deleteByKey(entity.getId());
        }
    }

    /**
     * 下载完成：记录已删除，任务不再有库里的主键
     */
    public static void complete(TaskEntity entity) {
        // Only clears the key in memory; no query runs, so a later update call inserts a new row.
        entity.setId(null);
    }
}
