/*
 * Shows a calendar for picking one day and returns it to the caller as a "yyyy-MM-dd" string in
 * the "date" extra with RESULT_OK. The range runs from two years before today to 25 days after. A
 * preselected day is prepared before the view is set up. Tapping a day finishes at once. The back
 * icon finishes with no result, and the caller ignores that.
 */
package com.GarriRa.TongKai.im.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.sunyuan.calendarlibrary.CalendarView;
import com.sunyuan.calendarlibrary.CalendarViewWrapper;
import com.sunyuan.calendarlibrary.SelectionMode;
import com.sunyuan.calendarlibrary.model.CalendarDay;
import com.sunyuan.calendarlibrary.model.CalendarSelectDay;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChatHistoryCalenderActivity extends BaseFragmentActivity {

    @BindView(R.id.mTitleBarLayout)
    TitleBarLayout mTitleBarLayout;
    @BindView(R.id.calendar_view)
    CalendarView calendarView;
    /**
     * Holds the preselected day that is passed to the calendar wrapper. It must be created before
     * `initView` runs.
     */
    CalendarSelectDay calendarSelectDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.ChatTheme);
        setContentView(R.layout.activity_chat_history_calender);
        ButterKnife.bind(this);
        mTitleBarLayout.getLeftIcon().setImageResource(R.mipmap.ic_back_black);
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.getLeftIcon().setOnClickListener(v -> finish());
        mTitleBarLayout.getMiddleTitle().setText("按日期查找");
        // This order matters: `initView` hands `calendarSelectDay` to the wrapper, so calling it
        // first would pass null.
        initSelectCalendar();
        initView();
    }

    private void initView() {
        // Looks up the same id that ButterKnife already bound. The result is the same view.
        calendarView = findViewById(R.id.calendar_view);
        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.add(Calendar.YEAR, -2);
        Date beginDate = beginCalendar.getTime(); //开始日
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DATE, 25);
        Date endDate = endCalendar.getTime();//结束日
        CalendarViewWrapper.wrap(calendarView).setDateRange(beginDate, endDate)
                .setCalendarSelectDay(calendarSelectDay)
                .setSelectionMode(SelectionMode.SINGLE).setOnCalendarSelectDayListener(calendarSelectDay -> {
            CalendarDay firstCalendarDay = calendarSelectDay.getFirstSelectDay();
            // Results are returned only once a first day exists, which is the single selection in
            // SINGLE mode.
            if (firstCalendarDay != null) {
                // 格式化日期并返回
                String firstDate = formatDate("yyyy-MM-dd", firstCalendarDay.toDate());
                Intent intent = new Intent();
                intent.putExtra("date", firstDate);
                setResult(RESULT_OK, intent);
                finish();
            }
        }).setStick(false).setShowMonthTitleView(true).setMonthTitleViewCallBack((position, date) -> {
            View titleView = View.inflate(this, R.layout.layout_calendar_month_title, null);
            TextView tvMonth = titleView.findViewById(R.id.tv_month);
            // Each month header is inflated anew and labelled with a year-and-month pattern.
            tvMonth.setText(formatDate("yyyy年MM月", date));
            return titleView;
        }).display();
    }

    private void initSelectCalendar() {
        calendarSelectDay = new CalendarSelectDay();
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        // The preselected day is today plus two months, built from the shifted calendar's year,
        // month and day fields.
        calendar.add(Calendar.MONTH, 2);
        CalendarDay firstCalendarDay = new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        calendarSelectDay.setFirstSelectDay(firstCalendarDay);
    }

    /**
     * 按指定格式格式化日期
     */
    public String formatDate(String pattern, Date date) {
        // A null date gives an empty string rather than an exception.
        if (date == null) {
            return "";
        }

        // Uses a new formatter on every call, in the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }
}
