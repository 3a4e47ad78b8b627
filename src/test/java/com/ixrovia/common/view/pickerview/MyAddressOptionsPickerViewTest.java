/*
 * Robolectric tests for the four-level linked address picker. The builder helper creates a
 * MyAddressOptionsPickerBuilder whose select listener stores the four chosen indices in picked.
 * Each test fills the wheels from the nested province, city, area and town lists, shows the picker
 * in the activity window, taps wheels and reads back the text each wheel shows. Each list level is
 * indexed by the positions chosen above it, so moving a parent wheel changes what its child wheels
 * show.
 */
package com.ixrovia.common.view.pickerview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixrovia.common.R;
import com.ixrovia.common.view.pickerview.builder.MyAddressOptionsPickerBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAddressOptionsPickerViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Stays null until the select callback fires, which lets a test tell whether a report was
     * made.
     */
    private int[] picked;

    private final List<String> provinces = Arrays.asList("广东", "浙江");
    private final List<List<String>> cities = Arrays.asList(
            Arrays.asList("广州", "深圳"),
            Arrays.asList("杭州", "宁波"));
    /**
     * Indexed by province, then city. The second city of the first province has only one area, so
     * moving to it shrinks the area wheel.
     */
    private final List<List<List<String>>> areas = Arrays.asList(
            Arrays.asList(Arrays.asList("天河", "越秀"), Collections.singletonList("南山")),
            Arrays.asList(Collections.singletonList("西湖"), Collections.singletonList("鄞州")));
    /**
     * Indexed by province, city and area. The last entry is an empty list, so for that branch the
     * fourth wheel shows nothing, as the expected text without a town confirms.
     */
    private final List<List<List<List<String>>>> towns = Arrays.asList(
            Arrays.asList(Arrays.asList(Collections.singletonList("石牌"), Collections.singletonList("北京街")),
                    Collections.singletonList(Collections.singletonList("粤海"))),
            Arrays.asList(Collections.singletonList(Collections.singletonList("北山")),
                    Collections.singletonList(Collections.<String>emptyList())));

    private MyAddressOptionsPickerBuilder builder() {
        return new MyAddressOptionsPickerBuilder(activity, (o1, o2, o3, o4) -> picked = new int[]{o1, o2, o3, o4})
                .setTitleText("选择地区");
    }

    private View view(int id) {
        // The shown picker's views are found through the activity's decor view, so a view returns
        // null once the picker has been removed.
        return activity.getWindow().getDecorView().findViewById(id);
    }

    private String shown(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String wheels() {
        // Joins the text of all four wheels, so a wheel that shows nothing adds nothing to the
        // string.
        return shown(R.id.options1) + shown(R.id.options2) + shown(R.id.options3) + shown(R.id.options4);
    }

    /** A tap below the middle of a wheel selects its next item, above the middle its previous one. */
    private void tap(int id, boolean next) {
        long now = SystemClock.uptimeMillis();
        // A y of 10000 lies far below any wheel's middle and -1 just above its top, so the same
        // events work whatever the wheel's height.
        view(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, next ? 10000 : -1, 0));
        view(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, next ? 10000 : -1, 0));
    }

    @Test
    public void showsLinkedAddressListsAndReportsThePickOnSubmit() {
        MyAddressOptionsPickerView<String> picker = builder().<String>build();
        picker.setPicker(provinces, cities, areas, towns, false);
        picker.show();

        assertEquals("选择地区", shown(R.id.tvTitle));
        assertEquals("确定", shown(R.id.btnSubmit));
        // All starting positions are zero, so the first entry of each level shows.
        assertEquals("广东广州天河石牌", wheels());

        tap(R.id.options1, true);
        // The child wheels now show the second province's lists at position 0, where they already
        // were.
        assertEquals("浙江杭州西湖北山", wheels());
        tap(R.id.options2, true);
        // The second city of the second province has an area but an empty town list, so the fourth
        // wheel is blank.
        assertEquals("浙江宁波鄞州", wheels());
        // Created with isSelectCallback false: wheel changes report nothing until submit.
        assertNull(picked);

        view(R.id.btnSubmit).performClick();
        // Submit reports the final positions, with 0 for the empty town wheel, and removes the
        // picker from the window.
        assertArrayEquals(new int[]{1, 1, 0, 0}, picked);
        assertNull(view(R.id.optionspicker));
    }

    @Test
    public void wheelChangesReportAtOnceAndCancelReportsNothing() {
        int[] cancelled = {0};
        MyAddressOptionsPickerView<String> picker = builder()
                .addOnCancelClickListener(v -> cancelled[0]++)
                .<String>build();
        // The last argument is true here, so each wheel change reports at once.
        picker.setPicker(provinces, cities, areas, towns, true);
        picker.show();

        tap(R.id.options2, true);
        // Moving the city to its second entry reports 0,1,0,0 before any submit.
        assertArrayEquals(new int[]{0, 1, 0, 0}, picked);
        assertEquals("广东深圳南山粤海", wheels());

        // Cleared so the test can check that the cancel click reports nothing.
        picked = null;
        view(R.id.btnCancel).performClick();
        assertNull(picked);
        assertEquals(1, cancelled[0]);
        assertNull(view(R.id.optionspicker));
    }

    @Test
    public void childWheelKeepsItsPositionUnlessRestoreItemIsSet() {
        // Starts at province 0, city 1. Only two levels are given, so the third wheel is hidden.
        MyAddressOptionsPickerView<String> keeping = builder().setSelectOptions(0, 1).<String>build();
        keeping.setPicker(provinces, cities, false);
        keeping.show();
        assertEquals("广东深圳", shown(R.id.options1) + shown(R.id.options2));
        assertEquals(View.GONE, view(R.id.options3).getVisibility());
        tap(R.id.options1, true);
        // Without restore, the city wheel keeps index 1, so switching province shows that
        // province's second city.
        assertEquals("浙江宁波", shown(R.id.options1) + shown(R.id.options2));
        // Dismissed so that the second picker's views are the ones found in the shared decor view.
        keeping.dismiss();

        MyAddressOptionsPickerView<String> restoring = builder().setSelectOptions(0, 1).isRestoreItem(true).<String>build();
        restoring.setPicker(provinces, cities, false);
        restoring.show();
        tap(R.id.options1, true);
        // With isRestoreItem set, the city wheel goes back to index 0 when the province changes.
        assertEquals("浙江杭州", shown(R.id.options1) + shown(R.id.options2));
    }
}
