/*
 * Keeps one row per downloaded lesson video, tracked as numbered segments, in the greenDAO
 * download table, and exposes queries by course, lesson and finish state. hasThisInfoOrAddInfo
 * creates a record, and saveFinishUrlInfo gives it its playlist paths and segment count.
 * updateDownloading updates it per segment, and success marks it finished once the recorded
 * segment indices reach that count. queryInfo, keyed on lesson id, is the lookup every update path
 * shares. Writes run through greenDAO async sessions and complete after the caller returns.
 */
package com.GarriRa.TongKai.db;

import android.database.Cursor;

import cn.centran.greendao.gen.DownLoadInfoDao;

import com.GarriRa.TongKai.util.AppUtil;
import com.google.gson.Gson;
import com.hdl.elog.ELog;
import com.ixrovia.common.greenDao.base.DaoManager;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownLoadInfoDaoUtils {
    private static DownLoadInfoDaoUtils instance;
    private static final String TAG = DownLoadInfoDaoUtils.class.getSimpleName();
    private DaoManager mManager;

    private DownLoadInfoDaoUtils() {
        mManager = DaoManager.getInstance();
    }

    /**
     * Lazily creates the shared instance on the first call; later calls return the same object and
     * its DaoManager.
     */
    public static DownLoadInfoDaoUtils getInstance() {
        if (instance == null) {
            instance = new DownLoadInfoDaoUtils();
        }
        return instance;
    }

    public DaoManager getDaoManager() {
        return mManager;
    }

    public void insertShop(DownLoadInfo shop) {
        mManager.getDaoSession().getDownLoadInfoDao().insert(shop);
    }

    public List<DownLoadInfo> queryAll() {
        return mManager.getDaoSession().getDownLoadInfoDao().loadAll();
    }

    public long queryAllTotalSize() {
        // The aggregate returns exactly one row, so moveToFirst has a row to land on even when the
        // table is empty; the cursor is closed before the total is returned.
        Cursor cursor = mManager.getDaoSession().getDatabase().rawQuery("SELECT SUM(" + DownLoadInfoDao.Properties.CurDownloadLength.columnName + ") FROM DOWN_LOAD_INFO", new String[]{});
        cursor.moveToFirst();
        long nextId = cursor.getLong(0);
        cursor.close();
        return nextId;
    }

    public List<DownLoadInfo> queryAllByCourseId(String courseId) {
        // Returns only the finished downloads of the course, ordered by their sort index for
        // listing.
        return mManager.getDaoSession().getDownLoadInfoDao().queryBuilder()
                .where(DownLoadInfoDao.Properties.CourseId.eq(courseId),DownLoadInfoDao.Properties.IsDownloadFinish.eq("true"))
                .orderAsc(DownLoadInfoDao.Properties.SortIndex).list();
    }

    public long queryAllFinishCount() {
        return mManager.getDaoSession().getDownLoadInfoDao().queryBuilder()
                .where(DownLoadInfoDao.Properties.IsDownloadFinish.eq("true"))
                .orderAsc(DownLoadInfoDao.Properties.SortIndex).count();
    }

    /**
     * Unlike queryAllByCourseId, this includes unfinished records and orders them by lesson id.
     */
    public List<DownLoadInfo> queryAllByCourseId2(String courseId) {
        return mManager.getDaoSession().getDownLoadInfoDao().queryBuilder()
                .where(DownLoadInfoDao.Properties.CourseId.eq(courseId))
                .orderAsc(DownLoadInfoDao.Properties.LessonId).list();
    }

    public long queryCountByCourseId(String courseId) {
        return mManager.getDaoSession().getDownLoadInfoDao().queryBuilder()
                .where(DownLoadInfoDao.Properties.CourseId.eq(courseId))
                .count();
    }

    public List<DownLoadInfo> queryDownLoadFinish() {
        return mManager.getDaoSession().getDownLoadInfoDao().queryBuilder()
                .where(DownLoadInfoDao.Properties.IsDownloadFinish.eq("true")).list();
    }

    public List<DownLoadInfo> queryDownLoadNotFinish() {
        return mManager.getDaoSession().getDownLoadInfoDao().queryBuilder()
                .where(DownLoadInfoDao.Properties.IsDownloadFinish.notEq("true")).list();
    }

    public List<DownLoadInfo> queryDownLoadNotFinishByCourseId(String courseId) {
        return mManager.getDaoSession().getDownLoadInfoDao().queryBuilder()
                .where(DownLoadInfoDao.Properties.IsDownloadFinish.notEq("true"), DownLoadInfoDao.Properties.CourseId.eq(courseId))
                .list();
    }

    public List<DownLoadInfo> queryDownLoadFinishByCourseId(String courseId) {
        return mManager.getDaoSession().getDownLoadInfoDao().queryBuilder()
                .where(DownLoadInfoDao.Properties.IsDownloadFinish.eq("true"),
                        DownLoadInfoDao.Properties.CourseId.eq(courseId)).list();
    }

    public void deleteDownLoadInfo(long id) {
        mManager.getDaoSession().getDownLoadInfoDao().deleteByKey(id);
    }

    public void updateInfo(DownLoadInfo downLoadInfo) {
        mManager.getDaoSession().getDownLoadInfoDao().update(downLoadInfo);
    }

    public DownLoadInfo queryInfo(String lessonId) {
        // Lesson id is treated as the record's identity. If several rows match, the first in query
        // order wins, and no match yields null.
        List<DownLoadInfo> list = mManager.getDaoSession().getDownLoadInfoDao().queryBuilder().where(DownLoadInfoDao.Properties.LessonId.eq(lessonId)).list();
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Clears the segment progress in memory and deletes the playlist file through AppUtil. It then
     * persists the cleared record, so a later download begins with no recorded segments.
     */
    public void resetInfo(DownLoadInfo dlInfo) {
        dlInfo.tsIndexList2StrCache = "";
        dlInfo.tsIndexList = new ArrayList<>();
        dlInfo.curDownloadLength = 0;
        AppUtil.deleteM3U8File(dlInfo);
        updateInfo(dlInfo);
    }

    /**
     * Returns the stored record when one exists for the lesson. Otherwise it inserts the given one
     * and returns null, so null means "newly added" and the caller keeps using its own object.
     */
    public DownLoadInfo hasThisInfoOrAddInfo(DownLoadInfo dlInfo) {
        DownLoadInfo info = queryInfo(dlInfo.lessonId);
        if (info != null) {
            return info;
        } else {
            insertShop(dlInfo);
            return null;
        }
    }

    /**
     * Only an existing record is updated; for an unknown lesson nothing is written and null is
     * returned.
     */
    public DownLoadInfo saveFinishUrlInfo(String lessonId, String m3u8FileName, String m3u8LocalDirUrl, String videoTsLocalDirUrl, int tsNumber) {
        DownLoadInfo downLoadInfo = queryInfo(lessonId);
        if (downLoadInfo != null) {
            downLoadInfo.tsNumber = tsNumber;
            downLoadInfo.m3u8FileName = m3u8FileName;
            downLoadInfo.m3u8LocalDirUrl = m3u8LocalDirUrl;
            downLoadInfo.videoTsLocalDirUrl = videoTsLocalDirUrl;
            updateInfo(downLoadInfo);
        }
        return downLoadInfo;
    }

    /**
     * Runs as one queued transaction. The stored length is refreshed from the size of the segment
     * folder on disk, and a missing or empty folder leaves the previous length unchanged.
     */
    public void updateDownloading(final String lessonId, long downloadSize, final int curTsIndex) {
        mManager.getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                DownLoadInfo info = queryInfo(lessonId);
                if (info != null) {
                    File dirFile = new File(info.videoTsLocalDirUrl);
                    if (dirFile.exists()) {
                        long fileSize = AppUtil.getFolderSize(dirFile);
                        if (fileSize > 0) {
                            info.curDownloadLength = fileSize;
                        }
                    }
                    List<Integer> tsIndexList = info.getTsIndexList();
                    // Indices are de-duplicated so a retried segment is counted once; with [0,1],
                    // recording 1 again leaves [0,1], while recording 2 gives [0,1,2].
                    if (!tsIndexList.contains(curTsIndex)) {
                        tsIndexList.add(curTsIndex);
                    }
                    // The list is also serialized to JSON into the cache string that gets
                    // persisted, e.g. "[0,1,2]".
                    info.tsIndexList2StrCache = new Gson().toJson(tsIndexList);
                    updateInfo(info);
                }
            }
        });
    }

    public void success(final String url) {
        mManager.getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // The given string is matched against the record's lesson id.
                DownLoadInfo downLoadInfo = queryInfo(url);
                if (downLoadInfo != null) {
                    // A record is finished only when the number of distinct recorded indices
                    // equals the expected segment count. With tsNumber 5 and [0,1,2,3,4] the flag
                    // is set; with four indices the record stays unfinished, and the counts,
                    // cached JSON and sorted indices are logged.
                    if (downLoadInfo.getTsIndexList().size() == downLoadInfo.tsNumber) {
                        downLoadInfo.isDownloadFinish = true;
                        updateInfo(downLoadInfo);
                    } else {
                        ELog.e(downLoadInfo.tsNumber);
                        ELog.e(downLoadInfo.getTsIndexList().size());
                        Object[] tsIndexList = downLoadInfo.getTsIndexList().toArray();
                        Arrays.sort(tsIndexList);
                        ELog.e(downLoadInfo.tsIndexList2StrCache);
                        ELog.e(new Gson().toJson(tsIndexList));
                    }
                }
            }
        });

    }

    /**
     * Never returns null: a missing record or any exception during lookup yields a fresh empty
     * list.
     */
    public List<Integer> getCurTsList(String lessonId) {
        try {
            DownLoadInfo downLoadInfo = queryInfo(lessonId);
            if (downLoadInfo != null) {
                return downLoadInfo.getTsIndexList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void updatePlayTime(final String courseId, final String lessonId, final int playTime, final int totalTime) {
        mManager.getDaoSession().startAsyncSession().runInTx(new Runnable()
        {
            @Override
            public void run()
            {
                // Stores the playback position and total length on the lesson's record; unknown
                // lessons are skipped.
                DownLoadInfo downLoadInfo = queryInfo(lessonId);
                if (downLoadInfo != null) {
                    downLoadInfo.playTime = playTime;
                    downLoadInfo.totalTime = totalTime;
                    mManager.getDaoSession().getDownLoadInfoDao().update(downLoadInfo);
                }
            }
        });
    }
}
