// Stand-in for the CC live SDK: the replayed live's id and start time.
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

public class ReplayLiveInfo {
    private final String id;
    private final String startTime;

    public ReplayLiveInfo(JSONObject json) {
        id = json.optString("id");
        startTime = json.optString("startTime");
    }

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }
}
