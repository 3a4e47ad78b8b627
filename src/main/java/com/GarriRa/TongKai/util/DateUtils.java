/*
 * Builds the three string columns of a date-and-time picker: thirty days starting today, hours 00
 * to 23 and minutes 00 to 59.
 */
package com.GarriRa.TongKai.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 工作状态结束时间选择器的三列：日期、小时、分钟
 */
public class DateUtils {

    /** Days that a work state may run to: today and the 29 after it, as "yyyy-MM-dd 星期X". */
    public static List<String> getDayList() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        List<String> list = new ArrayList<>();
        // Calendar.add rolls over month and year ends, so the 30 days stay consecutive across
        // them.
        for (int i = 0; i < 30; i++) {
            list.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
        }
        return list;
    }

    public static List<String> getHourList() {
        return numbers(24);
    }

    public static List<String> getMinList() {
        return numbers(60);
    }

    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // "%02d" pads single digits, so the list reads "00", "01", and so on up to count minus
            // one.
            list.add(String.format(Locale.CHINA, "%02d", i));
        }
        return list;
    }
}
