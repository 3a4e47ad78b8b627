package com.GarriRa.TongKai.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.db.LiveDaoUtils;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.net.EduApiLoaderTest;
import com.GarriRa.TongKai.rn_bridge.m3u8.M3U8DownloadTask;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;
import com.zalnotec.bjy_livemodule.download.BjyDownloadManager;
import com.GarriRa.TongKai.download.video.LiveDownloadFinishActivity;
import com.GarriRa.TongKai.rn_bridge.live.LocalReplayPlayActivity;
import com.baijiayun.download.DownloadModel;
import com.bokecc.livemodule.download.TasksManager;
import com.bokecc.livemodule.localplay.DWLocalReplayCoreHandler;
import com.google.gson.Gson;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.download.cc.TasksManagerModel;
import com.zalnotec.bjy_livemodule.activity.ReplayActivity;
import com.zalnotec.bjy_livemodule.viewmodel.ReplayViewModel;

import android.media.MediaMetadataRetriever;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public class CourseDownloadPickerTest extends DaoTestBase {

    private final MockWebServer server = new MockWebServer();
    private Application app;
    /**
     * Written into the replay list's livePlatform field: the BJY test keeps 2, and the CC test
     * sets 1 before it picks the replay.
     */
    private int replayPlatform = 2;
    /**
     * Counts requests for the BJY video, so only the first one is cut off and the retry gets the
     * full body.
     */
    private int videoRequests;
    /**
     * Holds back the CC replay file until the test counts down, so the downloading list can be
     * checked while the task is still running.
     */
    private final java.util.concurrent.CountDownLatch ccSent = new java.util.concurrent.CountDownLatch(1);

    /** A CC replay file: its video and its room's record. */
    private static byte[] ccReplay() {
        // Zips a 4096-byte lesson.mp4 and a replay.json with the room's name; the CC test later
        // expects an unpacked file of that size and that name as the player's title.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("lesson.mp4"));
            zip.write(new byte[4096]);
            zip.putNextEntry(new java.util.zip.ZipEntry("replay.json"));
            zip.write("{\"room\":{\"name\":\"经济法第七章\"}}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            // Writing to a ByteArrayOutputStream does no real I/O, but the checked IOException
            // still has to be handled, so it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        // Clears the static m3U8DownloadTask field, so no instance left by an earlier test is
        // carried into this one.
        ReflectionHelpers.setStaticField(M3U8DownloadTask.class, "m3U8DownloadTask", null);
        app = RuntimeEnvironment.getApplication();
        DownloadHost.start(app);
        // Reports the external files directory as having 1,000,000 blocks in total, free and
        // available, so downloads written there see room on the shadowed file system.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1_000_000, 1_000_000, 1_000_000);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // One chapter and one video lesson, id 5; the recorded-lesson test waits for a
                // single item in the list.
                if (path.equals("/api/v1/edu/course/12/newLessonList")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"courseInfo\":{\"id\":\"12\",\"title\":\"会计\"},"
                            + "\"lessonList\":[{\"id\":100,\"title\":\"第一章\",\"lessonType\":\"chapter\"},"
                            + "{\"id\":5,\"title\":\"总论\",\"lessonType\":\"lesson\",\"sourceType\":\"video\",\"fileSize\":100,\"state\":-1}]}}");
                }
                // Gives lesson 5 a playlist URL on this same server, so the segment download also
                // goes through the dispatcher.
                if (path.equals("/api/v1/edu/lesson/cacheAddress")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":[{\"url\":\"" + server.url("/5/index.m3u8")
                            + "\",\"mediaID\":50,\"title\":\"总论\",\"lessonID\":5,\"courseID\":12,\"isMustLearn\":0}]}");
                }
                // The one replay: room 900, token tk and media id 30, which the BJY test later
                // finds in the task and the download row.
                if (path.equals("/api/v1/users/replayLiveWithCount")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"result\":[{\"id\":3,\"title\":\"会计\","
                            + "\"lessonTitle\":\"回放一\",\"mediaId\":30,\"roomId\":\"900\",\"recordToken\":\"tk\",\"livePlatform\":" + replayPlatform + ",\"state\":-1}]}}");
                }
                // The replay services: BJY's video (the first time cut off halfway) and signal files;
                // CC's download address for the room's record, and its replay file, a zip, once the test lets it go.
                if (path.equals("/bjy/video?room_id=900&token=tk")) {
                    // videoRequests++ is post-increment, so the first request sees 0 and is
                    // disconnected during its 8192-byte body, and every later request gets the
                    // whole body.
                    return new MockResponse().setBody(new okio.Buffer().write(new byte[8192]))
                            .setSocketPolicy(videoRequests++ == 0 ? SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY : SocketPolicy.KEEP_OPEN);
                }
                if (path.equals("/bjy/signal?room_id=900&token=tk")) {
                    return new MockResponse().setBody("signal");
                }
                // Turns media id 30 into record id r1 and CC id c1, the values the replay download
                // form must carry.
                if (path.equals("/api/v1/live/appEnterLiveRoom?id=30")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"recordId\":\"r1\",\"ccId\":\"c1\"}}");
                }
                // The form body is matched with its two fields in either order; a body that does
                // not match falls through to the 404 at the end.
                if (path.equals("/api/replay/download") && request.getBody().readUtf8().matches("(recordid=r1&ccid=c1|ccid=c1&recordid=r1)")) {
                    return new MockResponse().setBody("{\"success\":true,\"datas\":{\"url\":\"" + server.url("/cc/r1.ccr") + "\",\"title\":\"回放一\"}}");
                }
                if (path.equals("/cc/r1.ccr")) {
                    try {
                        // Waits for ccSent for up to 60 seconds; if the wait times out, the zip is
                        // sent anyway.
                        ccSent.await(60, java.util.concurrent.TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag, since the catch clears it.
                        Thread.currentThread().interrupt();
                    }
                    return new MockResponse().setBody(new okio.Buffer().write(ccReplay()));
                }
                if (path.equals("/5/index.m3u8")) {
                    return new MockResponse().setBody("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:9.0,\nseg1.ts\n#EXT-X-ENDLIST\n");
                }
                // One chapter and one 总论.pdf note for lesson 5, which is why the handout tab waits
                // for two items and selects position 1.
                if (path.equals("/api/v1/edu/course/12/courseNoteListWithChapter")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":[{\"id\":100,\"title\":\"第一章\",\"lessonType\":\"chapter\"},"
                            + "{\"id\":8,\"title\":\"总论\",\"lessonType\":\"lesson\",\"lessonID\":5,\"fileID\":70,\"fileName\":\"总论.pdf\","
                            + "\"fileExt\":\"pdf\",\"fileSize\":9,\"url\":\"" + server.url("/notes/5.pdf") + "\"}]}");
                }
                // Supplies the course title 会计 that the handout test expects on the stored row.
                if (path.equals("/api/v1/edu/course/info")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":[{\"id\":12,\"title\":\"会计\",\"picture\":\"\"}]}");
                }
                if (path.equals("/notes/5.pdf")) {
                    return new MockResponse().setBody("%PDF-1.4");
                }
                if (path.equals("/5/seg1.ts")) {
                    return new MockResponse().setBody("ts one");
                }
                // Any other path gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system pick a free port; server.url then reports the real one.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        EduApiLoaderTest.setApiHost(server.url("/").toString());
        // Also published as the system property stubs.server, which tearDown clears.
        System.setProperty("stubs.server", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // BJY's download manager is one for the JVM: the replay task must not reach other tests' lists.
        com.baijiayun.download.DownloadManager.getInstance(app).getAllTasks().clear();
        // CC's TasksManager list is emptied too, so the CC test's task does not carry over.
        TasksManager.getImpl().getTask().clear();
        System.clearProperty("stubs.server");
        com.blankj.utilcode.util.SPUtils.getInstance().remove("900"); // the replay's watched position, kept by room id
    }

    private static void lay(RecyclerView list) {
        // A RecyclerView only creates view holders when it is laid out, so
        // findViewHolderForAdapterPosition would return null without a measure and a 480 by 800
        // layout.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void pickingARecordedLessonDownloadsItIntoTheAppsStorage() throws Exception {
        // Page 0 opens the recorded-lessons tab of course 12.
        Intent intent = new Intent(app, CourseDownloadDialogActivity.class).putExtra("CourseId", 12).putExtra("Page", 0);
        CourseDownloadDialogActivity activity = Robolectric.buildActivity(CourseDownloadDialogActivity.class, intent).setup().get();
        RecyclerView lessons = activity.findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> lessons.getAdapter().getItemCount() == 1));
        lay(lessons);

        // Clicking the lesson row starts its download; nothing else needs to be pressed.
        lessons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llView).performClick();

        assertTrue(DownloadHost.await(() -> {
            DownLoadInfo info = DownLoadInfoDaoUtils.getInstance().queryInfo("5");
            return info != null && info.isDownloadFinish;
        }));
        DownLoadInfo info = DownLoadInfoDaoUtils.getInstance().queryInfo("5");
        assertEquals("12", info.courseId);
        // The segments are expected under the app's external files directory, in a folder whose
        // file seg1 holds the segment's body.
        assertTrue(info.videoTsLocalDirUrl.startsWith(app.getExternalFilesDir(null).getPath()));
        assertEquals("ts one", new String(Files.readAllBytes(new File(info.videoTsLocalDirUrl, "seg1").toPath()), "UTF-8"));
        DownloadHost.settle();
    }

    @Test
    public void pickingAHandoutDownloadsItIntoTheCoursesFolder() throws Exception {
        Intent intent = new Intent(app, CourseDownloadDialogActivity.class).putExtra("CourseId", 12).putExtra("Page", 1);
        CourseDownloadDialogActivity activity = Robolectric.buildActivity(CourseDownloadDialogActivity.class, intent).setup().get();
        // Page 1 shows the handouts in rv_handouts, the chapter at position 0 and the note at
        // position 1.
        RecyclerView handouts = activity.findViewById(R.id.rv_handouts);
        assertTrue(DownloadHost.await(() -> handouts.getAdapter() != null && handouts.getAdapter().getItemCount() == 2));
        lay(handouts);

        handouts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_select).performClick();
        // Selecting a row does not start anything; ll_download sends the selected notes to the
        // download.
        activity.findViewById(R.id.ll_download).performClick();

        assertTrue(DownloadHost.await(() -> {
            CourseWareModel model = WareDaoUtils.getInstance().getWareFinishInfo(5);
            // Status 4 is the same finished status that WareDaoUtilsTest uses.
            return model != null && model.getDownloadStatus() == 4;
        }));
        CourseWareModel model = WareDaoUtils.getInstance().getWareFinishInfo(5);
        assertEquals("会计", model.getCourseName());
        // The file is expected at courseware/12/总论.pdf under external files: the course id, then
        // the note's file name.
        assertEquals(new File(app.getExternalFilesDir("courseware"), "12/总论.pdf").getPath(), model.getPath());
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(new File(model.getPath()).toPath()), "UTF-8"));
        DownloadHost.settle();
    }

    /** The picker's replay tab, its one replay picked. */
    private void pickTheReplay() throws Exception {
        // Clears the UserInfo singleton and sets uid 7, so the replay tab loads as a signed-in
        // user.
        ReflectionHelpers.setStaticField(UserInfo.class, "instance", null);
        UserInfo.getInstance().reSetUserInfo(new Gson().fromJson("{\"uid\":7}", UserInfo.class));
        // Page 3 is the replay tab, which lists the one replay from replayLiveWithCount.
        Intent intent = new Intent(app, CourseDownloadDialogActivity.class).putExtra("CourseId", 12).putExtra("Page", 3);
        CourseDownloadDialogActivity activity = Robolectric.buildActivity(CourseDownloadDialogActivity.class, intent).setup().get();
        RecyclerView replays = activity.findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> replays.getAdapter().getItemCount() == 1));
        lay(replays);
        replays.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llView).performClick();
    }

    /** The course's finished replays, laid out with their one row. */
    private View finishedRow() throws Exception {
        // Opens the finished replays of course 12, passing the id as a String rather than an int.
        Intent intent = new Intent(app, LiveDownloadFinishActivity.class).putExtra("courseId", "12").putExtra("title", "会计");
        LiveDownloadFinishActivity finished = Robolectric.buildActivity(LiveDownloadFinishActivity.class, intent).setup().get();
        RecyclerView list = finished.findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> list.getAdapter().getItemCount() == 1));
        lay(list);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The finished list's one row tapped: the player that it starts. */
    private Intent playFromTheFinishedList() throws Exception {
        finishedRow().findViewById(R.id.linear).performClick();
        // The row's click starts the player; its Intent is read back from the shadow application.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPickedBjyReplayDownloadsAndPlaysOfflineFromTheFinishedList() throws Exception {
        // the device reads the fetched video as a minute long
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(new File(app.getExternalFilesDir("bjy"), "900.mp4").getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        pickTheReplay();
        // The BJY task is keyed by room id 900 and carries the token from the replay list.
        assertEquals("tk", BjyDownloadManager.Companion.get().getTask("900").getVideoDownloadInfo().videoToken);
        assertTrue(DownloadHost.await(() -> LiveDaoUtils.getInstance().getDownloadListByCourseId(12).size() == 1));
        assertEquals("30", LiveDaoUtils.getInstance().getDownloadListByCourseId(12).get(0).getMediaId());

        // the downloading list shows the half that came before the cut; tapped, the replay starts again and finishes
        DownloadingActivity downloading = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        RecyclerView rows = downloading.findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> rows.getAdapter().getItemCount() == 1));
        lay(rows);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // 50 follows from the cut: of the 8192 bytes, half arrive before the first response is
        // dropped.
        assertTrue(DownloadHost.await(() -> ((ProgressBar) row.findViewById(R.id.progressBar)).getProgress() == 50
                && "出错,已暂停".contentEquals(((TextView) row.findViewById(R.id.stateTextView)).getText())));
        assertEquals("出错,已暂停", ((TextView) row.findViewById(R.id.stateTextView)).getText().toString());
        // Tapping the paused row asks again; the second video request gets all 8192 bytes, so the
        // row leaves the downloading list.
        row.performClick();
        assertTrue(DownloadHost.await(() -> rows.getAdapter().getItemCount() == 0));
        DownloadModel video = BjyDownloadManager.Companion.get().getFinishTask().get(0).getVideoDownloadInfo();
        assertEquals(8192, new File(video.path).length());

        Intent player = playFromTheFinishedList();
        assertEquals(ReplayActivity.class.getName(), player.getComponent().getClassName());
        ReplayActivity replay = Robolectric.buildActivity(ReplayActivity.class, player).setup().get();
        ReplayViewModel room = new ViewModelProvider(replay).get(ReplayViewModel.class);
        assertTrue(DownloadHost.await(() -> room.replayRoom.getPlayer() != null && room.replayRoom.getPlayer().isPlaying()));
        assertTrue(room.replayRoom.isLocal());
        // 60000 ms read from the metadata becomes 60 s.
        assertEquals(60, video.videoDuration);

        // three seconds watched, the finished list shows how far: 3 s of 60
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // paused there, so the waits below do not play it further
        room.replayRoom.getPlayer().pause();
        // 3 s of a 60 s video is 5 percent, which is the suffix the finished row must end with.
        assertTrue(((TextView) finishedRow().findViewById(R.id.tvContent)).getText().toString().endsWith(" | 播放至5%"));
        DownloadHost.settle();
    }

    @Test
    public void aPickedCcReplayDownloadsUnpacksAndPlaysOfflineFromTheFinishedList() throws Exception {
        // Platform 1 sends the picker through the CC branches of the dispatcher.
        replayPlatform = 1;
        pickTheReplay();
        assertTrue(DownloadHost.await(() -> LiveDaoUtils.getInstance().getDownloadListByCourseId(12).size() == 1));
        // The newest entry in TasksManager's list is taken as this test's task; its name is the
        // title from the replay download answer.
        TasksManagerModel task = TasksManager.getImpl().getTask().get(TasksManager.getImpl().getTask().size() - 1);
        assertEquals("回放一", task.getName());

        DownloadingActivity downloading = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        RecyclerView rows = downloading.findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> rows.getAdapter().getItemCount() == 1));
        // Only now is the zip let through, after the row has shown up in the downloading list.
        ccSent.countDown();
        assertTrue(DownloadHost.await(() -> task.getTaskStatus() == 20));
        // The zip is unpacked into a folder named after the .ccr path with that extension dropped.
        File folder = new File(task.getPath().replace(".ccr", ""));
        assertEquals(4096, new File(folder, "lesson.mp4").length());
        // Ten minutes, registered for the unpacked file before the player opens it.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(new File(folder, "lesson.mp4").getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");

        Intent player = playFromTheFinishedList();
        assertEquals(LocalReplayPlayActivity.class.getName(), player.getComponent().getClassName());
        LocalReplayPlayActivity replay = Robolectric.buildActivity(LocalReplayPlayActivity.class, player).setup().get();
        assertTrue(DownloadHost.await(() -> DWLocalReplayCoreHandler.getInstance().getPlayer() != null && DWLocalReplayCoreHandler.getInstance().getPlayer().isPlaying()));
        // The title comes from the room name inside replay.json, not from the replay's title 回放一.
        assertEquals("经济法第七章", ((TextView) replay.findViewById(R.id.tv_portrait_live_title)).getText().toString());
        DownloadHost.settle();
    }
}
