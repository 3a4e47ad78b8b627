/*
 * Sets the status bar background to the color resolved from a resource ID.
 */
package com.ixrovia.common.utils;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * 状态栏颜色
 */
public class StateBarUtils {

    public static void setStatusBarColor(Activity activity, int colorId) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }
}
