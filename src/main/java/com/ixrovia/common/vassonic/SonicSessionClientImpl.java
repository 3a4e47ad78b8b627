/*
 * Routes each page load that a Sonic session asks for to the WebView set through bindWebView.
 */
package com.ixrovia.common.vassonic;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * Sonic 会话客户端：会话要加载的页面交给绑定的 WebView
 */
public class SonicSessionClientImpl extends SonicSessionClient {

    private WebView webView;

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        // extraData is ignored, and bindWebView must run first.
        webView.loadUrl(url);
    }
}
