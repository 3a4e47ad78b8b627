/*
 * Event name and parameter string, set in the constructor and read-only afterwards since no
 * setters exist.
 */
package com.ixrovia.common.entity;

/**
 * EventBus 消息：MainActivity 把它作为设备事件转发给 RN（事件名，参数）
 */
public class EventBackMessage {

    private String name;
    private String params;

    public EventBackMessage(String name, String params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }
}
