/*
 * Carries one download-progress event: title, percent progress and status text, plus a task id,
 * send time, state, downloaded byte count and source type from the longer constructor. time and
 * finishSize pair up so that two successive events give a speed.
 */
package com.GarriRa.TongKai.entity;

/**
 * 下载进度事件：DownloadHelper 经 EventBus 发给下载页顶部的“正在下载”条
 */
public class HelperInfo {
    private String id;
    private long time;
    private String title;
    private int progress;
    private int state;
    private String stateString;
    private long finishSize;
    private LiveDownloadType type;

    public HelperInfo(String title, int progress, String stateString) {
        this.title = title;
        this.progress = progress;
        this.stateString = stateString;
    }

    /**
     * 欢拓回放的一次进度：time 为发出的时刻，finishSize 为已下载字节，二者用来算下一次的速度
     */
    public HelperInfo(String id, long time, String title, int progress, int state, String stateString,
                      long finishSize, LiveDownloadType type) {
        // Runs the short constructor first, so both paths set title, progress and stateString the
        // same way. With the short constructor alone, id and type stay null and time, state and
        // finishSize stay 0.
        this(title, progress, stateString);
        this.id = id;
        this.time = time;
        this.state = state;
        this.finishSize = finishSize;
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getProgress() {
        return progress;
    }

    public String getStateString() {
        return stateString;
    }

    public void setStateString(String stateString) {
        this.stateString = stateString;
    }

    public long getFinishSize() {
        return finishSize;
    }
}
