package com.sunyuan.calendarlibrary.model;

/**
 * Stand-in for the sunyuan calendar library's selection (not served): the chosen day.
 */
public class CalendarSelectDay {

    private CalendarDay firstSelectDay;

    public CalendarDay getFirstSelectDay() {
        return firstSelectDay;
    }

    public void setFirstSelectDay(CalendarDay firstSelectDay) {
        this.firstSelectDay = firstSelectDay;
    }
}
