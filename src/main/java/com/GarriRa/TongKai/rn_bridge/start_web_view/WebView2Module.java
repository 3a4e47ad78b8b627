/*
 * React Native module, registered as "WebViewActivity", whose setUrl opens WebViewActivity with
 * the URL, script, base URL and cookies as intent extras. An empty or null URL shows a toast and
 * opens nothing.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * desc   : 经过 rn 桥接，跳转 一个 自动webView 的 原生 Activity
 */
public class WebView2Module  extends ReactContextBaseJavaModule {

    Context context;

    public WebView2Module(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    /**
     * @param url     地址
     * @param jsCode  要执行的 js 代码
     * @param cookie  设置 cookie，分号 ; 分割
     */
    @ReactMethod
    public void setUrl(String url, String jsCode, String cookie,String baseUrl) {
        if(TextUtils.isEmpty(url)){
            Toast.makeText(context,"传递的url不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        boolean hasParams = url.contains("?");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Url",url);
        intent.putExtra("jsCode",jsCode);
        intent.putExtra("baseUrl",baseUrl);
        // One cookie string is split on semicolons: "a=1; b=2" gives "a=1" and " b=2". The
        // activity trims each piece before setting it.
        if(!TextUtils.isEmpty(cookie)&&cookie.length()>0){
            intent.putExtra("cookie",cookie.split(";"));
        }
        // The context is the React application context, not an activity, so starting an activity
        // from it needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getName() {
        return "WebViewActivity";
    }


}
