/*
 * Holds the shared limit on how many threads may download at once.
 */
package com.GarriRa.TongKai.util.download.utils;

public class Constants {
    public static final int MAX_THREAD_COUNT = 16;  // 最高同时允许下载的线程数
}
