package com.tencent.qcloud.tim.uikit.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for TUIKit's TUIKitDialog (TUIKit is not served): a confirm dialog with a title and a
 * positive and negative button, on the platform's AlertDialog.
 */
public class TUIKitDialog {

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public TUIKitDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public TUIKitDialog builder() {
        return this;
    }

    public TUIKitDialog setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public TUIKitDialog setPositiveButton(CharSequence text, final View.OnClickListener listener) {
        builder.setPositiveButton(text, (d, which) -> listener.onClick(dialog.getButton(which)));
        return this;
    }

    public TUIKitDialog setNegativeButton(CharSequence text, final View.OnClickListener listener) {
        builder.setNegativeButton(text, (d, which) -> listener.onClick(dialog.getButton(which)));
        return this;
    }

    public void show() {
        dialog = builder.create();
        dialog.show();
    }
}
