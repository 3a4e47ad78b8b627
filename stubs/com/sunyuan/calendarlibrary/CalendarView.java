package com.sunyuan.calendarlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the sunyuan calendar library's view (not served): a scrolling column of months
 * that CalendarViewWrapper fills.
 */
public class CalendarView extends ScrollView {

    final LinearLayout months;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        months = new LinearLayout(context);
        months.setOrientation(LinearLayout.VERTICAL);
        addView(months);
    }
}
