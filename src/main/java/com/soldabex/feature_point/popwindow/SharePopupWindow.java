/*
 * Wraps one DialogView that DialogManager builds in the constructor from the sign card layout,
 * docked at the bottom with the dialog theme. Each setter looks up a child view by id and fills it
 * with text or a Glide image load, so the setters can run before show. Show and hide go through
 * the same DialogManager instance. The two share views only receive the click listeners passed in,
 * and GetSignCard hands out the card container itself.
 */
package com.soldabex.feature_point.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrovia.common.dialog.DialogManager;
import com.ixrovia.common.dialog.DialogView;
import com.soldabex.feature_point.R;

/**
 * 日签卡：签到卡片（每日一句、日期、头像昵称、累计签到、今日积分、超过的用户比例、二维码），
 * 底部分享到微信好友或朋友圈
 */
public class SharePopupWindow {
    private final DialogView dialogView;
    private final Context context;

    public SharePopupWindow(Context context) {
        this.context = context;
        dialogView = DialogManager.getInstance().initView(context, R.layout.popup_share_sign_card, R.style.Theme_Dialog, Gravity.BOTTOM);
    }

    public void setMessage(String message) {
        this.<TextView>find(R.id.tv_message).setText(message);
    }

    public void setData(String date) {
        this.<TextView>find(R.id.tv_date).setText(date);
    }

    public void setName(String name) {
        this.<TextView>find(R.id.tv_name).setText(name);
    }

    public void setAvatar(String avatar) {
        // Glide loads asynchronously, so the picture can arrive after the dialog is already
        // showing.
        Glide.with(context).load(avatar).into(this.<ImageView>find(R.id.iv_avatar));
    }

    public void SetTotalSignInDays(int totalSignInDays) {
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        this.<TextView>find(R.id.tv_total_days).setText(String.valueOf(totalSignInDays));
    }

    public void SetRewardBonusPoint(int rewardBonusPoint) {
        this.<TextView>find(R.id.tv_reward_point).setText(String.valueOf(rewardBonusPoint));
    }

    public void SetOverUserPercent(int overUserPercent) {
        // The concatenation also yields a string, so 87 shows as 87%.
        this.<TextView>find(R.id.tv_over_percent).setText(overUserPercent + "%");
    }

    public void SetQrCode(String qrCode) {
        Glide.with(context).load(qrCode).into(this.<ImageView>find(R.id.iv_qr_code));
    }

    public RelativeLayout GetSignCard() {
        return find(R.id.rl_sign_card);
    }

    public void setOnWechatClickListener(View.OnClickListener listener) {
        find(R.id.tv_wechat).setOnClickListener(listener);
    }

    public void setOnCircleClickListener(View.OnClickListener listener) {
        find(R.id.tv_circle).setOnClickListener(listener);
    }

    public void setCancelable(boolean cancelable) {
        dialogView.setCancelable(cancelable);
    }

    public void show() {
        DialogManager.getInstance().show(dialogView);
    }

    public void hide() {
        DialogManager.getInstance().hide(dialogView);
    }

    /**
     * The return type is inferred at the call site, which is why the chained calls above name it
     * explicitly; asking for the wrong type throws ClassCastException there.
     */
    private <T extends View> T find(int id) {
        return dialogView.findViewById(id);
    }
}
