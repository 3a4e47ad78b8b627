/*
 * Drives the live room Activity in Robolectric after a login through DWLive, whose login request
 * is answered by a local MockWebServer whose URL is put in the stubs.server property. Each test
 * logs in with a chosen publish block, then builds the Activity from an Intent whose start and end
 * times put the class in the past, present or future, and checks the views and the SDK player. A
 * broadcasting room must show title and teacher, play the given stream, open the material dialog
 * and leave through the exit popup. A room not broadcasting must show either a countdown or the
 * ended state.
 */
package com.GarriRa.TongKai.rn_bridge.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.bokecc.livemodule.LiveSDKHelper;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The CC live room, opened after the CC live login as LiveShow opens it. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayDocActivityTest {

    private final MockWebServer server = new MockWebServer();

    /**
     * The server is listening and the property is set before initSDK, so the login below can reach
     * it; tearDown clears the property so it does not carry into later tests.
     */
    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("stubs.server", server.url("/").toString());
        LiveSDKHelper.initSDK(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("stubs.server");
    }

    /**
     * Enqueues exactly one login reply and consumes exactly one request, so it can be called more
     * than once in a test; publish is spliced in raw as the JSON of the publish field.
     */
    private void login(String publish) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"datas\":{\"template\":{\"pdfView\":\"1\"},"
                + "\"room\":{\"name\":\"经济法直播\"},\"viewer\":{\"id\":\"u1\"},\"publish\":" + publish + "}}"));
        LoginInfo info = new LoginInfo();
        info.setUserId("cc-user");
        info.setRoomId("room1");
        CountDownLatch loggedIn = new CountDownLatch(1);
        // onException does nothing, so a refused login shows up only as the latch running out
        // after 60 seconds and the assertTrue failing.
        DWLive.getInstance().startLogin(info, new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                loggedIn.countDown();
            }

            @Override
            public void onException(DWLiveException e) {
            }
        });
        assertTrue(loggedIn.await(60, TimeUnit.SECONDS));
        assertTrue(server.takeRequest().getPath().startsWith("/api/live/login?"));
    }

    /**
     * Times use the yyyy-MM-dd HH:mm:ss form; a start in 2020 with an end in 2099 gives a class
     * that is running now, both in 2099 one not yet begun, and both in 2020 one that has ended.
     */
    private Intent intent(String startTime, String endTime) {
        return new Intent(RuntimeEnvironment.getApplication(), LivePlayDocActivity.class)
                .putExtra("UserId", "u1").putExtra("Title", "经济法第七章").putExtra("teacherName", "王老师")
                .putExtra("ReceivingInformation", "https://img.example/qr.png").putExtra("ReceivingIntro", "扫码领取讲义")
                .putExtra("MediaId", 55).putExtra("startTime", startTime).putExtra("endTime", endTime);
    }

    @Test
    public void aBroadcastingRoomPlaysItsStreamAndGivesItsMaterial() throws Exception {
        login("{\"isPublishing\":1,\"playUrl\":\"rtmp://live.example/room1\"}");
        ActivityController<LivePlayDocActivity> controller = Robolectric.buildActivity(LivePlayDocActivity.class,
                intent("2020-01-09 19:00:00", "2099-01-09 21:00:00")).setup();
        LivePlayDocActivity activity = controller.get();
        // Three seconds of main-looper time let delayed posts from setup run before the views and
        // the player are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("经济法第七章", ((TextView) activity.findViewById(R.id.tv_portrait_live_title)).getText().toString());
        assertEquals("王老师", ((TextView) activity.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.video_no_play).getVisibility());
        assertEquals("rtmp://live.example/room1", DWLive.getInstance().getPlayer().getPlayUrl());
        assertTrue(DWLive.getInstance().getPlayer().isPlaying());

        activity.findViewById(R.id.tv_receive_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("扫码领取讲义", ((TextView) dialog.findViewById(R.id.text)).getText().toString());

        // Back does not finish at once: it shows an exit popup, and only clicking its confirm text
        // leaves the Activity finishing.
        activity.onBackPressed();
        PopupWindow exit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(exit.isShowing());
        clickText(exit.getContentView(), "确认");
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * Depth-first over the view tree; it clicks every TextView whose whole text equals label, not
     * just the first, and does nothing if none match.
     */
    private static void clickText(View root, String label) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(label)) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), label);
            }
        }
    }

    @Test
    public void aRoomNotYetBroadcastingCountsDownOrShowsItHasEnded() throws Exception {
        login("{\"isPublishing\":0}");
        LivePlayDocActivity waiting = Robolectric.buildActivity(LivePlayDocActivity.class,
                intent("2099-01-09 19:00:00", "2099-01-09 21:00:00")).setup().get();
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.liveStateNoStart).getVisibility());
        assertTrue(((TextView) waiting.findViewById(R.id.timeStateTv)).getText().length() > 0);
        assertTrue(DWLive.getInstance().getPlayer().getPlayUrl() == null);

        // A second login for the second Activity, since each login call consumes its own queued
        // reply and request.
        login("{\"isPublishing\":0}");
        LivePlayDocActivity ended = Robolectric.buildActivity(LivePlayDocActivity.class,
                intent("2020-01-09 19:00:00", "2020-01-09 21:00:00")).setup().get();
        assertEquals(View.VISIBLE, ended.findViewById(R.id.liveStateEnd).getVisibility());
        assertEquals("直播已结束，等待回放~", ((TextView) ended.findViewById(R.id.liveStateEndTextView)).getText().toString());
    }
}
