/*
 * Reports each finished page load to a listener and hands every link navigation to that listener
 * instead of loading it in the WebView.
 */
package com.ixrovia.common.utils.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完成时通知页面；点开的链接交给页面处理，不在当前 WebView 里打开
 */
public class WebViewClientImpl extends WebViewClient {

    public interface WebViewFinishListener {
        void onPageFinished();

        void link(String url);
    }

    private final WebViewFinishListener listener;

    public WebViewClientImpl(WebViewFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageFinished();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        listener.link(request.getUrl().toString());
        // Returning true stops the WebView from loading the URL itself; the listener decides
        // whether and where it opens.
        return true;
    }
}
