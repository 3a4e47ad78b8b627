/*
 * A single shared instance that hands out the application context and builds OkHttpClient
 * instances for downloads.
 */
package com.GarriRa.TongKai.util.download;

import android.content.Context;

import com.ixrovia.common.CommonApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 文件下载用的 OkHttpClient
 */
public class DownLoadHttpClientManager {
    private static final DownLoadHttpClientManager INSTANCE = new DownLoadHttpClientManager();
    private boolean debug;

    public static DownLoadHttpClientManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return CommonApplication.getAppContext();
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * @param timeout 连接、读、写超时，分钟
     */
    public OkHttpClient getOkHttpClient(int timeout) {
        // A new client is built on every call, with the same value in minutes for connect, read
        // and write; 5 means five minutes each, and 0 means OkHttp applies no timeout.
        return new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MINUTES)
                .readTimeout(timeout, TimeUnit.MINUTES)
                .writeTimeout(timeout, TimeUnit.MINUTES)
                .build();
    }
}
