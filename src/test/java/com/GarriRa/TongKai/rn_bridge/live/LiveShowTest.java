/*
 * Calls the LiveShow bridge module's two entry points and checks which screen it starts, with what
 * extras, and what its promise resolves with. LivebaijiayunShow starts ReplayActivity for a
 * liveInfo map with a record and LiveRoomActivity for one without, resolving at once. LiveCCShow
 * first logs in through the live SDK against a local MockWebServer, then starts
 * LivePlayDocActivity for a room or ReplayPlayDocActivity for a record. Because that login answers
 * off the test thread, the two polling helpers at the end wait for the started Intent or the
 * resolved promise. Input with neither room nor record, or a refused replay login, resolves with a
 * failure text and starts nothing.
 */
package com.GarriRa.TongKai.rn_bridge.live;

import com.bokecc.livemodule.LiveSDKHelper;
import java.net.InetAddress;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.RecordingPromise;
import com.GarriRa.TongKai.testing.ShadowSoLoader;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovia.common.entity.NativeMapInfo;
import com.zalnotec.bjy_livemodule.activity.LiveRoomActivity;
import com.zalnotec.bjy_livemodule.activity.ReplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric applies shadows only to classes it instruments, so com.facebook.soloader is listed
 * for ShadowSoLoader to take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSoLoader.class, instrumentedPackages = "com.facebook.soloader")
public class LiveShowTest {

    @Test
    public void aBjyClassWithARecordOpensTheReplayAndOneWithoutOpensTheLiveRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LiveShow liveShow = ReactHost.module(new ReactApplicationContext(app), "LiveShow");

        RecordingPromise replay = new RecordingPromise();
        liveShow.LivebaijiayunShow(JavaOnlyMap.of("liveInfo", JavaOnlyMap.of(
                "roomID", "55", "recordId", "9", "recordToken", "tok", "title", "第一讲")), replay);
        // getNextStartedActivity removes the Intent it returns, so the later call sees only the
        // second start.
        Intent replayIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), replayIntent.getComponent().getClassName());
        NativeMapInfo.LiveInfo replayInfo = replayIntent.getParcelableExtra("live_info");
        assertEquals("55", replayInfo.getRoomID());
        assertEquals("tok", replayInfo.getRecordToken());
        // Checked straight after the call with no waiting, so this branch must resolve on the
        // calling thread.
        assertEquals("获取直播信息成功", replay.resolved);

        RecordingPromise live = new RecordingPromise();
        liveShow.LivebaijiayunShow(JavaOnlyMap.of("liveInfo", JavaOnlyMap.of("roomID", "56", "title", "直播")), live);
        Intent liveIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), liveIntent.getComponent().getClassName());
        assertEquals("56", ((NativeMapInfo.LiveInfo) liveIntent.getParcelableExtra("live_info")).getRoomID());
        assertEquals("获取直播信息成功", live.resolved);
    }

    @Test
    public void aCcClassLogsInThenOpensTheLiveRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        // A dispatcher answers by path rather than by queue order, so any request other than the
        // login gets a 404 and cannot use up the login reply, which reports isPublishing 0.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/api/live/login")) {
                    return new MockResponse().setBody("{\"success\":true,\"datas\":{\"template\":{\"pdfView\":\"1\"},"
                            + "\"room\":{\"name\":\"经济法直播\"},\"viewer\":{\"id\":\"u1\"},\"publish\":{\"isPublishing\":0}}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            System.setProperty("stubs.server", server.url("/").toString());
            LiveSDKHelper.initSDK(app);
            LiveShow liveShow = ReactHost.module(new ReactApplicationContext(app), "LiveShow");

            RecordingPromise live = new RecordingPromise();
            // MediaId goes in as the string "55" and must come out as the int extra 55.
            liveShow.LiveCCShow(JavaOnlyMap.of("UserID", "cc-user", "RoomID", "room1", "uid", "7", "Title", "经济法第七章", "MediaId", "55"), live);
            Intent liveIntent = awaitStarted(app);
            assertEquals(LivePlayDocActivity.class.getName(), liveIntent.getComponent().getClassName());
            assertEquals(55, liveIntent.getIntExtra("MediaId", 0));
            assertEquals("经济法第七章", liveIntent.getStringExtra("Title"));
        } finally {
            // In finally so the server stops and the property is cleared even when an assertion
            // fails.
            server.shutdown();
            System.clearProperty("stubs.server");
        }
    }

    @Test
    public void aCcClassWithARecordLogsInToItsReplayThenOpensItAndARefusedLoginOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only a path naming recordid=rec1 gets a session; every other request, such as
                // the later one for record gone, gets success false.
                if (request.getPath().contains("recordid=rec1")) {
                    return new MockResponse().setBody("{\"success\":true,\"datas\":{\"sessionId\":\"s1\",\"encryptRecordId\":\"er1\","
                            + "\"pusherNode\":{\"primary\":\"push.example\"},\"template\":{\"pdfView\":\"1\"},"
                            + "\"live\":{\"id\":\"L1\",\"encryptRecordvideoId\":\"ev1\"},\"room\":{\"name\":\"经济法回放\"},\"viewer\":{\"id\":\"u1\"}}}");
                }
                return new MockResponse().setBody("{\"success\":false,\"msg\":\"回放不存在\"}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            LiveSDKHelper.initSDK(app);
            System.setProperty("stubs.server", server.url("/").toString());
            LiveShow liveShow = ReactHost.module(new ReactApplicationContext(app), "LiveShow");

            RecordingPromise replay = new RecordingPromise();
            liveShow.LiveCCShow(JavaOnlyMap.of("UserID", "cc-user", "RoomID", "room1", "LiveId", "L1", "RecordId", "rec1",
                    "uid", "7", "Title", "经济法回放", "MediaId", 56), replay);
            Intent replayIntent = awaitStarted(app);
            assertEquals(ReplayPlayDocActivity.class.getName(), replayIntent.getComponent().getClassName());
            assertEquals("rec1", replayIntent.getStringExtra("recordId"));
            assertEquals(56, replayIntent.getIntExtra("MediaId", 0));
            // The promise for a started replay resolves with an empty string.
            awaitResolved(replay);
            assertEquals("", replay.resolved);

            RecordingPromise refused = new RecordingPromise();
            // A refused login still resolves the promise, with the failure text, rather than
            // rejecting it.
            liveShow.LiveCCShow(JavaOnlyMap.of("UserID", "cc-user", "RoomID", "room1", "LiveId", "L1", "RecordId", "gone"), refused);
            awaitResolved(refused);
            assertEquals("获取直播信息失败", refused.resolved);
            // The looper is drained before checking, so a start posted to the main thread would
            // already have shown up.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            server.shutdown();
            System.clearProperty("stubs.server");
        }
    }

    @Test
    public void aCcClassWithNeitherARecordNorARoomIsAnsweredWithAFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LiveShow liveShow = ReactHost.module(new ReactApplicationContext(app), "LiveShow");

        RecordingPromise promise = new RecordingPromise();
        // With no UserID, RoomID or RecordId the failure comes back synchronously, and no server
        // runs in this test.
        liveShow.LiveCCShow(JavaOnlyMap.of("uid", "7", "Title", "经济法第七章"), promise);
        assertEquals("获取直播信息失败", promise.resolved);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The CC login answers on the SDK's own thread, then the screen is started. */
    private static Intent awaitStarted(Application app) throws InterruptedException {
        // Polls for up to 60 seconds, draining the main looper each pass because the start may be
        // posted there; on timeout it returns null, and the caller's getComponent call then
        // throws.
        long end = System.currentTimeMillis() + 60_000;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        return started;
    }

    /** The login listener resolves the promise on the SDK's thread, after any screen it starts. */
    private static void awaitResolved(RecordingPromise promise) throws InterruptedException {
        // Only sleeps and never drains the looper; on timeout it returns quietly and leaves the
        // following assertEquals to fail.
        for (long end = System.currentTimeMillis() + 60_000; !promise.isResolved && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
    }
}
