/*
 * Opens the study assistant through the ImShow React bridge module and answers its two server
 * calls from a queue: first the message list, then the read report. It checks the paths and bodies
 * in order, the rows shown, and which screen each row starts when tapped. Handout rows start
 * GroupHandoutsActivity with int extras parsed from string arguments, live rows start an intent
 * whose data names LiveTransition, and rows with missing keys or an unknown class start nothing.
 */
package com.GarriRa.TongKai.im;

import static com.GarriRa.TongKai.im.ContactTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.im.activity.ChatAssistantActivity;
import com.GarriRa.TongKai.im.chat.GroupHandoutsActivity;
import com.GarriRa.TongKai.rn_bridge.im.ImShow;
import com.GarriRa.TongKai.testing.FakeCatalyst;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.ShadowV2TIMManagerImpl;
import com.GarriRa.TongKai.testing.ShadowV2TIMMessageManagerImpl;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The study assistant: its messages listed from the server, each opening its target. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowV2TIMManagerImpl.class, ShadowV2TIMMessageManagerImpl.class})
public class ChatAssistantTest extends ImServerTest {

    @Test
    public void messagesAreListedAndOpenTheirTargets() throws Exception {
        // Four entries: a complete handout whose lessonID has spaces around it, a live message, a
        // handout that has only courseID, and an exam with empty pageArgs. MockWebServer answers
        // queued responses in order, so this body answers the first request, the list.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":["
                + "{\"msgTime\":1600000000,\"msgClass\":\"handout\",\"msgContent\":{\"text\":\"第一讲\"},"
                + "\"pageArgs\":{\"courseID\":\"4\",\"courseName\":\"数学\",\"courseType\":\"normal\",\"lessonID\":\" 6 \"}},"
                + "{\"msgTime\":1600000100,\"msgClass\":\"live\",\"msgContent\":{\"text\":\"今晚直播\"},\"pageArgs\":{\"mediaID\":\"31\"}},"
                + "{\"msgTime\":1600000200,\"msgClass\":\"handout\",\"msgContent\":{\"text\":\"缺参数\"},\"pageArgs\":{\"courseID\":\"4\"}},"
                + "{\"msgTime\":1600000300,\"msgClass\":\"exam\",\"msgContent\":{\"text\":\"?\"},\"pageArgs\":{}}]}}"));
        // This answers the second request, the read report.
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        // ReactHost.module looks up the native module registered as ImShow in a context made by
        // FakeCatalyst.
        ImShow imShow = ReactHost.module(new FakeCatalyst().newContext(RuntimeEnvironment.getApplication()), "ImShow");
        // The "99" and 0 given here come back below as the sysUserID and endTimestamp query
        // parameters.
        imShow.openAssistantList("99", 0);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatAssistantActivity activity = Robolectric.buildActivity(ChatAssistantActivity.class, start).setup().get();

        assertEquals("/api/v1/im/message/getSysMsgList?sysUserID=99&endTimestamp=0", server.takeRequest(60, TimeUnit.SECONDS).getPath());
        // The report is sent only after the list answer is handled on the main looper, so the test
        // waits until the server has seen both requests.
        waitFor(() -> server.getRequestCount() == 2); // the read report follows the list's answer on the main looper
        RecordedRequest read = server.takeRequest(60, TimeUnit.SECONDS);
        // sysUserID is passed in as the string "99" but is posted in the JSON body as the number
        // 99.
        assertEquals("/api/v1/im/message/setSysMsgIsRead {\"sysUserID\":99}", read.getPath() + " " + read.getBody().readUtf8());
        RecyclerView list = activity.findViewById(R.id.rv_assistant);
        // The adapter fills in asynchronously, so the test waits for all four rows.
        waitFor(() -> list.getAdapter().getItemCount() >= 4);
        list.measure(0, 0);
        // A 5000-pixel height lets all four rows get view holders.
        list.layout(0, 0, 1000, 5000);
        // A handout row's title is the fixed label shown here, not its message text.
        assertEquals("讲义更新", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals("今晚直播", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_msg_content)).getText().toString());

        tap(list, 0);
        Intent handout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupHandoutsActivity.class.getName(), handout.getComponent().getClassName());
        // The string courseID "4" becomes the int 4, and the lessonID " 6 " is trimmed and parsed
        // to 6.
        assertEquals(4, handout.getIntExtra("courseId", 0));
        assertEquals(6, handout.getIntExtra("lessonId", 0));
        // The courseType "normal" maps to the recordedBroadcastHandout kind.
        assertEquals(WareEnum.recordedBroadcastHandout.ordinal(), handout.getIntExtra("handoutType", -1));

        tap(list, 1);
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The data string carries the route name and a mediaId parsed from the string "31" to the
        // number 31.
        assertTrue(live.getDataString(), live.getDataString().contains("\"routeName\":\"LiveTransition\""));
        assertTrue(live.getDataString(), live.getDataString().contains("{\"mediaId\":31}"));

        // a message short of its keys, and one of an unknown kind, open nothing
        tap(list, 2);
        tap(list, 3);
        // A null here means neither tap started anything, since each earlier start was already
        // taken off the queue.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
