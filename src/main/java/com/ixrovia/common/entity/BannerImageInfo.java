/*
 * Holds a banner's image URL and link URL, both set once in the constructor.
 */
package com.ixrovia.common.entity;

/**
 * 轮播图：图片地址和点击跳转地址
 */
public class BannerImageInfo {

    private String imageUrl;
    private String linkUrl;

    public BannerImageInfo(String imageUrl, String linkUrl) {
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
