// Stand-in for the CC live SDK: a replay's play addresses and its decryption token.
package com.bokecc.sdk.mobile.live.replay.entity;

import com.bokecc.sdk.mobile.live.response.DWResponse;

import org.json.JSONObject;

public class ReplayResultInfo extends DWResponse {
    private final String playUrl;
    private final String securePlayUrl;
    private final String pcmToken;

    public ReplayResultInfo(JSONObject json) {
        super(0, "");
        playUrl = json.optString("playUrl", null);
        securePlayUrl = json.optString("securePlayUrl", null);
        pcmToken = json.optString("pcmToken", null);
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getSecurePlayUrl() {
        return securePlayUrl;
    }

    public String getPcmToken() {
        return pcmToken;
    }
}
