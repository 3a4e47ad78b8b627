package com.GarriRa.TongKai.testing;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.conversation.Msg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The IM SDK's native message core, which does not load here: a message made on this device keeps its elements in order. */
@Implements(value = Msg.class, isInAndroidSdk = false)
public class ShadowMsg {
    private static final AtomicLong nextPointer = new AtomicLong(1);
    private static final Map<Long, List<TIMElem>> elements = new ConcurrentHashMap<>();

    @Implementation
    protected static long nativeNewMsg() {
        long pointer = nextPointer.getAndIncrement();
        elements.put(pointer, new ArrayList<>());
        return pointer;
    }

    @Implementation
    protected static int nativeAddElem(long pointer, int type, TIMElem elem) {
        elements.get(pointer).add(elem);
        return 0;
    }

    @Implementation
    protected static int nativeElemSize(long pointer) {
        return elements.get(pointer).size();
    }

    @Implementation
    protected static TIMElem nativeGetElement(long pointer, int index) {
        return elements.get(pointer).get(index);
    }

    @Implementation
    protected static void nativeDeleteMsg(long pointer) {
        elements.remove(pointer);
    }
}
