/*
 * init forwards to TUIKitImpl, login maps V2TIMManager's callback onto IUIKitCallBack, and
 * getAppContext falls back to CommonApplication before init.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.ixrovia.common.CommonApplication;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * Stand-in for TUIKit's TUIKit entry (TUIKit is not served): init, log in and the app context,
 * through the served IM SDK.
 */
public class TUIKit {

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs, TUIKitImpl.OnKickedOfflineListener listener) {
        TUIKitImpl.init(context, sdkAppID, configs, listener);
    }

    public static void login(String userId, String userSig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        });
    }

    public static Context getAppContext() {
        return TUIKitImpl.sAppContext != null ? TUIKitImpl.sAppContext : CommonApplication.getAppContext();
    }
}
