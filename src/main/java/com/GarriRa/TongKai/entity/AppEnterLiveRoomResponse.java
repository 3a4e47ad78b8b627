/*
 * A read-only holder of a replay's recordId, ccId and currentTime, with getters only.
 */
package com.GarriRa.TongKai.entity;

/**
 * 进入直播间（回放）的信息
 */
public class AppEnterLiveRoomResponse {

    private String recordId;
    private String ccId;
    private int currentTime;

    public String getRecordId() {
        return recordId;
    }

    public String getCcId() {
        return ccId;
    }

    public int getCurrentTime() {
        return currentTime;
    }
}
