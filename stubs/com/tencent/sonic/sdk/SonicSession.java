// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk, not served): one page load. Once its client
// (the WebView side) is ready, the session has the client load the page's URL.
package com.tencent.sonic.sdk;

public class SonicSession {
    public final String srcUrl;
    private SonicSessionClient sessionClient;

    SonicSession(String url) {
        this.srcUrl = url;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (sessionClient != null) return false;
        sessionClient = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    public void destroy() {
        if (sessionClient != null) sessionClient.bindSession(null);
        sessionClient = null;
    }

    void onClientReady() {
        sessionClient.loadUrl(srcUrl, null);
    }
}
