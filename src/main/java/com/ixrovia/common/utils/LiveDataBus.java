/*
 * One app-wide map from names to MutableLiveData. The first with(key) creates the entry and later
 * calls return the same one, so senders and observers meet by name.
 */
package com.ixrovia.common.utils;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字共享的 LiveData，页面之间传消息
 */
public class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus getInstance() {
        return INSTANCE;
    }

    public synchronized MutableLiveData<Object> with(String key) {
        MutableLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            bus.put(key, data);
        }
        // Nothing here removes entries, and a LiveData keeps its last value, so a new observer
        // receives the latest message.
        return data;
    }
}
