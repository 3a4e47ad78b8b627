package com.GarriRa.TongKai.interfaces;

import com.GarriRa.TongKai.entity.M3U8;

/**
 * 获取并解析 m3u8 文件的回调
 */
public interface OnM3U8InfoListener {
    void onStart(String lessonId);

    void onWait(String lessonId);

    /**
     * @param m3u8         解析出的 m3u8 信息
     * @param m3u8FileName 保存到本地的 m3u8 文件名
     */
    void onSuccess(M3U8 m3u8, String m3u8FileName);

    void onError(String lessonId, Throwable errorMsg);
}
