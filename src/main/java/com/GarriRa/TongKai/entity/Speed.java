/*
 * Immutable earlier sample of one download: id, bytes so far and sample time. Rate is the byte
 * difference over the time difference; 3,000,000 then 1,000,000 bytes, 2,000 time units apart,
 * give 1,000 per unit.
 */
package com.GarriRa.TongKai.entity;

/**
 * 欢拓回放下载速度的上一次采样：已下载字节和采样时刻
 */
public class Speed {
    private final String talkFunId;
    private final long lastTotalSize;
    private final long lastTime;

    public Speed(String talkFunId, long lastTotalSize, long lastTime) {
        this.talkFunId = talkFunId;
        this.lastTotalSize = lastTotalSize;
        this.lastTime = lastTime;
    }

    public String getTalkFunId() {
        return talkFunId;
    }

    public long getLastTotalSize() {
        return lastTotalSize;
    }

    public long getLastTime() {
        return lastTime;
    }
}
