// Stand-in for the CC live SDK: fetches a replay's chat and Q&A and hands them to the listener.
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.net.URLManager;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class ReplayChatQAHandler {
    private Map<String, String> params;

    public void setReplayParams(Map<String, String> params) {
        this.params = params;
    }

    public void requestChatQa(DWLiveReplayListener listener) throws JSONException {
        JSONObject datas = URLManager.getInstance().get("/api/replay/chatqa", params);
        if (datas == null || listener == null) {
            return;
        }
        ArrayList<ReplayChatMsg> chats = new ArrayList<>();
        JSONArray array = datas.optJSONArray("chats");
        for (int i = 0; array != null && i < array.length(); i++) {
            chats.add(new ReplayChatMsg(array.getJSONObject(i)));
        }
        ArrayList<ReplayQAMsg> qas = new ArrayList<>();
        array = datas.optJSONArray("qas");
        for (int i = 0; array != null && i < array.length(); i++) {
            qas.add(new ReplayQAMsg(array.getJSONObject(i)));
        }
        listener.onChatMessage(chats);
        listener.onQuestionAnswer(qas);
    }
}
