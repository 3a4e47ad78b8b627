/*
 * Cuts milliseconds down to whole seconds and formats them. For example, 59,999 ms gives "00:59"
 * and 3,725,000 ms gives "01:02:05". Locale.US keeps the digits ASCII.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width;

import java.util.Locale;

/**
 * 播放时间格式化：毫秒转成 mm:ss，满一小时为 hh:mm:ss
 */
public class TimeFormater {

    public static String formatMs(long ms) {
        long seconds = ms / 1000;
        long hour = seconds / 3600;
        long minute = seconds / 60 % 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
