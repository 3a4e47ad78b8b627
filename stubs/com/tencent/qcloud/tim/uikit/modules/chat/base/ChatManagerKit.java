package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for TUIKit's ChatManagerKit (TUIKit is not served): one conversation's messages, loaded,
 * sent and received through the served IM SDK's message manager.
 */
public class ChatManagerKit {

    public interface OnReceiveNewMsgListener {
        void onReceiveNewMsg(V2TIMMessage message);
    }

    public interface OnMessagesChanged {
        void onChanged(boolean loadedOlder);
    }

    private static final int PAGE = 20;
    private final List<MessageInfo> messages = new ArrayList<>();
    private ChatInfo chatInfo;
    private OnReceiveNewMsgListener onReceiveNewMsgListener;
    private OnMessagesChanged onMessagesChanged;
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (chatInfo == null || !isOfThisChat(msg)) {
                return;
            }
            messages.add(MessageInfoUtil.createMessageInfo(msg));
            markRead();
            if (onReceiveNewMsgListener != null) {
                onReceiveNewMsgListener.onReceiveNewMsg(msg);
            }
            changed(false);
        }
    };

    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        messages.clear();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    public void setOnMessagesChanged(OnMessagesChanged onMessagesChanged) {
        this.onMessagesChanged = onMessagesChanged;
    }

    public void setOnReceiveNewMsgListener(OnReceiveNewMsgListener listener) {
        this.onReceiveNewMsgListener = listener;
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }

    public MessageInfo getLastMessageInfo() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public boolean isGroup() {
        return chatInfo != null && chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    /** Loads the page before the oldest message held, or the newest page when none is held. */
    public void loadChatMessages(final Runnable done) {
        V2TIMMessage oldest = messages.isEmpty() ? null : messages.get(0).getTimMessage();
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                List<MessageInfo> older = new ArrayList<>();
                for (V2TIMMessage message : list) {
                    older.add(MessageInfoUtil.createMessageInfo(message));
                }
                Collections.reverse(older);
                messages.addAll(0, older);
                markRead();
                changed(true);
                if (done != null) {
                    done.run();
                }
            }

            // A failed load is dropped in this stub: done never runs and nothing is reported,
            // whereas TUIKit hands the error to the caller's callback.
            @Override
            public void onError(int code, String desc) {
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), PAGE, oldest, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), PAGE, oldest, callback);
        }
    }

    public void sendMessage(final MessageInfo info) {
        if (info == null || chatInfo == null) {
            return;
        }
        info.setGroup(isGroup());
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        messages.add(info);
        changed(false);
        V2TIMManager.getMessageManager().sendMessage(info.getTimMessage(), isGroup() ? null : chatInfo.getId(),
                isGroup() ? chatInfo.getId() : null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        info.setTimMessage(message);
                        info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        changed(false);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        info.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        changed(false);
                    }
                });
    }

    public void destroyChat() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        messages.clear();
    }

    private void markRead() {
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
        }
    }

    private boolean isOfThisChat(V2TIMMessage msg) {
        return isGroup() ? chatInfo.getId().equals(msg.getGroupID())
                : msg.getGroupID() == null && chatInfo.getId().equals(msg.getUserID());
    }

    private void changed(boolean loadedOlder) {
        if (onMessagesChanged != null) {
            onMessagesChanged.onChanged(loadedOlder);
        }
    }
}
