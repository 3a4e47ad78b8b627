// Stand-in for the CC live SDK: the document area, a web view with the page image over it.
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

public class DocView extends FrameLayout {
    private final DocWebView webView;
    private final DocImageView imageView;

    public DocView(Context context) {
        super(context);
        webView = new DocWebView(context);
        imageView = new DocImageView(context);
        addView(webView);
        addView(imageView);
    }

    public DocImageView getImageView() {
        return imageView;
    }

    public DocWebView getWebView() {
        return webView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }
}
