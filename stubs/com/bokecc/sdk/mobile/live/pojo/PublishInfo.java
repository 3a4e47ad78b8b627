// Stand-in for the CC live SDK: whether the room is broadcasting, and its stream.
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

public class PublishInfo {
    private final boolean publishing;
    private final String playUrl;

    public PublishInfo(JSONObject json) {
        publishing = json.optInt("isPublishing") == 1;
        playUrl = json.optString("playUrl", null);
    }

    public boolean isPublishing() {
        return publishing;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
