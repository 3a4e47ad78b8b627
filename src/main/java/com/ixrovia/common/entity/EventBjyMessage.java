/*
 * Immutable event carrying one room id string, set at construction.
 */
package com.ixrovia.common.entity;

/**
 * 百家云回放开始下载的事件，带房间号
 */
public class EventBjyMessage {
    private final String roomId;

    public EventBjyMessage(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
