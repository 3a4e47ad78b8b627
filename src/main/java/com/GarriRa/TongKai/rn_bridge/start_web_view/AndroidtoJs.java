/*
 * Receives JSON strings from page JavaScript through postMessage and parses each into a new
 * instance of this class to read its action field. It then passes the action name and the whole
 * raw JSON to the WebViewAction supplied at construction. Messages that parse to null or have an
 * empty action are dropped, and malformed JSON makes Gson throw.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.hdl.elog.ELog;

/**
 * desc   :   解析 JS 传来的 Json 数据
 */
public class AndroidtoJs{
    public String action;
    WebViewAction webViewAction;

    public AndroidtoJs(WebViewAction webViewAction) {
        this.webViewAction = webViewAction;
    }

    /**
     * Filled only on parsed copies and read only by toString; the handler gets params inside the
     * raw json.
     */
    public Object params;

    @JavascriptInterface
    public void postMessage(String json) {
        Gson gson = new Gson();
        AndroidtoJs androidto = gson.fromJson(json, AndroidtoJs.class);
        ELog.e("test",""+json);
        if (androidto != null && !TextUtils.isEmpty(androidto.action)) {
            webViewAction.action(androidto.action,json);
        }
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AndroidtoJs{");
        sb.append("  action='").append(action).append('\'');
        sb.append(", params=").append(params);
        sb.append('}');
        return sb.toString();
    }
}
