package com.GarriRa.TongKai.testing;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMManagerImpl;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The IM SDK's native core, which cannot load on the JVM: initSDK keeps the app id and listener only;
 * login/logout answer at once (the native layer, a no-op under instrumentation, never calls back).
 */
@Implements(value = V2TIMManagerImpl.class, isInAndroidSdk = false)
public class ShadowV2TIMManagerImpl {
  public static String loginUser;
  public static int status = V2TIMManager.V2TIM_STATUS_LOGOUT;
  public static int failLoginCode;  // set != 0 to make login fail
  public static int sdkAppID;
  public static V2TIMSDKListener listener;

  @Implementation protected boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
    ShadowV2TIMManagerImpl.sdkAppID = sdkAppID;
    ShadowV2TIMManagerImpl.listener = listener;
    return true;
  }
  @Implementation protected void login(String userID, String userSig, V2TIMCallback cb) {
    if (failLoginCode != 0) { if (cb != null) cb.onError(failLoginCode, "test failure"); return; }
    loginUser = userID; status = V2TIMManager.V2TIM_STATUS_LOGINED;
    if (cb != null) cb.onSuccess();
  }
  @Implementation protected void logout(V2TIMCallback cb) {
    loginUser = null; status = V2TIMManager.V2TIM_STATUS_LOGOUT;
    if (cb != null) cb.onSuccess();
  }
  @Implementation protected int getLoginStatus() { return status; }
  @Implementation protected String getLoginUser() { return loginUser; }

  public static void reset() { loginUser = null; status = V2TIMManager.V2TIM_STATUS_LOGOUT; failLoginCode = 0; }
}
