/*
 * Lazily creates one shared fixed pool of two threads, so at most two submitted tasks run at once
 * and the rest wait in its queue.
 */
package com.GarriRa.TongKai.rn_bridge.m3u8;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    //线程池管理
    private static volatile ExecutorService executorService;


    public static ExecutorService getExecutors() {
        if (executorService == null) {
            synchronized (ThreadPoolUtil.class) {
                // The second null check inside the lock, together with the volatile field, stops
                // two threads from each creating a pool.
                if (executorService == null) {
                    executorService = Executors.newFixedThreadPool(2);
                }
            }
        }
        return executorService;
    }
}
