// Stand-in for the CC live SDK: which parts a room shows ("1" for shown).
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

public class TemplateInfo {
    private final String pdfView;
    private final String chatView;
    private final String qaView;

    public TemplateInfo(JSONObject json) {
        pdfView = json.optString("pdfView");
        chatView = json.optString("chatView");
        qaView = json.optString("qaView");
    }

    public String getPdfView() {
        return pdfView;
    }

    public String getChatView() {
        return chatView;
    }

    public String getQaView() {
        return qaView;
    }
}
