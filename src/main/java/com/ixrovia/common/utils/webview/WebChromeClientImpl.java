/*
 * Mirrors WebView loading progress, from 0 to 100, on a progress bar, hiding the bar at 100 and
 * showing it again whenever a new load reports less.
 */
package com.ixrovia.common.utils.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 网页加载进度显示在进度条上，加载完成后隐藏进度条
 */
public class WebChromeClientImpl extends WebChromeClient {

    private final ProgressBar mProgressBar;

    public WebChromeClientImpl(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            // Visibility is set each time so that a bar hidden by an earlier finished load comes
            // back.
            mProgressBar.setProgress(newProgress);
        }
    }
}
