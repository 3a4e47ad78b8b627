package com.GarriRa.TongKai.testing;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationManagerImpl;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The IM SDK's conversations, whose native layer does not load here: a group conversation holds the
 * @-mentions of the signed-in user (sequence and kind) and its last message is the history's newest.
 */
@Implements(value = V2TIMConversationManagerImpl.class, isInAndroidSdk = false)
public class ShadowImConversations extends ShadowV2TIMConversationManagerImpl {
  /** The @-mentions of the signed-in user, oldest first. */
  public static final List<long[]> atMe = new ArrayList<>();

  @Implementation protected void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> cb) {
    List<V2TIMMessage> history = ShadowImHistory.history;
    cb.onSuccess(ShadowV2TIMConversation.of(conversationID, atMe, history.isEmpty() ? null : history.get(history.size() - 1)));
  }

  /** No mentions, on a new manager made under this shadow; ShadowImHistory.restore() puts the SDK's one back. */
  public static void clear() {
    atMe.clear();
    ShadowImHistory.renew(V2TIMConversationManagerImpl.class, "v2TIMConversationManagerImpl");
  }
}
