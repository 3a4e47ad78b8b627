package com.GarriRa.TongKai.util.download.download;

/**
 * Progress listener; the loaded byte count arrives as a String.
 */
public interface OnDownLoadingListener {
    /**
     * @param taskId 任务id
     */
    void onDownLoading(String taskId, String loadBytesLength);

    /**
     * @param path 文件存放地址
     */
    void onDownLoadComplete(String path);
}
