package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.selectable;

import android.widget.TextView;

/**
 * Stand-in for TUIKit's SelectableTextHelper (TUIKit is not served): the selection state of one
 * text message; closing it clears the selection.
 */
public class SelectableTextHelper {

    private final TextView textView;

    public SelectableTextHelper(TextView textView) {
        this.textView = textView;
    }

    public void closeSelectView() {
        textView.clearFocus();
        textView.setSelected(false);
    }
}
