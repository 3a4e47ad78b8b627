/*
 * Callbacks that report each state change of a download task, from connecting or queued through
 * progress to pause, error, cancel or finish.
 */
package com.GarriRa.TongKai.util.download.download;

public interface DownLoadTaskListener {
    void onConnecting(DownLoadTask downloadTask);// 链接中

    void onQueue(DownLoadTask downLoadTask);//排队中

    void onDownloading(DownLoadTask downloadTask, DownLoadTask.DownloadProgress current);// 更新中

    void onPause(DownLoadTask downloadTask);// 暂停下载

    void onError(int code, DownLoadTask downloadTask, int errCode);// 更新失败

    void onCancel(DownLoadTask downloadTask);// 取消下载

    void onFinish(DownLoadTask downloadTask);//下载完成
}
