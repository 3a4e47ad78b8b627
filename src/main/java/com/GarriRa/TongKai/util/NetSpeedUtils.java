/*
 * Formats a byte count with two decimals in the largest binary unit it reaches, e.g. 1536 becomes
 * "1.50KB"; below 1024 it prints whole bytes, and negative sizes print "0B".
 */
package com.GarriRa.TongKai.util;

import java.text.DecimalFormat;

/**
 * 文件大小、下载速度的显示：字节数换成 B、KB、MB、GB
 */
public class NetSpeedUtils {
    private static final NetSpeedUtils INSTANCE = new NetSpeedUtils();

    public static NetSpeedUtils getInstance() {
        return INSTANCE;
    }

    public String displayFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size >= 1024L * 1024 * 1024) {
            return format.format(size / (1024f * 1024 * 1024)) + "GB";
        } else if (size >= 1024L * 1024) {
            return format.format(size / (1024f * 1024)) + "MB";
        } else if (size >= 1024) {
            return format.format(size / 1024f) + "KB";
        }
        return Math.max(size, 0) + "B";
    }
}
