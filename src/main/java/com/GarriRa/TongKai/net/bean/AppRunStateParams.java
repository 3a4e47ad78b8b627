package com.GarriRa.TongKai.net.bean;

/**
 * App 前后台状态（1 前台，2 后台）
 */
public class AppRunStateParams {

    private int state;

    public AppRunStateParams(int state) {
        this.state = state;
    }
}
