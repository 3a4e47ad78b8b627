/*
 * Runs ExamReportImageAdapter in a real RecyclerView under Robolectric and deletes the one image
 * of a row capped at one. The row should get its add cell back. A data observer tallies every
 * insert and remove notice, so the test also fails if the notices disagree with getItemCount.
 */
package com.GarriRa.TongKai.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The exam form's image row, as FormListAdapter sets it up: one image at most. */
@RunWith(RobolectricTestRunner.class)
public class ExamReportImageAdapterTest {

    @Test
    public void deletingTheOnlyImageOfAFullRowBringsBackTheAddCell() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView row = new RecyclerView(activity);
        row.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.setContentView(row);
        List<LocalMedia> pictures = new ArrayList<>();
        LocalMedia picture = new LocalMedia();
        picture.setPath("/sdcard/DCIM/ticket.jpg");
        pictures.add(picture);
        ExamReportImageAdapter adapter = new ExamReportImageAdapter(activity, () -> { });
        adapter.setList(pictures);
        // With a cap of one and one picture the row is full, so its only cell is expected to be a
        // picture cell, not the add cell.
        adapter.setSelectMax(1);
        row.setAdapter(adapter);
        layout(row);
        assertEquals(ExamReportImageAdapter.TYPE_PICTURE, row.getChildViewHolder(row.getChildAt(0)).getItemViewType());
        // the cells the adapter tells the list it gained or lost
        int[] told = {0};
        // The observer is registered after the first layout, so it counts only the notices from
        // the delete. Removing one cell and inserting one nets to zero, which matches an item
        // count that stays at one.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });

        // The delete goes through the cell's own button, as a user's tap would, so the observer
        // sees the notices sent by the click handler.
        row.getChildAt(0).findViewById(R.id.exam_report_img_item_del).performClick();
        layout(row);
        assertEquals(1, adapter.getItemCount());
        assertEquals("the list is told of as many cells as the row still has", 0, told[0]);
        assertEquals(ExamReportImageAdapter.TYPE_CAMERA, row.getChildViewHolder(row.getChildAt(0)).getItemViewType());
    }

    /**
     * Drains the main looper so that posted adapter updates run. It then measures and lays out the
     * row at a fixed 1080 by 300, so child views exist for getChildAt.
     */
    private static void layout(RecyclerView row) {
        shadowOf(Looper.getMainLooper()).idle();
        row.measure(1080, 300);
        row.layout(0, 0, 1080, 300);
    }
}
