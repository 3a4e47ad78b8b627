package com.GarriRa.TongKai.testing;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupManagerImpl;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** The IM SDK's group manager, whose native layer does not load here: a member's changed profile is taken. */
@Implements(value = V2TIMGroupManagerImpl.class, isInAndroidSdk = false)
public class ShadowImGroupManager {
  public static final List<String> nameCards = new ArrayList<>();

  @Implementation protected void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback cb) {
    TIMGroupManager.ModifyMemberInfoParam change = ReflectionHelpers.getField(info, "modifyMemberInfoParam");
    nameCards.add(groupID + " " + info.getUserID() + " " + change.getNameCard());
    cb.onSuccess();
  }

  /** Clears what was taken, on a new manager made under this shadow (the SDK keeps one for the JVM, maybe made before). */
  public static void clear() {
    nameCards.clear();
    ShadowImHistory.renew(V2TIMGroupManagerImpl.class, "v2TIMGroupManagerImpl");
  }
}
