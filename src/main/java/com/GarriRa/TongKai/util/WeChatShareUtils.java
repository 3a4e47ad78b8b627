/*
 * Wraps the WeChat SDK to share web pages and images to a chat or to Moments. instance() creates
 * the singleton and the shared IWXAPI together, so every instance method can rely on wxapi being
 * set. Each share sets WXEntryActivity.wxHandleType to 2 before sending. It then builds a
 * WXMediaMessage, wraps it in a SendMessageToWX.Req with the target scene and a transaction id,
 * and sends it with wxapi.sendReq.
 */
package com.GarriRa.TongKai.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.wxapi.WXEntryActivity;
import com.ixrovia.common.CommonApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class WeChatShareUtils {
    private static WeChatShareUtils weChatShareUtils;
    /**
     * Static and assigned only when the singleton is first created, so there is one API object per
     * process.
     */
    private static IWXAPI wxapi;

    private WeChatShareUtils() {

    }

    //单例
    public static WeChatShareUtils instance() {
        if (weChatShareUtils == null) {
            weChatShareUtils = new WeChatShareUtils();
            // The third argument turns on the SDK's signature check for this app.
            wxapi = WXAPIFactory.createWXAPI(CommonApplication.getAppContext(),
                    "YOUR_WECHAT_APP_ID", true);
        }
        return weChatShareUtils;
    }

    public IWXAPI getWeApi() {
        return wxapi;
    }

    /**
     * 分享到会话
     *
     * @param title       title
     * @param description description
     * @param webpageUrl  url
     */
    public void WXSceneSession(String title, String description, String webpageUrl) {
        // WXSceneSession sends the page to a single chat.
        WxShare(title, description, webpageUrl, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 邀请到会话
     *
     * @param title       title
     * @param description description
     * @param webpageUrl  url
     */
    public void WXSceneSessionInvite(String title, String description, String webpageUrl) {
        // Same chat scene as WXSceneSession, but WxShareInvite uses the invite thumbnail and puts
        // no description in the message.
        WxShareInvite(title, description, webpageUrl, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 判断用户是否已安装微信客户端
     */
    public boolean isWxAppInstall() {
        // Asks the API object created in instance(), which is always set by the time this method
        // can be called.
        return wxapi.isWXAppInstalled();
    }

    /**
     * 分享访问
     *
     * @param title       title
     * @param description description
     * @param webpageUrl  url
     * @param scene       session
     */
    private void WxShare(String title, String description, String webpageUrl, int scene) {
        // 2: share
        WXEntryActivity.wxHandleType = 2;
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        //填写url
        webpage.webpageUrl = webpageUrl;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        //填写标题和描述
        msg.title = title;
        // The thumbnail is decoded from the app_share_icon resource on every share.
        msg.description = description;
        //设置缩略图
        msg.setThumbImage(BitmapFactory.decodeResource(CommonApplication.getAppContext().getResources(), R.mipmap.app_share_icon));
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;
        // A fresh random id for each request.
        req.transaction = UUID.randomUUID().toString();
        //调用api接口，发送数据到微信
        wxapi.sendReq(req);
    }

    /**
     * 分享邀请
     *
     * @param title       title
     * @param description description
     * @param webpageUrl  url
     * @param scene       session
     */
    private void WxShareInvite(String title, String description, String webpageUrl, int scene) {
        // 2: share
        WXEntryActivity.wxHandleType = 2;
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        //填写url
        webpage.webpageUrl = webpageUrl;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        // Unlike WxShare, this message has a title and a thumbnail but no description.
        msg.mediaObject = webpage;
        //填写标题
        msg.title = title;
        //设置缩略图
        msg.setThumbImage(BitmapFactory.decodeResource(CommonApplication.getAppContext().getResources(), R.mipmap.invite_friend_wx));
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;
        req.transaction = UUID.randomUUID().toString();
        //调用api接口，发送数据到微信
        wxapi.sendReq(req);
    }

    /**
     * 分享到朋友圈
     *
     * @param title       title
     * @param description description
     * @param webpageUrl  url
     */
    public void WXSceneTimeline(String title, String description, String webpageUrl) {
        // Same message as the chat share, sent to the Moments scene instead.
        WxShare(title, description, webpageUrl, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * img
     *
     * @param bitmap
     */
    public void WXSceneSessionImg(Bitmap bitmap) {
        // The bitmap is recycled inside WxShareImg, so the caller must not use it after this call.
        WxShareImg(bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    public void WXSceneTimelineImg(Bitmap bitmap) {
        // Moments counterpart of WXSceneSessionImg; the bitmap is recycled in the same way.
        WxShareImg(bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 分享图片
     *
     * @param bitmap bitmap
     * @param scene  scene
     */
    private void WxShareImg(Bitmap bitmap, int scene) {

        // 2: share
        WXEntryActivity.wxHandleType = 2;
        //初始化一个WXImageObject对象
        WXImageObject imageObject = new WXImageObject(bitmap);

        //用 WXImageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        // The image object was created from the bitmap before the bitmap is recycled below.
        msg.mediaObject = imageObject;

        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        // The caller's full-size bitmap is recycled once the 120x120 thumbnail has been made from
        // it; the thumbnail is square whatever the source's aspect ratio.
        bitmap.recycle();
        // Passing true makes bmpToByteArray recycle the thumbnail after encoding it.
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "img" followed by the current milliseconds.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;    //WXSceneSession是分享到好友会话,WXSceneTimeline是分享到朋友圈

        //调用api接口，发送数据到微信
        wxapi.sendReq(req);
    }


    /**
     * Encodes the bitmap as PNG, for which the quality value 100 has no effect, and recycles it
     * after encoding when needRecycle is true.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream does nothing, and the bytes were already copied out
            // above.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private String buildTransaction(final String type) {
        // A null type gives the milliseconds alone; otherwise the type is put in front of them.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
