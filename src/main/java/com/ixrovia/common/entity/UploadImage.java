/*
 * Read-only holder for one uploaded image URL, null unless it was filled.
 */
package com.ixrovia.common.entity;

/**
 * 上传图片的地址
 */
public class UploadImage {

    private String url;

    public String getUrl() {
        return url;
    }
}
