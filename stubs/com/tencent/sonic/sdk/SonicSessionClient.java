// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk, not served): the WebView side of a session;
// the host implements loadUrl.
package com.tencent.sonic.sdk;

import android.os.Bundle;

public abstract class SonicSessionClient {
    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public void clientReady() {
        if (session != null) session.onClientReady();
    }

    /** With no page cache there is nothing to refresh once the page has loaded. */
    public void pageFinish(String url) {
    }

    public abstract void loadUrl(String url, Bundle extraData);
}
