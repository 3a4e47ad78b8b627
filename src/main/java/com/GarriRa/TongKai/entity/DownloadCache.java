/*
 * Pairs a DownLoadInfo with a string key in two public fields that the constructor sets and
 * callers may reassign.
 */
package com.GarriRa.TongKai.entity;

import com.ixrovia.common.greenDao.entity.DownLoadInfo;

public class DownloadCache {
    public DownLoadInfo info;
    public String key;

    public DownloadCache(DownLoadInfo info, String key) {
        this.info = info;
        this.key = key;
    }
}
