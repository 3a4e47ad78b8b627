/*
 * Wraps one greenDAO table's DAO with Long keys and reports write outcomes as booleans instead of
 * throwing.
 */
package com.GarriRa.TongKai.db.utils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * 通用的单表增删改查
 */
public class CommonDaoUtils<T> {
    private AbstractDao<T, Long> entityDao;

    public CommonDaoUtils(AbstractDao<T, Long> entityDao) {
        this.entityDao = entityDao;
    }

    public boolean insertOrReplace(T entity) {
        // greenDAO returns the new row id; -1 counts as a failed insert.
        return entityDao.insertOrReplace(entity) != -1;
    }

    public boolean update(T entity) {
        // Any exception is printed and reported as false instead of thrown.
        try {
            entityDao.update(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<T> queryByQueryBuilder(WhereCondition cond, WhereCondition... condMore) {
        // cond and condMore are all joined with AND by where.
        return entityDao.queryBuilder().where(cond, condMore).list();
    }

    public void deleteContentByQueryBuilder(WhereCondition cond, WhereCondition... condMore) {
        // Deletes in SQL without detaching matching entities from greenDAO's identity scope, so
        // objects already cached there are not cleared.
        entityDao.queryBuilder().where(cond, condMore).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public QueryBuilder<T> getQueryBuilder() {
        return entityDao.queryBuilder();
    }
}
