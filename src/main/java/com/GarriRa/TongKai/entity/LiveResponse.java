/*
 * Exposes only the LiveInfo result list, with no setter.
 */
package com.GarriRa.TongKai.entity;

import java.util.List;

/**
 * 回看课程列表
 */
public class LiveResponse {

    private List<LiveInfo> result;

    public List<LiveInfo> getResult() {
        return result;
    }
}
