// Stand-in for the CC live SDK: the viewer logged in to a live room.
package com.bokecc.sdk.mobile.live.pojo;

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
