package com.GarriRa.TongKai.testing;

import com.tencent.imsdk.TIMConversationSucc;
import com.tencent.imsdk.v2.V2TIMConversationManagerImpl;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** getConversationList answers with an empty, finished page. */
@Implements(value = V2TIMConversationManagerImpl.class, isInAndroidSdk = false)
public class ShadowV2TIMConversationManagerImpl {
  @Implementation
  protected void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> cb) {
    TIMConversationSucc succ = new TIMConversationSucc();
    ReflectionHelpers.setField(succ, "timConversationList", new ArrayList<>());
    ReflectionHelpers.setField(succ, "isFinished", true);
    V2TIMConversationResult result = ReflectionHelpers.callConstructor(V2TIMConversationResult.class,
        ClassParameter.from(TIMConversationSucc.class, succ));
    cb.onSuccess(result);
  }
}
