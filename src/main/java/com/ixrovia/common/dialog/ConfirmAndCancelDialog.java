/*
 * Wraps a centered DialogView built by DialogManager and routes show and hide through it, so a
 * call is ignored when the dialog is already in that state. Each button first hides the dialog,
 * which also runs any listener set with setOnDismissListener, and then calls the matching
 * ButtonOnClickListener method.
 */
package com.ixrovia.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixrovia.common.R;
import com.ixrovia.common.interf.NoDoubleClickListener;

/**
 * 标题、内容和左右两个按钮的确认弹框；两个按钮都先关闭弹框再回调
 */
public class ConfirmAndCancelDialog {
    private final DialogView dialogView;
    private ButtonOnClickListener buttonOnClickListener;

    /**
     * leftColor and rightColor go straight to setTextColor, so they must be color values, not
     * color resource ids.
     */
    public ConfirmAndCancelDialog(Context context, String title, String content, String leftText, String rightText, int leftColor, int rightColor) {
        dialogView = DialogManager.getInstance().initView(context, R.layout.dialog_confirm_and_cancel);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        TextView tvLeft = dialogView.findViewById(R.id.tv_left);
        TextView tvRight = dialogView.findViewById(R.id.tv_right);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvLeft.setText(leftText);
        tvLeft.setTextColor(leftColor);
        tvRight.setText(rightText);
        tvRight.setTextColor(rightColor);
        // setButtonOnClickListener must be called before either button can be tapped, since both
        // handlers call the listener directly.
        tvLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hide();
                buttonOnClickListener.onLeftClick();
            }
        });
        tvRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hide();
                buttonOnClickListener.onRightClick();
            }
        });
    }

    public void show() {
        DialogManager.getInstance().show(dialogView);
    }

    public void hide() {
        DialogManager.getInstance().hide(dialogView);
    }

    /**
     * Passes through to DialogView: with false, the back key and taps outside no longer close the
     * dialog.
     */
    public void setCancelable(boolean cancelable) {
        dialogView.setCancelable(cancelable);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialogView.setOnDismissListener(listener);
    }

    public void setButtonOnClickListener(ButtonOnClickListener buttonOnClickListener) {
        this.buttonOnClickListener = buttonOnClickListener;
    }

    public interface ButtonOnClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
