package com.GarriRa.TongKai.testing;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.conversation.Msg;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The IM SDK's native message store, which cannot load on the JVM: each native message keeps its elements,
 * sender, time and id in Java. {@link #received} builds a message of the history as the native core hands it on.
 */
@Implements(value = Msg.class, isInAndroidSdk = false)
public class ShadowMsg {
    private static final AtomicLong nextPtr = new AtomicLong(1);
    private static final Map<Long, Native> store = new ConcurrentHashMap<>();

    private static class Native {
        final List<TIMElem> elems = Collections.synchronizedList(new ArrayList<>());
        String sender = "";
        String msgId = "";
        long time;
    }

    private static Native of(long ptr) {
        return store.computeIfAbsent(ptr, p -> new Native());
    }

    @Implementation protected static long nativeNewMsg() { return nextPtr.getAndIncrement(); }
    @Implementation protected static void nativeDeleteMsg(long ptr) { store.remove(ptr); }
    @Implementation protected static int nativeElemSize(long ptr) { return of(ptr).elems.size(); }
    @Implementation protected static int nativeAddElem(long ptr, int type, TIMElem elem) { of(ptr).elems.add(elem); return 0; }
    @Implementation protected static TIMElem nativeGetElement(long ptr, int index) { return of(ptr).elems.get(index); }
    @Implementation protected static String nativeGetSender(long ptr) { return of(ptr).sender; }
    @Implementation protected static boolean nativeSetSender(long ptr, String sender) { of(ptr).sender = sender; return true; }
    @Implementation protected static long nativeMsgTime(long ptr) { return of(ptr).time; }
    @Implementation protected static boolean nativeSetTimestamp(long ptr, long time) { of(ptr).time = time; return true; }
    @Implementation protected static String nativeGetMsgId(long ptr) { return of(ptr).msgId; }

    /** A message of the history: one element from a sender at a time in seconds. */
    public static V2TIMMessage received(String sender, long seconds, TIMElem elem) {
        TIMMessage timMessage = new TIMMessage();
        timMessage.addElement(elem);
        timMessage.setSender(sender);
        timMessage.setTimestamp(seconds);
        Msg msg = ReflectionHelpers.callInstanceMethod(timMessage, "getMsg");
        of(msg.getCptr()).msgId = "msg-" + msg.getCptr();
        V2TIMMessage message = new V2TIMMessage();
        ReflectionHelpers.callInstanceMethod(message, "setTIMMessage", ClassParameter.from(TIMMessage.class, timMessage));
        ReflectionHelpers.setField(message, "canReadMsgID", true);
        return message;
    }

    public static TIMElem text(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return elem;
    }

    /** A file whose download address the server has already given. */
    public static TIMElem file(String name, long size) {
        TIMFileElem elem = new TIMFileElem();
        elem.setFileName(name);
        elem.setPath("");
        ReflectionHelpers.setField(elem, "uuid", "file-" + name);
        ReflectionHelpers.setField(elem, "fileSize", size);
        ReflectionHelpers.setField(elem, "urls", new ArrayList<>(List.of("https://files.invalid/" + name)));
        ReflectionHelpers.setField(elem, "downloadFlag", 2);
        return elem;
    }

    /** An image with its thumbnail and original, as the server lists them (type 0 original, 1 thumbnail). */
    public static TIMElem image(String uuid) {
        TIMImageElem elem = new TIMImageElem();
        for (int type : new int[]{0, 1}) {
            TIMImage image = new TIMImage();
            ReflectionHelpers.callInstanceMethod(image, "setType", ClassParameter.from(int.class, type));
            ReflectionHelpers.setField(image, "uuid", uuid);
            ReflectionHelpers.callInstanceMethod(elem, "addImage", ClassParameter.from(TIMImage.class, image));
        }
        return elem;
    }

    /** A video whose download address the server has already given. */
    public static TIMElem video(String uuid, String url) {
        TIMVideo video = new TIMVideo();
        ReflectionHelpers.setField(video, "uuid", uuid);
        ReflectionHelpers.setField(video, "urls", new ArrayList<>(List.of(url)));
        ReflectionHelpers.setField(video, "downloadFlag", 2);
        TIMSnapshot snapshot = new TIMSnapshot();
        ReflectionHelpers.setField(snapshot, "uuid", uuid + "-snapshot");
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideo(video);
        elem.setSnapshot(snapshot);
        return elem;
    }
}
