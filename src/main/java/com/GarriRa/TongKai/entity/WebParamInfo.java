package com.GarriRa.TongKai.entity;

/**
 * H5 页面发来的指令：{"action": "...", "params": "..."}，params 是页面的地址
 */
public class WebParamInfo {

    private String params;

    public String getParams() {
        return params;
    }
}
