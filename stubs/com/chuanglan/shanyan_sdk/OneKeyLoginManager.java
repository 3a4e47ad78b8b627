// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk, not served here). One-key login
// is a sign-in service of the carriers and is not rebuilt: every call answers that it is not available,
// so the user is not signed in and the app falls back to its other login pages.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private static final int UNAVAILABLE = 1023;
    private static final String NOT_SIGNED_IN = "one-key login is not available";

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void getMaEnable(boolean enable) {
    }

    public void getIEnable(boolean enable) {
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(UNAVAILABLE, NOT_SIGNED_IN);
    }

    public void setActionListener(ActionListener listener) {
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(UNAVAILABLE, NOT_SIGNED_IN);
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openListener.getOpenLoginAuthStatus(UNAVAILABLE, NOT_SIGNED_IN);
    }

    public void finishAuthActivity() {
    }
}
