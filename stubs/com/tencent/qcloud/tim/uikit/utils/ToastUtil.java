package com.tencent.qcloud.tim.uikit.utils;

import android.widget.Toast;

import com.ixrovia.common.CommonApplication;

/**
 * Stand-in for TUIKit's ToastUtil (not served): a platform toast on the application's context.
 */
public class ToastUtil {

    public static void toastLongMessage(String message) {
        Toast.makeText(CommonApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void toastShortMessage(String message) {
        Toast.makeText(CommonApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
