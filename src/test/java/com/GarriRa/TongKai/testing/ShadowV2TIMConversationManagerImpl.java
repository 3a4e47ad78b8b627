package com.GarriRa.TongKai.testing;

import com.tencent.imsdk.TIMConversationSucc;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationManagerImpl;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** getConversationList answers with one finished page: {@link #page}, empty unless a test fills it (and clears it after). */
@Implements(value = V2TIMConversationManagerImpl.class, isInAndroidSdk = false)
public class ShadowV2TIMConversationManagerImpl {
  /**
   * This list is static, so every test shares it. Each call copies it, so changing it later does
   * not alter a result that was already delivered.
   */
  public static final List<V2TIMConversation> page = new ArrayList<>();

  @Implementation
  protected void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> cb) {
    TIMConversationSucc succ = new TIMConversationSucc();
    ReflectionHelpers.setField(succ, "timConversationList", new ArrayList<>());
    // The result is marked finished, so it reports that no further page follows this one.
    ReflectionHelpers.setField(succ, "isFinished", true);
    V2TIMConversationResult result = ReflectionHelpers.callConstructor(V2TIMConversationResult.class,
        ClassParameter.from(TIMConversationSucc.class, succ));
    ReflectionHelpers.setField(result, "v2TIMConversationList", new ArrayList<>(page));
    cb.onSuccess(result);
  }
}
