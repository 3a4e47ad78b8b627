/*
 * Callback through which selectable chat message text reports its selection UI appearing and
 * closing, and the URL of a tapped link.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.selectable.SelectableTextHelper;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface OnTextMessageSelectedListener {

    void onShow(SelectableTextHelper helper, View textView, int location, MessageInfo msg, boolean isMySelf,CharSequence content);

    void onClickUrl(String url);

    void onDismiss();
}
