package com.GarriRa.TongKai.testing;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManagerImpl;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The IM SDK's message store, whose native layer does not load here: no history, and a sent message is taken. */
@Implements(value = V2TIMMessageManagerImpl.class, isInAndroidSdk = false)
public class ShadowV2TIMMessageManagerImpl {
  public static final List<V2TIMMessage> sent = new ArrayList<>();
  public static final List<String> receivers = new ArrayList<>();

  @Implementation protected void getC2CHistoryMessageList(String userID, int count, V2TIMMessage last, V2TIMValueCallback<List<V2TIMMessage>> cb) {
    cb.onSuccess(new ArrayList<>());
  }
  @Implementation protected void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage last, V2TIMValueCallback<List<V2TIMMessage>> cb) {
    cb.onSuccess(new ArrayList<>());
  }
  @Implementation protected void markC2CMessageAsRead(String userID, V2TIMCallback cb) {
    if (cb != null) cb.onSuccess();
  }
  @Implementation protected void markGroupMessageAsRead(String groupID, V2TIMCallback cb) {
    if (cb != null) cb.onSuccess();
  }
  @Implementation protected String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
      boolean onlineUserOnly, V2TIMOfflinePushInfo info, V2TIMSendCallback<V2TIMMessage> cb) {
    sent.add(message);
    // A group send has no receiver, so the group id is recorded instead. When both are null, null
    // is recorded.
    receivers.add(receiver != null ? receiver : groupID);
    // Unlike the read marks, this callback is not null-checked, so a send needs one.
    cb.onSuccess(message);
    return null;
  }

  public static void reset() { sent.clear(); receivers.clear(); }
}
