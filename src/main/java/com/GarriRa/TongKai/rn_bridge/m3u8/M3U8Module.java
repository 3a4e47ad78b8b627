/*
 * Exposes video download management to React Native under the name M3U8Manger. Download requests
 * are checked against free storage and then handed to the M3U8DownloadTask singleton. List queries
 * run as greenDAO async transactions and resolve their promise with the records serialized by
 * Gson, so the JavaScript side receives a JSON string rather than objects. Deletion and
 * playback-progress updates go to DownLoadInfoDaoUtils, and course metadata is saved through
 * CourseInfoUtils.
 */
package com.GarriRa.TongKai.rn_bridge.m3u8;

import android.content.Context;
import android.widget.Toast;

import com.GarriRa.TongKai.db.CourseInfoUtils;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.util.AppUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.hdl.elog.ELog;
import com.ixrovia.common.greenDao.entity.CourseInfo;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;

import java.util.List;

public class M3U8Module extends ReactContextBaseJavaModule {
    Context context;

    public M3U8Module(ReactApplicationContext reactContext) {
        super(reactContext);

        context = reactContext;
    }

    @Override
    public String getName() {
        return "M3U8Manger";
    }

    @ReactMethod
    public void download(ReadableMap map) {
        try {
            // The threshold is 512000 × 1024 = 524,288,000, the 0.5G named in the message; below
            // it the request is dropped and the user only sees a toast.
            if (AppUtil.getCanUseSpace() < 512000L * 1024) {
                Toast.makeText(context, "手机存储空间不足0.5G，不能下载", Toast
                        .LENGTH_SHORT).show();
                return;
            }
            M3U8DownloadTask mM3U8DownloadTask = M3U8DownloadTask.getInstance();

            String url = map.getString("url");
            // courseId must arrive from JavaScript as a number; it is read with getInt and turned
            // into text, so 42 becomes "42". A missing or mistyped key throws, the catch below
            // only logs it, and no download starts.
            String courseId = String.valueOf(map.getInt("courseId"));
            String lessonId = map.getString("lessonId");
            String mediaId = map.getString("mediaId");
            String title = map.getString("title");

            mM3U8DownloadTask.startDownload(new DownLoadInfo
                    (url, mediaId, title,
                            lessonId, courseId, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void downloadList(ReadableMap map) {
    }

    @ReactMethod
    public void getDownLoadCacheList(final Promise promise) {
        // The query, the JSON conversion and the resolve all run inside the async session's
        // transaction, not on the thread that called this method.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                List<DownLoadInfo> downLoadInfos = DownLoadInfoDaoUtils.getInstance()
                        .queryDownLoadFinish();


                Gson gson = new Gson();
                // The promise resolves with a string rather than a native array, so the JavaScript
                // caller has to JSON.parse the result.
                String s = gson.toJson(downLoadInfos);
                promise.resolve(s);

            }
        };
        DownLoadInfoDaoUtils.getInstance().getDaoManager()
                .getDaoSession().startAsyncSession().runInTx(runnable);
    }

    @ReactMethod
    public void getDownLoadCacheListByCourseId(final String courseId, final Promise promise) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Follows the same pattern as getDownLoadCacheList but returns only the finished
                // records of one course.
                List<DownLoadInfo> downLoadInfos = DownLoadInfoDaoUtils.getInstance()
                        .queryDownLoadFinishByCourseId(courseId);
                Gson gson = new Gson();
                String s = gson.toJson(downLoadInfos);
                promise.resolve(s);
            }
        };
        DownLoadInfoDaoUtils.getInstance().getDaoManager()
                .getDaoSession().startAsyncSession().runInTx(runnable);
    }

    @ReactMethod
    public void getDownLoadNotFinishList(final String courseId, final Promise promise) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // Lists the unfinished records for the given course and serializes them the same
                // way as the other queries.
                List<DownLoadInfo> downLoadInfos = DownLoadInfoDaoUtils.getInstance()
                        .queryDownLoadNotFinishByCourseId(courseId);


                Gson gson = new Gson();
                String s = gson.toJson(downLoadInfos);
                promise.resolve(s);
            }
        };
        DownLoadInfoDaoUtils.getInstance().getDaoManager()
                .getDaoSession().startAsyncSession().runInTx(runnable);

    }

    @ReactMethod
    public void addCourseInfo(ReadableMap map) {
        // Unlike download, nothing here catches a missing key, so the map must contain all five
        // string keys.
        CourseInfo courseInfo = new CourseInfo();
        courseInfo.setPicture(map.getString("picture"));
        courseInfo.setId(map.getString("id"));
        courseInfo.setTitle(map.getString("title"));
        courseInfo.setSubtitle(map.getString("subtitle"));
        courseInfo.setOem(map.getString("oem"));
        ELog.e("添加目录" + map.toString());
        new CourseInfoUtils().insertOrReplace(courseInfo);
    }


    @ReactMethod
    public void deleteDownLoadInfo(ReadableMap map, final Promise promise) {
        final String lessonId = map.getString("lessonId");
        // The lookup and deletion run on a new thread. The database row is removed before the
        // local files, and the promise settles only after both steps.
        new Thread(new Runnable() {
            @Override
            public void run() {

                DownLoadInfoDaoUtils downLoadInfoDaoUtils = DownLoadInfoDaoUtils.getInstance();
                DownLoadInfo downLoadInfo = downLoadInfoDaoUtils.queryInfo(lessonId);
                if (downLoadInfo != null) {
                    //删除数据库
                    //删除本地文件
                    downLoadInfoDaoUtils.deleteDownLoadInfo(downLoadInfo.getId());
                    AppUtil.deleteM3U8File(downLoadInfo);
                    promise.resolve(true);
                } else {
                    // The promise rejects when no record matches lessonId, which lets the
                    // JavaScript side tell a stale id apart from a successful delete.
                    promise.reject(new Throwable("找不到该缓存的"));
                }


            }
        }).start();
    }


    @ReactMethod
    public void updatePlayTimeToLocalDB(ReadableMap map) {
        // Absent keys fall back to empty strings and zero, and the update is still sent with those
        // defaults; for example, a map holding only playTime 30 updates with courseId "", lessonId
        // "" and totalTime 0.
        String courseId = "";
        String lessonId = "";
        int playTime = 0;
        int totalTime = 0;
        if (map.hasKey("courseId")) {
            courseId = map.getString("courseId");
        }

        if (map.hasKey("lessonId")) {
            lessonId = map.getString("lessonId");
        }

        if (map.hasKey("playTime")) {
            playTime = map.getInt("playTime");
        }

        if (map.hasKey("totalTime")) {
            totalTime = map.getInt("totalTime");
        }

        DownLoadInfoDaoUtils.getInstance().updatePlayTime(courseId, lessonId, playTime, totalTime);
    }
}
