/*
 * Cache modes the interceptor compares against: 0 passes responses through, while -1 and any
 * unlisted value set no headers.
 */
package com.GarriRa.TongKai.util.download.cache;

public class CacheType {
    public static final int CACHE_TYPE_DEFAULT = 0;
    public static final int CACHE_TYPE_SHORT = 1;
    public static final int CACHE_TYPE_MID = 2;
    public static final int CACHE_TYPE_LONG = 3;
    public static final int CACHE_TYPE_NO_SETTING = -1;
}
