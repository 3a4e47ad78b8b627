package com.ixrovia.common.base;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * 页面基类：请求随页面生命周期取消，状态栏着色
 */
public class BaseAutoActivity extends RxAppCompatActivity {

    /**
     * 状态栏为给定颜色，白色图标
     */
    protected void initStatusBarDarkColor(int colorRes) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(colorRes).statusBarDarkFont(false).init();
    }

    /**
     * 白色状态栏，深色图标
     */
    protected void initStatusBarWhiteColor() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(android.R.color.white).statusBarDarkFont(true, 0.2f).init();
    }
}
