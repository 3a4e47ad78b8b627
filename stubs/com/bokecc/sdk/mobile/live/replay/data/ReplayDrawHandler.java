// Stand-in for the CC live SDK's pen drawings over the document. Drawing is not done; it keeps
// the replay's parameters only.
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.widget.DocWebView;

import java.util.Map;

public class ReplayDrawHandler {
    private Map<String, String> params;

    public void setReplayParams(Map<String, String> params) {
        this.params = params;
    }

    public void requestDraw() {
    }

    public void resetDrawInfo() {
    }

    public void showDocDraw(DocWebView webView, long time, ReplayPageChange pageChange, String recordId) {
    }

    public void release() {
        params = null;
    }
}
