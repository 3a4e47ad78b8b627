/*
 * Setters only store values, and display() applies them, so it needs setDateRange first. It walks
 * months from beginDate's month to endDate's, comparing year*12+month so the loop crosses year
 * ends: 15 November to 3 February gives four grids, at positions 0 to 3. Every day cell's click
 * writes into the one shared CalendarSelectDay and hands that same object to the listener.
 */
package com.sunyuan.calendarlibrary;

import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.sunyuan.calendarlibrary.model.CalendarDay;
import com.sunyuan.calendarlibrary.model.CalendarSelectDay;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the sunyuan calendar library's builder (not served): display() lays out every
 * month of the date range, each under the caller's title view, as a grid of day cells starting
 * on Sunday; days outside the range do not answer clicks, a click on another day selects it.
 */
public class CalendarViewWrapper {

    private final CalendarView calendarView;
    private Date beginDate;
    private Date endDate;
    private CalendarSelectDay calendarSelectDay = new CalendarSelectDay();
    private OnCalendarSelectDayListener onCalendarSelectDayListener;
    private boolean showMonthTitleView;
    private MonthTitleViewCallBack monthTitleViewCallBack;

    private CalendarViewWrapper(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    public static CalendarViewWrapper wrap(CalendarView calendarView) {
        return new CalendarViewWrapper(calendarView);
    }

    public CalendarViewWrapper setDateRange(Date beginDate, Date endDate) {
        this.beginDate = beginDate;
        this.endDate = endDate;
        return this;
    }

    public CalendarViewWrapper setCalendarSelectDay(CalendarSelectDay calendarSelectDay) {
        this.calendarSelectDay = calendarSelectDay;
        return this;
    }

    public CalendarViewWrapper setSelectionMode(SelectionMode selectionMode) {
        return this;
    }

    public CalendarViewWrapper setOnCalendarSelectDayListener(OnCalendarSelectDayListener listener) {
        this.onCalendarSelectDayListener = listener;
        return this;
    }

    /** Whether a month's title stays at the top while its days scroll; the months scroll as one. */
    public CalendarViewWrapper setStick(boolean stick) {
        return this;
    }

    public CalendarViewWrapper setShowMonthTitleView(boolean showMonthTitleView) {
        this.showMonthTitleView = showMonthTitleView;
        return this;
    }

    public CalendarViewWrapper setMonthTitleViewCallBack(MonthTitleViewCallBack callBack) {
        this.monthTitleViewCallBack = callBack;
        return this;
    }

    public void display() {
        calendarView.months.removeAllViews();
        Calendar month = Calendar.getInstance();
        month.setTime(beginDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = Calendar.getInstance();
        last.setTime(endDate);
        int position = 0;
        while (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH) <= last.get(Calendar.YEAR) * 12 + last.get(Calendar.MONTH)) {
            if (showMonthTitleView && monthTitleViewCallBack != null) {
                calendarView.months.addView(monthTitleViewCallBack.getMonthTitleView(position, month.getTime()));
            }
            calendarView.months.addView(monthGrid(month));
            month.add(Calendar.MONTH, 1);
            position++;
        }
    }

    private GridLayout monthGrid(Calendar month) {
        GridLayout grid = new GridLayout(calendarView.getContext());
        grid.setColumnCount(7);
        int year = month.get(Calendar.YEAR);
        int monthOfYear = month.get(Calendar.MONTH) + 1;
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            grid.addView(new View(calendarView.getContext()));
        }
        int size = (int) (calendarView.getResources().getDisplayMetrics().density * 44);
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            CalendarDay calendarDay = new CalendarDay(year, monthOfYear, day);
            TextView cell = new TextView(calendarView.getContext());
            cell.setText(String.valueOf(day));
            cell.setGravity(Gravity.CENTER);
            cell.setTag(calendarDay);
            Date date = calendarDay.toDate();
            boolean inRange = !date.before(startOfDay(beginDate)) && !date.after(endDate);
            cell.setEnabled(inRange);
            cell.setAlpha(inRange ? 1f : 0.3f);
            if (inRange) {
                cell.setOnClickListener(v -> {
                    calendarSelectDay.setFirstSelectDay(calendarDay);
                    if (onCalendarSelectDayListener != null) {
                        onCalendarSelectDayListener.onCalendarSelectDay(calendarSelectDay);
                    }
                });
            }
            grid.addView(cell, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
        }
        return grid;
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public interface OnCalendarSelectDayListener {
        void onCalendarSelectDay(CalendarSelectDay calendarSelectDay);
    }

    public interface MonthTitleViewCallBack {
        View getMonthTitleView(int position, Date date);
    }
}
