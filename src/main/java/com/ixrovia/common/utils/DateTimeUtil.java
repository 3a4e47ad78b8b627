/*
 * Counts calendar days between two millisecond times by cutting each one to midnight in the
 * default time zone.
 */
package com.ixrovia.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateTimeUtil {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * 两个时间相隔的天数，按日历日计：今天与昨天 23:59 相隔 1 天
     */
    public static long getTimeLag(long endTime, long startTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long end = format.parse(format.format(new Date(endTime))).getTime();
        long start = format.parse(format.format(new Date(startTime))).getTime();
        // Rounding absorbs 23- or 25-hour days: an end of 08:00 today and a start of 23:59
        // yesterday give 1, and an earlier end gives a negative count.
        return Math.round((end - start) / (double) DAY);
    }
}
