package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.selectable.SelectableTextHelper;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Stand-in for TUIKit's MessageLayout (TUIKit is not served): the chat's message list, with its
 * bubble look, its click and scroll listeners and the positions shown.
 */
public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onUserIconLongClick(View view, int position, MessageInfo messageInfo);
    }

    public interface OnClickCustomMessageListener {
        void onClick(MessageCustom messageCustom);

        void onImageClick(String url, boolean isOrigin);
    }

    public interface OnFileClickListener {
        void onClick(V2TIMMessage message);
    }

    public interface OnEmptySpaceClickListener {
        void onClick();
    }

    public interface OnScrollToEndListener {
        void scrollEnd();
    }

    public boolean isStartLoad;
    Drawable rightBubble;
    Drawable leftBubble;
    int rightFontColor = Color.BLACK;
    int leftFontColor = Color.BLACK;
    OnItemClickListener onItemClickListener;
    OnClickCustomMessageListener onClickCustomMessageListener;
    OnFileClickListener onFileClickListener;
    private OnEmptySpaceClickListener emptySpaceClickListener;
    private OnScrollToEndListener onScrollToEndListener;
    private OnTextMessageSelectedListener onTextMessageSelectedListener;

    public MessageLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && onScrollToEndListener != null && !canScrollVertically(1)) {
                    onScrollToEndListener.scrollEnd();
                }
            }
        });
    }

    /**
     * The radius is ignored in this stub, unlike TUIKit's MessageLayout, which rounds the avatars
     * of the rows with it.
     */
    public void setAvatarRadius(float radius) {
    }

    /**
     * The size is ignored in this stub, unlike TUIKit, which sizes each row's avatar with it.
     */
    public void setAvatarSize(int[] size) {
    }

    public void setRightBubble(Drawable drawable) {
        rightBubble = drawable;
    }

    public void setLeftBubble(Drawable drawable) {
        leftBubble = drawable;
    }

    public void setRightChatContentFontColor(int color) {
        rightFontColor = color;
    }

    public void setLeftChatContentFontColor(int color) {
        leftFontColor = color;
    }

    /**
     * Ignored here, whereas TUIKit colours the time label shown between messages.
     */
    public void setChatTimeFontColor(int color) {
    }

    /**
     * Tip-message font size and colour are both ignored in this stub, unlike TUIKit, which styles
     * its tip rows with them.
     */
    public void setTipsMessageFontSize(int size) {
    }

    public void setTipsMessageFontColor(int color) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnClickCustomMessageListener(OnClickCustomMessageListener listener) {
        onClickCustomMessageListener = listener;
    }

    public void setOnFileClickListener(OnFileClickListener listener) {
        onFileClickListener = listener;
    }

    public void setEmptySpaceClickListener(OnEmptySpaceClickListener listener) {
        emptySpaceClickListener = listener;
    }

    public void setOnScrollToEndListener(OnScrollToEndListener listener) {
        onScrollToEndListener = listener;
    }

    public void setOnTextMessageSelectedListener(OnTextMessageSelectedListener listener) {
        onTextMessageSelectedListener = listener;
    }

    public OnTextMessageSelectedListener getOnTextMessageSelectedListener() {
        return onTextMessageSelectedListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && findChildViewUnder(e.getX(), e.getY()) == null
                && emptySpaceClickListener != null) {
            emptySpaceClickListener.onClick();
        }
        return super.onTouchEvent(e);
    }

    /**
     * Nothing is shown in this stub, whereas TUIKit pops up a menu of actions for the long-pressed
     * message.
     */
    public void showItemPopMenu(int index, MessageInfo messageInfo, View view, boolean isHeadMaster) {
    }

    public void showTextItemPopMenu(SelectableTextHelper helper, int index, MessageInfo messageInfo, View view,
                                    boolean isSelectAll, CharSequence selectSpan, boolean isHeadMaster) {
    }

    /**
     * Does nothing here, since this stub never opens a popup menu that could be dismissed.
     */
    public void hidePopupListWindow() {
    }

    public int getRecycleViewFirstVisibleItemPosition() {
        return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
    }

    public int getRecycleViewLastVisibleItemPosition() {
        return ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
    }

    public void scrollToEnd() {
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }
}
