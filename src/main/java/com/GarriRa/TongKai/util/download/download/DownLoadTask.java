/*
 * Downloads one file over HTTP with resume support, writing it to disk and reporting status to a
 * listener on the main thread. run() first requests the URL to learn its length, then reopens it
 * with a Range header starting at the current file length and appends the body through a
 * RandomAccessFile. Status codes on the shared TaskEntity tie the pieces together: pause() and
 * cancel() change the status from another thread, and the read loop in run() stops once the status
 * is no longer 3. Every state change goes through sendHandlerMessage, whose integer codes the
 * handler maps to listener callbacks and, on completion, to database cleanup.
 */
package com.GarriRa.TongKai.util.download.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.GarriRa.TongKai.util.download.DownLoadHttpClientManager;
import com.GarriRa.TongKai.util.download.DownLoadTaskUtils;
import com.GarriRa.TongKai.util.download.utils.FileUtils;
import com.GarriRa.TongKai.util.download.utils.IOUtils;
import com.ixrovia.common.greenDao.entity.TaskEntity;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 无上限下载
 */

public class DownLoadTask implements Runnable {
    private long lastDownloadLength = 0;
    /**
     * Bytes read since lastRefreshUiTime was last reset; divided by elapsed seconds to get the
     * reported speed.
     */
    private long curDownloadLength = 0;
    /**
     * Last reported speed in bytes per second, kept between chunks so small fluctuations can be
     * smoothed away.
     */
    private long lastNetSpeed;
    private OkHttpClient mClient;
    private TaskEntity mTaskEntity;
    private DownLoadTaskListener mDownLoadTaskListener;
    /**
     * Start time for the speed calculation, reset by run(), pause(), init() and queue().
     */
    private long lastRefreshUiTime;
    /**
     * Highest whole percentage already saved to the database; it limits entity updates to at most
     * one per percent.
     */
    private int lastProgress;
    Random random = new Random();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread even though run()
     * executes on a worker thread. Codes other than 1 to 9, such as the 0 sent by init(), reach no
     * callback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (mDownLoadTaskListener != null) {
                        mDownLoadTaskListener.onQueue(DownLoadTask.this);
                    }
                    break;
                case 2:
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onConnecting(DownLoadTask.this);
                    break;
                case 3:
                    DownloadProgress downloadProgress = (DownloadProgress) message.obj;
                    if (mDownLoadTaskListener != null) {
                        mDownLoadTaskListener.onDownloading(DownLoadTask.this, downloadProgress);
                    }
                    break;
                case 4:
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onPause(DownLoadTask.this);
                    break;
                case 5:
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onCancel(DownLoadTask.this);
                    break;
                case 6:
                    // Codes 6, 7 and 8 carry either an HTTP status or -1 as a boxed int, and the
                    // what value is passed on so the listener can tell the error kinds apart.
                    int code = (int) message.obj;
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onError(code, DownLoadTask.this, 6);
                    break;
                case 7:
                    int code1 = (int) message.obj;
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onError(code1, DownLoadTask.this, 7);
                    break;
                case 8:
                    int code2 = (int) message.obj;
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onError(code2, DownLoadTask.this, 8);
                    break;
                case 9:
                    // The task record is removed first, then handed to complete(), and only after
                    // that is the listener told the download finished.
                    DownLoadTaskUtils.delete(mTaskEntity);
                    DownLoadTaskUtils.complete(mTaskEntity);
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onFinish(DownLoadTask.this);

                    break;
            }
        }
    };

    public DownLoadTask(TaskEntity entity) {
        // Uses the shared client from the manager; setClient can replace it before run() is
        // called.
        mClient = DownLoadHttpClientManager.getInstance().getOkHttpClient(3);
        mTaskEntity = entity;
    }

    public void setClient(OkHttpClient client) {
        mClient = client;
    }

    public void setDownloadTaskListener(DownLoadTaskListener downloadTaskListener) {
        mDownLoadTaskListener = downloadTaskListener;
    }


    public void removeDownloadTaskListener() {
        mDownLoadTaskListener = null;
    }


    public TaskEntity getTaskEntity() {
        return mTaskEntity;
    }

    @Override
    public void run() {
        BufferedInputStream bis = null;
        InputStream is = null;
        RandomAccessFile raf = null;
        try {
            // Without an entity, task id or URL, run() does nothing and sends no message at all.
            if (mTaskEntity != null
                    && !TextUtils.isEmpty(mTaskEntity.getTaskId())
                    && !TextUtils.isEmpty(mTaskEntity.getDownloadUrl())) {
                long totalSize = 0;
                Request initRequest = new Request.Builder()
                        .url(mTaskEntity.getDownloadUrl())
                        .build();
                Response response = mClient.newCall(initRequest)
                        .execute();

                // The first request serves only to read the content length, so its body is closed
                // unread. Any non-200 answer, including 206, ends the task with status 7 and that
                // code.
                if (response.code() == 200) {
                    // OkHttp reports -1 when the length is unknown, so a chunked response fails
                    // the totalSize > 0 check and ends with status 7 and code -1.
                    totalSize = response.body() == null ? 0 : response.body().contentLength();
                    response.close();
                    LogUtil.e("文件总大小>>" + totalSize + "," + totalSize / 1024 / 1024 + "M");
                    if (totalSize > 0) {
                        mTaskEntity.setTotalSize(totalSize);
                        String saveDirPath = mTaskEntity.getSaveDirPath();
                        // A missing directory or file name is filled in and stored on the entity,
                        // so later runs reuse the same path.
                        if (TextUtils.isEmpty(saveDirPath)) {
                            saveDirPath = FileUtils.getDefaultFilePath(DownLoadHttpClientManager.getInstance().getContext());
                            mTaskEntity.setSaveDirPath(saveDirPath);
                        }

                        File saveDirFile = new File(saveDirPath);
                        if (!saveDirFile.exists()) {
                            if (!saveDirFile.mkdirs()) {
                                throw new FileNotFoundException("save dir path not created");
                            }
                        }

                        String saveFileName = mTaskEntity.getSaveFileName();
                        if (TextUtils.isEmpty(saveFileName)) {
                            saveFileName = FileUtils.getFileNameFromUrl(mTaskEntity.getDownloadUrl());
                            mTaskEntity.setSaveFileName(saveFileName);
                        }

                        File saveFile = new File(saveDirPath, saveFileName);
                        // Mode "rwd" syncs each write of file content to storage, so the file
                        // length is a reliable resume point after a crash.
                        raf = new RandomAccessFile(saveFile, "rwd");
                        long randomAccessFileLength = 0;
                        mTaskEntity.setTaskStatus(2);
                        sendHandlerMessage(0, 2);//连接中
                        long completedSize = mTaskEntity.getCompletedSize(); //完成任务大小，默认0；继续下载是开始点
                        randomAccessFileLength = raf.length();  //文件大小，默认0
                        LogUtil.e("randomAccessFileLength[" + randomAccessFileLength + "]," + "completedSize[" + completedSize + "]");
                        lastDownloadLength = completedSize;//更新上次下载时已完成文件大小
                        lastRefreshUiTime = System.currentTimeMillis();
                        // The bytes actually on disk take priority over the saved count. For
                        // example, if the entity says 5000 but the file holds 4096 bytes,
                        // completedSize becomes 4096 and the range request asks for bytes=4096-.
                        if (randomAccessFileLength != completedSize) {  //不相当就设置新的数据已完成大小
                            mTaskEntity.setCompletedSize(randomAccessFileLength);
                            completedSize = randomAccessFileLength;
                        }
                        // The entity is inserted into storage here, after its paths, total size
                        // and completed size have been settled.
                        DownLoadTaskUtils.insert(mTaskEntity);  //录入文件下载任务
                        Request downloadRequest = null;

                        downloadRequest = new Request.Builder()
                                .url(mTaskEntity.getDownloadUrl())
                                .header("RANGE", "bytes=" + randomAccessFileLength + "-")//文件已完成大小，默认raf.length
                                .build();

                        // The write position is moved to the end of the existing data, so new
                        // bytes are appended rather than written over the start.
                        raf.seek(randomAccessFileLength);  //文件已完成大小，默认raf.length
                        response = mClient.newCall(downloadRequest)
                                .execute();  //执行下载
                        // Closing the response does not clear its status code, so code() can still
                        // be read afterwards.
                        if (!response.isSuccessful()) {
                            response.close();
                            if (response.code() == 403 || response.code() == 404) {
                                LogUtil.e("response>>" + response.code() + ":" + response.message());
                                mTaskEntity.setTaskStatus(7);
                                DownLoadTaskUtils.update(mTaskEntity);
                                sendHandlerMessage(response.code(), 7);//请求资源不存在
                            } else {
                                LogUtil.e("response>>" + response.code() + ":" + response.message());
                                mTaskEntity.setTaskStatus(6);
                                DownLoadTaskUtils.update(mTaskEntity);
                                sendHandlerMessage(response.code(), 6);//其他异常两种都认为IO异常

                                //416时重置已下载数据
                                if (response.code() == 416) {
                                    // A 416 means the server cannot satisfy the requested range,
                                    // for example when the file is already at least as long as the
                                    // resource. Clearing the sizes, truncating the file and
                                    // deleting the record makes the next run start from zero.
                                    mTaskEntity.setTotalSize(0);
                                    mTaskEntity.setCompletedSize(0);
                                    raf.setLength(0);
                                    DownLoadTaskUtils.delete(mTaskEntity);
                                }
                            }
                            return;
                        }
                        // A server that ignores Range answers 200 with the whole body. Appending
                        // that after, say, 4096 existing bytes would corrupt the file, so it is
                        // truncated and the download restarts from byte 0.
                        if (response.code() == 200 && randomAccessFileLength > 0) {
                            raf.setLength(0);
                            raf.seek(0);
                            completedSize = 0;
                            mTaskEntity.setCompletedSize(0);
                        }
                        ResponseBody body = response.body();
                        if (body == null) {
                            return;
                        }
                        is = body.byteStream();
                        bis = new BufferedInputStream(is);
                        byte[] buffer = new byte[16 * 1024];

                        // The download proceeds only if nothing changed the status since it was
                        // set to 2. If pause() or cancel() ran in between, the streams are closed
                        // and run() ends without sending a further message.
                        if (mTaskEntity.getTaskStatus() == 2) {
                            mTaskEntity.setTaskStatus(3);
                            DownLoadTaskUtils.update(mTaskEntity);
                            long currentLength = completedSize;
                            long speedpassTime = 0;  //速度计时
                            // This first progress event carries speedpassTime, which is 0, as the
                            // speed.
                            sendHandlerMessage(new DownloadProgress(totalSize, completedSize, speedpassTime), 3);//写入文件前，开始下载
                            // read() is called before the status check, so a chunk read just after
                            // pause() is dropped unwritten. Nothing is lost, because the next run
                            // resumes from the file length, which does not include that chunk.
                            for (int len = 0; ((len = bis.read(buffer)) != -1) && mTaskEntity.getTaskStatus() == 3; ) {  //如果状态为正在下载
                                lastDownloadLength = lastDownloadLength + len;//更新已下载文件大小，用于计算速度
                                curDownloadLength += len;
                                // Whole seconds since the start time, floored to 1 so the division
                                // cannot be by zero. For example, 3,000,000 bytes after 2,500 ms
                                // gives 2 s and a speed of 1,500,000 bytes per second.
                                speedpassTime = (System.currentTimeMillis() - lastRefreshUiTime) / 1000;
                                if (speedpassTime == 0) {
                                    speedpassTime = 1;
                                }
                                long speed = curDownloadLength / speedpassTime;

                                //速度变化不大时沿用上次的速度
                                if ((Math.abs(speed - lastNetSpeed) / 1000) < ((random.nextInt(5) + 1) * 10)) {
                                    speed = lastNetSpeed;
                                }
                                lastNetSpeed = speed;
                                raf.write(buffer, 0, len);  //写文件
                                currentLength += len;//更新已下载文件大小
                                // The in-memory count is updated on every chunk, but it is written
                                // to the database only when the percentage below increases.
                                mTaskEntity.setCompletedSize(currentLength);//存储已下载文件大小
                                sendHandlerMessage(new DownloadProgress(totalSize, currentLength, lastNetSpeed), 3);// 下载时
                                // totalSize was checked to be positive above, so this cannot
                                // divide by zero. For example, 50,000 of 200,000 bytes gives 25.
                                int newprogress = (int) (currentLength * 100 / totalSize);
                                if (newprogress > lastProgress) {
                                    LogUtil.e("更新下载进度>>"+mTaskEntity.getTaskId()+","+currentLength);
                                    DownLoadTaskUtils.update(mTaskEntity);
                                    lastProgress = newprogress;
                                }
                                // Completion is decided by byte count, not by the end of the
                                // stream. If read() returns -1 before the total is reached, the
                                // loop simply exits and no completion message is sent.
                                if (currentLength >= totalSize) {
                                    // lastProgress is cleared so a reused task object starts its
                                    // percentage tracking again from zero.
                                    lastProgress = 0;
                                    LogUtil.e("下载完成>>"+currentLength+","+totalSize);
                                    sendHandlerMessage(0, 9);//下载完毕
                                    response.close();
                                    return;
                                }
                            }
                        } else {
                            IOUtils.close(bis, is, raf);
                        }
                    } else {
                        mTaskEntity.setTaskStatus(7);
                        sendHandlerMessage(-1, 7);  //服务异常
                        return;
                    }
                } else {
                    mTaskEntity.setTaskStatus(7);
                    sendHandlerMessage(response.code(), 7);
                    response.close();
                    return;
                }
            }
        } catch (FileNotFoundException e) {
            // The only FileNotFoundException raised directly here comes from a directory that
            // could not be created, but RandomAccessFile can also throw it. Both cases map to
            // status and message 8 with code -1.
            LogUtil.e("FileNotFoundException>>" + e.getMessage());
            mTaskEntity.setTaskStatus(8);
            DownLoadTaskUtils.update(mTaskEntity);
            sendHandlerMessage(-1, 8);
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            LogUtil.e("SocketTimeoutException>>" + e.getMessage());
            mTaskEntity.setTaskStatus(6);
            DownLoadTaskUtils.update(mTaskEntity);
            sendHandlerMessage(-1, 6);
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.e("IOException>>" + e.getMessage());
            mTaskEntity.setTaskStatus(6);
            DownLoadTaskUtils.update(mTaskEntity);
            sendHandlerMessage(-1, 6);
            e.printStackTrace();
        } finally {
            LogUtil.e("finally>>");
            // This runs after every path, including the early returns, so the streams and the file
            // are closed exactly here. Closing them again after IOUtils.close on the status-check
            // path is harmless.
            IOUtils.close(bis, is, raf);
        }
    }

    /**
     * The object becomes message.obj, so ints are boxed here and unboxed by the casts in the
     * handler.
     */
    void sendHandlerMessage(Object object, int what) {
        Message message = new Message();
        message.what = what;
        message.obj = object;
        mHandler.sendMessage(message);
    }

    /**
     * Changing the status to 4 is what makes the read loop in run() stop. The counters and start
     * time are reset so speed on resume is measured afresh.
     */
    public void pause() {
        lastDownloadLength = 0;
        curDownloadLength = 0;
        lastRefreshUiTime = System.currentTimeMillis();
        mTaskEntity.setTaskStatus(4);
        DownLoadTaskUtils.update(mTaskEntity);
        sendHandlerMessage(0, 4);
    }

    /**
     * Status 0 is stored with insert(), but what 0 has no handler case, so no listener is
     * notified.
     */
    public void init() {
        lastDownloadLength = 0;
        curDownloadLength = 0;
        lastRefreshUiTime = System.currentTimeMillis();
        mTaskEntity.setTaskStatus(0);
        DownLoadTaskUtils.insert(mTaskEntity);
        sendHandlerMessage(0, 0);
    }

    /**
     * The queued status is not written to the database, unlike pause() and init().
     */
    public void queue() {
        lastDownloadLength = 0;
        curDownloadLength = 0;
        lastRefreshUiTime = System.currentTimeMillis();
        mTaskEntity.setTaskStatus(1);
        sendHandlerMessage(0, 1);
    }

    /**
     * Status 5 also stops the read loop. The record is deleted, but the partial file on disk is
     * left as it is.
     */
    public void cancel() {
        mTaskEntity.setTaskStatus(5);
        DownLoadTaskUtils.delete(mTaskEntity);
        sendHandlerMessage(0, 5);
    }

    /**
     * Snapshot sent with message 3. total and complete are byte counts, and netSpeed is in bytes
     * per second, except for the first event, where it is 0.
     */
    public class DownloadProgress {
        private long total;
        private long complete;
        private long netSpeed;

        public DownloadProgress() {

        }

        public DownloadProgress(long total, long complete, long netSpeed) {
            this.total = total;
            this.complete = complete;
            this.netSpeed = netSpeed;
        }


        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public long getComplete() {
            return complete;
        }

        public void setComplete(long complete) {
            this.complete = complete;
        }

        public long getNetSpeed() {
            return netSpeed;
        }

        public void setNetSpeed(long netSpeed) {
            this.netSpeed = netSpeed;
        }
    }


}
