/*
 * Parses an M3U8 index off the main thread and reports the result to a listener supplied by the
 * caller. One shared instance hands each request to a new AsyncTask that runs on the two-thread
 * pool from ThreadPoolUtil. The task calls MUtils.parseIndex in the background. Back on the main
 * thread, it turns the returned map into onSuccess, or a failure into onError.
 */
package com.GarriRa.TongKai.rn_bridge.m3u8;

import android.os.AsyncTask;

import com.GarriRa.TongKai.entity.M3U8;
import com.GarriRa.TongKai.interfaces.OnM3U8InfoListener;
import com.GarriRa.TongKai.util.MUtils;

import java.util.Map;

public class M3U8InfoManger {
    private static M3U8InfoManger mM3U8InfoManger;


    private M3U8InfoManger() {
    }

    /**
     * The lock covers both the null check and the creation, so concurrent first calls still
     * produce a single instance.
     */
    public static M3U8InfoManger getInstance() {
        synchronized (M3U8InfoManger.class) {
            if (mM3U8InfoManger == null) {
                mM3U8InfoManger = new M3U8InfoManger();
            }
        }
        return mM3U8InfoManger;
    }

    private OnM3U8InfoListener onM3U8InfoListener;

    /**
     * onStart runs on the caller's thread before parsing is queued. The listener goes into a
     * shared field, and each task keeps its own copy of it for onPostExecute.
     */
    public synchronized void getM3U8Info(String url, String lessonId, String parentFile,
                                         String mediaId, OnM3U8InfoListener
            mOnCreateM3U8InfoListener) {
        this.onM3U8InfoListener = mOnCreateM3U8InfoListener;
        mOnCreateM3U8InfoListener.onStart(lessonId);
        String[] param = new String[]{url, lessonId, parentFile, mediaId};
        MyAsy myAsy = new MyAsy();
        //在同一个线程池里执行
        myAsy.executeOnExecutor(ThreadPoolUtil.getExecutors(), param);
    }

    class MyAsy extends AsyncTask<String, Void, Map<String, Object>> {
        Exception err = null;
        String lessonId;
        /**
         * The initializer runs inside new MyAsy(), which is still within the synchronized
         * getM3U8Info, so it reads the listener assigned just before; a later call that replaces
         * the shared field does not redirect this task's callback.
         */
        final OnM3U8InfoListener onM3U8InfoListener = M3U8InfoManger.this.onM3U8InfoListener;

        @Override
        protected Map<String, Object> doInBackground(String... params) {
            String url = params[0];
            lessonId = params[1];
            String parentFile = params[2];
            String mediaId = params[3];
            Map<String, Object> map = null;

            try {
                map = MUtils.parseIndex(url, lessonId, parentFile, mediaId);
            } catch (Exception e) {
                e.printStackTrace();
                err = e;

            }
            return map;
        }

        @Override
        protected void onPostExecute(Map<String, Object> map) {
            super.onPostExecute(map);
            // A null map means parseIndex either threw or returned null; in the second case err is
            // still null when it is passed to onError.
            if (map != null) {
                M3U8 m3U8 = (M3U8) map.get("bean");
                String name = (String) map.get("name");
                onM3U8InfoListener.onSuccess(m3U8, name);
            } else {
                onM3U8InfoListener.onError(lessonId, err);
            }

        }
    }
}
