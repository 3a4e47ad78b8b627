package com.GarriRa.TongKai.interfaces;

import java.util.List;

/**
 * 录播视频(m3u8)下载的监听，按 lessonId 分发
 */
public interface OnDownloadListener {
    void onStart(String lessonId);

    void onWait(String lessonId);

    /**
     * @param curLength  已下载的大小
     * @param totalTs    ts 文件总数
     * @param curTs      当前下载完成的 ts 序号
     * @param speed      下载速度
     * @param tsIndexList 已下载完成的 ts 序号列表，查不到记录时为 null
     */
    void onDownloading(String lessonId, long curLength, int totalTs, int curTs, long speed, List<Integer> tsIndexList);

    void onSuccess(String lessonId);

    void onPause(String lessonId);

    void onError(String lessonId, Throwable errorMsg);
}
