/*
 * Checks that DownInfoAdapter gives the pause label only to the lesson that refresh names as the
 * one downloading, and the start label to every other listed lesson.
 */
package com.GarriRa.TongKai.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DownInfoAdapterTest {

    @Test
    public void theLessonDownloadingNowShowsPauseAndTheOthersStart() {
        DownLoadInfo downloading = new DownLoadInfo("https://v.example/1.m3u8", "m1", "第一课", "1", "3");
        DownLoadInfo queued = new DownLoadInfo("https://v.example/2.m3u8", "m2", "第二课", "2", "3");
        DownInfoAdapter adapter = new DownInfoAdapter(RuntimeEnvironment.getApplication(), new HashMap<>(), null);
        // The second argument is the lesson being downloaded. It is the same object as the first
        // list entry, so row 0 is expected to read pause and row 1 start.
        adapter.refresh(Arrays.asList(downloading, queued), downloading, new ArrayList<>(), false, new HashMap<>());

        assertEquals("暂停", state(adapter.getView(0, null, null)));
        assertEquals("开始", state(adapter.getView(1, null, null)));
    }

    /**
     * Reads the state label of a row that getView built with no view to reuse.
     */
    private static String state(View row) {
        return ((TextView) row.findViewById(R.id.tvState)).getText().toString();
    }
}
