/*
 * Sets the content layout, then makes the window as wide as its parent with wrapped height and the
 * given gravity, such as Gravity.BOTTOM for a bottom sheet.
 */
package com.ixrovia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义布局的弹框：整宽，按 gravity 停靠
 */
public class DialogView extends Dialog {

    public DialogView(Context context, int layout, int style, int gravity) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With Gravity.CENTER the full-width dialog sits vertically centered.
        layoutParams.gravity = gravity;
        window.setAttributes(layoutParams);
    }
}
