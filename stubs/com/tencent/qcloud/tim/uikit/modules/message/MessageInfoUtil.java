/*
 * Each builder has the SDK's message manager create the message, then wraps it with its list type
 * and local path; image messages also get a file Uri built from that path. For a received message,
 * the SDK element type picks the list type, and an unmatched type becomes text. The self and
 * sender values are copied, and a non-null group ID marks a group message. Any SDK status other
 * than send failure counts as sent.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.io.File;

/**
 * Stand-in for TUIKit's MessageInfoUtil (TUIKit is not served): builds the user's own chat messages
 * through the served IM SDK's message manager, and wraps received ones with their sender and text.
 */
public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = wrap(V2TIMManager.getMessageManager().createTextMessage(text), MessageInfo.MSG_TYPE_TEXT, null);
        info.setExtra(text);
        return info;
    }

    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        return buildImageMessage(pathOf(uri), compressed);
    }

    public static MessageInfo buildImageMessage(String path, boolean compressed) {
        MessageInfo info = wrap(V2TIMManager.getMessageManager().createImageMessage(path), MessageInfo.MSG_TYPE_IMAGE, path);
        info.setDataUri(Uri.fromFile(new File(path)));
        return info;
    }

    public static MessageInfo buildVideoMessage(String imgPath, String videoPath, int width, int height, long duration) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createVideoMessage(videoPath,
                videoPath.substring(videoPath.lastIndexOf('.') + 1), (int) (duration / 1000), imgPath);
        return wrap(message, MessageInfo.MSG_TYPE_VIDEO, videoPath);
    }

    public static MessageInfo buildFileMessage(Uri uri) {
        String path = pathOf(uri);
        return wrap(V2TIMManager.getMessageManager().createFileMessage(path, new File(path).getName()), MessageInfo.MSG_TYPE_FILE, path);
    }

    public static MessageInfo createMessageInfo(V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        int type;
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                type = MessageInfo.MSG_TYPE_IMAGE;
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                type = MessageInfo.MSG_TYPE_VIDEO;
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                type = MessageInfo.MSG_TYPE_FILE;
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                type = MessageInfo.MSG_TYPE_CUSTOM;
                break;
            default:
                type = MessageInfo.MSG_TYPE_TEXT;
        }
        // A received file is kept, once downloaded, under the file download folder by its id.
        MessageInfo info = wrap(message, type, type == MessageInfo.MSG_TYPE_FILE
                ? TUIKitConstants.FILE_DOWNLOAD_DIR + message.getFileElem().getUUID() : null);
        info.setSelf(message.isSelf());
        info.setGroup(message.getGroupID() != null);
        info.setFromUser(message.getSender());
        if (type == MessageInfo.MSG_TYPE_TEXT && message.getTextElem() != null) {
            info.setExtra(message.getTextElem().getText());
        }
        info.setStatus(message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL
                ? MessageInfo.MSG_STATUS_SEND_FAIL : MessageInfo.MSG_STATUS_SEND_SUCCESS);
        return info;
    }

    private static MessageInfo wrap(V2TIMMessage message, int type, String path) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(message);
        info.setMsgType(type);
        info.setDataPath(path);
        return info;
    }

    private static String pathOf(Uri uri) {
        return "file".equals(uri.getScheme()) || uri.getScheme() == null ? uri.getPath() : uri.toString();
    }
}
