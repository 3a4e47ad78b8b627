package com.GarriRa.TongKai.testing;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** An IM SDK text message that was sent (native core not loaded): sender, group, text and time as the test gives them. */
@Implements(value = V2TIMMessage.class, isInAndroidSdk = false)
public class ShadowV2TIMMessage {
  private String sender;
  private String groupID;
  private V2TIMTextElem textElem;
  private long timestamp;

  static V2TIMMessage text(String sender, String groupID, String text, long time) {
    V2TIMMessage message = new V2TIMMessage();
    ShadowV2TIMMessage shadow = Shadow.extract(message);
    shadow.sender = sender;
    shadow.groupID = groupID;
    shadow.textElem = new V2TIMTextElem();
    shadow.textElem.setText(text);
    shadow.timestamp = time;
    return message;
  }

  @Implementation protected String getSender() { return sender; }
  @Implementation protected String getGroupID() { return groupID; }
  @Implementation protected boolean isSelf() { return sender == null; }
  @Implementation protected int getStatus() { return V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC; }
  @Implementation protected V2TIMTextElem getTextElem() { return textElem; }
  @Implementation protected long getTimestamp() { return timestamp; }
}
