/*
 * Holds the host's bridge object and the one loading dialog the whole module shares, both static.
 */
package com.zalnotec.bjy_livemodule;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrovia.common.dialog.LoadingDialog;

/**
 * 直播模块与宿主 App 的桥：宿主启动时设置 bridge
 */
public class LiveBridge {

    public static ILiveBridge bridge;

    private static LoadingDialog loadingDialog;

    /** 在最上层页面显示加载框，已有的先关闭 */
    static void showLoading() {
        closeLoading();
        Activity top = ActivityUtils.getTopActivity();
        // With no top activity, or one that is finishing, no dialog is shown and the field stays
        // null.
        if (top != null && !top.isFinishing()) {
            loadingDialog = new LoadingDialog(top);
            loadingDialog.show();
        }
    }

    static void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even when the dialog was already hidden, so the dialog and its
        // activity are not kept.
        loadingDialog = null;
    }
}
