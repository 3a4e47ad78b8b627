// Stand-in for the CC live SDK: a question of a replay with its answer.
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

public class ReplayQAMsg {
    private final String question;
    private final String answer;

    public ReplayQAMsg(JSONObject json) {
        question = json.optString("question");
        answer = json.optString("answer");
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
