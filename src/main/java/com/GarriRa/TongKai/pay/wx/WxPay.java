/*
 * Starts WeChat payments in two ways: by sending a PayReq built from a server-supplied map through
 * the shared WeChat API, or by launching a mini program whose page path carries the order and
 * user. Both use the IWXAPI from WeChatShareUtils and not the stored context.
 */
package com.GarriRa.TongKai.pay.wx;

import android.content.Context;

import com.GarriRa.TongKai.util.WeChatShareUtils;
import com.GarriRa.TongKai.wxapi.WXEntryActivity;
import com.ixrovia.common.UrlConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;

public class WxPay {
    private String appId = "YOUR_WECHAT_APP_ID";
    Context context;

    public WxPay(Context context){
        this.context = context;
    }
    /**
     * Keys missing from params become null fields on the request. The request's appId always comes
     * from this class's field, not from the map.
     */
    public void pay(final HashMap<String,String> params){
       IWXAPI wxapi = WeChatShareUtils.instance().getWeApi();
        PayReq payRequest = new PayReq();
        payRequest.partnerId = params.get("appId");
        payRequest.prepayId = params.get("prepay_id");
        payRequest.nonceStr = params.get("nonceStr");
        payRequest.timeStamp= params.get("timeStamp");
        payRequest.sign = params.get("signType");
        payRequest.packageValue = params.get("package");
        payRequest.appId = appId;
        wxapi.sendReq(payRequest);
    }


    public void miniProgramPay(String userID, String orderNumber){
        // This is shared static state on WXEntryActivity, set before the launch request is sent.
        WXEntryActivity.wxHandleType = 1;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // Values are concatenated without encoding. For example, userID "u1" and orderNumber "A7"
        // give "?orderNumber=A7&userID=u1".
        req.path ="?orderNumber="+orderNumber+"&userID="+userID;
        // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar "。
        int product = UrlConfig.isProduct;
        // Any isProduct value other than 0 or 1 leaves miniprogramType at the Req's default.
        if (product == 0){
            req.miniprogramType = 2;//体验版
        }else if (product == 1){
            req.miniprogramType = 0;// 正式版

        }
         // 可选打开 开发版，体验版和正式版

        WeChatShareUtils.instance().getWeApi().sendReq(req);
    }
}
