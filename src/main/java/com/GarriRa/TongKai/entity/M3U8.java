/*
 * Holds a parsed playlist. basepath is set on its own. addTs appends to a list that is created
 * with the object, so the list is never null and keeps the order of the calls. getTsList returns
 * that same list.
 */
package com.GarriRa.TongKai.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析出的 m3u8 播放列表：地址的目录和各个 ts 片段
 */
public class M3U8 {
    private String basepath;
    private final List<M3U8Ts> tsList = new ArrayList<>();

    public String getBasepath() {
        return basepath;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public List<M3U8Ts> getTsList() {
        return tsList;
    }

    public void addTs(M3U8Ts ts) {
        tsList.add(ts);
    }
}
