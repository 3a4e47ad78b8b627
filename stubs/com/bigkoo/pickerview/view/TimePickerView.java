// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry here serves:
// wheels for year, month, day, hour, minute and second (those the options' type shows). The days follow
// the selected year and month. Submit (or returnData) reports the time the wheels show.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    /**
     * The years are fixed at 1900 to 2100 in this stub and ignore any range in the options;
     * Android-PickerView takes them from the options' start and end years, which default to these
     * same values.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private final WheelView[] wheels;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        wheels = initWheels(this::returnData, "year", "month", "day", "hour", "min", "second");
        String[] labels = {pickerOptions.label_year, pickerOptions.label_month, pickerOptions.label_day,
                pickerOptions.label_hours, pickerOptions.label_minutes, pickerOptions.label_seconds};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(pickerOptions.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setTextSize(pickerOptions.textSizeContent);
            wheels[i].setTextColorCenter(pickerOptions.textColorCenter);
            wheels[i].setLabel(labels[i]);
        }
        wheels[0].setOnItemSelectedListener(index -> setDays());
        wheels[1].setOnItemSelectedListener(index -> setDays());
        setOutSideCancelable(pickerOptions.cancelable);
        setDate(pickerOptions.date == null ? Calendar.getInstance() : pickerOptions.date);
    }

    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        wheels[0].setAdapter(numbers(START_YEAR, END_YEAR));
        wheels[1].setAdapter(numbers(1, 12));
        wheels[3].setAdapter(numbers(0, 23));
        wheels[4].setAdapter(numbers(0, 59));
        wheels[5].setAdapter(numbers(0, 59));
        wheels[0].setCurrentItem(date.get(Calendar.YEAR) - START_YEAR);
        wheels[1].setCurrentItem(date.get(Calendar.MONTH));
        setDays();
        wheels[2].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(date.get(Calendar.MINUTE));
        wheels[5].setCurrentItem(date.get(Calendar.SECOND));
    }

    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            // Passes null as the view, where Android-PickerView passes the view that was clicked
            // to submit.
            mPickerOptions.timeSelectListener.onTimeSelect(selected().getTime(), null);
        }
    }

    private Calendar selected() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem() + 1,
                wheels[3].getCurrentItem(), wheels[4].getCurrentItem(), wheels[5].getCurrentItem());
        return calendar;
    }

    private void setDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        wheels[2].setAdapter(numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private static ArrayWheelAdapter<Integer> numbers(int from, int to) {
        List<Integer> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(i);
        }
        return new ArrayWheelAdapter<>(items);
    }
}
