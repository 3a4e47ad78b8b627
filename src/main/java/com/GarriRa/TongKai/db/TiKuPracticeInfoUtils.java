/*
 * Keeps one data string per uid and practiceId pair in the greenDAO TiKuPracticeInfo table,
 * through a lazily created shared instance. The update and delete methods both find the row
 * through getPracticeInfo first, so all three depend on that pair matching at most one row.
 */
package com.GarriRa.TongKai.db;

import cn.centran.greendao.gen.TiKuPracticeInfoDao;

import com.ixrovia.common.greenDao.base.DaoManager;
import com.ixrovia.common.greenDao.entity.TiKuPracticeInfo;

public class TiKuPracticeInfoUtils {
    private static TiKuPracticeInfoUtils instance;
    private DaoManager mManager;

    public static TiKuPracticeInfoUtils getInstance() {
        if (instance == null) {
            instance = new TiKuPracticeInfoUtils();
        }
        return instance;
    }

    private TiKuPracticeInfoUtils() {
        mManager = DaoManager.getInstance();
    }

    /**
     * Inserts a new row when the pair is absent. Otherwise only the data field of the existing row
     * is overwritten.
     */
    public void updatePracticeInfo(String uid,String practiceId,String info) {
        TiKuPracticeInfo tiKuPracticeInfo = getPracticeInfo(uid,practiceId);
        if (tiKuPracticeInfo == null) {
            TiKuPracticeInfo model = new TiKuPracticeInfo();
            model.setUid(uid);
            model.setPracticeId(practiceId);
            model.setData(info);
            mManager.getDaoSession().getTiKuPracticeInfoDao().insert(model);
        } else {
            tiKuPracticeInfo.setData(info);
            mManager.getDaoSession().getTiKuPracticeInfoDao().update(tiKuPracticeInfo);
        }
    }

    public TiKuPracticeInfo getPracticeInfo(String uid,String practiceId) {
        // greenDAO's unique() returns null when nothing matches and throws a DaoException when
        // more than one row does.
        TiKuPracticeInfo unique = mManager.getDaoSession().getTiKuPracticeInfoDao().queryBuilder()
                .where(TiKuPracticeInfoDao.Properties.Uid.eq(uid)
                        , TiKuPracticeInfoDao.Properties.PracticeId.eq(practiceId))
                .unique();
        return unique;
    }
    public void deletePracticeInfo(String uid,String practiceId) {
        TiKuPracticeInfo tiKuPracticeInfo = getPracticeInfo(uid,practiceId);
        // Does nothing when no row exists for the pair.
        if (tiKuPracticeInfo != null) {
            mManager.getDaoSession().getTiKuPracticeInfoDao().delete(tiKuPracticeInfo);
        }
    }
}
