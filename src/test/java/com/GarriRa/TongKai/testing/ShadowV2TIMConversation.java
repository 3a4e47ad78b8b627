package com.GarriRa.TongKai.testing;

import com.tencent.imsdk.TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * An IM SDK conversation, whose fields live in the native core that cannot load on the JVM: it
 * answers with what the test gives it (see the two {@code of}), its last message built with {@link ShadowMsg}.
 */
@Implements(value = V2TIMConversation.class, isInAndroidSdk = false)
public class ShadowV2TIMConversation {
  private String userID;
  private String groupID;
  private int unreadCount;
  private V2TIMMessage lastMessage;
  private final List<V2TIMGroupAtInfo> groupAtInfoList = new ArrayList<>();

  /** A one-to-one chat with userID, or a group chat when groupID is given; its last message text from sender at time (s). */
  public static V2TIMConversation of(String userID, String groupID, int unread, String sender, String text, long time) {
    V2TIMMessage last = ShadowMsg.received(sender, time, ShadowMsg.text(text));
    V2TIMConversation conversation = of(groupID == null ? "c2c_" + userID : "group_" + groupID, new ArrayList<>(),
        groupID == null ? last : ShadowMsg.inGroup(last, groupID));
    ShadowV2TIMConversation shadow = Shadow.extract(conversation);
    shadow.unreadCount = unread;
    return conversation;
  }

  /** The conversation of an ID ("c2c_" or "group_" and the peer): the signed-in user's @-mentions (sequence and kind) and its last message. */
  public static V2TIMConversation of(String conversationID, List<long[]> atMe, V2TIMMessage lastMessage) {
    V2TIMConversation conversation = ReflectionHelpers.callConstructor(V2TIMConversation.class);
    ShadowV2TIMConversation shadow = Shadow.extract(conversation);
    String peer = conversationID.substring(conversationID.indexOf('_') + 1);
    shadow.userID = conversationID.startsWith("group_") ? null : peer;
    shadow.groupID = conversationID.startsWith("group_") ? peer : null;
    shadow.lastMessage = lastMessage;
    for (long[] seqAndType : atMe) {
      TIMGroupAtInfo info = new TIMGroupAtInfo();
      info.setSeq(seqAndType[0]);
      info.setAtType((int) seqAndType[1]);
      V2TIMGroupAtInfo v2 = new V2TIMGroupAtInfo();
      ReflectionHelpers.callInstanceMethod(v2, "setTimGroupAtInfo", ClassParameter.from(TIMGroupAtInfo.class, info));
      shadow.groupAtInfoList.add(v2);
    }
    return conversation;
  }

  @Implementation protected String getConversationID() { return groupID != null ? "group_" + groupID : "c2c_" + userID; }
  @Implementation protected int getType() { return groupID != null ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C; }
  @Implementation protected String getUserID() { return userID; }
  @Implementation protected String getGroupID() { return groupID; }
  @Implementation protected String getShowName() { return groupID != null ? groupID : userID; }
  @Implementation protected String getFaceUrl() { return null; }
  @Implementation protected int getUnreadCount() { return unreadCount; }
  @Implementation protected V2TIMMessage getLastMessage() { return lastMessage; }
  @Implementation protected String getDraftText() { return null; }
  @Implementation protected long getDraftTimestamp() { return 0; }
  @Implementation protected List<V2TIMGroupAtInfo> getGroupAtInfoList() { return groupAtInfoList; }
}
