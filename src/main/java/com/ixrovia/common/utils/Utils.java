/*
 * Stateless helpers for display text, unit conversion, and device and app information, each
 * reading only its arguments, the context or Build.
 */
package com.ixrovia.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {

    /** 工作状态名称可输入的字符：汉字、字母和数字 */
    public static final Pattern NUMBER_PATTERN = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z0-9]*");

    /**
     * 获取版本名
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives an empty version rather than an exception.
            return "";
        }
    }

    /**
     * 是否深色模式: the system's night mode as the context's configuration carries it.
     */
    public static boolean isDarkMode(Context context) {
        // Masking keeps only the night bits of uiMode and drops the device-type bits.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 重复的星期（1 为周一，7 为周日）转为文字：七天为“每天”，否则如“周一、周三”
     */
    public static String transformWeek(List<Integer> dayList) {
        if (dayList == null) {
            return "";
        }
        // Any list of seven entries reads as every day.
        if (dayList.size() == 7) {
            return "每天";
        }
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        StringBuilder builder = new StringBuilder();
        for (Integer day : dayList) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            // Each day must be 1 to 7: [1, 3] gives 周一、周三, and an empty list gives an empty
            // string.
            builder.append(names[day - 1]);
        }
        return builder.toString();
    }

    /**
     * 当天零点起的秒数转为“HH:mm”，如 30600 为“08:30”
     */
    public static String secondTransformHour(long second) {
        // Hours wrap at 24: 90000 seconds gives 25 % 24 = 1, so "01:00"; leftover seconds are
        // dropped.
        return String.format(Locale.CHINA, "%02d:%02d", second / 3600 % 24, second % 3600 / 60);
    }

    /**
     * dp 转 px
     */
    public static int d2p(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号，如 "14"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
