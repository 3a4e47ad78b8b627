/*
 * Takes varargs Object values, so the receiver must cast them back.
 */
package com.GarriRa.TongKai.interfaces;

/**
 * 后台任务中发布进度，进度在主线程交给 OnAsyncTaskListener.onProgressUpdate
 */
public interface PublishProgress {
    void publishProgress(Object... values);
}
