// Stand-in for the CC live SDK: the viewer logged in to a replay, read as a live room's viewer.
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

public class Viewer extends com.bokecc.sdk.mobile.live.pojo.Viewer {

    public Viewer(JSONObject json) {
        super(json);
    }
}
