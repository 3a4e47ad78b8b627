// Stand-in for the CC live SDK: one document page of a replay, shown at a time (in seconds).
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

public class ReplayPageInfo {
    private final int time;
    private final String pageTitle;
    private final String url;

    public ReplayPageInfo(JSONObject json) {
        time = json.optInt("time");
        pageTitle = json.optString("pageTitle");
        url = json.optString("url");
    }

    public int getTime() {
        return time;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getUrl() {
        return url;
    }
}
