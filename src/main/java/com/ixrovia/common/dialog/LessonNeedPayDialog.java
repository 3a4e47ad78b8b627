/*
 * Builds a title-less purchase prompt in code with a message and two text buttons. Each button
 * dismisses the dialog and then calls the listener if one is set, so a dialog with no listener
 * still closes on either tap.
 */
package com.ixrovia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovia.common.R;

/**
 * 课节需要购买：去购买或取消
 */
public class LessonNeedPayDialog extends Dialog {

    public interface ButtonOnClickListener {
        void onConfirm();

        void onCancel();
    }

    private ButtonOnClickListener listener;

    public LessonNeedPayDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(context);
        // Gives each view an id from R.id, so findViewById(R.id.tv_content) on this dialog finds
        // it.
        content.setId(R.id.tv_content);
        // A null or empty message falls back to the lesson_need_pay string resource.
        content.setText(TextUtils.isEmpty(message) ? context.getString(R.string.lesson_need_pay) : message);
        root.addView(content);
        TextView confirm = new TextView(context);
        confirm.setId(R.id.tv_confirm);
        confirm.setText(R.string.lesson_need_pay_confirm);
        confirm.setOnClickListener(v -> {
            // Dismiss runs before the callback, so a listener that opens another screen or dialog
            // does so after this one has been told to close.
            dismiss();
            if (listener != null) listener.onConfirm();
        });
        root.addView(confirm);
        TextView cancel = new TextView(context);
        cancel.setId(R.id.tv_cancel);
        cancel.setText(R.string.lesson_need_pay_cancel);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onCancel();
        });
        root.addView(cancel);
        setContentView(root);
    }

    public void setButtonOnClickListener(ButtonOnClickListener listener) {
        this.listener = listener;
    }
}
