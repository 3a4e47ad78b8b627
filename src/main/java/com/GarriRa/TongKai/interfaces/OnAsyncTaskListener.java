/*
 * The background step receives a PublishProgress, and the values it publishes reach
 * onProgressUpdate.
 */
package com.GarriRa.TongKai.interfaces;

/**
 * DownLoadTsAsy 的任务内容：doInBackground 在后台线程，其余在主线程
 */
public interface OnAsyncTaskListener {
    void doInBackground(PublishProgress progress);

    void onProgressUpdate(Object... values);

    void onPostExecute();
}
