// Stand-in for the CC live SDK's replay requests to the CC server (the host DWReplayCore logs in
// to): the replay's play address, its chat and Q&A and its document pages, each a GET answered
// with {"success":true,"datas":{...}}. The server is the system property "stubs.server" (a test or
// a run points it at this machine), https://view.example when it is not set.
package com.bokecc.sdk.mobile.live.replay.net;

import com.bokecc.sdk.mobile.live.DWHttpRequest;
import com.bokecc.sdk.mobile.live.replay.entity.ReplayResultInfo;
import com.bokecc.sdk.mobile.live.response.DWResponse;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class URLManager {
    private static final URLManager INSTANCE = new URLManager();
    public static URLManager getInstance() {
        return INSTANCE;
    }

    public static String host() {
        return System.getProperty("stubs.server", "https://view.example").replaceAll("/$", "");
    }

    /** The "datas" of a GET on the CC server, or null when it fails. */
    public JSONObject get(String path, Map<String, String> params) {
        return datas(DWHttpRequest.retrieve(host() + path + "?" + HttpUtil.createQueryString(params), 10000));
    }

    /** The "datas" of a form POSTed to the CC server, or null when it fails. */
    public JSONObject post(String path, Map<String, String> params) {
        return datas(DWHttpRequest.retrieve(host() + path, HttpUtil.createQueryString(params), 10000));
    }

    private static JSONObject datas(String result) {
        try {
            JSONObject json = result == null ? null : new JSONObject(result);
            return json != null && json.optBoolean("success") ? json.getJSONObject("datas") : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public void getRePlayInfo(String userId, String videoId, String recordId, UrlCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("videoid", videoId);
        params.put("recordid", recordId);
        new Thread(() -> {
            JSONObject datas = get("/api/replay/play", params);
            if (datas == null) {
                callback.onError(new DWResponse(-1, "获取回放地址失败"));
            } else {
                callback.onResultOk(new ReplayResultInfo(datas));
            }
        }).start();
    }

    public void release() {
    }
}
