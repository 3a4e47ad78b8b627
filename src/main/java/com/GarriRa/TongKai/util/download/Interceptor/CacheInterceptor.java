/*
 * Sets HTTP cache headers for OkHttp according to the cache type fixed at construction. When
 * online, responses get a max-age from CacheTime. When offline, the request is forced to the cache
 * and accepts entries up to 86400 seconds stale. Nothing else is shared between calls.
 */
package com.GarriRa.TongKai.util.download.Interceptor;

import com.GarriRa.TongKai.util.download.cache.CacheTime;
import com.GarriRa.TongKai.util.download.cache.CacheType;
import com.GarriRa.TongKai.util.download.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 提供有网时缓存数据，无网时获取缓存数据
 */
public class CacheInterceptor implements Interceptor {
    /**
     * One of the CacheType values; any other value, including -1, falls to the last branch and
     * sets no headers.
     */
    private final int mType;

    public CacheInterceptor(int type) {
        this.mType = type;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheControl = null;
        if (mType == CacheType.CACHE_TYPE_SHORT) {
            // The online check runs on each request, so one interceptor switches between modes as
            // connectivity changes.
            cacheControl = NetworkUtils.isNetWorkOnLine() ?
                    "public, max-age=" + CacheTime.CACHE_TIME_SHORT :
                    "public, only-if-cached, max-stale=" + 86400;
        } else if (mType == CacheType.CACHE_TYPE_MID) {
            cacheControl = NetworkUtils.isNetWorkOnLine() ?
                    "public, max-age=" + CacheTime.CACHE_TIME_MID :
                    "public, only-if-cached, max-stale=" + 86400;
        } else if (mType == CacheType.CACHE_TYPE_LONG) {
            cacheControl = NetworkUtils.isNetWorkOnLine() ?
                    "public, max-age=" + CacheTime.CACHE_TIME_LONG :
                    "public, only-if-cached, max-stale=" + 86400;
        } else {
            cacheControl = null;
        }

        // Only the offline form rewrites the request; when online, the request goes out as is and
        // only the response is changed.
        if (cacheControl != null && cacheControl.contains("only-if-cached")) {
            request = request.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .build();
        }
        // 构建的带 tag 的请求未被使用，实际发出的是原始请求
        request.newBuilder()
                .tag(request.url().toString())
                .build();
        Response originalResponse = chain.proceed(request);
        if (mType == 0 || cacheControl == null) {
            return originalResponse;
        }
        // Error responses keep their own headers; for example, type 2 with a 200 reply gets
        // "public, max-age=3600".
        if (originalResponse.code() < 400) {
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .addHeader("Cache-Control", cacheControl)
                    .build();
        } else {
            return originalResponse;
        }
    }
}
