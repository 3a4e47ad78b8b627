/*
 * Shows a two-button prompt built through DialogManager and reports the chosen button, together
 * with a caller-supplied position, to one registered listener. Both buttons hide the dialog first
 * and then call the listener: cancel calls onNoSave and confirm calls onSave.
 */
package com.soldabex.feature_point.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixrovia.common.dialog.DialogManager;
import com.ixrovia.common.dialog.DialogView;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.soldabex.feature_point.R;

public class AddresschangeDialog {
    private final DialogView dialogView;
    private final TextView mTvCancel;
    private final TextView mTvConfirm;
    /**
     * Only stored and echoed back in the callbacks, so one dialog can serve several list rows; it
     * stays 0 unless setPosition is called.
     */
    private int position;
    private ButtonOnClickListener buttonOnClickListener;

    public AddresschangeDialog(Context context) {
        dialogView = DialogManager.getInstance().initView(context, R.layout.dialog_addresschange);
        mTvCancel = dialogView.findViewById(R.id.tv_cancel);
        mTvConfirm = dialogView.findViewById(R.id.tv_confirm);
        initListener();
    }

    private void initListener() {
        // Both handlers call the listener without a null check, so setButtonOnClickListener must
        // be called before the dialog can be tapped.
        mTvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hide();
                buttonOnClickListener.onNoSave(position);
            }
        });
        mTvConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hide();
                buttonOnClickListener.onSave(position);
            }
        });
    }

    public void show() {
        DialogManager.getInstance().show(dialogView);
    }

    public void hide() {
        DialogManager.getInstance().hide(dialogView);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCancelable(boolean cancelable) {
        dialogView.setCancelable(cancelable);
    }

    public void setButtonOnClickListener(ButtonOnClickListener buttonOnClickListener) {
        this.buttonOnClickListener = buttonOnClickListener;
    }

    public interface ButtonOnClickListener {
        public void onNoSave(int position);
        public void onSave(int position);
    }
}
