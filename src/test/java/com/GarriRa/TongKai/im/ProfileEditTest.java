/*
 * Robolectric tests drive three edit screens against the mock HTTP server: each builds an activity
 * from an intent, clicks its views, then checks the recorded request body, the latest toast, the
 * result handed back or whether the activity finishes. A response is queued before the activity
 * starts, so the one save request finds it waiting. Tests that expect nothing to be sent check
 * that the server's request count stays at zero.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.chat.GroupCardNameModifyActivity;
import com.GarriRa.TongKai.im.chat.GroupUserRemarkModifyActivity;
import com.GarriRa.TongKai.im.chat.NoticeSettingActivity;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** Setting a group name card, a friend's remark, and the notification settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends ImServerTest {

    @Before
    public void enableClicks() {
        // Runs before every test so that the click throttle shared across tests does not swallow
        // the save or back clicks below.
        DownloadHost.openClickThrottle();
    }

    @Test
    public void groupNameCardIsSavedAndReturned() throws Exception {
        // The one canned success reply, used by the single save request this test expects.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\"}"));
        Intent intent = new Intent().putExtra(GroupCardNameModifyActivity.GROUP_ID, "g1")
                .putExtra(GroupCardNameModifyActivity.EXTRA_NAME, "旧名");
        GroupCardNameModifyActivity activity = Robolectric.buildActivity(GroupCardNameModifyActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(R.id.edit_text);
        // The old name arrives only as a hint, not as text, so the field starts empty and the
        // first save below counts as empty.
        assertEquals("旧名", edit.getHint().toString());

        activity.findViewById(R.id.save).performClick();
        assertEquals("不可为空", ShadowToast.getTextOfLatestToast());
        // The empty save is refused before anything goes out: no request reaches the server.
        assertEquals(0, server.getRequestCount());

        edit.setText("班长");
        activity.findViewById(R.id.save).performClick();
        // Waits up to 60 seconds; takeRequest returns null on timeout, so a save that never goes
        // out fails at the getPath call below.
        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals("/api/v1/im/imGroup/groupUser/setGroupNameCard", request.getPath());
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("g1", body.get("groupID").getAsString());
        assertEquals("班长", body.get("nameCard").getAsString());
        // The activity finishes only after the server's answer is handled, so poll for that before
        // checking the result code and intent.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("班长", shadowOf(activity).getResultIntent().getStringExtra(GroupCardNameModifyActivity.EXTRA_NAME));
    }

    @Test
    public void friendRemarkIsSaved() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\"}"));
        // The remark screen uses the plain keys "Id" and "Remark"; "Id" is passed as a string
        // here, yet the request body carries it as the number 42.
        Intent intent = new Intent().putExtra("Id", "42").putExtra("Remark", "未设置备注");
        GroupUserRemarkModifyActivity activity = Robolectric.buildActivity(GroupUserRemarkModifyActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(R.id.edit_text);
        // The passed remark 未设置备注 is not copied into the field, which starts empty.
        assertEquals("", edit.getText().toString());
        edit.setText("张老师");
        activity.findViewById(R.id.tv_save).performClick();
        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals("/api/v1/im/userFriend/setUserReference", request.getPath());
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals(42, body.get("userID").getAsInt());
        assertEquals("张老师", body.get("reference").getAsString());
        waitFor(activity::isFinishing);
        assertEquals("设置好友备注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedRemarkAsksBeforeLeaving() {
        // The same intent, with an existing remark 李四, is reused for both screens below.
        Intent intent = new Intent().putExtra("Id", "42").putExtra("Remark", "李四");
        GroupUserRemarkModifyActivity activity = Robolectric.buildActivity(GroupUserRemarkModifyActivity.class, intent).setup().get();
        activity.findViewById(R.id.iv_back).performClick();
        // With the text unchanged, back finishes the activity at once.
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(GroupUserRemarkModifyActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text)).setText("王五");
        activity.findViewById(R.id.iv_back).performClick();
        // Once the text differs from the passed remark, back leaves the activity open and still
        // sends nothing.
        assertFalse(activity.isFinishing());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void noticeSettingOpensAndCloses() {
        // No extras are needed; the test only checks that toggling the first switch and then
        // pressing back ends with the activity finishing.
        ActivityController<NoticeSettingActivity> controller = Robolectric.buildActivity(NoticeSettingActivity.class).setup();
        controller.get().findViewById(R.id.sw_1).performClick();
        controller.get().findViewById(R.id.back).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
