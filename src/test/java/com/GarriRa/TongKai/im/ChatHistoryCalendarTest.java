/*
 * Tests ChatHistoryCalenderActivity on its own and as a step in ChatHistoryActivity. Day cells are
 * found by walking the view tree for a view tagged with a CalendarDay whose date formats to the
 * wanted yyyy-MM-dd string. Picking a day in range finishes the calendar with RESULT_OK and a
 * "date" extra, while days outside the range do not finish it. In the last test the history screen
 * receives that result and lists only the messages from that day of the shadowed IM history.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.chat.ChatHistoryActivity;
import com.GarriRa.TongKai.im.chat.ChatHistoryCalenderActivity;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.GarriRa.TongKai.testing.ShadowImHistory;
import com.GarriRa.TongKai.testing.ShadowMsg;
import com.GarriRa.TongKai.testing.ShadowV2TIMManagerImpl;
import com.sunyuan.calendarlibrary.model.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Chat history by date: a day picked in the calendar goes back to the history screen, which shows that day's messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryCalendarTest {

    /**
     * The format matches the "date" extra, so a cell's day and the returned result compare as
     * plain strings.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * The search is depth-first and returns the first matching view, or null when the calendar has
     * not drawn that day. The second test relies on that null for days the calendar may not draw.
     */
    private static View dayCell(View view, String day) {
        if (view.getTag() instanceof CalendarDay && DAY.format(((CalendarDay) view.getTag()).toDate()).equals(day)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedDayIsReturned() {
        ChatHistoryCalenderActivity activity = Robolectric.buildActivity(ChatHistoryCalenderActivity.class).setup().get();
        View calendar = activity.findViewById(R.id.calendar_view);
        Calendar day = Calendar.getInstance();
        // Three months back lies inside the two-year range, so the day can be picked.
        day.add(Calendar.MONTH, -3);
        String picked = DAY.format(day.getTime());
        dayCell(calendar, picked).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(picked, shadowOf(activity).getResultIntent().getStringExtra("date"));
    }

    @Test
    public void daysOutsideTheLastTwoYearsAndNextTwentyFiveDaysCannotBePicked() {
        ChatHistoryCalenderActivity activity = Robolectric.buildActivity(ChatHistoryCalenderActivity.class).setup().get();
        View calendar = activity.findViewById(R.id.calendar_view);
        Calendar tooLate = Calendar.getInstance();
        // 26 days ahead is one day past the 25-day limit.
        tooLate.add(Calendar.DATE, 26);
        Calendar tooEarly = Calendar.getInstance();
        tooEarly.add(Calendar.YEAR, -2);
        // Two years and one day back is one day before the range starts.
        tooEarly.add(Calendar.DATE, -1);
        for (Calendar day : new Calendar[]{tooLate, tooEarly}) {
            View cell = dayCell(calendar, DAY.format(day.getTime()));
            // A day the calendar does not draw has no cell, so there is nothing to click.
            if (cell != null) {
                cell.performClick();
            }
        }
        // Neither click finished the calendar.
        assertFalse(activity.isFinishing());
        // Today lies inside the range, so its cell is expected to be enabled.
        View firstInRange = dayCell(calendar, DAY.format(Calendar.getInstance().getTime()));
        assertTrue(firstInRange.isEnabled());
    }

    /**
     * The IM SDK package is instrumented so that its classes can be replaced by the listed
     * shadows.
     */
    @Test
    @Config(shadows = {ShadowV2TIMManagerImpl.class, ShadowImHistory.class, ShadowMsg.class}, instrumentedPackages = "com.tencent.imsdk")
    public void messagesOfThePickedDayAreShown() throws Exception {
        // This is the start of the day in seconds, in the JVM's default time zone. Offsets of 60
        // and 86399 seconds fall on that day, while 86400 is the first second of the next day, so
        // two messages are expected.
        long day = DAY.parse("2024-03-01").getTime() / 1000;
        ShadowImHistory.clear();
        ShadowImHistory.history.addAll(List.of(
                ShadowMsg.received("teacher7", day + 60, ShadowMsg.text("早上好")),
                ShadowMsg.received("student3", day + 86399, ShadowMsg.image("photo")),
                ShadowMsg.received("teacher7", day + 86400, ShadowMsg.text("第二天"))));
        // As the chat's history entry builds it.
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class,
                new Intent().putExtra("Id", "teacher7").putExtra("BOOLEAN", false)).setup().get();
        DownloadHost.openClickThrottle(); // ButterKnife's, shared by the JVM's tests
        history.findViewById(R.id.tv_date).performClick();
        Intent calendar = shadowOf(history).getNextStartedActivity();
        assertEquals(ChatHistoryCalenderActivity.class.getName(), calendar.getComponent().getClassName());
        // receiveResult delivers the date as if the calendar had returned it.
        shadowOf(history).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("date", "2024-03-01"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_msg_list).getVisibility());
        // Only the two messages from that day are listed; the next day's message is left out.
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @After
    public void restoreSdk() {
        // The shadowed history lives in static state, so it is restored after each test.
        ShadowImHistory.restore();
    }
}
