/*
 * Wraps an OnAsyncTaskListener in an AsyncTask. The listener's doInBackground runs on a worker
 * thread and receives publishProgress as its progress callback, so each reported value reaches
 * onProgressUpdate on the main thread. onPostExecute follows when the work ends.
 */
package com.GarriRa.TongKai.async;

import android.os.AsyncTask;

import com.GarriRa.TongKai.interfaces.OnAsyncTaskListener;

/**
 * 下载 ts 文件的异步任务：后台执行 listener 的 doInBackground，进度和结束回调在主线程
 */
public class DownLoadTsAsy extends AsyncTask<Void, Object, Void> {
    private final OnAsyncTaskListener listener;

    public DownLoadTsAsy(OnAsyncTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        listener.doInBackground(this::publishProgress);
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        listener.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onPostExecute();
    }
}
