/*
 * Keeps link navigation inside the same WebView and tells the listener given to the constructor
 * each time a page finishes loading.
 */
package com.ixrovia.common.utils.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接在当前 WebView 中打开，页面加载完成时通知页面
 */
public class WebViewClientImpl2 extends WebViewClient {

    private final WebViewFinishListener mListener;

    public WebViewClientImpl2(WebViewFinishListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The link loads in this same view, and returning true tells WebView that this client has
        // handled it.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mListener.onPageFinished();
    }

    public interface WebViewFinishListener {
        void onPageFinished();
    }
}
