package com.GarriRa.TongKai.testing;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * An IM SDK conversation, whose fields live in the native core that cannot load on the JVM: it
 * answers with what the test gives it (see {@link #of}), its last message a {@link ShadowV2TIMMessage}.
 */
@Implements(value = V2TIMConversation.class, isInAndroidSdk = false)
public class ShadowV2TIMConversation {
  private String userID;
  private String groupID;
  private int unreadCount;
  private V2TIMMessage lastMessage;

  /** A one-to-one chat with userID, or a group chat when groupID is given; its last message text from sender at time. */
  public static V2TIMConversation of(String userID, String groupID, int unread, String sender, String text, long time) {
    V2TIMConversation conversation = ReflectionHelpers.callConstructor(V2TIMConversation.class);
    ShadowV2TIMConversation shadow = Shadow.extract(conversation);
    shadow.userID = groupID == null ? userID : null;
    shadow.groupID = groupID;
    shadow.unreadCount = unread;
    shadow.lastMessage = ShadowV2TIMMessage.text(sender, groupID, text, time);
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
  @Implementation protected List<V2TIMGroupAtInfo> getGroupAtInfoList() { return new ArrayList<>(); }
}
