/*
 * Downloads HLS videos one lesson at a time. Each request is checked for free space, a lessonId, a
 * URL and the database record, and is then either started or queued in cacheList. Starting a
 * lesson creates its folders, fetches and parses the playlist through M3U8InfoManger, then runs
 * DownLoadTsAsy, whose background work hands every segment to a three-thread pool and waits for
 * the pool to drain. Progress and the byte total go to the database and to every registered
 * listener, and keepOn starts the next queued request when a lesson ends. The state the methods
 * share is info (the running lesson, null when there is none), isRunning, curLength and a
 * one-entry retry counter.
 */
package com.GarriRa.TongKai.m3u8;

import com.GarriRa.TongKai.async.DownLoadTsAsy;
import com.GarriRa.TongKai.config.Config;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.entity.DownLoadInfo;
import com.GarriRa.TongKai.entity.DownloadCache;
import com.GarriRa.TongKai.entity.M3U8;
import com.GarriRa.TongKai.entity.M3U8Ts;
import com.GarriRa.TongKai.interfaces.OnAsyncTaskListener;
import com.GarriRa.TongKai.interfaces.OnDownloadListener;
import com.GarriRa.TongKai.interfaces.OnM3U8InfoListener;
import com.GarriRa.TongKai.util.AppUtil;
import com.hdl.elog.ELog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * M3U8下载任务
 */
public class M3U8DownloadTask {
    /**
     * Bytes fetched for the running lesson. m3u8VideoTsDown seeds it from the database record, so
     * a resumed lesson keeps counting, and the segment threads then add to it under a lock.
     */
    private long curLength;         //当前下载视频的大小量
    private ExecutorService executor;
    /**
     * True from the moment a request is accepted until its background pass ends or stop runs.
     * While it is true, new requests are queued instead of started.
     */
    private boolean isRunning = false;    //标记下载一个视频(资源)
    private int readTimeout = 15 * 1000;
    private int connTimeout = 15 * 1000;
    private DownLoadTsAsy downLoadTsAsy;
    private static M3U8DownloadTask m3U8DownloadTask;
    private List<DownloadCache> cacheList = new ArrayList<>();
    private HashMap<String, OnDownloadListener> listenerHashMap = new HashMap<>();
    private DownLoadInfo info;
    /**
     * Result slots for one background pass: 0 holds the last reported segment index, 1 the segment
     * total, and 2 whether the database shows every segment saved.
     */
    private final Object[] objectArray = new Object[3];

    /**
     * Static, and written by whichever pool thread finishes last, so it holds the size of the
     * latest finished segment, not a running total.
     */
    private static long itemFileSize = 0;   //最近下载完成的ts文件大小

    private M3U8DownloadTask() {
        curLength = 0;
    }

    /**
     * The object is created lazily on the first call, so the queue, listeners and progress are
     * shared by every caller.
     */
    public static M3U8DownloadTask getInstance() {
        if (m3U8DownloadTask == null) {
            m3U8DownloadTask = new M3U8DownloadTask();
        }
        return m3U8DownloadTask;
    }

    /**
     * 获取缓存的Info
     */
    public List<DownloadCache> getCacheList() {
        return cacheList;
    }

    /**
     * 清除所有任务
     */
    public void stopAllTask() {
        // The queue is emptied before stop, so the keepOn reached when the background pass ends
        // finds nothing left to start.
        cacheList.clear();
        if (isRunning) {
            stop();
        }
    }

    /**
     * 清除任务
     */
    public void removeTaskInCacheList(Map<String, DownLoadInfo> list) {
        if (list != null && list.size() > 0) {
            int cur = 0;
            // Removes queued entries whose lessonId is a key of the map and leaves the running
            // lesson alone. Stepping i back rechecks the shifted slot: removing B from [A,B,C]
            // checks C next at index 1.
            for (int i = cur; i < cacheList.size(); i++) {
                if (i >= 0) {
                    DownloadCache cache = cacheList.get(i);
                    DownLoadInfo info = list.get(cache.info.lessonId);
                    if (info != null) {
                        cacheList.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    public DownLoadInfo getInfo() {
        return info;
    }

    /**
     * 下载流程：
     * 1.  判断是否正在下载;         否                     是
     * 2.      获取M3U8文件                     加入下载队列
     * 3.      获取M3U8 TS信息
     * 4.      异步线程下载视频资源
     *
     * @param key  key 应该是唯一的
     */
    public void download(final DownLoadInfo info, String key, OnDownloadListener listener) {
        //检查手机内存卡余额空间，是否能够存下内容，如果不能就不下载
        long canUseSize = AppUtil.getCanUseSpace();
        // 500 MiB = 524,288,000 bytes. Below this the call returns, and the listener gets an
        // error callback.
        long storeSize = 500 * 1024 * 1024;
        if (canUseSize < storeSize) {
            if (listener != null) {
                listener.onError(new Throwable("存储空间不足"));
            }
            return;
        }
        if (info.lessonId == null || info.lessonId.length() == 0) {
            if (listener != null) {
                listener.onError(new Throwable("传递的lessonId不能为nul"));
            }
            return;
        }
        if (info.getUrl() == null || info.getUrl().length() == 0) {
            if (listener != null) {
                listener.onError(new Throwable("传递的Url不能为nul"));
            }
            return;
        }
        //检查数据库是否有这个数据,有的话，判断是否下载完
        DownLoadInfo record = new DownLoadInfoDaoUtils().hasThisInfoOrAddInfo(info);
        // A record already marked finished ends the call with an error, so a completed lesson is
        // not fetched again.
        if (record != null && record.isDownloadFinish) {
            if (listener != null) {
                listener.onError(new Throwable("该视频下载完成,无需下载了"));
            }
            return;
        }

        // Only a request that starts now has its listener registered here. A queued request's
        // listener is registered later, when keepOn passes that request back through this method.
        if (!isRunning()) {
            this.info = info;
            if (listener != null) {
                addDownLoadListener(key, listener);
            }
            // Set before the asynchronous playlist fetch, so a call made while the playlist is
            // still loading is queued and does not start a second download.
            isRunning = true;
            getM3U8Info(info);
        } else {
            //把视频add到下载队列中
            DownloadCache cache = new DownloadCache(info, key, listener);
            // Duplicates are matched by lessonId among queued entries only, and a repeated request
            // gets an error instead of being added.
            if (!hasAddToTask(cache)) {
                cacheList.add(cache);
            }else {
                if (listener != null) {
                    listener.onError(new Throwable("已经添加到下载任务里面了:" + info.title));
                }
            }
        }
    }

    private HashMap<String, Integer> tryAgainCache = new HashMap<>();

    /**
     * The map is cleared before the new count is stored, so it only ever holds the lesson being
     * started. A first start stores 1, the retry raises it to 2, and a different lesson starts
     * again at 1.
     */
    private void putTryAgain() {
        if (info != null) {
            String mapKey = info.lessonId;
            Integer count = tryAgainCache.get(mapKey);
            tryAgainCache.clear();
            if (count != null) {
                tryAgainCache.put(mapKey, count + 1);
            } else {
                tryAgainCache.put(mapKey, 1);
            }
        }
    }

    private boolean hasAddToTask(DownloadCache info) {
        boolean can = false;
        for (DownloadCache cache : cacheList) {
            if (cache.info.lessonId.equals(info.info.lessonId)) {
                can = true;
                break;
            }
        }
        return can;
    }

    public void onPause(DownLoadInfo pauseInfo) {
        // Only the running lesson can be paused. stop drops its retry count, so the onPostExecute
        // that follows finds no count of 1 and does not retry.
        if (info != null && info.lessonId.equals(pauseInfo.lessonId)) {
            stop();
        }
    }

    public void addDownLoadListener(String key, OnDownloadListener downloadListener) {
        listenerHashMap.put(key, downloadListener);
    }

    public void removeDownLoadListener(String key) {
        listenerHashMap.remove(key);
    }

    private boolean isRunning() {
        return isRunning;
    }

    /**
     * Segments go to Config.m3u8Url/video/lessonId and playlists to Config.m3u8Url/m3u8/lessonId,
     * and createFile makes both folders before any fetch.
     */
    private String videoTsDir = Config.m3u8Url + File.separator + "video";
    private String m3U8Dir = Config.m3u8Url + File.separator + "m3u8";

    private void createFile(String lessonId) {
        File file = new File(videoTsDir + File.separator + lessonId);
        if (!file.exists()) {
            file.mkdirs();
        }

        File file1 = new File(m3U8Dir + File.separator + lessonId);
        if (!file1.exists()) {
            file1.mkdirs();
        }
    }

    /**获取M3U8信息，先创建本地文件夹
     *
     * 本地存储目录  video/课程ID/  存放ts文件
     *              m3u8/课程ID/  存放m3u8文件
     */
    private void getM3U8Info(final DownLoadInfo downLoadInfo) {
        // Counted on every entry, including the retry from tryAgain, which is how onPostExecute
        // tells a first attempt from a retry.
        putTryAgain();
        final String lessonId = downLoadInfo.lessonId;
        //判断文件
        createFile(lessonId);
        M3U8InfoManger.getInstance().getM3U8Info(downLoadInfo.getUrl(), lessonId, m3U8Dir, videoTsDir, new OnM3U8InfoListener() {
            @Override
            public void onSuccess(final M3U8 m3U8, String m3u8FileName) {
                m3u8VideoTsDown(m3U8, m3u8FileName, lessonId);
            }

            @Override
            public void onStart() {
                dispatchOnStart();
                // Sets the flag again because onPostExecute clears it before calling tryAgain.
                isRunning = true;
            }

            @Override
            public void onError(Throwable errorMsg) {
                //可能请求错误，或者文件读写错误
                ELog.e("下载m3u8文件失败");
                // Unless the message is "Task running", this stops the task and clears info before
                // keepOn moves to the next queued lesson.
                handlerError(errorMsg);
                dispatchOnError(new Exception(errorMsg.getMessage()));
                keepOn();
            }
        });
    }

    /**下载ts及不完整的ts
     * @param m3U8    解析出的m3u8信息
     * @param m3u8FileName      这个m3u8文件的文件名
     * @param lessonId   课程ID
     */
    private void m3u8VideoTsDown(M3U8 m3U8, String m3u8FileName, String lessonId) {
        //更新视频信息,
        String m3u8Dir =this.m3U8Dir + File.separator + lessonId;
        String videoDir =videoTsDir + File.separator + lessonId;
        // Stores the playlist name, both folders and the segment count. The returned record holds
        // the bytes already downloaded, so curLength resumes instead of starting from zero.
        DownLoadInfo downInfo = new DownLoadInfoDaoUtils().saveFinishUrlInfo(lessonId, m3u8FileName, m3u8Dir, videoDir, m3U8.getTsList().size());

        if (downInfo != null) {
            curLength = downInfo.curDownloadLength;
        }

        // A one-slot holder that lets the callbacks pass the last error to onPostExecute. A later
        // segment error overwrites an earlier one.
        final Exception[] err = new Exception[1];
        if (getInfo() != null) {
            // A pass that has not been cancelled is cancelled first, so only one DownLoadTsAsy
            // reports into objectArray.
            if (downLoadTsAsy != null && !downLoadTsAsy.isCancelled()) {
                downLoadTsAsy.cancel(true);
                downLoadTsAsy = null;
            }
            //默认赋值
            M3U8DownloadTask.this.objectArray[0] = 0;
            M3U8DownloadTask.this.objectArray[1] = 0;
            M3U8DownloadTask.this.objectArray[2] = false;

            downLoadTsAsy = new DownLoadTsAsy(new OnAsyncTaskListener() {
                @Override
                public void doInBackground(final com.GarriRa.TongKai.interfaces.PublishProgress progress) {
                    err[0] = null;
                    try {
                        startDownload(m3U8, lessonId, new PublishProgress() {
                            @Override
                            public void onDownloading(int curTs, int totalTs) {
                                //回调进度
                                progress.publishProgress(curTs, totalTs);
                            }

                            @Override
                            public void onError(Throwable e) {
                                err[0] = new Exception(e.getMessage());
                            }
                        });
                        // startDownload only submits jobs and returns. shutdown lets the queued
                        // jobs finish, and the loop below polls every 300 ms until they have all
                        // ended.
                        if (executor != null) {
                            executor.shutdown();
                        }

                        while (executor != null && !executor.isTerminated()) {
                            Thread.sleep(300);
                        }

                        DownLoadInfo infoResult = new DownLoadInfoDaoUtils().queryInfo(lessonId);
                        if (infoResult != null){
                            // Completion is judged from the database and not from progress calls:
                            // the lesson is complete only when the stored index list reaches
                            // tsNumber, for example 120 of 120.
                            objectArray[2] = infoResult.getTsIndexList().size() == infoResult.tsNumber;
                        }else {
                            ELog.e("下载的居然不存在了");
                        }
                    } catch (Exception e) {
                        err[0] = e;
                    }
                }

                @Override
                public void onProgressUpdate(Object... values) {
                    if (values != null) {
                        objectArray[0] = values[0];
                        objectArray[1] = values[1];
                        // values[0] is the index of the segment that just finished, not a count.
                        // Three threads finish out of order, so the stored progress can go down as
                        // well as up.
                        updateLoadingDataBase(((int) values[0]));
                        dispatchOnDownloading(itemFileSize, (int) values[0], (int) values[1]);
                    }
                }

                @Override
                public void onPostExecute() {
                    // objectArray[2] is reset to false before each pass, so this unboxing always
                    // finds a Boolean.
                    boolean curFinish = (boolean) objectArray[2];
                    //完成
                    isRunning = false;
                    //下一个
                    if (curFinish) {
                        ELog.e("test", "任务完成，继续下一个");
                        dispatchOnSuccess(lessonId);
                        keepOn();
                    } else {
                        //尝试重新下载，最多两次。
                        Integer count = tryAgainCache.get(lessonId);
                        // A count of 1 marks the first attempt, so the lesson is fetched once
                        // more. After that retry the count is 2 and a failure takes the error
                        // path, which gives two attempts in total.
                        if (count != null && count == 1) {
                            tryAgain();
                        } else {

                            if (err[0] != null) {
                                handlerError(err[0]);
                                dispatchOnError(err[0]);
                            }
                            keepOn();
                        }
                    }
                }
            });
            downLoadTsAsy.executeOnExecutor(Executors.newCachedThreadPool());
        } else {
            ELog.e("任务终结了");
        }
    }

    /**
     * 判断下一个视频(资源)有无需要下载的
     */
    private void keepOn() {
        // If download rejects the next request (low space, missing fields, already finished),
        // isRunning stays false and recursion tries the following entry. An empty queue ends in
        // stop.
        info = null;
        if (cacheList.size() > 0) {
            DownloadCache cache = cacheList.remove(0);
            download(cache.info, cache.key, cache.onDownloadListener);
            if (!isRunning) {
                keepOn();
            }
        } else {
            stop();
        }
    }

    /**
     * 重新下载
     */
    private void tryAgain() {
        if (info != null) {
            ELog.e("重新下载");
            getM3U8Info(info);
        }
    }

    /**
     * 更新当前下载的进度
     */
    private void updateLoadingDataBase(int progress) {
        if (info != null) {
            new DownLoadInfoDaoUtils().updateDownloading(info.lessonId, curLength, progress);
        }
    }

    /**
     * 开始文件下载任务，
     * 1.      判断任务被移除与否
     */
    private void startDownload(final M3U8 m3U8, final String lessonId , PublishProgress progressListener) {

        if (m3U8 == null) {
            // A missing playlist is reported through the progress listener and no segment job is
            // submitted.
            progressListener.onError(new Throwable("m3u8为null"));
            return;
        }

        final File dir = new File(videoTsDir + File.separator + lessonId);

        if (executor != null && executor.isTerminated()) {
            executor.shutdownNow();
            executor = null;
        }

        // Every pass gets a fresh pool of three threads. A terminated pool left from an earlier
        // pass is discarded first.
        executor = Executors.newFixedThreadPool(3);

        final String basePath = m3U8.getBasepath();
        if (getInfo() == null) {
            ELog.e("任务终结");
            progressListener.onError(new Throwable("任务终结"));
            return;
        }
        // The indexes already recorded as complete are read once here and shared by every job,
        // which uses them to skip finished segments.
        final List<Integer> tsList = new DownLoadInfoDaoUtils().getCurTsList(lessonId);
        for (final M3U8Ts m3U8Ts : m3U8.getTsList()) {
            //ts文件是否存在，如果存在，判断文件是否完整
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    startDownVideoTs(dir, m3U8Ts, progressListener, basePath, m3U8, tsList);
                }
            });
        }
    }


    /**
     *  开始文件下载片段任务：
     *      1.      判断该ts片段是否已经下载完成
     *      2.      下载ts片段，失败时删除不完整的文件
     *      3.      回调下载进度
     */
    private  void startDownVideoTs(File dir, M3U8Ts m3U8Ts, PublishProgress progressListener, String basePath, M3U8 m3U8, List<Integer> tsList) {
        // Runs on a pool thread. The checks come in this order: the task is still current, the
        // file name stays inside the lesson folder, the segment is not done yet. Only then is it
        // fetched.
        File file = new File(dir + File.separator + m3U8Ts.getFileName());

        // stop clears info, so jobs still queued after a stop report an error and exit without any
        // network access.
        if (info == null) {
            ELog.e("err", "info 为空,任务移除了");
            progressListener.onError(new Throwable("任务已经删除"));
            return;
        }
        if (!isInsideDir(dir, file)) {
            ELog.e("err", "ts文件名无效：" + m3U8Ts.getFileName());
            progressListener.onError(new Throwable("ts文件名无效:" + m3U8Ts.getFileName()));
            return;
        }
        //文件存在但没有下载记录，可能没下载完整
        if (file.exists() && !tsList.contains(m3U8Ts.getIndex())) {
            ELog.e("文件大小：" + file.length());
            ELog.e("文件名称：" + m3U8Ts.getFileName() + "---index:" + m3U8Ts.getIndex());
        }

        if (file.exists() && tsList.contains(m3U8Ts.getIndex())) {
            return;
        }

        InputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            String path;
            // URIs starting with http are used as they are, and others are appended to the
            // playlist base path. A name shorter than four characters makes substring throw, which
            // the catch handles like a failed download.
            if ("http".equals(m3U8Ts.getFile().substring(0, 4))) {
                path = m3U8Ts.getFile();
            } else {
                path = basePath + m3U8Ts.getFile();
            }
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(connTimeout);
            conn.setReadTimeout(readTimeout);
            // Any status other than 200 is reported as its number, and the file is deleted.
            if (conn.getResponseCode() == 200) {
                inStream = conn.getInputStream();
                outStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024 * 80];
                int len;
                while ((len = inStream.read(buffer)) != -1) {
                    // Three pool threads add to curLength at once, so each addition is locked on
                    // this object.
                    synchronized (this) {
                        curLength += len;
                    }
                    outStream.write(buffer, 0, len);
                }
                itemFileSize = file.length();
                // Progress is reported only after the whole segment has been written, so a failed
                // segment produces no progress call.
                progressListener.onDownloading(m3U8Ts.getIndex(), m3U8.getTsList().size());
                return;
            }
            ELog.e("链接失败");
            progressListener.onError(new Throwable(String.valueOf(conn.getResponseCode())));
            deleteFile(file);
        } catch (Exception e) {
            ELog.e(e.getMessage() + ":" + m3U8Ts.getIndex());
            progressListener.onError(e);
            deleteFile(file);
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    ELog.e("err", e.getMessage());
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ELog.e("err", e.getMessage());
                }
            }

        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // A separator is added before the prefix test, so a sibling folder that shares the
            // prefix fails: with base /d/video/L1, /d/video/L10/a.ts is rejected while
            // /d/video/L1/a.ts passes.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }

    private void deleteFile(File tsFile){
        if (tsFile.exists()) {
            // 文件存在才去删除
            if (tsFile.isFile()) {
                boolean isDelete = tsFile.delete();
                ELog.e("test", "删除" + isDelete);
            }
        }
    }
    /**
     * 异常处理
     */
    private void handlerError(Throwable e) {
        if (!"Task running".equals(e.getMessage())) {
            stop();
        }

    }

    /**
     * 停止
     */
    public  void stop() {
        if (executor != null) {
            // shutdownNow interrupts the segment threads and drops jobs that have not started.
            // Clearing info below makes any job that still runs exit early.
            executor.shutdownNow();
        }
        isRunning = false;
        if (info != null) {
            // With its count dropped, a later start of this lesson counts from 1 again.
            tryAgainCache.remove(info.lessonId);
        }
        info = null;
    }

    /**
     * 已启动
     */
    private void dispatchOnStart() {
        // Every listener still in the map is called, including those added for earlier lessons
        // that were never removed.
        for (OnDownloadListener listener : listenerHashMap.values()) {
            listener.onStart();
        }
    }

    /**
     * 下载中
     *
     * @param itemFileSize 最近下载完成的ts文件大小
     * @param curTs 当前ts文件索引，
     * @param totalTs  总的ts文件的数量
     */
    private void dispatchOnDownloading(long itemFileSize, int curTs, int totalTs) {
        for (OnDownloadListener listener : listenerHashMap.values()) {
            // The arguments go out as size, total, current, so the two counts come in the reverse
            // of this method's own order.
            listener.onDownloading(itemFileSize, totalTs, curTs);
        }
    }

    /**
     * 视频全部下载完成
     */
    private void dispatchOnSuccess(String lessonId) {
        // The record is marked finished before the listeners are told, so a listener that requests
        // the same lesson again gets an error.
        new DownLoadInfoDaoUtils().success(lessonId);
        for (OnDownloadListener listener : listenerHashMap.values()) {
            listener.onSuccess();
        }
    }

    /**
     * 下载错误
     */
    private void dispatchOnError(Exception err) {
        for (OnDownloadListener listener : listenerHashMap.values()) {
            listener.onError(err);
        }
    }

    /**
     * ts片段下载的进度回调
     */
    interface PublishProgress {
        /**
         * @param curTs 当前ts文件索引，
         * @param totalTs  总的ts文件的数量
         */
        void onDownloading(int curTs, int totalTs);

        void onError(Throwable e);

    }


}
