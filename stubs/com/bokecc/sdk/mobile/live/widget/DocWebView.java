// Stand-in for the CC live SDK: the web view the document page loads in.
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.webkit.WebView;

public class DocWebView extends WebView {
    private final DocWebViewClient client = new DocWebViewClient();
    private boolean fitWidth;

    public DocWebView(Context context) {
        super(context);
        setWebViewClient(client);
    }

    public void setDocFitWidth(boolean fitWidth) {
        this.fitWidth = fitWidth;
    }

    public DocWebViewClient getDocWebViewClient() {
        return client;
    }
}
