/*
 * Gives screens one place to observe and control downloads by forwarding calls to the
 * M3U8DownloadTask singleton, which holds the running task, the waiting queue and the per-lesson
 * listeners. On top of these forwards it adds three things: removal that also clears the stored
 * record and its files, a snapshot list of waiting and running items, and a lookup that classifies
 * a stored record as finished, running, queued or idle.
 */
package com.GarriRa.TongKai.rn_bridge.m3u8;

import android.util.Log;

import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.interfaces.OnDownloadListener;
import com.GarriRa.TongKai.util.AppUtil;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;

import java.util.ArrayList;
import java.util.List;

public class M3U8TaskManger {
    /**
     * 线程安全的单例
     */
    public static M3U8TaskManger getImpl() {
        // The holder class is loaded only on the first call here, so the instance is created
        // lazily, and JVM class initialization guarantees it is created once.
        return HolderClass.INSTANCE;
    }

    public void addDownLoadObserver(String lessonId, OnDownloadListener mOnDownloadListener) {
        M3U8DownloadTask.getInstance().addDownLoadListener(lessonId, mOnDownloadListener);
    }

    public void removeDownLoadObserver(String lessonId) {
        M3U8DownloadTask.getInstance().removeDownLoadListener(lessonId);
    }

    public void removeAllDownloadObserver() {
        M3U8DownloadTask.getInstance().clearAllDownloadListener();
    }


    public void stopAllTask() {
        M3U8DownloadTask.getInstance().stopAllTask();
    }

    /**
     * 删除对应的Task
     */
    public void removeTask(String lessonId) {
        // The order matters here: the listener is detached first, then the task is dropped from
        // M3U8DownloadTask, and only then are the database row and local files deleted. A lessonId
        // with no stored record gets only the first two steps.
        M3U8DownloadTask.getInstance().removeDownLoadListener(lessonId);
        DownLoadInfoDaoUtils instance = DownLoadInfoDaoUtils.getInstance();
        M3U8DownloadTask.getInstance().removeTask(lessonId);
        DownLoadInfo downLoadInfo = instance.queryInfo(lessonId);
        if (downLoadInfo != null) {
            //删除数据库
            //删除本地文件
            instance.deleteDownLoadInfo(downLoadInfo.getId());
            AppUtil.deleteM3U8File(downLoadInfo);
        }
    }


    public boolean isRunning() {
        return M3U8DownloadTask.getInstance().isRunning();
    }

    /**
     * Named download states; getDownloadState below uses its own numeric codes instead of these.
     */
    public static class Status {
        public static final int STATE_DOWNLOADING = 1;//下载中
        public static final int STATE_PAUSEDOWNLOAD = 2;//暂停下载
        public static final int STATE_WAITINGDOWNLOAD = 3;//等待下载
        public static final int STATE_DOWNLOADFAILED = 4;//下载失败
        public static final int STATE_DOWNLOADCompleted = 5;//下载完成
    }

    public List<DownLoadInfo> getCacheList() {
        List<DownLoadInfo> newList = new ArrayList<>();

        //等待下载中的
        List<DownLoadInfo> cacheList = M3U8DownloadTask.getInstance().getCacheList();
        if (cacheList != null && cacheList.size() > 0) {
            newList.addAll(cacheList);
        }

        //下载中的currentInfo，复制一份加入列表
        DownLoadInfo currentInfo = M3U8DownloadTask.getInstance().getInfo();
        if (currentInfo != null) {
            try {
                // The running item is copied field by field, so later changes to its scalar
                // progress fields do not show up in the returned list. tsIndexList and its string
                // cache are still shared references, not copies.
                DownLoadInfo currentInfo2 = new DownLoadInfo();
                currentInfo2.setIsDownloadFinish(currentInfo.isDownloadFinish);
                currentInfo2.tsNumber = currentInfo.tsNumber;
                currentInfo2.curDownloadLength = currentInfo.curDownloadLength;
                currentInfo2.courseId = currentInfo.courseId;
                currentInfo2.lessonId = currentInfo.lessonId;
                currentInfo2.tsIndexList = currentInfo.tsIndexList;
                currentInfo2.tsIndexList2StrCache = currentInfo.tsIndexList2StrCache;
                currentInfo2.title = currentInfo.title;
                currentInfo2.m3u8LocalDirUrl = currentInfo.m3u8LocalDirUrl;
                currentInfo2.videoTsLocalDirUrl = currentInfo.videoTsLocalDirUrl;
                currentInfo2.curTsIndex = currentInfo.curTsIndex;
                currentInfo2.setUrl(currentInfo.getUrl());
                currentInfo2.setId(currentInfo.getId());
                newList.add(currentInfo2);
            } catch (Exception e) {
                Log.e("test", e.getMessage());
            }
        }

        return newList;
    }

    public void addDownloadingListener(List<DownLoadInfo> cacheInfos, OnDownloadListener
            mOnDownloadListener) {
        if (cacheInfos != null) {
            for (DownLoadInfo downLoadInfo :
                    cacheInfos) {
            }
        }
    }

    public void startDownload(DownLoadInfo info) {
        M3U8DownloadTask.getInstance().startDownload(info);
    }

    public void removeTaskInCacheList(DownLoadInfo downLoadInfo) {
        M3U8DownloadTask.getInstance().removeTaskInCacheList(downLoadInfo);
    }

    public void pauseDownload(DownLoadInfo downLoadInfo) {
        M3U8DownloadTask.getInstance().onPause(downLoadInfo);
    }

    public boolean isInWaiting(String lessonId) {
        // Only the waiting queue from M3U8DownloadTask is checked, by comparing lessonId; an empty
        // or null queue gives false.
        List<DownLoadInfo> cacheList = M3U8DownloadTask.getInstance().getCacheList();
        if (cacheList != null && cacheList.size() > 0) {
            for (DownLoadInfo info :
                    cacheList) {
                if (info.lessonId.equals(lessonId)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public int getDownloadState(DownLoadInfo dbInfo) {
        // The checks run in a fixed order: finished returns 3, currently running returns 0,
        // waiting returns 2, and anything else returns 1. For example, a record whose lessonId
        // matches getInfo() returns 0 even if it is also in the waiting list, because the running
        // check comes first.
        if (dbInfo.isDownloadFinish) {
            return 3;
        }

        //等待下载的列表
        List<DownLoadInfo> cacheList = M3U8DownloadTask.getInstance().getCacheList();
        //正在下载的任务
        DownLoadInfo info = M3U8DownloadTask.getInstance().getInfo();

        if (info != null) {
            if (info.lessonId.equals(dbInfo.lessonId)) {
                return 0;
            }
        }

        if (cacheList != null && cacheList.size() > 0) {
            for (DownLoadInfo info1 : cacheList) {
                if (info1.lessonId.equals(dbInfo.lessonId)) {
                    return 2;
                }
            }
        }
        return 1;
    }

    private static final class HolderClass {
        private static final M3U8TaskManger INSTANCE = new M3U8TaskManger();
    }
}
