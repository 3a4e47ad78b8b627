/*
 * Thin wrappers over the default EventBus. The isRegistered checks make a repeated register or
 * unregister do nothing, where EventBus itself would throw on a second register.
 */
package com.ixrovia.common.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 的注册、注销和发送
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Only EventMessage events go through here.
     */
    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }
}
