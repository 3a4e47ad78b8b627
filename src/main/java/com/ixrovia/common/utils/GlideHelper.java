/*
 * Builds Glide request options and loads URLs into ImageViews. Each options getter returns a new
 * RequestOptions, so a caller can change the result without affecting others.
 */
package com.ixrovia.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class GlideHelper {

    /**
     * 通用配置：缓存全部尺寸
     */
    public static RequestOptions getCommonOptions() {
        // DiskCacheStrategy.ALL keeps both the downloaded data and the resized result on disk.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * 轮播图、商品图配置：居中裁剪
     */
    public static RequestOptions getBannerOptions() {
        return new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * 按配置加载网络图片
     */
    public static void loadBitmap(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 加载网络图片，加载中和失败时显示默认图
     */
    public static void loadUrl(Context context, String url, ImageView imageView, Drawable placeholder, RequestOptions options) {
        // The same drawable is shown while loading and when loading fails.
        Glide.with(context)
                .load(url)
                .apply(options.placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
