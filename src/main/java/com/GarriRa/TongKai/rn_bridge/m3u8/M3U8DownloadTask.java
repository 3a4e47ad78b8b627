/*
 * Queues video downloads and runs them one lesson at a time. download checks free space, network,
 * id, URL and stored completion, then either starts the lesson or appends it to cacheList. A
 * started lesson flows through getM3U8Info and m3u8VideoTsDown into a DownLoadTsAsy. Its
 * background step hands every segment to a two-thread pool via startDownload and startDownVideoTs,
 * waits for the pool to terminate, then compares stored segment indexes with the expected count.
 * onPostExecute reports the result, may retry once, and keepOn starts the next queued lesson.
 * info, isRunning, curLength, curTempArray and listenerHashMap are shared across these steps and
 * threads.
 */
package com.GarriRa.TongKai.rn_bridge.m3u8;

import android.text.TextUtils;
import android.util.Log;

import com.GarriRa.TongKai.async.DownLoadTsAsy;
import com.GarriRa.TongKai.config.Config;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.entity.M3U8;
import com.GarriRa.TongKai.entity.M3U8Ts;
import com.GarriRa.TongKai.interfaces.OnAsyncTaskListener;
import com.GarriRa.TongKai.interfaces.OnDownloadListener;
import com.GarriRa.TongKai.interfaces.OnM3U8InfoListener;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.util.AppUtil;
import com.hdl.elog.ELog;
import com.ixrovia.common.CommonApplication;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**通过网络获取m3u8文件信息，再分发线程进行下载各个ts文件
 * m3u8 下载管理
 */
public class M3U8DownloadTask {
    /**
     * Log tag for the ELog and Log calls below.
     */
    private final String Tag = M3U8DownloadTask.class.getSimpleName();
    /**
     * Reused as the error text by download and getM3U8Info when NetMonitor reports no network.
     */
    private static final String netError = "无可用的网络";
    /**
     * Holds the single instance handed out by getInstance.
     */
    private static M3U8DownloadTask m3U8DownloadTask = null;
    /**
     * 准备下载的任务集合
     */
    private List<DownLoadInfo> cacheList = new ArrayList<>();
    /**
     * Segment files go to a subfolder of this directory named by lessonId.
     */
    private String videoTsDir = Config.getM3u8Url() + File.separator + "video";
    /**
     * Playlist files go to a subfolder of this directory named by lessonId; createFile makes both
     * subfolders.
     */
    private String m3U8Dir = Config.getM3u8Url() + File.separator + "m3u8";
    /**
     * Running byte total for the current lesson. It is seeded from the stored curDownloadLength in
     * m3u8VideoTsDown and raised under synchronized(this) by each pool thread.
     */
    private volatile long curLength = 0;
    /**
     * Background task for the current lesson; it is replaced, and the old one cancelled, each time
     * m3u8VideoTsDown runs.
     */
    private DownLoadTsAsy downLoadTsAsy;
    /**
     * Set when a lesson begins and cleared by stop and onPostExecute; download uses it to choose
     * between starting now and queueing.
     */
    private boolean isRunning=false;
    /**
     * Both timeouts are in milliseconds (15000) and are applied to every segment connection.
     */
    private int readTimeout = 15 * 1000;
    private int connTimeout = 15 * 1000;
    /**
     * One listener per lessonId; registering again for the same id replaces the earlier listener.
     */
    private ConcurrentHashMap<String, OnDownloadListener> listenerHashMap = new ConcurrentHashMap<>();
    /**
     * 线程池
     */
    private ExecutorService executor;
    /**
     * Single slot holding the Boolean success flag, written by doInBackground and read by
     * onPostExecute. It is reset to false before each run, so an aborted run reads as failure.
     */
    private final Object[] curTempArray = new Object[1];

    /**
     * 记录该任务是否下载的记录，如果下载失败以后，不管原因如何，例如网络不好等等，都默认允许继续下载一次
     */
    private HashMap<String, Integer> tryAgainCache = new HashMap<>();


    /**
     * Private so instances come only from getInstance.
     */
    private M3U8DownloadTask() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static M3U8DownloadTask getInstance() {
        if (m3U8DownloadTask == null) {
            m3U8DownloadTask = new M3U8DownloadTask();
        }
        return m3U8DownloadTask;
    }

    /**
     * Returns the queue list itself rather than a copy, so changes made by callers change the real
     * queue.
     */
    public List<DownLoadInfo> getCacheList() {
        return cacheList;
    }

    /**
     * stop all tasks, the waiting ones and the running one
     */
    public void stopAllTask() {
        // Each waiting lesson's listener gets onPause before the queue is emptied.
        for (DownLoadInfo info : cacheList) {
            dispatchPause(info.lessonId);
        }
        cacheList.clear();
        // stop sends the pause event for the running lesson, if there is one.
        if (isRunning) {
            stop();
        }
    }

    /**
     * remove task from cache List
     *
     * @param info
     */
    public void removeTaskInCacheList(DownLoadInfo info) {
        // Only waiting lessons live in cacheList. The running lesson is held in info and is not
        // affected here.
        for (int i = 0; i < cacheList.size(); i++) {
            DownLoadInfo dd = cacheList.get(i);
            if (dd.lessonId.equals(info.lessonId)) {
                cacheList.remove(i);
                dispatchPause(info.lessonId);
            }
        }
    }

    /**
     * 将某个任务从任务列表中移除，如果正在下载的即立即停止，如果没有下载的则该任务从队列中排除
     *
     * @param lessonId
     */
    public void removeTask(String lessonId) {
        // Unlike removeTaskInCacheList, no pause event is sent for a removed waiting lesson; only
        // the running lesson gets one, through stop.
        for (int i = 0; i < cacheList.size(); i++) {
            DownLoadInfo dd = cacheList.get(i);
            if (dd.lessonId.equals(lessonId)) {
                cacheList.remove(i);
            }
        }
        DownLoadInfo curDownLoadInfo = getInfo();
        if (curDownLoadInfo != null && curDownLoadInfo.lessonId.equals(lessonId)) {
            stop();//重置
        }
    }

    /**
     * Returns null when nothing is running. m3u8VideoTsDown and startDownload treat null as a
     * stopped task.
     */
    public DownLoadInfo getInfo() {
        return info;
    }

    /**
     * start a task  download
     *
     * @param info
     */
    public void startDownload(DownLoadInfo info) {
        // With no listener, failures of the network, id, URL and already-finished checks in
        // download are reported to nobody.
        download(info, null);
    }

    private boolean hasNet() {
        boolean isNetworkAvailable = NetMonitor.isNetworkAvailable(CommonApplication.getAppContext());
        return isNetworkAvailable;
    }

    /**
     * The lesson currently being downloaded. It is set in download and cleared by stop and keepOn.
     */
    private DownLoadInfo info;

    /**
     * start download task
     *
     * @param info
     * @param listener
     */
    public void download(DownLoadInfo info, OnDownloadListener listener) {
        long canUseSpace = AppUtil.getCanUseSpace(); //获取目前可用空间大小
        // 500 × 1024 × 1024 = 524,288,000 bytes, which still fits in an int. Below this the call
        // reports an error and, when nothing is running, moves on to the next queued task.
        if (canUseSpace < 500 * 1024 * 1024) {
            // A listener passed in is called directly. Otherwise any listener already registered
            // for this lessonId is notified.
            if (listener != null) {
                listener.onError(info.lessonId, new Throwable("可用存储空间不足"));
            } else {
                dispatchOnError(info.lessonId, new Exception("可用存储空间不足"));
            }
            // When idle, the queue is advanced so the remaining lessons still get a chance; each
            // of them faces the same space check.
            if (!isRunning()) {
                keepOn();
            }
            return;
        }
        // Unlike the space check, this failure does not advance the queue.
        if (!hasNet()) {
            if (listener != null) {
                listener.onError(info.lessonId, new Throwable(netError));
            }
            return;
        }
        if (info.lessonId == null || info.lessonId.length() == 0) {
            if (listener != null) {
                listener.onError(info.lessonId, new Throwable("传递的lessonId不能为nul"));
            }
            return;
        }
        if (info.getUrl() == null || info.getUrl().length() == 0) {
            if (listener != null) {
                listener.onError(info.lessonId, new Throwable("传递的Url不能为nul"));
            }
            return;
        }
        // Returns the stored record for this lesson, adding one if needed. A record already
        // flagged as finished is rejected.
        DownLoadInfo downLoadInfo = DownLoadInfoDaoUtils.getInstance().hasThisInfoOrAddInfo(info);
        if (downLoadInfo != null && downLoadInfo.isDownloadFinish) {
            if (listener != null) {
                listener.onError(info.lessonId, new Throwable("该视频下载完成,无需下载了"));
            }
            return;
        }
        // The listener is registered when the task starts at once or is added to the queue.
        if (!isRunning()) {
            // info is set before the fetch because later steps treat a null getInfo as a stopped
            // task.
            this.info = info;
            if (listener != null) addDownLoadListener(info.lessonId, listener);
            // Set at once so that download calls arriving during the playlist fetch are queued
            // rather than started.
            isRunning=true;
            getM3U8Info(info);
        } else {
            //如果已经在队列中，则不再次添加到队列中
            if (!hasAddToTask(info)) {
                if (listener != null) addDownLoadListener(info.lessonId, listener);
                // Added to the tail; keepOn takes index 0, so the queue is first in, first out.
                cacheList.add(info);
                dispatchOnWait(info.lessonId);
            } else {
                // Reported only to the listener passed in; the existing registration is left
                // unchanged.
                if (listener != null) listener.onError(info.lessonId, new Throwable("已经添加到下载任务里面了:" + info.title));
            }
        }

    }

    /**
     * Counts playlist attempts for the current lesson only, since the map is cleared first. The
     * first getM3U8Info call stores 1 and a retry stores 2. onPostExecute retries only when the
     * count is 1, so a lesson is retried once.
     */
    private void putTryAgain() {
        if (info != null) {
            String m3U8Url = info.lessonId;
            Integer count = tryAgainCache.get(m3U8Url);
            tryAgainCache.clear();
            if (count != null) {
                count = count + 1;
                tryAgainCache.put(m3U8Url, count);
            } else {
                tryAgainCache.put(m3U8Url, 1);
            }
        }

    }

    /**
     * Matches by lessonId against waiting lessons only.
     */
    private boolean hasAddToTask(DownLoadInfo info) {
        for (DownLoadInfo downLoadInfo : cacheList) {
            if (downLoadInfo.lessonId.equals(info.lessonId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the running lesson is stopped; a waiting lesson with the same id stays queued.
     */
    public void onPause(DownLoadInfo info) {
        if (this.info != null && this.info.lessonId.equals(info.lessonId))//如果是正在下载的，则停止
        {
            stop();
        }
    }

    public void addDownLoadListener(String lessonId, OnDownloadListener listener) {
        listenerHashMap.put(lessonId, listener);
    }

    public void removeDownLoadListener(String lessonId) {
        listenerHashMap.remove(lessonId);
    }

    public void clearAllDownloadListener() {
        listenerHashMap.clear();
    }

    /**
     * check task is running
     *
     * @return true
     */
    public boolean isRunning() {
        return isRunning;
    }


    //创建 m3u8 Url文件夹和video 文件夹
    private void createFile(String videoName) {
        // Both folders are named after the lessonId and reused if they already exist.
        File videoFile = new File(videoTsDir + File.separator + videoName);
        if (!videoFile.exists()) {
            videoFile.mkdirs();
        }
        File file = new File(m3U8Dir + File.separator + videoName);
        if (!file.exists()) {
            file.mkdirs();
        }
        String m3u8Path = Config.getM3u8Url();

    }


    /**
     * Entry point for a started lesson and for a retry. It fetches the playlist and continues in
     * m3u8VideoTsDown on success.
     */
    private void getM3U8Info(final DownLoadInfo info) {
        // handlerError stops the task, which clears info and sends pause, and then listeners get
        // the error. The queue is not advanced here.
        if (!hasNet()) {
            handlerError(new Throwable(netError));
            dispatchOnError(info.lessonId, new Exception(netError));
            return;
        }
        // Counted before the fetch, so a failed fetch still counts as an attempt.
        putTryAgain();
        final String videoName = info.lessonId;
        createFile(videoName);
        M3U8InfoManger.getInstance().getM3U8Info(info.getUrl(), videoName, m3U8Dir, videoTsDir, new OnM3U8InfoListener() {
            @Override
            public void onStart(String lessonId) {
                // Listeners see onStart when the fetch reports start, not when download was
                // called.
                dispatchOnStart(lessonId);
                isRunning=true;
            }
            @Override
            public void onError(String lessonId, Throwable errorMsg) {
                // Fetch failure stops the task unless the message is "Task running", notifies
                // listeners, then moves to the next queued lesson.
                ELog.e("下载m3u8文件失败:" + errorMsg);
                handlerError(errorMsg);
                dispatchOnError(lessonId, new Exception(errorMsg.getMessage()));
                keepOn();
            }

            @Override
            public void onSuccess(M3U8 m3u8, String m3u8Url) {
                // videoName is the lessonId, so the segments go to that lesson's folder.
                m3u8VideoTsDown(m3u8, m3u8Url, videoName);
            }

            // Wait events from the fetch are ignored.
            @Override
            public void onWait(String lessonId) {
            }
        });

    }

    //保存m3u8信息，并开始下载各个ts文件
    private void m3u8VideoTsDown(final M3U8 m3u8, final String m3u8Url, final String lessonId) {
        //save mu8 info
        final String m3U8path = m3U8Dir + File.separator + lessonId;
        // Paths are recorded along with the segment count, which later becomes tsNumber for the
        // completion check.
        final String videoPath = videoTsDir + File.separator + lessonId;
        // The returned record's curDownloadLength seeds curLength, so byte totals continue from
        // earlier progress on a resumed lesson.
        DownLoadInfo info = DownLoadInfoDaoUtils.getInstance().saveFinishUrlInfo(lessonId, m3u8Url, m3U8path, videoPath, m3u8.getTsList().size());
        if (info != null) {
            curLength = info.curDownloadLength;
        }
        // Array holder so the anonymous callbacks can set the error that onPostExecute reports.
        final Exception[] exception = new Exception[1];
        // A stop during the playlist fetch clears info; in that case no segments are started.
        if (getInfo() == null) {
            //如果info被释放掉,说明任务停止了
            ELog.e("任务终结了");
            return;
        }
        // Any previous task is cancelled and released here.
        if (downLoadTsAsy != null) {
            downLoadTsAsy.cancel(true);
            downLoadTsAsy = null;
        }
        // Cleared so a run that throws before the completion check reports failure.
        curTempArray[0] = false;
        downLoadTsAsy = new DownLoadTsAsy(new OnAsyncTaskListener() {
            @Override
            public void doInBackground(com.GarriRa.TongKai.interfaces.PublishProgress progress) {
                // Cleared at the start of each background run so an error from an earlier run is
                // not carried over.
                exception[0] = null;
                try {
                    //下载ts文件到SD卡
                    startDownload(m3u8, lessonId, new PublishProgress() {
                        @Override
                        public void onDownloading(String lessonId, int realCount, int totalCount, long speedVal, long sumSize) {
                            // Every finished segment is stored with its index and the shared byte
                            // total before progress is published.
                            updateLoadingDataBase(lessonId, realCount);
                            // Values are published in this order, and onProgressUpdate unpacks
                            // them by position.
                            progress.publishProgress(lessonId, realCount, totalCount, speedVal, sumSize);
                        }

                        @Override
                        public void onError(String lessonId, Throwable e) {
                            // Only the latest segment error is kept. Other segments keep
                            // downloading.
                            exception[0] = new Exception(e.getMessage());
                        }
                    });
                    //所有线程下载完毕,线程池关闭
                    if (executor != null) {
                        // shutdown accepts no new tasks but lets the queued segments finish. The
                        // loop then polls every 300 ms until all have ended.
                        executor.shutdown();
                    }
                    //循环查看线程池中的所有线程是否下载完毕
                    while (executor != null && !executor.isTerminated()) {
                        Thread.sleep(300);
                    }
                    curTempArray[0] = false;
                    //查看已经下载到具体内容的数量和总的数量对比，一致才成功
                    DownLoadInfo endInfo = DownLoadInfoDaoUtils.getInstance().queryInfo(lessonId);
                    // Success means the count of stored indexes equals tsNumber. For example, 118
                    // stored out of 120 leaves the flag false.
                    if (endInfo != null) {
                        curTempArray[0] = endInfo.getTsIndexList().size() == endInfo.tsNumber;
                        Log.e(Tag, "----》" + endInfo.getTsIndexList().size() + "  tsNum:" + endInfo.tsNumber);
                        // This generic error is only reported when the flag is false and no retry
                        // happens.
                        exception[0] = new Exception("下载出错");
                        //已下载的数量超过总数时重置
                        if (endInfo.tsNumber < endInfo.getTsIndexList().size()) {
                            Log.e(Tag, "重置大小。");
                            // When more indexes are stored than tsNumber, the stored progress for
                            // the current lesson is reset.
                            DownLoadInfoDaoUtils.getInstance().resetInfo(M3U8DownloadTask.this.info);
                        }
                    } else {
                        ELog.e("下载的居然不存在了");
                    }
                } catch (Exception e) {
                    // Any exception is kept for onPostExecute. The flag keeps whatever value it
                    // had, which is false if the check was not reached.
                    exception[0] = e;
                }
            }

            @Override
            public void onProgressUpdate(Object... values) {
                // Positions follow the publishProgress call: lessonId, realCount, totalCount,
                // speed, byte total.
                if (values != null) {
                    String lessonId = (String) values[0];
                    int realCount = (int) values[1];
                    int totalCount = (int) values[2];
                    long speed = (long) values[3];
                    long curLen = (long) values[4];
                    // The byte total is passed second here, matching dispatchOnDownloading's
                    // parameter order.
                    dispatchOnDownloading(lessonId, curLen, realCount, totalCount, speed);
                }
            }

            @Override
            public void onPostExecute() {
                // Read on the callback thread after doInBackground has finished writing it.
                boolean success = (boolean) curTempArray[0];
                // Cleared before keepOn so that the next lesson's download call starts at once
                // instead of being queued.
                isRunning=false;
                if (success) {
                    ELog.e("M3U8DownloadTask", "任务完成，继续下一个");
                    // Marks the lesson finished in storage and notifies listeners before the next
                    // lesson starts.
                    dispatchOnSuccess(lessonId);
                    keepOn();//如果下载完成，就继续下一个继续下载任务
                } else {
                    //如果第一次失败，则再试一次
                    Integer integer = tryAgainCache.get(lessonId);
                    // A count of 1 means this was the first attempt, so the lesson is fetched
                    // again. A count of 2 falls through to error reporting.
                    if (integer != null && integer == 1) {
                        tryAgain();//重试
                    } else {
                        // The error is reported, and the task stopped, only when one was recorded;
                        // the queue advances either way.
                        if (exception[0] != null) {
                            handlerError(exception[0]);
                            dispatchOnError(lessonId, exception[0]);
                        }
                        keepOn();//继续下一个下载任务
                    }
                }
            }
        });
        // The background task runs on ThreadPoolUtil's executor, separate from the segment pool.
        downLoadTsAsy.executeOnExecutor(ThreadPoolUtil.getExecutors());
    }

    /**
     * 继续下载下一个任务
     */
    private void keepOn() {
        // Cleared first so the finished lesson no longer counts as current during the next
        // download call.
        info = null;
        if (cacheList.size() > 0) {
            // Of download's checks, only low space calls keepOn again. Other check failures return
            // and leave the rest of the queue waiting.
            DownLoadInfo poll = cacheList.remove(0);
            download(poll, null);
        } else {
            // info is already null here, so stop sends no pause event.
            stop();
        }
    }


    /**
     * Reuses the current info. isRunning becomes true again when the fetch reports onStart.
     */
    private void tryAgain() {
        if (info != null) {
            ELog.e("重新下载");
            getM3U8Info(info);
        }
    }

    //更新数据库数据
    private void updateLoadingDataBase(String lessonId, int realCount) {
        // Empty ids are skipped. The lock is the same monitor used for curLength, so updates from
        // both pool threads are serialized.
        if (!TextUtils.isEmpty(lessonId)) {
            synchronized (this) {
                DownLoadInfoDaoUtils.getInstance().updateDownloading(lessonId, curLength, realCount);
            }
        }
    }

    /**
     * 控制具体的开始下载相关
     *
     * @param m3u8
     * @param lessonId
     * @param progressListener
     */
    private void startDownload(final M3U8 m3u8, String lessonId, final PublishProgress progressListener) {
        // The caller still shuts down and waits on any existing pool after this early error.
        if (m3u8 == null) {
            progressListener.onError(lessonId, new Throwable("m3u8为null"));
            return;
        }
        final File dir = new File(videoTsDir + File.separator + lessonId);
        // A pool left over from the last run is dropped only once it has terminated.
        if (executor != null && executor.isTerminated()) {//这里表示上次对象线程池没有干掉释放了
            executor.shutdownNow();
            executor = null;
        }
        // At most two segments download at the same time.
        executor = Executors.newFixedThreadPool(2);
        final String basePath = m3u8.getBasepath();

        // A stop before any segment is queued reports an error, so the background run ends in
        // failure.
        if (getInfo() == null) {
            ELog.e(Tag, "任务终结");
            progressListener.onError(lessonId, new Throwable("任务终结"));
            return;
        }

        // Indexes already stored for this lesson. A segment is skipped only when its index is
        // stored and its file also exists.
        final List<Integer> tsList = DownLoadInfoDaoUtils.getInstance().getCurTsList(lessonId);
        // Queues every segment and returns at once; the background step then waits for the pool to
        // terminate.
        for (final M3U8Ts ts : m3u8.getTsList()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    startDownVideoTs(dir, ts, progressListener, basePath, m3u8, tsList, lessonId);
                }
            });
        }
    }

    /**
     * 下载具体的视频ts片段
     *
     * @param dir              下载的文件夹
     * @param ts               a ts.url
     * @param listener         下载的监听事件
     * @param basePath
     * @param m3u8
     * @param hasDownLoadTsArr
     * @param lessonId
     */
    private void startDownVideoTs(File dir, M3U8Ts ts, PublishProgress listener, String basePath, M3U8 m3u8, List<Integer> hasDownLoadTsArr, String lessonId) {
        File file = new File(dir + File.separator + ts.getFileName());
        long start = 0;
        // After a stop clears info, each queued segment reports an error and exits without a
        // request.
        if (info == null) {
            ELog.e(Tag, "info 为空,任务移除了");
            listener.onError(lessonId, new Throwable("任务已经删除"));
            return;
        }
        if (file.exists()) {
            if (hasDownLoadTsArr.contains(ts.getIndex())) {
                ELog.e(Tag, "该文件不需要下载了---》");
            }
        }
        // Resume rule: a segment counts as done only when its file exists and its index is
        // recorded.
        if (file.exists() && hasDownLoadTsArr.contains(ts.getIndex())) {
            return; //ts
        }
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String url;
        try {
            // Values starting with "http", including "https", are used as is; others are appended
            // to basePath. A value shorter than four characters throws and is handled by the
            // catch.
            if ("http".equals(ts.getFile().substring(0, 4))) {
                url = ts.getFile();
            } else {
                url = basePath + ts.getFile();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connTimeout);
            conn.setReadTimeout(readTimeout);
            // Any non-200 status reports the code as the error message and deletes the segment
            // file.
            if (conn.getResponseCode() != 200) {
                ELog.e(Tag, "链接失败");
                listener.onError(lessonId, new Throwable(String.valueOf(conn.getResponseCode())));
                deleteFile(file);
                return;
            }
            // Timing starts after the response arrives, so connection time is left out of the
            // speed.
            start = System.currentTimeMillis();
            inputStream = conn.getInputStream();
            outputStream = new FileOutputStream(file);
            byte[] bs = new byte[81920];

            int n = 0;
            while ((n = inputStream.read(bs)) != -1) {
                // Same monitor as updateLoadingDataBase, so the two pool threads add to the shared
                // total one at a time.
                synchronized (this) {
                    curLength += n;
                }
                outputStream.write(bs, 0, n);
            }
            final long end = System.currentTimeMillis();
            // Bytes per second, with the division done first. For 2,000,000 bytes in 500 ms, 4000
            // × 1000 = 4,000,000. Max(…, 1) avoids dividing by zero, and 1500 bytes in 2000 ms
            // gives 0.
            final long speed = (file.length() / Math.max(end - start, 1)) * 1000;
            // Progress is reported only after the whole segment is written, with the shared byte
            // total for the lesson.
            listener.onDownloading(lessonId, ts.getIndex(), m3u8.getTsList().size(), speed, curLength);
        } catch (Exception er) {
            // The partial file is deleted so a later run downloads this segment again.
            ELog.e(Tag, er.getMessage() + ":" + ts.getIndex());
            listener.onError(lessonId, er);
            deleteFile(file);
        } finally {
            // Streams are closed and the connection released whether the download succeeded or
            // failed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ELog.e(Tag, e.getMessage());
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ELog.e(Tag, e.getMessage());
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    /**
     * Directories are never removed here; only an existing regular file is deleted.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                boolean delete = file.delete();
                ELog.e(Tag, "删除" + delete);
            }
        }
    }

    /**
     * An error whose message is "Task running" is reported but does not stop the current task.
     */
    private void handlerError(Throwable errorMsg) {
        if (!"Task running".equals(errorMsg.getMessage())) {
            stop();
        }
    }

    protected void stop() {
        if (executor != null) {
            //线程池有网络连接的，无法停止，只能下载完成了停止
            executor.shutdownNow();
        }
        // The retry count is dropped, and pause is sent only when a lesson was current. info is
        // cleared so pool threads and later steps see the task as stopped.
        isRunning = false;
        String lessonId = null;
        if (info != null) {
            tryAgainCache.remove(info.lessonId);
            lessonId = info.lessonId;
        }
        info = null;
        if (lessonId != null) dispatchPause(lessonId);
    }




    /**
     * Dispatch helpers notify only the listener whose key equals the lessonId.
     */
    private void dispatchOnStart(String lessonId) {
        for (String m3U8Url : listenerHashMap.keySet()) {
            if (lessonId.equals(m3U8Url)) {
                OnDownloadListener listener = listenerHashMap.get(m3U8Url);
                if (listener != null) {
                    listener.onStart(m3U8Url);
                }
            }
        }
    }


    private void dispatchOnWait(String lessonId) {
        for (String m3U8Url : listenerHashMap.keySet()) {
            if (lessonId.equals(m3U8Url)) {
                OnDownloadListener listener = listenerHashMap.get(m3U8Url);
                if (listener != null) {
                    listener.onWait(m3U8Url);
                }
            }
        }
    }


    private void dispatchOnDownloading(String m3U8Url, long curLength, int curCount, int totalCount, long speed) {
        for (String key : listenerHashMap.keySet()) {
            if (m3U8Url.equals(key)) {
                OnDownloadListener listener = listenerHashMap.get(key);
                if (listener != null) {
                    // The stored segment index list is attached so the listener can see which
                    // segments are done; it is null when no record exists.
                    DownLoadInfo info = DownLoadInfoDaoUtils.getInstance().queryInfo(m3U8Url);
                    if (info != null) {
                        listener.onDownloading(key, curLength, totalCount, curCount, speed, info.getTsIndexList());
                    } else {
                        listener.onDownloading(key, curLength, totalCount, curCount, speed, null);
                    }
                }
            }
        }
    }

    private void dispatchOnSuccess(String lessonId) {
        // After listeners are notified, the lessonId is also posted on the default EventBus.
        DownLoadInfoDaoUtils.getInstance().success(lessonId);
        for (String m3U8Url : listenerHashMap.keySet()) {
            if (lessonId.equals(m3U8Url)) {
                OnDownloadListener listener = listenerHashMap.get(m3U8Url);
                if (listener != null) {
                    listener.onSuccess(m3U8Url);
                }
            }
        }
        EventBus.getDefault().post(lessonId);

    }


    private void dispatchOnError(String lessonId, Exception ex) {
        // The log tag here is the literal "Tag", not the Tag field.
        ELog.e("Tag", " lesondId:" + lessonId + " 下载出错：" + ex.getMessage());
        for (String m3U8Url : listenerHashMap.keySet()) {
            if (lessonId.equals(m3U8Url)) {
                OnDownloadListener listener = listenerHashMap.get(m3U8Url);
                if (listener != null) {
                    listener.onError(m3U8Url, ex);
                }
            }
        }
    }

    private void dispatchPause(String lessonId) {

        for (String m3U8Url : listenerHashMap.keySet()) {
            if (lessonId.equals(m3U8Url)) {
                OnDownloadListener listener = listenerHashMap.get(m3U8Url);
                if (listener != null) {
                    listener.onPause(m3U8Url);
                }
            }
        }
    }

    /**
     * Internal callback from the segment threads to the background step: one onDownloading per
     * finished segment, onError per failure.
     */
    interface PublishProgress {
        void onDownloading(String m3U8Url, int curCount, int totalCount, long speed, long curLength);
        void onError(String m3U8Url, Throwable e);
    }

}
