/*
 * Sends error-level messages to Android's log under one fixed tag.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

public class LogUtil {

    private static String TAG = "kyy";

    public static void e(String str){
        Log.e(TAG, str);
    }

}
