/*
 * Cache lifetimes in seconds, used by CacheInterceptor as the max-age for each cache type.
 */
package com.GarriRa.TongKai.util.download.cache;

public class CacheTime {
    public static final int CACHE_TIME_SHORT = 30;//短缓存 30s
    public static final int CACHE_TIME_MID = 60 * 60;//1 小时
    public static final int CACHE_TIME_LONG = 6 * 60 * 60;//6小时
}
