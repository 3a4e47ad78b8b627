// Stand-in for the CC live SDK: the replay socket's address from the login's pusher node.
package com.bokecc.sdk.mobile.live.socket;

import org.json.JSONObject;

public class SocketIOHelper {

    public static String getReplayPusherUrl(JSONObject pusherNode, String sessionId, boolean secure, String node, String nsp) {
        String host = pusherNode.optString(node, pusherNode.optString("primary"));
        return (secure ? "https://" : "http://") + host + "/" + nsp + "?sessionid=" + sessionId;
    }
}
