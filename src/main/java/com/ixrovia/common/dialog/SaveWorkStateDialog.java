/*
 * Shared two-button confirm dialog whose title and button labels come from the caller;
 * DeleteDialog, DeleteHistoryDialog and DeleteWorkStateDialog build on it. Each button dismisses
 * first, then calls the listener when one is set.
 */
package com.ixrovia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixrovia.common.R;

/**
 * 是否保存的确认弹框：标题、取消和确认两个按钮
 */
public class SaveWorkStateDialog extends Dialog {

    private ButtonOnClickListener buttonOnClickListener;

    public SaveWorkStateDialog(Context context, String title, String cancel, String confirm) {
        super(context, R.style.Theme_Dialog);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        TextView tvCancel = findViewById(R.id.tv_dialog_cancel);
        TextView tvConfirm = findViewById(R.id.tv_dialog_confirm);
        tvCancel.setText(cancel);
        tvConfirm.setText(confirm);
        // Dismissal is requested before the callback, so onCancel and onConfirm run after the
        // dialog has been told to close.
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (buttonOnClickListener != null) {
                buttonOnClickListener.onCancel();
            }
        });
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (buttonOnClickListener != null) {
                buttonOnClickListener.onConfirm();
            }
        });
    }

    /**
     * Read at tap time, so a listener set after showing still receives clicks; DeleteDialog passes
     * its own wrapper listener through here.
     */
    public void setButtonOnClickListener(ButtonOnClickListener buttonOnClickListener) {
        this.buttonOnClickListener = buttonOnClickListener;
    }

    public interface ButtonOnClickListener {
        void onCancel();

        void onConfirm();
    }
}
