package com.GarriRa.TongKai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.GarriRa.TongKai.util.WeChatShareUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页面：微信把登录、分享、小程序和支付的结果送到这里
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 程序是否已在运行（MainActivity 启动后为 true）
     */
    public static boolean isRunApp = false;
    /**
     * 当前发往微信的请求：1 小程序（含小程序支付），2 分享
     */
    public static int wxHandleType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatShareUtils.instance().getWeApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WeChatShareUtils.instance().getWeApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        finish();
    }
}
