// Stand-in for the CC live SDK: a request's result.
package com.bokecc.sdk.mobile.live.replay.net;

import com.bokecc.sdk.mobile.live.response.DWResponse;

public interface UrlCallback {
    void onResultOk(DWResponse info);

    void onError(DWResponse code);
}
