package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;

/**
 * Stand-in for TUIKit's ChatLayout (TUIKit is not served): the chat screen as {@link AbsChatLayout}
 * builds it.
 */
public class ChatLayout extends AbsChatLayout {

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
