package com.sunyuan.calendarlibrary.model;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the sunyuan calendar library's day (not served): year, month (1 to 12) and day.
 */
public class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public Date toDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }
}
