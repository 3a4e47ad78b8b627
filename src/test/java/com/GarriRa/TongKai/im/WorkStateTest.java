/*
 * Robolectric tests cover the work state screens: the list opened from the React Native ImShow
 * module, the detail screen that loads, saves and deletes one state, the icon picker and the reply
 * editor. The single-screen tests queue responses in order and take the requests in that order.
 * The list test instead changes the states string that a dispatcher serves, and it uses request to
 * skip past other requests until the wanted path appears. Detail screens are reached the way the
 * app reaches them: a click, then an activity built from the intent that click started. Daily
 * start and end times in the replies are seconds of the day, shown as hours and minutes.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.EventBusReplyInfo;
import com.GarriRa.TongKai.entity.WorkStateInfo;
import com.GarriRa.TongKai.im.activity.WorkStateDetailActivity;
import com.GarriRa.TongKai.im.activity.WorkStateIconActivity;
import com.GarriRa.TongKai.im.activity.WorkStateActivity;
import com.GarriRa.TongKai.im.activity.WorkStateReplyContentActivity;
import com.GarriRa.TongKai.rn_bridge.im.ImShow;
import com.GarriRa.TongKai.testing.FakeCatalyst;
import com.GarriRa.TongKai.testing.ReactHost;
import com.ixrovia.common.utils.EventMessage;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Work state: the list, a state created, edited and deleted; its details, its icon chosen, a reply written. */
@RunWith(RobolectricTestRunner.class)
public class WorkStateTest extends ImServerTest {

    /**
     * The last EventMessage posted while this test is registered; only replyContentIsHandedBack
     * registers it.
     */
    private EventMessage received;

    @Subscribe
    public void onEvent(EventMessage event) {
        received = event;
    }

    @Test
    public void detailIsShownAndDeleted() throws Exception {
        // Start 79200 s is 22:00, and end 25200 s (7 hours) lies before it, so the detail shows
        // the next-day marker; 600 s is shown as 10分钟, and days 1 and 3 become 周一、周三.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"userStatus\":{\"id\":7,\"name\":\"开会\",\"type\":1,"
                + "\"dayList\":[1,3],\"startTime\":79200,\"endTime\":25200,\"autoReplyInterval\":600,"
                + "\"image\":{\"id\":2,\"url\":\"\"},\"userReplies\":[{\"id\":5,\"content\":\"稍后回复\",\"isEnabled\":1}]}}}"));
        // The reply to the delete call, which is taken second.
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        WorkStateDetailActivity activity = Robolectric.buildActivity(WorkStateDetailActivity.class,
                new Intent().putExtra("workStateId", "7")).setup().get();
        // The detail load is the first request, and it passes the id as a query parameter.
        assertEquals("/api/v1/im/userStatus/getUserStatusInfo?id=7", server.takeRequest(60, TimeUnit.SECONDS).getPath());
        TextView repetition = activity.findViewById(R.id.tv_repetition_time);
        // The repeat text is only set once the reply has been applied, so it marks the screen as
        // loaded.
        waitFor(() -> repetition.getText().length() > 0);
        assertEquals("开会", ((EditText) activity.findViewById(R.id.et_work_state)).getText().toString());
        assertEquals("周一、周三", repetition.getText().toString());
        assertEquals("22:00", ((TextView) activity.findViewById(R.id.tv_dark_start_time)).getText().toString());
        assertEquals("10分钟", ((TextView) activity.findViewById(R.id.tv_interval)).getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.tv_dark_morrow).getVisibility());
        // The single entry in userReplies is listed.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_reply)).getAdapter().getItemCount());

        // tv_right only opens a confirm dialog; the delete is sent after its confirm button is
        // pressed, with the id as the whole JSON body.
        activity.findViewById(R.id.tv_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        RecordedRequest delete = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals("/api/v1/im/userStatus/deleteUserStatus", delete.getPath());
        assertEquals("{\"id\":7}", delete.getBody().readUtf8());
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReplyIsWrittenForAStateWithoutReplies() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"userStatus\":{\"id\":8,\"name\":\"上班\",\"type\":1,"
                + "\"dayList\":[1],\"startTime\":28800,\"endTime\":64800,\"autoReplyInterval\":0,"
                + "\"image\":{\"id\":2,\"url\":\"\"},\"userReplies\":[]}}}"));
        WorkStateDetailActivity detail = Robolectric.buildActivity(WorkStateDetailActivity.class,
                new Intent().putExtra("workStateId", "8")).setup().get();
        TextView start = detail.findViewById(R.id.tv_dark_start_time);
        waitFor(() -> start.getText().length() > 0);
        // With no replies yet, the add entry starts the reply editor, which is then built from the
        // captured intent.
        detail.findViewById(R.id.tv_add_reply).performClick();
        Intent write = shadowOf(detail).getNextStartedActivity();
        WorkStateReplyContentActivity reply = Robolectric.buildActivity(WorkStateReplyContentActivity.class, write).setup().get();
        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("在开会，稍后回复");
        // Saving in the editor hands the text back to the detail screen, which is still open and
        // then lists one reply.
        reply.findViewById(R.id.tv_right).performClick();
        RecyclerView replies = detail.findViewById(R.id.rv_reply);
        waitFor(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals(1, replies.getAdapter().getItemCount());
    }

    @Test
    public void iconIsChosen() throws Exception {
        // Two icons; the intent's imageId 2 marks the current one.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":[{\"id\":1,\"url\":\"\"},{\"id\":2,\"url\":\"\"}]}}"));
        WorkStateIconActivity activity = Robolectric.buildActivity(WorkStateIconActivity.class,
                new Intent().putExtra("imageId", 2)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_icon);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no children until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Child 1 is icon id 2, returned with RESULT_OK as a parcelable ImageBean.
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        WorkStateInfo.ImageBean chosen = shadowOf(activity).getResultIntent().getParcelableExtra("imageInfo");
        assertEquals(2, chosen.getId());
    }

    @Test
    public void replyContentIsHandedBack() {
        // Registered only for this test and unregistered in finally, so a failed assertion cannot
        // leave it subscribed during later tests.
        EventBus.getDefault().register(this);
        try {
            WorkStateReplyContentActivity activity = Robolectric.buildActivity(WorkStateReplyContentActivity.class).setup().get();
            TextView save = activity.findViewById(R.id.tv_right);
            // Save starts disabled while the text is empty.
            assertTrue(!save.isEnabled());
            ((EditText) activity.findViewById(R.id.et_reply_content)).setText("在开会，稍后回复");
            // The counter shows characters used out of 100: this eight-character text gives 8/100.
            assertEquals("8/100", ((TextView) activity.findViewById(R.id.tv_residue_text_num)).getText().toString());
            save.performClick();
            // The text comes back as an EventMessage with code 11005 carrying an
            // EventBusReplyInfo, posted before the activity finishes.
            assertEquals(11005, received.getCode());
            assertEquals("在开会，稍后回复", ((EventBusReplyInfo) received.getData()).getReplyContent());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aDailyRangeWithinTheDayIsSavedWhileAnEndDateMustLieAhead() throws Exception {
        // Start 28800 s (08:00) lies before end 64800 s (18:00): the range stays within the day,
        // so there is no next-day marker and the save goes through.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"userStatus\":{\"id\":8,\"name\":\"上班\",\"type\":1,"
                + "\"dayList\":[1,2,3,4,5],\"startTime\":28800,\"endTime\":64800,\"autoReplyInterval\":0,"
                + "\"image\":{\"id\":2,\"url\":\"\"},\"userReplies\":[]}}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        WorkStateDetailActivity daily = Robolectric.buildActivity(WorkStateDetailActivity.class,
                new Intent().putExtra("workStateId", "8")).setup().get();
        TextView start = daily.findViewById(R.id.tv_dark_start_time);
        waitFor(() -> start.getText().length() > 0);
        assertEquals("08:00", start.getText().toString());
        assertEquals(View.GONE, daily.findViewById(R.id.tv_dark_morrow).getVisibility());
        daily.findViewById(R.id.iv_save).performClick();
        // The first request taken is the detail load; the second is the save.
        server.takeRequest(60, TimeUnit.SECONDS);
        RecordedRequest save = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals("/api/v1/im/userStatus/saveUserStatus", save.getPath());

        // A type 2 state whose endTime 1000 is shown as a date in 1970, a moment that has already
        // passed.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"userStatus\":{\"id\":9,\"name\":\"出差\",\"type\":2,"
                + "\"endTime\":1000,\"autoReplyInterval\":600,\"image\":{\"id\":2,\"url\":\"\"},\"userReplies\":[]}}}"));
        WorkStateDetailActivity until = Robolectric.buildActivity(WorkStateDetailActivity.class,
                new Intent().putExtra("workStateId", "9")).setup().get();
        TextView end = until.findViewById(R.id.tv_end_time);
        waitFor(() -> end.getText().toString().startsWith("1970"));
        until.findViewById(R.id.iv_save).performClick();
        long quiet = System.currentTimeMillis() + 5000;
        waitFor(() -> System.currentTimeMillis() >= quiet); // a refused save sends nothing
        // Three requests: the daily state's load and save, plus this state's load.
        assertEquals(3, server.getRequestCount());
        assertFalse(until.isFinishing());
    }

    /**
     * The list JSON that the dispatcher serves; volatile because the test thread swaps it while
     * the server's thread reads it.
     */
    private volatile String states;

    /**
     * Lays out the list so that view holders exist, then clicks the add entry for a negative
     * position or else the row at position, and builds the detail activity from the started
     * intent, which must target WorkStateDetailActivity.
     */
    private WorkStateDetailActivity openDetail(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        if (position < 0) {
            ((Activity) list.getContext()).findViewById(R.id.ll_add_work_state).performClick();
        } else {
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WorkStateDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WorkStateDetailActivity.class, intent).setup().get();
    }

    /**
     * Polls the server every 10 ms for up to 60 s, discarding requests whose path does not start
     * with path, and returns the first match's body; idling the main looper between polls lets
     * posted callbacks run and send the next requests.
     */
    private String request(String path) throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            RecordedRequest request = server.takeRequest(10, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().startsWith(path)) {
                return request.getBody().readUtf8();
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        throw new AssertionError("not asked: " + path);
    }

    @Test
    public void statesAreListedCreatedEditedAndDeleted() throws Exception {
        // dark is type 1 and enabled, on days 1 and 2 from 22:00 to 08:00; busy is type 0 and
        // disabled; trip is type 2 with an end time and no replies.
        String image = ",\"image\":{\"id\":1,\"url\":\"\"}";
        String dark = "{\"id\":1,\"type\":1,\"name\":\"免打扰\",\"isEnabled\":true,\"dayList\":[1,2],\"startTime\":79200,\"endTime\":28800" + image + "}";
        String busy = "{\"id\":2,\"type\":0,\"name\":\"忙碌\",\"isEnabled\":false" + image + "}";
        String trip = "{\"id\":3,\"type\":2,\"name\":\"出差\",\"isEnabled\":false,\"endTime\":4102444800" + image + ",\"userReplies\":[]}";
        states = dark + "," + busy + "," + trip;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/api/v1/im/userStatus/getUserStatusList")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":[" + states + "]}}");
                } else if (path.startsWith("/api/v1/im/userFriend/getUserFriendInfo")) {
                    // Answers with status id 1, the same id as dark.
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"userStatus\":{\"id\":1}}}");
                } else if (path.startsWith("/api/v1/im/userStatus/getUserStatusInfo?id=3")) {
                    // Only trip's detail is requested in this test, so only id 3 gets a full
                    // reply.
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"userStatus\":" + trip + "}}");
                }
                return new MockResponse().setBody("{\"code\":200}");
            }
        });
        // The list is opened through ImShow.settingWorkState, and the activity is built from the
        // intent that call started.
        ImShow imShow = ReactHost.module(new FakeCatalyst().newContext(RuntimeEnvironment.getApplication()), "ImShow");
        imShow.settingWorkState();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WorkStateActivity activity = Robolectric.buildActivity(WorkStateActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_work_state);
        // Only two rows although three states are served: the type 1 state is shown apart, in
        // tv_dark_str, instead of in the list.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Days 1 and 2 become 周一、周二, and because the end 08:00 lies before the start 22:00, （+1天）
        // is added.
        assertEquals("周一、周二 22:00-08:00（+1天）", ((TextView) activity.findViewById(R.id.tv_dark_str)).getText().toString());
        waitFor(() -> activity.findViewById(R.id.iv_dark_select_icon).getVisibility() == View.VISIBLE);

        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // Row 0 is busy (id 2): tapping it enables it, and the list is then fetched again.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        String enabled = request("/api/v1/im/userStatus/setUserStatusIsEnabled");
        assertTrue(enabled, enabled.contains("\"id\":2") && enabled.contains("\"isEnabled\":1"));
        request("/api/v1/im/userStatus/getUserStatusList");

        // a new state: named, its end chosen a day ahead, saved; the list is asked again
        WorkStateDetailActivity create = openDetail(list, -1);
        ((EditText) create.findViewById(R.id.et_work_state)).setText("开会");
        create.findViewById(R.id.rl_end_time).performClick();
        View sheet = create.getWindow().getDecorView();
        ((com.contrarywind.view.WheelView) sheet.findViewById(R.id.options1)).setCurrentItem(1);
        sheet.findViewById(R.id.tv_save).performClick();
        // Swapped in before saving so that the reload that follows returns a new state 4, a copy
        // of busy renamed 开会.
        states = dark + "," + busy + "," + trip + "," + busy.replace("\"id\":2", "\"id\":4").replace("忙碌", "开会");
        create.findViewById(R.id.iv_save).performClick();
        assertTrue(request("/api/v1/im/userStatus/saveUserStatus").contains("\"name\":\"开会\""));
        request("/api/v1/im/userStatus/getUserStatusList");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Three rows now: busy, trip and the new state.
        assertEquals(3, list.getAdapter().getItemCount());

        // Row 1 is trip, so opening it loads id 3, which the dispatcher answers with trip's JSON.
        WorkStateDetailActivity edit = openDetail(list, 1);
        request("/api/v1/im/userStatus/getUserStatusInfo?id=3");
        EditText name = edit.findViewById(R.id.et_work_state);
        waitFor(() -> name.getText().length() > 0);
        name.setText("外出");
        edit.findViewById(R.id.iv_save).performClick();
        String saved = request("/api/v1/im/userStatus/saveUserStatus");
        // The save keeps id 3, so it edits trip rather than creating a new state.
        assertTrue(saved, saved.contains("\"id\":3") && saved.contains("\"name\":\"外出\""));
        request("/api/v1/im/userStatus/getUserStatusList");

        // With trip left out, the reload after the delete serves only busy as a list row.
        states = dark + "," + busy;
        WorkStateDetailActivity delete = openDetail(list, 1);
        request("/api/v1/im/userStatus/getUserStatusInfo?id=3");
        waitFor(() -> ((EditText) delete.findViewById(R.id.et_work_state)).getText().length() > 0);
        delete.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // The delete sends only trip's id.
        assertEquals("{\"id\":3}", request("/api/v1/im/userStatus/deleteUserStatus"));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
