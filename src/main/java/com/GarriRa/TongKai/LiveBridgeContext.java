/*
 * Implements the live-module bridge callbacks: WeChat sharing to a chat or to Moments, opening two
 * in-app web screens, and bringing the app back to the front. Sharing checks that WeChat is
 * installed before delegating to WeChatShareUtils. Both web launchers pass the URL through extras
 * and turn a semicolon-separated cookie string into an array. One of them builds that string
 * itself from the stored token, the URL's domain and the app version.
 */
package com.GarriRa.TongKai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.GarriRa.TongKai.rn_bridge.start_web_view.WebVideoActivity;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebViewActivity;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.WeChatShareUtils;
import com.zalnotec.bjy_livemodule.ILiveBridge;
import com.ixrovia.common.CommonApplication;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.JumpUtils;

public class LiveBridgeContext implements ILiveBridge {

    @Override
    public void shareWeChatFriend(Context context,String title, String desc, String lossUrl) {
        // Without WeChat the share is refused with a toast and nothing is sent; shareWeChatCircle
        // uses the same guard.
        if (!WeChatShareUtils.instance().isWxAppInstall()) {
            Toast.makeText(context, "微信未安装，不能分享", Toast.LENGTH_SHORT).show();
            return;
        }
        WeChatShareUtils.instance().WXSceneSession(title,desc,lossUrl);
    }

    @Override
    public void shareWeChatCircle(Context context,String title, String desc, String lossUrl) {
        if (!WeChatShareUtils.instance().isWxAppInstall()) {
            Toast.makeText(context, "微信未安装，不能分享", Toast.LENGTH_SHORT).show();
            return;
        }
        WeChatShareUtils.instance().WXSceneTimeline(title,desc,lossUrl);
    }

    @Override
    public void jumpWebActivity(Context context, String url, int jumpType) {

        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putInt("jumpType", jumpType);

        // The cookie string is built as name=value pairs joined by semicolons and then split. For
        // example, token "t1", domain "a.com" and version "3.1" give ["token=t1", "domain=a.com",
        // "path=/", "app_version=3.1"].
        String domain = WebVideoActivity.getDomain(url);
        String s = String.format("token=%s", CommonSPUtils.getInstance().getToken());
        String value = s + String.format(";domain=%s", domain) + String.format(";path=%s", "/") + String.format(";app_version=%s", AppUtil.getVerName(context));

        if (!TextUtils.isEmpty(value)) {
            String[] split = value.split(";");
            bundle.putStringArray("cookie", split);
        }

        JumpUtils.goNext(context, WebVideoActivity.class, "bundle", bundle, false);
    }

    @Override
    public void jumpWebViewActivity(Context context, String url, String jsCode,String cookie,String baseUrl) {
        // A null or empty URL stops here with a toast, so WebViewActivity never starts without
        // one.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "传递的url不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        long start = System.currentTimeMillis();
        if (url.contains("?")) {

        } else {

        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("jsCode", jsCode);
        intent.putExtra("baseUrl", baseUrl);
        // The caller's cookie string is split on semicolons, so "a=1;b=2" becomes ["a=1", "b=2"];
        // an empty string adds no cookie extra.
        if(!TextUtils.isEmpty(cookie) && cookie.length()>0) {
            String[] split = cookie.split(";");
            intent.putExtra("cookie",split);
        }
        // Needed because the given context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void appToForeground() {
        // Acts only when the app is in the background, relaunching MainActivity through the
        // application context, which also needs the new-task flag.
        if (AppUtil.isApplicationInBackground(CommonApplication.getAppContext())) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName(CommonApplication.getAppContext().getPackageName(), MainActivity.class.getName());
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CommonApplication.getAppContext().startActivity(intent);
        }
    }
}
