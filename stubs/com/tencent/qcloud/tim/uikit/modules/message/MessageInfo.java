package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Stand-in for TUIKit's MessageInfo (TUIKit is not served): one chat message as the chat list shows
 * it, around the served IM SDK's V2TIMMessage.
 */
public class MessageInfo {

    public static final int MSG_TYPE_TEXT = 0x00;
    public static final int MSG_TYPE_IMAGE = 0x20;
    public static final int MSG_TYPE_VIDEO = 0x40;
    public static final int MSG_TYPE_FILE = 0x50;
    public static final int MSG_TYPE_CUSTOM = 0x80;

    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    private V2TIMMessage timMessage;
    private int msgType;
    private int status = MSG_STATUS_SENDING;
    private String dataPath;
    private Uri dataUri;
    private Object extra;
    private String updateMessageId;

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public String getId() {
        return timMessage == null ? null : timMessage.getMsgID();
    }

    public String getFromUser() {
        return timMessage == null ? null : timMessage.getSender();
    }

    public boolean isSelf() {
        return timMessage == null || timMessage.isSelf()
                || (timMessage.getSender() != null && timMessage.getSender().equals(V2TIMManager.getInstance().getLoginUser()));
    }

    public String getGroupNameCard() {
        return timMessage == null ? null : timMessage.getNameCard();
    }

    public boolean isGroup() {
        return timMessage != null && timMessage.getGroupID() != null;
    }

    public long getMsgTime() {
        return timMessage == null ? 0 : timMessage.getTimestamp();
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public Uri getDataUri() {
        return dataUri;
    }

    public void setDataUri(Uri dataUri) {
        this.dataUri = dataUri;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getUpdateMessageId() {
        return updateMessageId;
    }

    public void setUpdateMessageId(String updateMessageId) {
        this.updateMessageId = updateMessageId;
    }
}
