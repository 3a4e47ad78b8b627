/*
 * Converts dp to pixels using the display density and rounds to the nearest pixel: 10 dp at
 * density 2.75 gives 27.5 + 0.5, which is cut to 28.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width;

import android.content.Context;

public class DensityUtils {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
