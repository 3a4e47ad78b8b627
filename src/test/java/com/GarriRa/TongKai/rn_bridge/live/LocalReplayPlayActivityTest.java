/*
 * Plays a downloaded replay in LocalReplayPlayActivity from files written in setUp: replay.json
 * with the REPLAY data and a one-byte lesson.mp4 whose duration the metadata shadow reports as
 * 600000 ms. A MockWebServer dispatcher stands in for the API, logging every POST and giving 30
 * seconds as the last position. The tests check the title, the tabs, the ten-minute duration, the
 * resume at 30 s and the chat and question lists. They also check the watch time sent after
 * fifteen seconds at 1.5x and its removal from the stored record, and that a missing path or
 * liveId still lets the Activity close. waitFor and text are shared polling and view-search
 * helpers.
 */
package com.GarriRa.TongKai.rn_bridge.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.net.EduApiLoaderTest;
import com.bokecc.livemodule.localplay.DWLocalReplayCoreHandler;
import com.ixrovia.common.greenDao.utils.VideoLookInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import com.ixrovia.common.PopUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A downloaded CC replay played from its folder, as the download lists open it. */
public class LocalReplayPlayActivityTest extends DaoTestBase {

    /**
     * Two pages at 0 and 60 s, two chats at 5 and 50 s and one question; the chapter count of 2
     * and the chat and question lines asserted below come from these entries.
     */
    static final String REPLAY = "{\"room\":{\"name\":\"经济法第七章\"},"
            + "\"template\":{\"pdfView\":\"1\",\"chatView\":\"1\",\"qaView\":\"1\"},"
            + "\"pages\":[{\"time\":0,\"pageTitle\":\"封面\",\"url\":\"p0.png\"},{\"time\":60,\"pageTitle\":\"证券法\",\"url\":\"p1.png\"}],"
            + "\"chats\":[{\"time\":5,\"userName\":\"小王\",\"content\":\"老师好\"},{\"time\":50,\"userName\":\"小李\",\"content\":\"听懂了\"}],"
            + "\"qas\":[{\"question\":\"考吗\",\"answer\":\"考\"}]}";

    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher adds to this from the server's thread while the test thread reads it, hence a
     * copy-on-write list; each entry is the path, one space, then the body.
     */
    private final List<String> posts = new CopyOnWriteArrayList<>();
    private File folder;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getMethod().equals("POST")) {
                    posts.add(request.getPath() + " " + request.getBody().readUtf8());
                }
                // currentTime 30 is in seconds: the tests wait for the player position to reach
                // 30000 ms.
                if (request.getPath().contains("appEnterLiveRoom")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"currentTime\":30}}");
                }
                return new MockResponse().setBody("{\"code\":200,\"result\":null}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        EduApiLoaderTest.setApiHost(server.url("/").toString());
        // The Intent names lesson.ccr beside this folder; only the folder's replay.json and
        // lesson.mp4 are written, not the .ccr file itself.
        folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cc/lesson");
        folder.mkdirs();
        Files.write(new File(folder, "replay.json").toPath(), REPLAY.getBytes(StandardCharsets.UTF_8));
        File video = new File(folder, "lesson.mp4");
        Files.write(video.toPath(), new byte[]{0});
        // 600000 ms is ten minutes, which the duration view must show as 10:00.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Checks the condition before anything else, then on each false result fails once 60 seconds
     * have passed, drains the main looper and sleeps 10 ms.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * liveId goes in as the string "55", while the stored watch record is looked up with the int
     * 55.
     */
    private ActivityController<LocalReplayPlayActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalReplayPlayActivity.class)
                .putExtra("path", new File(folder.getParent(), "lesson.ccr").getAbsolutePath())
                .putExtra("uid", "u1").putExtra("url", "cc-key").putExtra("fileName", "第七章")
                .putExtra("liveId", "55");
        return Robolectric.buildActivity(LocalReplayPlayActivity.class, intent).setup();
    }

    @Test
    public void playsTheDownloadedReplayWithChaptersChatAndQa() throws Exception {
        ActivityController<LocalReplayPlayActivity> controller = open();
        LocalReplayPlayActivity activity = controller.get();
        // Checked right after setup, before any looper time passes, so the record must exist once
        // creation is done.
        assertTrue(VideoLookInfoUtils.getInstance().isHaveVideoInfo("u1", 55));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        assertEquals("经济法第七章", ((TextView) activity.findViewById(R.id.tv_portrait_live_title)).getText().toString());
        for (int tab : new int[]{R.id.live_portrait_info_chat, R.id.live_portrait_info_qa, R.id.live_portrait_info_intro, R.id.live_portrait_info_ware}) {
            assertEquals(View.VISIBLE, activity.findViewById(tab).getVisibility());
        }
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.live_portrait_info_chat)).isChecked());
        assertEquals("10:00", ((TextView) activity.findViewById(R.id.replay_duration)).getText().toString());

        // the server's last position, 30 s, is where play goes on
        waitFor(() -> DWLocalReplayCoreHandler.getInstance().getPlayer().getCurrentPosition() >= 30000);
        assertTrue(DWLocalReplayCoreHandler.getInstance().getPlayer().isPlaying());
        // From the 30 s resume, 25 more seconds of looper time reach 55 s, past the later chat at
        // 50 s, and both chat lines are then expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        RecyclerView chapters = activity.findViewById(R.id.chat_container);
        assertEquals(2, chapters.getAdapter().getItemCount());
        String chat = text(activity.getWindow().getDecorView(), "小");
        assertTrue(chat, chat.contains("小王：老师好") && chat.contains("小李：听懂了"));
        assertTrue(text(activity.getWindow().getDecorView(), "问").contains("问：考吗\n答：考"));
        controller.pause().stop().destroy();
    }

    @Test
    public void watchTimeAtTheChosenSpeedIsKeptAndSentEveryFifteenSeconds() throws Exception {
        ActivityController<LocalReplayPlayActivity> controller = open();
        LocalReplayPlayActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        waitFor(() -> DWLocalReplayCoreHandler.getInstance().getPlayer().getCurrentPosition() >= 30000);

        activity.findViewById(R.id.replay_speed).performClick();
        // Every child of the speed popup is cast to TextView, and the one reading 1.5X is clicked.
        android.view.ViewGroup speeds = (android.view.ViewGroup) PopUtils.getInstance().popupWindow.getContentView();
        for (int i = 0; i < speeds.getChildCount(); i++) {
            if (((TextView) speeds.getChildAt(i)).getText().toString().equals("1.5X")) {
                speeds.getChildAt(i).performClick();
            }
        }
        assertEquals(1.5f, DWLocalReplayCoreHandler.getInstance().getPlayer().getSpeed(), 0f);
        // Sixteen one-second steps run the looper just past fifteen seconds of play at the new
        // speed.
        for (int second = 0; second < 16; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        waitFor(() -> !posts.isEmpty());
        String sent = posts.get(0);
        assertTrue(sent, sent.startsWith("/api/v1/edu/studyProgress/saveMediaWatchTime"));
        // fifteen seconds of watching, those at 1.5x counting one and a half
        com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(sent.substring(sent.indexOf(' ') + 1)).getAsJsonObject();
        assertEquals(1.5f, body.get("speed").getAsFloat(), 0f);
        // Fifteen seconds counted at 1.5x is at most 15 × 1.5 = 22.5, and anything above 15 shows
        // the speed was counted.
        assertTrue(sent, body.get("watchTime").getAsFloat() > 15 && body.get("watchTime").getAsFloat() <= 22.5);
        assertEquals(55, body.get("courseId").getAsInt());
        // A resume at 30 s plus fifteen seconds of play gives at least 45.
        assertTrue(sent, body.get("progress").getAsInt() >= 45);
        // what was sent is taken off the record once the server has it
        float sentTime = body.get("watchTime").getAsFloat();
        waitFor(() -> VideoLookInfoUtils.getInstance().getVideoLookInfoFromVideoId("u1", 55).getUploadLookTime() < sentTime);
        controller.pause().stop().destroy();
    }

    @Test
    public void aReplayWithoutAPathSaysSoAndCanBeLeft() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalReplayPlayActivity.class)
                .putExtra("uid", "u1").putExtra("liveId", "55");
        ActivityController<LocalReplayPlayActivity> controller = Robolectric.buildActivity(LocalReplayPlayActivity.class, intent).setup();
        // The toast is read right after setup, so the empty-path check must run during creation.
        assertEquals("CCR文件路径为空，播放失败！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void aReplayOpenedWithoutALiveIdPlaysOnAndPauses() throws Exception {
        // Neither uid nor liveId is given here; play must still start and keep going through six
        // seconds of looper time before the Activity is closed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalReplayPlayActivity.class)
                .putExtra("path", new File(folder.getParent(), "lesson.ccr").getAbsolutePath()).putExtra("url", "cc-key");
        ActivityController<LocalReplayPlayActivity> controller = Robolectric.buildActivity(LocalReplayPlayActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(DWLocalReplayCoreHandler.getInstance().getPlayer().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    /** All the texts under a view that contain a part. */
    static String text(View root, String part) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            out.append(((TextView) root).getText()).append('|');
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(text(group.getChildAt(i), part));
            }
        }
        return out.toString();
    }
}
