package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.GarriRa.TongKai.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.Teacher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for TUIKit's AbsChatLayout (TUIKit is not served): the chat screen's title, group notice
 * strip, message list, @-jump, group menu, tips line and input, over one conversation's
 * {@link ChatManagerKit}.
 */
public class AbsChatLayout extends LinearLayout {

    public interface OnLoadMessageListener {
        void onLoadMessageSuccess();

        void onAtLoadMessageSuccess();
    }

    public TextView tvGg;
    public TextView tvFile;
    public TextView tvAsk;
    public TextView tvIssue;
    public TextView tvBonusPointRanking;
    public View ll_notice_expand;
    public ViewPager mViewPager;
    public TextView tv_look_all_notice;
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final View atInfoLayout;
    private final View bottomMenu;
    private final TextView tipsView;
    private final MessageListAdapter adapter;
    private final ChatManagerKit chatManager = new ChatManagerKit();
    private ChatInfo chatInfo;
    private OnLoadMessageListener onLoadMessageListener;
    private List<Teacher> teacherInfos = new ArrayList<>();
    private Map<String, GroupMemberInfo> groupMembers = new HashMap<>();
    private String toUserName;

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.chat_layout, this);
        titleBar = findViewById(R.id.chat_title_bar);
        ll_notice_expand = findViewById(R.id.ll_notice_expand);
        mViewPager = findViewById(R.id.viewpager_notice);
        tv_look_all_notice = findViewById(R.id.tv_look_all_notice);
        messageLayout = findViewById(R.id.chat_message_layout);
        atInfoLayout = findViewById(R.id.rl_chat_at_view);
        bottomMenu = findViewById(R.id.ll_chat_bottom);
        tvGg = findViewById(R.id.tv_gg);
        tvFile = findViewById(R.id.tv_file);
        tvAsk = findViewById(R.id.tv_ask);
        tvIssue = findViewById(R.id.tv_issue);
        tvBonusPointRanking = findViewById(R.id.tv_bonus_point_ranking);
        tipsView = findViewById(R.id.tv_tips);
        inputLayout = findViewById(R.id.chat_input_layout);
        adapter = new MessageListAdapter(messageLayout);
        messageLayout.setAdapter(adapter);
        inputLayout.setMessageHandler(msg -> sendMessage(msg, false));
        chatManager.setOnMessagesChanged(loadedOlder -> post(() -> {
            adapter.setDataSource(chatManager.getMessages());
            if (!loadedOlder) {
                messageLayout.scrollToEnd();
            }
        }));
    }

    /**
     * Only the back arrow is wired in this stub; TUIKit's initDefault also sets up the input
     * handler and the message list's listeners.
     */
    public void initDefault() {
        titleBar.getLeftIcon().setOnClickListener(v -> {
            if (getContext() instanceof android.app.Activity) {
                ((android.app.Activity) getContext()).finish();
            }
        });
    }

    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        chatManager.setChatInfo(info);
        adapter.setDataSource(chatManager.getMessages());
        titleBar.setTitle(info.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        bottomMenu.setVisibility(isGroup() ? VISIBLE : GONE);
        inputLayout.setGroup(isGroup());
        loadMessages();
    }

    public void loadMessages() {
        messageLayout.isStartLoad = true;
        boolean first = chatManager.getMessages().isEmpty();
        chatManager.loadChatMessages(() -> {
            if (first) {
                messageLayout.scrollToEnd();
            }
            if (onLoadMessageListener != null) {
                onLoadMessageListener.onLoadMessageSuccess();
            }
        });
    }

    /** Loads pages back until the message with the given sequence is held. */
    public void loadAtChatMessages(final long seq, final MessageInfo lastMessage) {
        List<MessageInfo> held = chatManager.getMessages();
        if (!held.isEmpty() && held.get(0).getTimMessage() != null && held.get(0).getTimMessage().getSeq() > seq) {
            int before = held.size();
            chatManager.loadChatMessages(() -> {
                if (chatManager.getMessages().size() > before) {
                    loadAtChatMessages(seq, lastMessage);
                } else if (onLoadMessageListener != null) {
                    onLoadMessageListener.onAtLoadMessageSuccess();
                }
            });
        } else if (onLoadMessageListener != null) {
            onLoadMessageListener.onAtLoadMessageSuccess();
        }
    }

    /**
     * The retry flag is ignored in this stub, so every call appends the message to the list again;
     * TUIKit passes the flag on to its chat manager's sendMessage instead.
     */
    public void sendMessage(MessageInfo msg, boolean retry) {
        chatManager.sendMessage(msg);
    }

    public void setOnLoadMessageListener(OnLoadMessageListener listener) {
        this.onLoadMessageListener = listener;
    }

    public boolean isGroup() {
        return chatManager.isGroup();
    }

    public void scrollToEnd() {
        messageLayout.scrollToEnd();
    }

    public void setTeacherInfos(List<Teacher> teacherInfos) {
        this.teacherInfos = teacherInfos;
    }

    public void setGroupMember(Map<String, GroupMemberInfo> members) {
        this.groupMembers = members;
    }

    public void setToUserName(String name) {
        this.toUserName = name;
    }

    public void clear() {
        chatManager.getMessages().clear();
        adapter.setDataSource(chatManager.getMessages());
    }

    public void exitChat() {
        chatManager.destroyChat();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public View getAtInfoLayout() {
        return atInfoLayout;
    }

    public View getBottomMenu() {
        return bottomMenu;
    }

    public TextView getTipsView() {
        return tipsView;
    }

    public MessageListAdapter getAdapter() {
        return adapter;
    }

    public ChatManagerKit getChatManager() {
        return chatManager;
    }
}
