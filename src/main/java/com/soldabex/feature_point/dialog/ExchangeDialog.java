/*
 * Shows a centered confirmation dialog, styled with Theme_Dialog_30, whose body text is set
 * through setcontent. Cancel only hides it. Confirm hides it and then passes the stored position
 * to onConfirmDelete on the registered listener.
 */
package com.soldabex.feature_point.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixrovia.common.dialog.DialogManager;
import com.ixrovia.common.dialog.DialogView;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.soldabex.feature_point.R;

public class ExchangeDialog {
    private final DialogView dialogView;
    private final TextView mTvCancel;
    private final TextView mTvConfirm;
    private final TextView tv_content;
    /**
     * Passed unchanged to onConfirmDelete; set it through setPosition before show, otherwise the
     * callback receives 0.
     */
    private int position;
    private ButtonOnClickListener buttonOnClickListener;

    public ExchangeDialog(Context context) {
        dialogView = DialogManager.getInstance().initView(context, R.layout.dialog_exchange, R.style.Theme_Dialog_30, Gravity.CENTER);
        mTvCancel = dialogView.findViewById(R.id.tv_cancel);
        mTvConfirm = dialogView.findViewById(R.id.tv_confirm);
        tv_content = dialogView.findViewById(R.id.tv_content);
        initListener();
    }

    private void initListener() {
        // Cancel reports nothing to the caller, so code that must react to a declined exchange
        // cannot rely on this listener.
        mTvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hide();
            }
        });
        // Confirm reads buttonOnClickListener with no null check, so a listener has to be
        // registered before the user can press it.
        mTvConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hide();
                buttonOnClickListener.onConfirmDelete(position);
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

    /**
     * Replaces the body text on each call, so a reused dialog shows only the latest content.
     */
    public void setcontent(String content){
        tv_content.setText(content);
    }

    public void setButtonOnClickListener(ButtonOnClickListener buttonOnClickListener) {
        this.buttonOnClickListener = buttonOnClickListener;
    }

    public interface ButtonOnClickListener {
        public void onConfirmDelete(int position);
    }
}
