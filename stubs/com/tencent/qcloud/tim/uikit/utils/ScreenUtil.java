package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for TUIKit's ScreenUtil (TUIKit is not served): screen width and dp to pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
