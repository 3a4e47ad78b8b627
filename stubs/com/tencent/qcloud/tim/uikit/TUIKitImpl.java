package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * Stand-in for TUIKit's TUIKitImpl (TUIKit is not served): starts the served IM SDK and hands its
 * kicked-offline event to the app.
 */
public class TUIKitImpl {

    static Context sAppContext;

    public interface OnKickedOfflineListener {
        void onKickedOffline();
    }

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs, final OnKickedOfflineListener listener) {
        sAppContext = context.getApplicationContext();
        TUIKitConfigs.getConfigs().setSdkAppId(sdkAppID);
        V2TIMManager.getInstance().initSDK(sAppContext, sdkAppID, new V2TIMSDKConfig(), new V2TIMSDKListener() {
            @Override
            public void onKickedOffline() {
                if (listener != null) {
                    listener.onKickedOffline();
                }
            }
        });
    }
}
