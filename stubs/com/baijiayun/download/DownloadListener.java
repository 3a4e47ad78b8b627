// Stand-in for the BJY (baijiayun) SDK's download listener (com.baijiayun.download, not served here).
package com.baijiayun.download;

import com.baijiahulian.common.networkv2.HttpException;

public interface DownloadListener {
    void onStarted(DownloadTask task);

    void onProgress(DownloadTask task);

    void onFinish(DownloadTask task);

    void onError(DownloadTask task, HttpException e);

    void onDeleted(DownloadTask task);

    void onPaused(DownloadTask task);
}
