/*
 * Shows instructions for following an official account by one of two methods: copying the account
 * name or saving a QR image. The name shown in tv_kyy is set through setText. Long presses on the
 * name or the image go to a registered listener as onCopyText or onGetPic with the stored
 * position. The listener does the copying or saving, reading the name and image back through
 * getText and getImage.
 */
package com.soldabex.feature_point.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovia.common.dialog.DialogManager;
import com.ixrovia.common.dialog.DialogView;
import com.soldabex.feature_point.R;

public class OfficialAvvountDialog {

    private final DialogView dialogView;
    private final TextView mTvtitle1;
    private final TextView mTvtitle2;
    private final TextView tv_kyy;
    private int position;
    private ButtonOnLongClickListener buttonOnLongClickListener;
    public final ImageView iv_kyy;

    public OfficialAvvountDialog(Context context) {
        dialogView = DialogManager.getInstance().initView(context, R.layout.official_account_dialog);
        mTvtitle1 = dialogView.findViewById(R.id.tv_1);
        mTvtitle2 = dialogView.findViewById(R.id.tv_2);
        tv_kyy = dialogView.findViewById(R.id.tv_kyy);
        iv_kyy = dialogView.findViewById(R.id.iv_kyy);
        // Html.fromHtml turns the font tags into colored spans, so the step label and the app name
        // render in the colors given by the tags inside one TextView.
        mTvtitle1.setText(Html.fromHtml("<font color='#3D7EFF'>方法一：</font>长按复制下方公众号名称，在" +
                "<font color='#2B2B2B'>微信</font>" +
                "首页搜索中，关注公众号。"));
        mTvtitle2.setText(Html.fromHtml("<font color='#3D7EFF'>方法二：</font>保存下方图片，在" +
                "<font color='#2B2B2B'>微信</font>" +
                "中打开 并识别二维码，关注公众号。"));
        initListener();
    }

    private void initListener() {
        tv_kyy.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
               buttonOnLongClickListener.onCopyText(position);
                // Returning false leaves the long press unconsumed, so the view's default handling
                // after a long press, such as a click on release, can still run.
                return false;
            }
        });
        iv_kyy.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                buttonOnLongClickListener.onGetPic(position);
                return false;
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

    public void setButtonOnLongClickListener(ButtonOnLongClickListener buttonOnLongClickListener) {
        this.buttonOnLongClickListener = buttonOnLongClickListener;
    }

    /**
     * Reads the text currently shown in tv_kyy, which is whatever setText last put there or the
     * layout's default.
     */
    public String getText() {
        String text = tv_kyy.getText().toString();
        return text;
    }

    public ImageView getImage() {
        return iv_kyy;
    }

    public void setText(String content) {
        tv_kyy.setText(content);

    }

    public interface ButtonOnLongClickListener {
        public void onCopyText(int position);
        public void onGetPic(int position);
    }
}
