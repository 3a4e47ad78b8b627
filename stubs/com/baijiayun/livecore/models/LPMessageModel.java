// Stand-in for the BJY live SDK's chat message (com.baijiayun.livecore, not served here).
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

public class LPMessageModel {
    private final String from;
    private final LPConstants.MessageType messageType;
    private final String content;

    public LPMessageModel(String from, LPConstants.MessageType messageType, String content) {
        this.from = from;
        this.messageType = messageType;
        this.content = content;
    }

    public String getFrom() {
        return from;
    }

    public LPConstants.MessageType getMessageType() {
        return messageType;
    }

    public String getContent() {
        return messageType == LPConstants.MessageType.Image ? "" : content;
    }

    public String getUrl() {
        return messageType == LPConstants.MessageType.Image ? content : "";
    }
}
