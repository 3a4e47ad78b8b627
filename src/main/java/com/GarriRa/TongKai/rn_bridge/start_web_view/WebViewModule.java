/*
 * Gives React Native, under the name "WebViewAct", a call that opens WebVideoActivity with a page
 * URL, a script, a base URL and cookie pieces. It also gives calls that clear cookies from, or add
 * cookies to, the com.tencent.smtt cookie store. setUrl only packs intent extras and starts the
 * activity from the application context. clearCookie settles its promise asynchronously, and
 * setCookie builds one cookie string from an options map.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;

public class WebViewModule extends ReactContextBaseJavaModule {

    /**
     * Public, unlike the other option keys; in setCookie it holds the URL that the cookie is
     * stored under.
     */
    public static final String OPTIONS_ORIGIN = "origin";
    private static final String OPTIONS_NAME = "name";
    private static final String OPTIONS_VALUE = "value";
    private static final String OPTIONS_PATH = "path";
    private static final String OPTIONS_DOMAIN = "domain";
    private static final String OPTIONS_EXPIRATION = "expiration";
    /**
     * The ReactApplicationContext from the constructor, not an Activity, which is why activities
     * started from it need FLAG_ACTIVITY_NEW_TASK.
     */
    Context context;
    public WebViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.WebViewAct.
        return "WebViewAct";
    }

    @ReactMethod
    public void setUrl(String url, String jsCode,String xiaomiCookie,String baseUrl){


        // A null or empty url shows a short toast and opens nothing.
        if(TextUtils.isEmpty(url)){
            Toast.makeText(context,"传递的url不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        long tiem = System.currentTimeMillis();

        if(url.contains("?")){
        }else{
        }
        Intent intent = new Intent(context, WebVideoActivity.class);
        intent.putExtra("Url",url);
        intent.putExtra("jsCode",jsCode);
        intent.putExtra("baseUrl",baseUrl);
        // The cookie string is split on ';' without trimming, so "a=1; b=2" becomes ["a=1", "
        // b=2"] in the "cookie" extra. With no cookie string the extra is left out.
        if(!TextUtils.isEmpty(xiaomiCookie) && xiaomiCookie.length()>0){
            String[] split = xiaomiCookie.split(";");
            intent.putExtra("cookie",split);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     *  清除X5cookie
     */
    @ReactMethod
    public void clearCookie(final Promise promise){
        try {
            // Creates the sync manager instance, which the pre-Lollipop branch later fetches with
            // getInstance.
            CookieSyncManager.createInstance(context).startSync();
            CookieManager mCookieManager = CookieManager.getInstance();
            /** 设置允许cookie **/
            mCookieManager.setAcceptCookie(true);
            // On API 21 and above, the removeSessionCookies callback resolves the promise with its
            // Boolean result, and removeAllCookie and flush run without waiting for it.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                mCookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                        promise.resolve(value);
                    }
                });
                mCookieManager.removeAllCookie();
                mCookieManager.flush();
            }else{
                // Below API 21 there is no callback, so a background thread waits one second and
                // then resolves true on every path.
                mCookieManager.removeSessionCookie();
                CookieSyncManager.getInstance().sync();
                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            SystemClock.sleep(1000);
                            promise.resolve(true);
                        } catch (Exception e) {
                            promise.resolve(true);
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            // Only exceptions thrown synchronously in this method reach this reject; the callback
            // and thread paths are not covered.
            promise.reject("E_CLEAR_COOKIE", e);
        }
    }

    /**
     * 添加cookie
     */
    @ReactMethod
    public void setCookie(ReadableMap options) {
        String cookieName = null;
        String cookieValue = null;
        String cookieDomain = null;
        String cookieOrigin = null;
        String cookiePath = null;
        String cookieExpiration = null;
        // Each key is read only when it is present, so a missing key leaves its variable null.
        if (options.hasKey(OPTIONS_NAME)) {
            cookieName = options.getString(OPTIONS_NAME);
        }
        if (options.hasKey(OPTIONS_VALUE)) {
            cookieValue = options.getString(OPTIONS_VALUE);
        }
        if (options.hasKey(OPTIONS_DOMAIN)) {
            cookieDomain = options.getString(OPTIONS_DOMAIN);
        }
        if (options.hasKey(OPTIONS_ORIGIN)) {
            cookieOrigin = options.getString(OPTIONS_ORIGIN);
        }

        if (options.hasKey(OPTIONS_PATH)) {
            cookiePath = options.getString(OPTIONS_PATH);
        }
        if (options.hasKey(OPTIONS_EXPIRATION)) {
            cookieExpiration = options.getString(OPTIONS_EXPIRATION);
        }
        LogUtil.e("setCookie>>"+cookieOrigin);
        // Every attribute is always written, even when its key is missing from options. For
        // example, name "t", value "1", path "/", expiration "x" and domain "d" give
        // "t=1;path=/;expires=x;domain=d".
        CookieManager.getInstance().setCookie(cookieOrigin, cookieName + "=" + cookieValue +";path="+cookiePath+";expires="
                + cookieExpiration + ";domain=" + cookieDomain);
    }
}
