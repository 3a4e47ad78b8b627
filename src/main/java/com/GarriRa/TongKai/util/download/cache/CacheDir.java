/*
 * Fixed paths for the HTTP cache: the external storage root with a trailing slash, and one
 * subfolder per cache type, numbered from short to long.
 */
package com.GarriRa.TongKai.util.download.cache;

import android.os.Environment;

public class CacheDir {
    static public final String SD_PATH = Environment.getExternalStorageDirectory().getPath() + "/";
    public static final String CACHE_SHORT_DIR = "/cache/http.cache.1";
    public static final String CACHE_MID_DIR = "/cache/http.cache.2";
    public static final String CACHE_LONG_DIR = "/cache/http.cache.3";
}
