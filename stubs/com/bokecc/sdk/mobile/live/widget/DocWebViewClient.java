// Stand-in for the CC live SDK: tells when the document home page has loaded.
package com.bokecc.sdk.mobile.live.widget;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DocWebViewClient extends WebViewClient {

    public interface HomePageLoadListener {
        void onHomePageLoaded();

        void onHomePageError();
    }

    private HomePageLoadListener homePageLoadListener;

    public void setHomePageLoadListener(HomePageLoadListener listener) {
        homePageLoadListener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (homePageLoadListener != null) {
            homePageLoadListener.onHomePageLoaded();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (homePageLoadListener != null) {
            homePageLoadListener.onHomePageError();
        }
    }
}
