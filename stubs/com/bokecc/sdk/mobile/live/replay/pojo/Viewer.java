// Stand-in for the CC live SDK: the logged-in viewer.
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

public class Viewer {
    private final String id;
    private final String name;

    public Viewer(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
