/*
 * Gives subclasses one ImmersionBar status-bar setup, applied only when a subclass calls
 * initStatusBarWhiteColor.
 */
package com.GarriRa.TongKai.activity.base;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 下载列表、网页等页面的基类
 */
public class BaseAutoActivity extends BaseFragmentActivity {

    /**
     * 白色状态栏，深色图标
     */
    public void initStatusBarWhiteColor() {
        // fitsSystemWindows keeps content below the bar; 0.2 is the bar's alpha on systems that
        // can't darken its icons.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(android.R.color.white).statusBarDarkFont(true, 0.2f).init();
    }
}
