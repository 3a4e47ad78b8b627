/*
 * Wraps greenDAO access to the SOURCES_DOWN_LOAD_INFO table behind one lazily created shared
 * instance, which keeps the DaoManager it fetched in its constructor and asks it for the session
 * on every call. Rows are split by Type: most queries look only at Type 1 rows under a given
 * ParentId, while the directory queries look at Type 2 rows. DownLoadTotal divides the Type 1 rows
 * further. Rows at 0 come back from the need-download queries and drive the check in
 * deleteSourceFileDir. Rows above 0 come back from the finish lists, counts and sums.
 */
package com.GarriRa.TongKai.db;

import android.database.Cursor;
import android.text.TextUtils;

import cn.centran.greendao.gen.SourcesDownLoadInfoDao;

import com.ixrovia.common.greenDao.base.DaoManager;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;

import java.util.List;

public class SourcesDownLoadInfoUtils {

    /**
     * Stays null until the first getInstance call creates it.
     */
    private static SourcesDownLoadInfoUtils instance;
    private DaoManager mManager;

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static SourcesDownLoadInfoUtils getInstance() {
        if (instance == null) {
            instance = new SourcesDownLoadInfoUtils();
        }
        return instance;
    }

    public DaoManager getDaoManager() {
        return mManager;
    }

    private SourcesDownLoadInfoUtils() {
        mManager = DaoManager.getInstance();
    }

    public List<SourcesDownLoadInfo> getAllTasks() {
        // Returns every row of both types, whatever its DownLoadTotal.
        return mManager.getDaoSession().getSourcesDownLoadInfoDao().loadAll();
    }

    public long queryAllTotalSize() {
        // Sums DownLoadTotal over the whole table with no filter, so Type 2 rows and rows at 0 are
        // included.
        Cursor cursor = mManager.getDaoSession().getDatabase().rawQuery("SELECT SUM(" + SourcesDownLoadInfoDao.Properties.DownLoadTotal.columnName + ") FROM SOURCES_DOWN_LOAD_INFO", new String[]{});
        // An aggregate query without GROUP BY yields exactly one row, so moveToFirst lands on it
        // and column 0 holds the sum.
        cursor.moveToFirst();
        long sum = cursor.getLong(0);
        cursor.close();
        return sum;
    }

    public void addTask(SourcesDownLoadInfo task) {
        mManager.getDaoSession().getSourcesDownLoadInfoDao().insert(task);
    }

    public SourcesDownLoadInfo getSourceInfo(int sourceId,int sourceSaveType,String updateTime) {
        // Several rows may match all four fields; only the first in query order is returned, and
        // null is returned when none match.
        List<SourcesDownLoadInfo> sourceList = mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                .where(SourcesDownLoadInfoDao.Properties.SourceId.eq(sourceId)
                        , SourcesDownLoadInfoDao.Properties.SourceSaveType.eq(sourceSaveType)
                        , SourcesDownLoadInfoDao.Properties.UpdateTime.eq(updateTime)
                        , SourcesDownLoadInfoDao.Properties.Type.eq(1))
                .list();
        return sourceList.size() > 0 ? sourceList.get(0) : null;
    }

    public SourcesDownLoadInfo getSourceInfoFromTaskId(int taskId) {
        List<SourcesDownLoadInfo> tasks = mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                .where(SourcesDownLoadInfoDao.Properties.FileDownLoadId.eq(taskId))
                .list();
        return tasks.size() > 0 ? tasks.get(0) : null;
    }

    /**
     * The row is found by its FileDownLoadId. It is updated only when it exists and has a
     * non-empty download URL. The row is returned either way, so the caller gets it unchanged when
     * the URL is empty, or null when no row matched.
     */
    public SourcesDownLoadInfo updateTaskModelTotal(int taskId,long downLoadTotal) {
        SourcesDownLoadInfo taskModel = getSourceInfoFromTaskId(taskId);
        if(taskModel != null && !TextUtils.isEmpty(taskModel.getSourceDownLoadUrl())){
            taskModel.setDownLoadTotal(downLoadTotal);
            mManager.getDaoSession().getSourcesDownLoadInfoDao().update(taskModel);
        }
        return taskModel;
    }

    public void removeTask(int sourceId,int sourceSaveType,String updateTime) {
        // Uses the same four-field filter as getSourceInfo but deletes every match, one delete
        // call per row. When nothing matches, the table is left as it was.
        List<SourcesDownLoadInfo> list = mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                .where(SourcesDownLoadInfoDao.Properties.SourceId.eq(sourceId)
                        , SourcesDownLoadInfoDao.Properties.SourceSaveType.eq(sourceSaveType)
                        , SourcesDownLoadInfoDao.Properties.UpdateTime.eq(updateTime)
                        , SourcesDownLoadInfoDao.Properties.Type.eq(1))
                .list();
        if(list != null && list.size() > 0){
            for (SourcesDownLoadInfo model : list) {
                mManager.getDaoSession().getSourcesDownLoadInfoDao().delete(model);
            }
        }
    }

    //删除目录
    public void deleteSourceFileDir(SourcesDownLoadInfo fileInfo) {
        // Counts Type 1 rows whose ParentId equals this row's SourceId, with the same save type
        // and a DownLoadTotal of 0.
        long count = mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                .where(SourcesDownLoadInfoDao.Properties.ParentId.eq(fileInfo.getSourceId())
                        , SourcesDownLoadInfoDao.Properties.SourceSaveType.eq(fileInfo.getSourceSaveType())
                        , SourcesDownLoadInfoDao.Properties.DownLoadTotal.eq(0)
                        , SourcesDownLoadInfoDao.Properties.Type.eq(1))
                .count();
        // The row is deleted only when no such child remains. For example, with three children of
        // which two are still at 0, the count is 2 and the row is kept.
        if (count == 0) {
            mManager.getDaoSession().getSourcesDownLoadInfoDao().delete(fileInfo);
        }
    }

    //添加目录
    public void addSourceFileDir(SourcesDownLoadInfo fileInfo) {
        // An existing row counts as the same entry when FieldId, ParentId and Type all equal the
        // incoming row's values.
        List<SourcesDownLoadInfo> fileDirs = mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                .where(SourcesDownLoadInfoDao.Properties.FieldId.eq(fileInfo.getFieldId())
                        , SourcesDownLoadInfoDao.Properties.ParentId.eq(fileInfo.getParentId())
                        , SourcesDownLoadInfoDao.Properties.Type.eq(fileInfo.getType()))
                .list();
        if (fileDirs.size() > 0) {
            SourcesDownLoadInfo sourceFileDir = fileDirs.get(0);
            // Only a changed UpdateTime triggers the update. With an equal time, a different
            // DirName in fileInfo is not written.
            if(!sourceFileDir.getUpdateTime().equals(fileInfo.getUpdateTime())){
                sourceFileDir.setDirName(fileInfo.getDirName());
                sourceFileDir.setUpdateTime(fileInfo.getUpdateTime());
                mManager.getDaoSession().getSourcesDownLoadInfoDao().update(sourceFileDir);
            }
        } else {
            // With no match, the incoming object itself is inserted.
            mManager.getDaoSession().getSourcesDownLoadInfoDao().insert(fileInfo);
        }
    }

    /**
     * fileName must be non-null because isEmpty is called on it. betail chooses descending Id
     * order when true and ascending when false. A non-empty fileName adds a prefix match, so "abc"
     * becomes the pattern "abc%" and keeps only names starting with abc. All four branches keep
     * just Type 1 rows above 0 under the given parent.
     */
    public List<SourcesDownLoadInfo> getSourceFinishListWithSortAndSeachFileName(int sourceId, boolean betail, String fileName) {
        if (betail) {
            if (fileName.isEmpty()) {
                return mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                        .where(SourcesDownLoadInfoDao.Properties.ParentId.eq(sourceId)
                                , SourcesDownLoadInfoDao.Properties.Type.eq(1)
                                , SourcesDownLoadInfoDao.Properties.DownLoadTotal.gt(0))
                        .orderDesc(SourcesDownLoadInfoDao.Properties.Id)
                        .list();
            } else {
                return mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                        .where(SourcesDownLoadInfoDao.Properties.ParentId.eq(sourceId)
                                , SourcesDownLoadInfoDao.Properties.DownLoadTotal.gt(0)
                                , SourcesDownLoadInfoDao.Properties.Type.eq(1)
                                , SourcesDownLoadInfoDao.Properties.SourceName.like(fileName + "%"))
                        .orderDesc(SourcesDownLoadInfoDao.Properties.Id)
                        .list();
            }
        } else {
            if (fileName.isEmpty()) {
                return mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                        .where(SourcesDownLoadInfoDao.Properties.ParentId.eq(sourceId)
                                , SourcesDownLoadInfoDao.Properties.Type.eq(1)
                                , SourcesDownLoadInfoDao.Properties.DownLoadTotal.gt(0))
                        .orderAsc(SourcesDownLoadInfoDao.Properties.Id)
                        .list();
            }else {
                return mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                        .where(SourcesDownLoadInfoDao.Properties.ParentId.eq(sourceId)
                                , SourcesDownLoadInfoDao.Properties.DownLoadTotal.gt(0)
                                , SourcesDownLoadInfoDao.Properties.Type.eq(1)
                                , SourcesDownLoadInfoDao.Properties.SourceName.like(fileName + "%"))
                        .orderAsc(SourcesDownLoadInfoDao.Properties.Id)
                        .list();
            }
        }
    }

    /**
     * Orders by Index, unlike the search method above, which orders by Id.
     */
    public List<SourcesDownLoadInfo> getSourceFinishList(int sourceId) {
        return mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                .where(SourcesDownLoadInfoDao.Properties.ParentId.eq(sourceId)
                        ,SourcesDownLoadInfoDao.Properties.DownLoadTotal.gt(0)
                        ,SourcesDownLoadInfoDao.Properties.Type.eq(1))
                .orderAsc(SourcesDownLoadInfoDao.Properties.Index)
                .list();
    }

    public List<SourcesDownLoadInfo> getSourceList(int sourceId){
        // Unlike getSourceFinishList, this includes children whose DownLoadTotal is still 0.
        return mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                .where(SourcesDownLoadInfoDao.Properties.ParentId.eq(sourceId)
                        ,SourcesDownLoadInfoDao.Properties.Type.eq(1))
                .orderAsc(SourcesDownLoadInfoDao.Properties.Index)
                .list();
    }

    public long getSourceFinishCount(int sourceId) {
        // Counts the same rows that getSourceFinishList returns.
        return mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                .where(SourcesDownLoadInfoDao.Properties.ParentId.eq(sourceId)
                        ,SourcesDownLoadInfoDao.Properties.DownLoadTotal.gt(0)
                        ,SourcesDownLoadInfoDao.Properties.Type.eq(1))
                .count();
    }

    public long getSourceFinishDownloadTotalSize(int sourceId) {
        // Applies the same filter as getSourceFinishCount, so the sum covers exactly the rows
        // counted there.
        Cursor cursor = mManager.getDaoSession().getDatabase().rawQuery("SELECT SUM(" + SourcesDownLoadInfoDao.Properties.DownLoadTotal.columnName + ") FROM SOURCES_DOWN_LOAD_INFO WHERE " + SourcesDownLoadInfoDao.Properties.ParentId.columnName + " = " + sourceId + " AND " + SourcesDownLoadInfoDao.Properties.Type.columnName + " = 1 AND " + SourcesDownLoadInfoDao.Properties.DownLoadTotal.columnName + " > 0", new String[]{});
        cursor.moveToFirst();
        long sum = cursor.getLong(0);
        cursor.close();
        return sum;
    }

    public List<SourcesDownLoadInfo> getSourceDirInfoList(int sourceId){
        // Has no ordering clause, so rows come back in whatever order the database yields them.
        return mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                .where(SourcesDownLoadInfoDao.Properties.ParentId.eq(sourceId)
                        ,SourcesDownLoadInfoDao.Properties.Type.eq(2))
                .list();
    }

    public long getSourceDirInfoCount(int sourceId){
        return mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                .where(SourcesDownLoadInfoDao.Properties.ParentId.eq(sourceId)
                        ,SourcesDownLoadInfoDao.Properties.Type.eq(2))
                .count();
    }

    public List<SourcesDownLoadInfo> getAllNeedDownLoadSourceList() {
        // Searches across all parents, not under one sourceId.
        return mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                .where(SourcesDownLoadInfoDao.Properties.Type.eq(1)
                        ,SourcesDownLoadInfoDao.Properties.DownLoadTotal.eq(0))
                .orderAsc(SourcesDownLoadInfoDao.Properties.Index)
                .list();
    }

    public long getAllNeedDownLoadSourceCount() {
        return mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                .where(SourcesDownLoadInfoDao.Properties.Type.eq(1)
                        ,SourcesDownLoadInfoDao.Properties.DownLoadTotal.eq(0))
                .count();
    }

    public long getSourceListSize() {
        // Counts Type 1 rows above 0 across all parents. Together with
        // getAllNeedDownLoadSourceCount, it covers every Type 1 row whose total is zero or
        // positive.
        return mManager.getDaoSession().getSourcesDownLoadInfoDao().queryBuilder()
                .where(SourcesDownLoadInfoDao.Properties.Type.eq(1)
                        , SourcesDownLoadInfoDao.Properties.DownLoadTotal.gt(0))
                .count();
    }
}
