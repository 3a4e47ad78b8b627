package com.GarriRa.TongKai.testing;

import com.tencent.imsdk.TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationManagerImpl;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The IM SDK's conversations, whose native layer does not load here: a group conversation holds the
 * @-mentions of the signed-in user (sequence and kind) and its last message is the history's newest.
 */
@Implements(value = V2TIMConversationManagerImpl.class, isInAndroidSdk = false)
public class ShadowImConversations extends ShadowV2TIMConversationManagerImpl {
  /** The @-mentions of the signed-in user, oldest first. */
  public static final List<long[]> atMe = new ArrayList<>();

  @Implementation protected void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> cb) {
    cb.onSuccess(ReflectionHelpers.callConstructor(V2TIMConversation.class));
  }

  /** A conversation that getConversation hands out. */
  @Implements(value = V2TIMConversation.class, isInAndroidSdk = false)
  public static class Conversation {
    @Implementation protected List<V2TIMGroupAtInfo> getGroupAtInfoList() {
      List<V2TIMGroupAtInfo> list = new ArrayList<>();
      for (long[] seqAndType : atMe) {
        TIMGroupAtInfo info = new TIMGroupAtInfo();
        info.setSeq(seqAndType[0]);
        info.setAtType((int) seqAndType[1]);
        V2TIMGroupAtInfo v2 = new V2TIMGroupAtInfo();
        ReflectionHelpers.callInstanceMethod(v2, "setTimGroupAtInfo", ClassParameter.from(TIMGroupAtInfo.class, info));
        list.add(v2);
      }
      return list;
    }

    @Implementation protected V2TIMMessage getLastMessage() {
      return ShadowImHistory.history.get(ShadowImHistory.history.size() - 1);
    }
  }

  /** No mentions, on a new manager made under this shadow; ShadowImHistory.restore() puts the SDK's one back. */
  public static void clear() {
    atMe.clear();
    ShadowImHistory.renew(V2TIMConversationManagerImpl.class, "v2TIMConversationManagerImpl");
  }
}
