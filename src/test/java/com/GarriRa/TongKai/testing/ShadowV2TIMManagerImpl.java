package com.GarriRa.TongKai.testing;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManagerImpl;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The IM SDK's native core, which cannot load on the JVM: initSDK keeps the app id and listener only. */
@Implements(value = V2TIMManagerImpl.class, isInAndroidSdk = false)
public class ShadowV2TIMManagerImpl {
    public static int sdkAppID;
    public static V2TIMSDKListener listener;

    @Implementation
    protected boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        ShadowV2TIMManagerImpl.sdkAppID = sdkAppID;
        ShadowV2TIMManagerImpl.listener = listener;
        return true;
    }
}
