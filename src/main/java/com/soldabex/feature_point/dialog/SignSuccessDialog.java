/*
 * Shows the sign-in success dialog with a single confirm area. Tapping it hides the dialog and
 * then calls onConfirmDelete on the registered listener with the stored position. setcontent
 * writes the day's earned points into the body text.
 */
package com.soldabex.feature_point.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovia.common.dialog.DialogManager;
import com.ixrovia.common.dialog.DialogView;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.soldabex.feature_point.R;

public class SignSuccessDialog {
    private final DialogView dialogView;
    private final LinearLayout mLlConfirm;
    private final TextView tv_content;
    private int position;
    private ButtonOnClickListener buttonOnClickListener;

    public SignSuccessDialog(Context context) {
        dialogView = DialogManager.getInstance().initView(context, R.layout.dialog_sign_success);
        mLlConfirm = dialogView.findViewById(R.id.ll_confirm);
        tv_content = dialogView.findViewById(R.id.tv_content);
        // The tv_success and tv_look labels are drawn with fake bold through their Paint, which
        // thickens the strokes of the current font instead of switching to a bold typeface.
        TextView textView = dialogView.findViewById(R.id.tv_success);
        textView.getPaint().setFakeBoldText(true);

        TextView textView2 = dialogView.findViewById(R.id.tv_look);
        textView2.getPaint().setFakeBoldText(true);
        initListener();
    }

    private void initListener() {
        mLlConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hide();
                // The listener is used without a null check, so register it before the dialog is
                // shown.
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
     * Builds the message by plain concatenation: for example, 5 gives 今日获取5积分. No plural or locale
     * formatting is applied.
     */
    public void setcontent(int bonusPoint) {
        tv_content.setText("今日获取"+bonusPoint+"积分");
    }

    public void setButtonOnClickListener(ButtonOnClickListener buttonOnClickListener) {
        this.buttonOnClickListener = buttonOnClickListener;
    }

    public interface ButtonOnClickListener {
        public void onConfirmDelete(int position);
    }
}
