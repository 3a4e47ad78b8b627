/*
 * Converts dp to px and formats byte counts with binary units.
 */
package com.GarriRa.TongKai.util;

import android.content.Context;

import java.util.Locale;

/**
 * 尺寸换算和字节数的显示
 */
public class DimensionUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 字节数显示为 B、KB、MB、GB，保留一位小数
     */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes;
        int unit = -1;
        // Divides by 1024 per step and stops at GB, so 1536 gives 1.5 at KB and prints "1.5KB",
        // while values past 1024 GB stay in GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.CHINA, "%.1f%s", value, units[unit]);
    }
}
