/*
 * Whenever this receiver is triggered, it creates a WeChat API handle and registers the app's ID
 * with WeChat, ignoring the intent's contents.
 */
package com.GarriRa.TongKai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers the app with WeChat when the broadcast arrives.
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null, false);
        msgApi.registerApp("WECHAT_APP_ID");
    }
}
