package com.ixrovia.common.entity;

/**
 * CC 回放开始下载的事件，带 CC 下载任务 id
 */
public class EventMessage {
    private final int ccId;

    public EventMessage(int ccId) {
        this.ccId = ccId;
    }

    public int getCcId() {
        return ccId;
    }
}
