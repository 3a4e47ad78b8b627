/*
 * The id, group name card and time come from the wrapped SDK message, null or zero while none is
 * set; type, send status (sending until set), data path or Uri, extra payload, sender and the self
 * (true until set) and group flags are kept in fields of their own.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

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
    private boolean self = true;
    private boolean group;
    private String fromUser;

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
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public String getGroupNameCard() {
        return timMessage == null ? null : timMessage.getNameCard();
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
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
