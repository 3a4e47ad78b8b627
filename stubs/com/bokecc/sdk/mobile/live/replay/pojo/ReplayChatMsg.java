// Stand-in for the CC live SDK: a chat message of a replay, at a time in seconds.
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

public class ReplayChatMsg {
    private final int time;
    private final String userName;
    private final String content;

    public ReplayChatMsg(JSONObject json) {
        time = json.optInt("time");
        userName = json.optString("userName");
        content = json.optString("content");
    }

    public int getTime() {
        return time;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }
}
