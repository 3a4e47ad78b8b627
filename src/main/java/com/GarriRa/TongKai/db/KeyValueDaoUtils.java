/*
 * Stores string values under string keys in the greenDAO key-value table, reading and writing
 * synchronously through the shared DaoManager.
 */
package com.GarriRa.TongKai.db;

import cn.centran.greendao.gen.KeyValueDao;

import com.ixrovia.common.greenDao.base.DaoManager;
import com.ixrovia.common.greenDao.entity.KeyValue;

public class KeyValueDaoUtils {
    private static KeyValueDaoUtils instance;

    /**
     * Lazily creates a shared instance, though the public constructor still allows separate ones.
     */
    public static KeyValueDaoUtils getInstance() {
        if (instance == null) {
            instance = new KeyValueDaoUtils();
        }
        return instance;
    }

    private static final String TAG = CourseInfoUtils.class.getSimpleName();
    private DaoManager mManager;

    public KeyValueDaoUtils() {
        mManager = DaoManager.getInstance();
    }

    public DaoManager getDaoManager() {
        return mManager;
    }

    /**
     * Returns an empty string, not null, when the key has no row, so callers cannot tell a missing
     * key from a stored empty value.
     */
    public String getValueByKey(String key) {
        KeyValue value = getByKey(key);
        if (value != null) {
            return value.getValue();
        }
        return "";
    }

    private KeyValue getByKey(String key) {
        // unique() returns null when nothing matches and throws if more than one row has the key.
        return mManager.getDaoSession().getKeyValueDao().queryBuilder()
                .where(KeyValueDao.Properties.Key.eq(key)).unique();
    }

    public void saveValueByKey(String key, String value) {
        // Reusing the stored entity keeps its identity, so insertOrReplace overwrites that row
        // instead of adding a second one with the same key.
        KeyValue keyValue = getByKey(key);
        if (keyValue == null) {
            keyValue = new KeyValue();
            keyValue.setKey(key);
        }
        keyValue.setValue(value);
        mManager.getDaoSession().getKeyValueDao().insertOrReplace(keyValue);
    }

}
