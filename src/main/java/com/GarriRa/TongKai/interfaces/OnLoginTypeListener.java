package com.GarriRa.TongKai.interfaces;

/**
 * 一键登录页上的其他登录方式：1 短信，2 账号，3 微信
 */
public interface OnLoginTypeListener {
    void onLoginTypeClick(int loginType);
}
