package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for TUIKit's MessageListAdapter (TUIKit is not served): one text row a message (its
 * sender, its text or the kind of its content), with the read counts the chat hands in.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageHolder> {

    private final MessageLayout layout;
    private List<MessageInfo> dataSource = new ArrayList<>();
    private boolean isTeacher;
    private OnMessageIsReadClickListener onMessageIsReadClickListener;
    private List<String> isReadMessageUpdateIdList = new ArrayList<>();
    private Map<Long, Long> groupReadCounts = new HashMap<>();
    private int groupMemberCount;

    public MessageListAdapter(MessageLayout layout) {
        this.layout = layout;
    }

    public List<MessageInfo> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<MessageInfo> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public void setOnMessageIsReadClickListener(OnMessageIsReadClickListener listener) {
        this.onMessageIsReadClickListener = listener;
    }

    public void setIsReadMessageUpdateIdList(List<String> ids) {
        isReadMessageUpdateIdList = ids;
        notifyDataSetChanged();
    }

    public void setGroupIsReadMessageSeqAndReadCountMap(Map<Long, Long> readCounts, int memberCount) {
        groupReadCounts = readCounts;
        groupMemberCount = memberCount;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every message gets the same plain TextView row in this stub, unlike TUIKit's adapter,
        // which builds a separate layout for each message type, with avatar and sender name.
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (parent.getResources().getDisplayMetrics().density * 8);
        row.setPadding(pad, pad, pad, pad);
        return new MessageHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        final MessageInfo info = dataSource.get(position);
        TextView row = holder.text;
        boolean self = info.isSelf();
        row.setGravity(self ? Gravity.END : Gravity.START);
        Drawable bubble = self ? layout.rightBubble : layout.leftBubble;
        row.setBackground(bubble == null ? null : bubble.getConstantState() == null ? bubble : bubble.getConstantState().newDrawable());
        row.setTextColor(self ? layout.rightFontColor : layout.leftFontColor);
        row.setText(describe(info) + readText(info));
        row.setOnLongClickListener(v -> {
            if (layout.onItemClickListener != null) {
                layout.onItemClickListener.onMessageLongClick(v, position + 1, info);
            }
            return true;
        });
        row.setOnClickListener(v -> onRowClick(info));
    }

    private void onRowClick(MessageInfo info) {
        V2TIMMessage message = info.getTimMessage();
        if (message == null) {
            return;
        }
        if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && layout.onClickCustomMessageListener != null) {
            layout.onClickCustomMessageListener.onClick(customOf(message));
        } else if (info.getMsgType() == MessageInfo.MSG_TYPE_FILE && layout.onFileClickListener != null) {
            layout.onFileClickListener.onClick(message);
        } else if (info.isSelf() && onMessageIsReadClickListener != null) {
            onMessageIsReadClickListener.onClickIsReadMessage(info);
        }
    }

    private String readText(MessageInfo info) {
        V2TIMMessage message = info.getTimMessage();
        if (message == null || !info.isSelf()) {
            return "";
        }
        if (info.isGroup()) {
            Long read = groupReadCounts.get(message.getSeq());
            return read == null ? "" : "  " + read + "/" + groupMemberCount;
        }
        return isReadMessageUpdateIdList.contains(message.getMsgID()) ? "  已读" : "";
    }

    private static MessageCustom customOf(V2TIMMessage message) {
        return new Gson().fromJson(new String(message.getCustomElem().getData()), MessageCustom.class);
    }

    private static String describe(MessageInfo info) {
        String body;
        switch (info.getMsgType()) {
            case MessageInfo.MSG_TYPE_IMAGE:
                body = "[图片]";
                break;
            case MessageInfo.MSG_TYPE_VIDEO:
                body = "[视频]";
                break;
            case MessageInfo.MSG_TYPE_FILE:
                body = "[文件] " + info.getTimMessage().getFileElem().getFileName();
                break;
            case MessageInfo.MSG_TYPE_CUSTOM:
                MessageCustom custom = customOf(info.getTimMessage());
                body = custom == null || custom.getContent() == null ? "[自定义消息]" : custom.getContent();
                break;
            default:
                body = info.getExtra() == null ? "" : info.getExtra().toString();
        }
        return (info.isSelf() || info.getFromUser() == null ? "" : info.getFromUser() + ": ") + body;
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView text;

        MessageHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
