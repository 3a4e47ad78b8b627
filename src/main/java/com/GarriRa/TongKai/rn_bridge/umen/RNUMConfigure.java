/*
 * Passes the app key, channel, device type and push secret straight through to Umeng's
 * UMConfigure.init.
 */
package com.GarriRa.TongKai.rn_bridge.umen;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟初始化（RN 工程用）：应用 key、渠道、设备类型与推送密钥
 */
public class RNUMConfigure {

    public static void init(Context context, String appkey, String channel, int type, String secret) {
        UMConfigure.init(context, appkey, channel, type, secret);
    }
}
