/*
 * Event with an int code for subscribers to switch on and an optional payload, set only by its
 * constructors.
 */
package com.ixrovia.common.utils;

/**
 * EventBus 事件：事件码 code 和可选的数据 data
 */
public class EventMessage<T> {

    private int code;
    private T data;

    /**
     * data stays null with this constructor.
     */
    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
