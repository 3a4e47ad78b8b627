/*
 * Callback for the selected text, its popup appearing, and its closing.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.selectable;

public interface OnSelectedListener {

    void onSelected(CharSequence text);

    void onShow(boolean isSelectedAll, CharSequence content);

    void onDismiss();
}
