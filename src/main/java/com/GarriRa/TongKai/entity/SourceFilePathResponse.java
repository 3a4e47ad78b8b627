/*
 * Carries only a download address, read through getUrl.
 */
package com.GarriRa.TongKai.entity;

/**
 * 资料文件下载地址
 */
public class SourceFilePathResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
