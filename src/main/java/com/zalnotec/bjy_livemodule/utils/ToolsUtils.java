/*
 * Formats a number of seconds as a clock string.
 */
package com.zalnotec.bjy_livemodule.utils;

import java.util.Locale;

public class ToolsUtils {

    /** 秒数转成 分:秒，如 125 → 02:05，一小时以上为 时:分:秒 */
    public static String getMins(int seconds) {
        // Negative input shows as 00:00. For example, 3725 seconds is 1 h, 2 min and 5 s, so it
        // gives "01:02:05".
        seconds = Math.max(0, seconds);
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
