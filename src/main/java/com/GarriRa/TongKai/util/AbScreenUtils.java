/*
 * Converts between dp and px with the current display density, rounding to the nearest whole
 * number by adding 0.5 before truncating.
 */
package com.GarriRa.TongKai.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高（px 或 dp）与 dp、px 换算
 */
public class AbScreenUtils {

    public static int getScreenWidth(Context context, boolean isDp) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return isDp ? px2dp(context, width) : width;
    }

    public static int getScreenHeight(Context context, boolean isDp) {
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return isDp ? px2dp(context, height) : height;
    }

    public static int dp2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // At density 2.75, 16 dp gives 44 + 0.5 = 44.5, which truncates to 44 px.
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * Example: 1080 px at density 3.0 gives 1080 / 3 + 0.5 = 360.5, which truncates to 360 dp.
     */
    private static int px2dp(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (px / metrics.density + 0.5f);
    }
}
