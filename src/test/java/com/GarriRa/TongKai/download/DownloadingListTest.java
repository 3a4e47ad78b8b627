/*
 * A single test checks that DownloadingActivity lists downloads in progress from two players in
 * one list and pauses or resumes them with one control. A TalkFun playback entry is put straight
 * into PlaybackDownloader's list with 10 of 100 done, and a Baijiayun playback task "55" is
 * started through BjyDownloadManager. Clicking stateLayout toggles both entries and the label, and
 * the test checks each entry's own state after each click.
 */
package com.GarriRa.TongKai.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.talkfun.sdk.offline.PlaybackDownloader;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;
import com.zalnotec.bjy_livemodule.download.BjyDownloadManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class DownloadingListTest extends DaoTestBase {

    @Test
    public void downloadsOfEveryKindInProgressAreListedAndPausedAndStartedTogether() throws Exception {
        DownloadHost.start(RuntimeEnvironment.getApplication());
        DownloadInfoMode talkFun = new DownloadInfoMode();
        talkFun.id = "t1";
        talkFun.title = "欢拓回放";
        // This test treats state 1 as running: pausing is expected to set it to 2, and resuming
        // sets it back to 1.
        talkFun.state = 1;
        talkFun.totalSize = 100;
        talkFun.finishSize = 10;
        PlaybackDownloader.getInstance().getDownloadList().add(talkFun);
        BjyDownloadManager.Companion.get().startPlaybackDownloadTask("百家云回放", "55", 0L, "tok", "");
        DownloadTask bjy = BjyDownloadManager.Companion.get().getTask("55");

        DownloadingActivity activity = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Two rows are expected, one per player: the TalkFun entry and the Baijiayun task.
        assertTrue(DownloadHost.await(() -> list.getAdapter().getItemCount() == 2));
        // The label is read through reflection because the test has no view id for it.
        TextView state = ReflectionHelpers.getField(activity, "stateTextView");
        assertEquals("全部暂停", state.getText().toString());

        activity.findViewById(R.id.stateLayout).performClick();
        assertEquals("全部开始", state.getText().toString());
        assertEquals(2, talkFun.state);
        assertEquals(TaskStatus.Pause, bjy.getTaskStatus());

        // Drains work posted to the main looper by the pause before the second click, so that
        // click resumes from a settled state.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.stateLayout).performClick();
        assertEquals("全部暂停", state.getText().toString());
        assertEquals(1, talkFun.state);
        assertEquals(TaskStatus.Downloading, bjy.getTaskStatus());
        // Deletes task "55" so that BjyDownloadManager does not carry it into other tests.
        BjyDownloadManager.Companion.get().deleteFile("55");
        DownloadHost.settle();
    }
}
