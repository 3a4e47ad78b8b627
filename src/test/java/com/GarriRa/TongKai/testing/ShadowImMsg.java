package com.GarriRa.TongKai.testing;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.conversation.Msg;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The IM SDK's native message, which does not load here: its elements, sender, time, sequence and @-users kept in memory. */
@Implements(value = Msg.class, isInAndroidSdk = false)
public class ShadowImMsg {
  private final List<TIMElem> elems = new ArrayList<>();
  private final List<String> atUsers = new ArrayList<>();
  private String sender;
  private String nickname;
  private long time;
  private long seq;
  private String groupID;

  @Implementation protected int addElem(TIMElem elem) { elems.add(elem); return 0; }
  @Implementation protected int elemSize() { return elems.size(); }
  @Implementation protected TIMElem getElement(int i) { return elems.get(i); }
  @Implementation protected String getSender() { return sender; }
  @Implementation protected boolean isSelf() { return sender != null && sender.equals(ShadowV2TIMManagerImpl.loginUser); }
  @Implementation protected boolean setSender(String sender) { this.sender = sender; return true; }
  @Implementation protected String getSenderNickname() { return nickname; }
  @Implementation protected long time() { return time; }
  @Implementation protected boolean setTimestamp(long time) { this.time = time; return true; }
  @Implementation protected long seq() { return seq; }
  @Implementation protected boolean setGroupAtUserList(List<String> users) { atUsers.clear(); atUsers.addAll(users); return true; }
  @Implementation protected List<String> getGroupAtUserList() { return atUsers; }
  @Implementation protected TIMConversation getConversation() {
    return groupID == null ? null : ReflectionHelpers.callConstructor(TIMConversation.class,
        ClassParameter.from(TIMConversationType.class, TIMConversationType.Group), ClassParameter.from(String.class, groupID));
  }

  /** The message as it comes in a group's conversation. */
  public static V2TIMMessage inGroup(V2TIMMessage message, String groupID) {
    of(message).groupID = groupID;
    return message;
  }

  private static ShadowImMsg of(V2TIMMessage message) {
    Object timMessage = ReflectionHelpers.getField(message, "timMessage");
    return Shadow.extract(ReflectionHelpers.getField(timMessage, "msg"));
  }

  /** A text message as the SDK hands one back from the history: its sender, nickname, time (s) and sequence. */
  public static V2TIMMessage text(String text, String sender, String nickname, long time, long seq) {
    return received(V2TIMManager.getMessageManager().createTextMessage(text), sender, nickname, time, seq);
  }

  /** The message as the SDK hands one back from the history. */
  public static V2TIMMessage received(V2TIMMessage message, String sender, String nickname, long time, long seq) {
    ShadowImMsg msg = of(message);
    msg.sender = sender;
    msg.nickname = nickname;
    msg.time = time;
    msg.seq = seq;
    return message;
  }
}
