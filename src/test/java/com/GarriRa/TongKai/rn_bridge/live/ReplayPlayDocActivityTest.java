/*
 * Drives the document-style replay screen end to end under Robolectric, with one MockWebServer
 * answering both the app's API and the replay SDK's login, play, chat/QA and page calls. setUp
 * points the app and the SDK at that server and registers a twenty-minute duration for the play
 * URL. Each test then calls open, which logs the SDK in before it builds the activity. The tests
 * check the resume position, chapters, chat and QA, the view switch, speed and sharing, the
 * clock-in reminder on leaving, the handout download event, and how the later of two saved
 * positions is chosen and kept.
 */
package com.GarriRa.TongKai.rn_bridge.live;

import static com.GarriRa.TongKai.rn_bridge.live.LocalReplayPlayActivityTest.text;
import static com.GarriRa.TongKai.rn_bridge.live.LocalReplayPlayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.net.EduApiLoaderTest;
import com.bokecc.livemodule.LiveSDKHelper;
import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.livemodule.replay.video.ReplayVideoView;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.ixrovia.common.PopUtils;
import com.ixrovia.common.entity.LiveCourseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.ixrovia.common.entity.EventIntentMessage;
import com.ixrovia.common.greenDao.utils.VideoLookInfoUtils;

import org.greenrobot.eventbus.EventBus;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The online CC replay after the CC replay login: the app's server and the CC server are one
 * MockWebServer here.
 */
public class ReplayPlayDocActivityTest extends DaoTestBase {

    /**
     * Canned login reply: the room name is what the title bar must show, and the template switches
     * on the document, chat and QA views.
     */
    private static final String LOGIN = "{\"success\":true,\"datas\":{\"sessionId\":\"s1\",\"encryptRecordId\":\"er1\","
            + "\"pusherNode\":{\"primary\":\"push.example\"},"
            + "\"template\":{\"pdfView\":\"1\",\"chatView\":\"1\",\"qaView\":\"1\"},"
            + "\"live\":{\"id\":\"L1\",\"encryptRecordvideoId\":\"ev1\"},"
            + "\"room\":{\"name\":\"经济法回放\",\"encryptId\":\"r1\",\"documentDisplayMode\":1},"
            + "\"viewer\":{\"id\":\"u1\",\"name\":\"小王\"}}}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Each POST is stored as its path, a space and its body, in arrival order. The list is
     * copy-on-write because the dispatcher adds to it on server threads while the tests read it on
     * the test thread.
     */
    private final List<String> posts = new CopyOnWriteArrayList<>();
    /**
     * Set by setUp once the port is known, because both the play reply and the metadata key need
     * the full URL.
     */
    private String playUrl;
    /**
     * Volatile because a test sets it while the dispatcher reads it on a server thread. It decides
     * whether getCheckRemind asks for a clock-in reminder.
     */
    private volatile boolean needRemind = false;

    @Before
    public void setUp() throws Exception {
        // Routes by path prefix or substring. Any path that matches nothing gets a code 200 reply
        // with a null result, so unrelated app calls do not fail.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (request.getMethod().equals("POST")) {
                    posts.add(path + " " + request.getBody().readUtf8());
                }
                String body;
                if (path.startsWith("/api/callback/login")) {
                    body = LOGIN;
                } else if (path.startsWith("/api/replay/play")) {
                    body = "{\"success\":true,\"datas\":{\"playUrl\":\"" + playUrl + "\"}}";
                } else if (path.startsWith("/api/replay/chatqa")) {
                    body = "{\"success\":true,\"datas\":{\"chats\":[{\"time\":40,\"userName\":\"小李\",\"content\":\"老师好\"}],"
                            + "\"qas\":[{\"question\":\"考吗\",\"answer\":\"考\"}]}}";
                } else if (path.startsWith("/api/replay/pages")) {
                    body = "{\"success\":true,\"datas\":{\"pages\":[{\"time\":0,\"pageTitle\":\"封面\",\"url\":\"p0.png\"},"
                            + "{\"time\":60,\"pageTitle\":\"证券法\",\"url\":\"p1.png\"}]}}";
                } else if (path.contains("getCheckRemind")) {
                    body = "{\"code\":200,\"result\":{\"needRemind\":" + needRemind + ",\"remindInfo\":{\"resourceName\":\"第七章\"}}}";
                } else if (path.contains("appEnterLiveRoom")) {
                    // Server-side last position in seconds. With no later local record, the replay
                    // resumes at 30 s, which is 30000 ms.
                    body = "{\"code\":200,\"result\":{\"currentTime\":30}}";
                } else {
                    body = "{\"code\":200,\"result\":null}";
                }
                return new MockResponse().setBody(body);
            }
        });
        // Port 0 lets the system pick a free port on loopback.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The trailing slash is stripped so paths can be appended; the API host setter is given it
        // back with the slash.
        String host = server.url("/").toString().replaceAll("/$", "");
        playUrl = host + "/replay.m3u8";
        EduApiLoaderTest.setApiHost(host + "/");
        System.setProperty("stubs.server", host);
        // The player takes its length from this metadata: 1200000 ms is 1200 s, which the screen
        // shows as 20:00.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(playUrl),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1200000");
        // The SDK is initialised here, before any test logs in through it.
        LiveSDKHelper.initSDK(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Cleared so the property does not point later tests at a server that has been shut down.
        System.clearProperty("stubs.server");
    }

    private void login() throws Exception {
        ReplayLoginInfo info = new ReplayLoginInfo();
        info.setUserId("u1");
        info.setRoomId("room1");
        info.setRecordId("rec1");
        CountDownLatch loggedIn = new CountDownLatch(1);
        // onException does nothing, so a failed login only shows up as the latch timing out after
        // 60 s and the assertion below failing.
        DWLiveReplay.getInstance().startLogin(info, new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                loggedIn.countDown();
            }

            @Override
            public void onException(DWLiveException e) {
            }
        });
        assertTrue(loggedIn.await(60, TimeUnit.SECONDS));
    }

    private ActivityController<ReplayPlayDocActivity> open() throws Exception {
        // Login has to finish before the activity is built.
        login();
        LiveCourseInfo liveInfo = new LiveCourseInfo();
        // Cache id 9 is the course id that the handout download test expects to see posted.
        liveInfo.setCacheID(9);
        // MediaId 55 is the resource id sent when clocking in and the key of the local watch
        // record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplayPlayDocActivity.class)
                .putExtra("userId", "u1").putExtra("Title", "第七章").putExtra("MediaId", 55)
                .putExtra("liveInfo", liveInfo);
        ActivityController<ReplayPlayDocActivity> controller = Robolectric.buildActivity(ReplayPlayDocActivity.class, intent).setup();
        // Lets main-looper work posted during setup, such as handling the first network replies,
        // run before the test begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return controller;
    }

    @Test
    public void showsVideoAndDocumentWithChaptersChatQaSpeedAndShare() throws Exception {
        ActivityController<ReplayPlayDocActivity> controller = open();
        ReplayPlayDocActivity activity = controller.get();

        // the replay plays from the server's last position, 30 s
        waitFor(() -> DWReplayCoreHandler.getInstance().getPlayer().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The resume point comes from appEnterLiveRoom's 30 s, so the player must reach at least
        // 30000 ms.
        waitFor(() -> DWReplayCoreHandler.getInstance().getPlayer().getCurrentPosition() >= 30000);
        assertEquals("20:00", ((TextView) activity.findViewById(R.id.replay_duration)).getText().toString());
        assertEquals("经济法回放", ((TextView) activity.findViewById(R.id.tv_portrait_live_title)).getText().toString());

        RecyclerView chapters = activity.findViewById(R.id.chat_container);
        // The page entries at 0 s and 60 s become two chapter rows. Each poll idles the looper for
        // a second so the page reply can be applied.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return chapters.getAdapter().getItemCount() == 2;
        });
        assertTrue(((RadioButton) activity.findViewById(R.id.live_portrait_info_chat)).isChecked());
        // the chat message at 40 s shows once play gets there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The ten seconds idled above carry play from about 30 s past the 40 s mark of the only
        // chat entry. The row reads as name, full-width colon, content.
        waitFor(() -> text(activity.getWindow().getDecorView(), "小李").contains("小李：老师好"));
        // The QA entry carries no time, so it is expected as a question line followed by an answer
        // line.
        assertTrue(text(activity.getWindow().getDecorView(), "问").contains("问：考吗\n答：考"));

        // the document is the main view; the switch puts the video there
        ViewGroup main = activity.findViewById(R.id.rl_video_container);
        // The view at index 0 of the container is the main view, and it starts as the document.
        assertEquals(R.id.replay_doc_view, main.getChildAt(0).getId());
        activity.findViewById(R.id.video_doc_switch).performClick();
        assertTrue(main.getChildAt(0) instanceof ReplayVideoView);
        // After the swap, the button's content description offers switching back to the document.
        assertEquals("切换文档", activity.findViewById(R.id.video_doc_switch).getContentDescription());

        activity.findViewById(R.id.replay_speed).performClick();
        PopupWindow speeds = PopUtils.getInstance().popupWindow;
        assertTrue(speeds.isShowing());
        // Picks the speed entry by its label rather than by its position in the popup.
        for (int i = 0; i < ((ViewGroup) speeds.getContentView()).getChildCount(); i++) {
            TextView item = (TextView) ((ViewGroup) speeds.getContentView()).getChildAt(i);
            if (item.getText().toString().equals("1.5X")) {
                item.performClick();
            }
        }
        // A delta of 0 means the player speed must be exactly 1.5.
        assertEquals(1.5f, DWReplayCoreHandler.getInstance().getPlayer().getSpeed(), 0f);
        assertEquals("1.5X", ((TextView) activity.findViewById(R.id.replay_speed)).getText().toString());

        activity.findViewById(R.id.share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotNull(share);
        share.findViewById(R.id.shareToWeChat).performClick();
        // No share target app is installed in the test environment, so the share button reports
        // that through a toast.
        assertEquals("微信未安装，不能分享", ShadowToast.getTextOfLatestToast());
        // Runs the activity through to destroy so its player is released before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingAfterAClockReminderClocksTheLessonInAndCloses() throws Exception {
        // Set before open so the first getCheckRemind reply already asks for a reminder.
        needRemind = true;
        ActivityController<ReplayPlayDocActivity> controller = open();
        ReplayPlayDocActivity activity = controller.get();
        // isClock is private, so the test reads it through reflection and waits until the reminder
        // reply has been handled.
        waitFor(() -> (boolean) ReflectionHelpers.getField(activity, "isClock"));

        activity.findViewById(R.id.iv_portrait_live_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The exit choice is a plain PopupWindow, so it is found through the application shadow.
        PopupWindow exit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(exit.isShowing());
        ViewGroup exitContent = (ViewGroup) exit.getContentView();
        // The second child of the exit popup is the one that leads on to the clock-in dialog.
        exitContent.getChildAt(1).performClick();
        Dialog clock = ShadowDialog.getLatestDialog();
        assertTrue(clock.isShowing());
        // The dialog names the lesson taken from the Title extra.
        assertEquals("第七章", ((TextView) clock.findViewById(R.id.tv_content)).getText().toString());
        // Ticking the box adds the don't-remind-today POST, which is why three POSTs are expected.
        clock.findViewById(R.id.cb_remind).performClick();
        clock.findViewById(R.id.bt_clock).performClick();

        // The expected order is don't-remind, then clock-in with resource id 55 from MediaId and
        // type 3, then the exit log.
        waitFor(() -> activity.isFinishing() && posts.size() == 3);
        assertTrue(posts.get(0), posts.get(0).startsWith("/api/v1/edu/studyPlan/dontRemindToday"));
        assertTrue(posts.get(1), posts.get(1).startsWith("/api/v1/edu/studyPlan/checkTaskByResource"));
        assertTrue(posts.get(1), posts.get(1).contains("\"resourceID\":55") && posts.get(1).contains("\"resourceType\":3"));
        assertTrue(posts.get(2), posts.get(2).contains("退出直播回放"));
        assertEquals("学习计划打卡成功", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void downloadWithStoragePermissionOpensTheCoursesHandouts() throws Exception {
        // Both storage permissions are already granted, so no permission dialog stands between the
        // click and the event.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<ReplayPlayDocActivity> controller = open();
        HandoutOpener opener = new HandoutOpener();
        // Registered only around the click. The assertion after unregistering holds only if the
        // event is delivered during the click, as EventBus's default posting mode does for a post
        // made on this thread.
        EventBus.getDefault().register(opener);
        controller.get().findViewById(R.id.downLoad).performClick();
        EventBus.getDefault().unregister(opener);
        // The 9 is the cacheID set on the course info in open.
        assertEquals(List.of(9), opener.opened);
        controller.pause().stop().destroy();
    }

    @Test
    public void playGoesOnFromTheLaterOfTheLocalAndServerPositionsAndKeepsItsOwn() throws Exception {
        // A local record for user u1 and media 55 at 90 s. That is later than the server's 30 s,
        // so play must resume at 90000 ms.
        com.ixrovia.common.greenDao.entity.VideoLookInfo record = VideoLookInfoUtils.getInstance().insertStudyRecordQ("u1", 55, 3);
        record.setVideoPlayeProgress(90f);
        VideoLookInfoUtils.getInstance().updateRecord(record);
        ActivityController<ReplayPlayDocActivity> controller = open();
        waitFor(() -> DWReplayCoreHandler.getInstance().getPlayer().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> DWReplayCoreHandler.getInstance().getPlayer().getCurrentPosition() >= 90000);

        // The forward button adds 15 s, so 90 s becomes at least 105 s, which is 105000 ms.
        controller.get().findViewById(R.id.iv_player_forward15).performClick();
        assertTrue(DWReplayCoreHandler.getInstance().getPlayer().getCurrentPosition() >= 105000);
        // One second of looper time lets the screen write the new position back to the local
        // record. The record holds seconds, hence the check against 105.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(VideoLookInfoUtils.getInstance().getVideoLookInfoFromVideoId("u1", 55).getVideoPlayeProgress() >= 105);
        controller.pause().stop().destroy();
    }

    /** Hears what MainActivity hears to open a course's handouts. */
    public static class HandoutOpener {
        /**
         * Copy-on-write so reading it is safe even if an event arrives on another thread.
         */
        final List<Integer> opened = new CopyOnWriteArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(EventIntentMessage message) {
            opened.add(message.getCourseId());
        }
    }
}
