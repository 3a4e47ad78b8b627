/*
 * Stores each user's watch record per video and type (watch time still to upload, speed, progress)
 * in greenDAO VideoLookInfo rows, through a singleton that fetches the DAO on each call.
 * insertStudyRecord is the get-or-create path: it queries by user, video and type, and inserts a
 * fresh row only when none matches. Callers change the returned entity and save it with
 * updateRecord. getVideoLookInfoListForNeedUpdateLookTime picks out the rows that still hold
 * unsent watch time.
 */
package com.ixrovia.common.greenDao.utils;

import com.ixrovia.common.greenDao.base.DaoManager;
import com.ixrovia.common.greenDao.entity.VideoLookInfo;

import java.util.List;

import cn.centran.greendao.gen.VideoLookInfoDao;

/**
 * 视频观看记录（学习时长、播放进度、倍速），按用户id和视频id保存
 */
public class VideoLookInfoUtils {
    private static volatile VideoLookInfoUtils instance;

    public static VideoLookInfoUtils getInstance() {
        if (instance == null) {
            synchronized (VideoLookInfoUtils.class) {
                if (instance == null) {
                    instance = new VideoLookInfoUtils();
                }
            }
        }
        return instance;
    }

    private VideoLookInfoDao getDao() {
        return DaoManager.getInstance().getDaoSession().getVideoLookInfoDao();
    }

    public boolean isHaveVideoInfo(String userId, int videoId) {
        return getVideoLookInfoFromVideoId(userId, videoId) != null;
    }

    /**
     * Always inserts, even when a row for this user, video and type already exists, and drops the
     * returned entity.
     */
    public void insertRecord(String userId, int videoId, int type) {
        insertStudyRecordQ(userId, videoId, type);
    }

    /**
     * 新增一条记录：观看时长和进度为0，倍速1
     */
    public VideoLookInfo insertStudyRecordQ(String userId, int videoId, int type) {
        // In constructor order: watch time 0, speed 1, progress 0. greenDAO writes the generated
        // id back into info on insert, so the returned object can go straight to updateRecord.
        VideoLookInfo info = new VideoLookInfo(null, userId, videoId, type, 0f, 1f, 0f);
        getDao().insert(info);
        return info;
    }

    /**
     * 已有该类型的记录时返回它，否则新增
     */
    public VideoLookInfo insertStudyRecord(String userId, int videoId, int type) {
        // For example, the first call for user "u1", video 5, type 2 inserts and returns a new
        // row, and a second call returns that same row.
        VideoLookInfo info = queryVideoInfo(userId, videoId, type);
        return info != null ? info : insertStudyRecordQ(userId, videoId, type);
    }

    /**
     * 没有记录时返回 null
     */
    public VideoLookInfo queryVideoInfo(String userId, int videoId, int type) {
        List<VideoLookInfo> list = getDao().queryBuilder()
                .where(VideoLookInfoDao.Properties.UserId.eq(userId),
                        VideoLookInfoDao.Properties.CourseId.eq(videoId),
                        VideoLookInfoDao.Properties.Type.eq(type)).list();
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 没有记录时返回 null
     */
    public VideoLookInfo getVideoLookInfoFromVideoId(String userId, int videoId) {
        // Type is not filtered here, so if a video has rows for types 1 and 3, whichever row the
        // query returns first is given, and isHaveVideoInfo is true for any type.
        List<VideoLookInfo> list = getDao().queryBuilder()
                .where(VideoLookInfoDao.Properties.UserId.eq(userId),
                        VideoLookInfoDao.Properties.CourseId.eq(videoId)).list();
        return list.size() > 0 ? list.get(0) : null;
    }

    public void updateRecord(VideoLookInfo info) {
        getDao().update(info);
    }

    /**
     * 还有观看时长未上传的记录
     */
    public List<VideoLookInfo> getVideoLookInfoListForNeedUpdateLookTime(String userId) {
        // gt(0) leaves out rows at exactly 0, so a row drops out of this list once its
        // uploadLookTime is set back to 0 and saved.
        return getDao().queryBuilder()
                .where(VideoLookInfoDao.Properties.UserId.eq(userId),
                        VideoLookInfoDao.Properties.UploadLookTime.gt(0)).list();
    }
}
