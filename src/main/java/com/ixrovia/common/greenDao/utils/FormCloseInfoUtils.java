/*
 * Keeps a record of each user's closed form popup in the greenDAO AllFormInfo table, through a
 * lazily created singleton. Every method fetches the DAO from DaoManager's session when it runs,
 * so that session must be ready first. Callers look a record up with isHaveFormInfo or
 * getFormInfoFromFormId, then either add one with insertRecord or save changes to the fetched one
 * with updateRecord.
 */
package com.ixrovia.common.greenDao.utils;

import com.ixrovia.common.greenDao.base.DaoManager;
import com.ixrovia.common.greenDao.entity.AllFormInfo;

import java.util.List;

import cn.centran.greendao.gen.AllFormInfoDao;

/**
 * 表单弹窗关闭记录，按用户id和表单id保存
 */
public class FormCloseInfoUtils {
    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile FormCloseInfoUtils instance;

    public static FormCloseInfoUtils getInstance() {
        if (instance == null) {
            synchronized (FormCloseInfoUtils.class) {
                if (instance == null) {
                    instance = new FormCloseInfoUtils();
                }
            }
        }
        return instance;
    }

    private AllFormInfoDao getDao() {
        return DaoManager.getInstance().getDaoSession().getAllFormInfoDao();
    }

    public boolean isHaveFormInfo(String userId, int formId) {
        return getFormInfoFromFormId(userId, formId) != null;
    }

    /**
     * 没有记录时返回 null
     */
    public AllFormInfo getFormInfoFromFormId(String userId, int formId) {
        // When several rows share the same user and form, only the first one returned is used;
        // insertRecord does not look for an existing row, so calling it twice for one pair stores
        // two rows.
        List<AllFormInfo> list = getDao().queryBuilder()
                .where(AllFormInfoDao.Properties.UserId.eq(userId),
                        AllFormInfoDao.Properties.FormId.eq(formId)).list();
        return list.size() > 0 ? list.get(0) : null;
    }

    public void insertRecord(String userId, int formId, long closeTime, int taskId, int taskType, String taskName) {
        getDao().insert(new AllFormInfo(null, userId, formId, closeTime, taskId, taskType, taskName));
    }

    public void updateRecord(AllFormInfo info) {
        // greenDAO updates by primary key, so info must carry the id of a stored row, such as one
        // returned by getFormInfoFromFormId.
        getDao().update(info);
    }
}
