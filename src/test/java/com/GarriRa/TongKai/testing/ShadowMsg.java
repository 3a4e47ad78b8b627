package com.GarriRa.TongKai.testing;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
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
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The IM SDK's native message, which cannot load on the JVM: its elements, sender, nickname, time, id, sequence,
 * @-users and group kept in Java. {@link #received} builds a message of the history as the native core hands it on.
 */
@Implements(value = Msg.class, isInAndroidSdk = false)
public class ShadowMsg {
    private static final AtomicLong nextId = new AtomicLong(1);
    private final List<TIMElem> elems = Collections.synchronizedList(new ArrayList<>());
    private final List<String> atUsers = new ArrayList<>();
    private String sender = "";
    private String nickname = "";
    private String msgId = "";
    private long time;
    private long seq;
    private String groupID;

    @Implementation protected int addElem(TIMElem elem) { elems.add(elem); return 0; }
    @Implementation protected int elemSize() { return elems.size(); }
    @Implementation protected TIMElem getElement(int index) { return elems.get(index); }
    @Implementation protected String getSender() { return sender; }
    @Implementation protected boolean isSelf() { return sender.equals(ShadowV2TIMManagerImpl.loginUser); }
    @Implementation protected boolean setSender(String sender) { this.sender = sender; return true; }
    @Implementation protected String getSenderNickname() { return nickname; }
    @Implementation protected long time() { return time; }
    @Implementation protected boolean setTimestamp(long time) { this.time = time; return true; }
    @Implementation protected String msgid() { return msgId; }
    @Implementation protected long seq() { return seq; }
    @Implementation protected boolean setGroupAtUserList(List<String> users) { atUsers.clear(); atUsers.addAll(users); return true; }
    @Implementation protected List<String> getGroupAtUserList() { return atUsers; }
    @Implementation protected TIMConversation getConversation() {
        return groupID == null ? null : ReflectionHelpers.callConstructor(TIMConversation.class,
                ClassParameter.from(TIMConversationType.class, TIMConversationType.Group), ClassParameter.from(String.class, groupID));
    }

    private static ShadowMsg of(V2TIMMessage message) {
        Object timMessage = ReflectionHelpers.getField(message, "timMessage");
        return Shadow.extract(ReflectionHelpers.getField(timMessage, "msg"));
    }

    /** A message of the history: one element from a sender at a time in seconds. */
    public static V2TIMMessage received(String sender, long seconds, TIMElem elem) {
        TIMMessage timMessage = new TIMMessage();
        timMessage.addElement(elem);
        timMessage.setSender(sender);
        timMessage.setTimestamp(seconds);
        V2TIMMessage message = new V2TIMMessage();
        ReflectionHelpers.callInstanceMethod(message, "setTIMMessage", ClassParameter.from(TIMMessage.class, timMessage));
        ReflectionHelpers.setField(message, "canReadMsgID", true);
        of(message).msgId = "msg-" + nextId.getAndIncrement();
        return message;
    }

    /** A text message as the SDK hands one back from the history: its sender, nickname, time (s) and sequence. */
    public static V2TIMMessage text(String text, String sender, String nickname, long time, long seq) {
        return received(V2TIMManager.getMessageManager().createTextMessage(text), sender, nickname, time, seq);
    }

    /** The message as the SDK hands one back from the history. */
    public static V2TIMMessage received(V2TIMMessage message, String sender, String nickname, long time, long seq) {
        ShadowMsg msg = of(message);
        msg.sender = sender;
        msg.nickname = nickname;
        msg.time = time;
        msg.seq = seq;
        return message;
    }

    /** The message as it comes in a group's conversation. */
    public static V2TIMMessage inGroup(V2TIMMessage message, String groupID) {
        of(message).groupID = groupID;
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
