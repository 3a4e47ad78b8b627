// Stand-in for the CC live SDK: a room's name, description and how its documents are shown.
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

public class RoomInfo {
    private final String name;
    private final String desc;
    private final int documentDisplayMode;

    public RoomInfo(JSONObject json) {
        name = json.optString("name");
        desc = json.optString("desc");
        documentDisplayMode = json.optInt("documentDisplayMode", 1);
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getDocumentDisplayMode() {
        return documentDisplayMode;
    }
}
