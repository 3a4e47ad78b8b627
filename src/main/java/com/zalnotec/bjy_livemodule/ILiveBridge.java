/*
 * Host-app callbacks that the live module calls to bring the app to the foreground, open web pages
 * and share to WeChat.
 */
package com.zalnotec.bjy_livemodule;

import android.content.Context;

public interface ILiveBridge {

    void appToForeground();

    void jumpWebActivity(Context context, String s, int mSource);

    void jumpWebViewActivity(Context context, String type, String spec_id, String price, String name);

    void shareWeChatFriend(Context mContext, String title, String desc, String path);

    void shareWeChatCircle(Context mContext, String title, String desc, String path);

    /**
     * The default ignores the message and shows LiveBridge's static loading indicator;
     * closeProgressDialog hides it the same way.
     */
    default void showProgressDialog(String message) {
        LiveBridge.showLoading();
    }

    default void closeProgressDialog() {
        LiveBridge.closeLoading();
    }

}
