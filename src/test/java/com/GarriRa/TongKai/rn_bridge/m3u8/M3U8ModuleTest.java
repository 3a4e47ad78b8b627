/*
 * Tests the React Native M3U8 download module against a MockWebServer that serves a three-segment
 * playlist, a master playlist and segment bodies. setUp resets the engine singleton, registers
 * free storage through the StatFs shadow, starts the server and fetches the module by its bridge
 * name. download then submits a lesson, and waitFor spins the main looper until the lesson's
 * database row is marked finished. The assertions read the DownLoadInfo row, the files on disk,
 * the per-path hit counts and the JSON lists that the module resolves through promises.
 */
package com.GarriRa.TongKai.rn_bridge.m3u8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.RecordingPromise;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class M3U8ModuleTest extends DaoTestBase {

    /**
     * Three segments of 9, 9 and 4.5 s, so any lesson downloaded from this playlist must end with
     * tsNumber 3.
     */
    private static final String PLAYLIST = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n"
            + "#EXTINF:9.0,\nseg1.ts\n#EXTINF:9.0,\nseg2.ts\n#EXTINF:4.5,\nseg3.ts\n#EXT-X-ENDLIST\n";

    private final MockWebServer server = new MockWebServer();
    /** requests per path; a path in failing gets a 500 */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    /**
     * Any path listed here gets a 500 on every request, so a test can make one segment fail every
     * time.
     */
    private final List<String> failing = new CopyOnWriteArrayList<>();
    private Application app;
    private M3U8Module module;

    @Before
    public void setUp() throws Exception {
        // the engine is a singleton that keeps the directories of the app it was made in
        ReflectionHelpers.setStaticField(M3U8DownloadTask.class, "m3U8DownloadTask", null);
        app = RuntimeEnvironment.getApplication();
        setFreeBlocks(1_000_000); // about 4 GB free
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Counted before the failure check, so failed attempts count too; the retry test
                // needs this to see two requests.
                hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
                if (failing.contains(path)) {
                    return new MockResponse().setResponseCode(500);
                }
                if (path.endsWith("/index.m3u8")) {
                    return new MockResponse().setBody(PLAYLIST);
                }
                if (path.endsWith("/master.m3u8")) {
                    // The variant is named by an absolute URL under /M/hd/, so its segments
                    // resolve to /M/hd/seg1.ts and so on.
                    return new MockResponse().setBody("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\n" + server.url("/M/hd/index.m3u8") + "\n");
                }
                if (path.endsWith(".ts")) {
                    return new MockResponse().setBody("ts data of " + path);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        module = ReactHost.module(new ReactApplicationContext(app), "M3U8Manger");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void downloadsALessonToDiskAndListsItAsCached() throws Exception {
        LessonEvents events = new LessonEvents();
        // Unregistering in finally keeps a failed wait from leaving this subscriber on the shared
        // default bus for later tests.
        EventBus.getDefault().register(events);
        try {
            download("L1");
            waitFor(() -> finished("L1"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // Exactly one finished event is expected, carrying the lesson id.
        assertEquals(java.util.Collections.singletonList("L1"), events.lessonIds);

        DownLoadInfo info = DownLoadInfoDaoUtils.getInstance().queryInfo("L1");
        assertEquals(3, info.tsNumber);
        assertEquals(3, info.getTsIndexList().size());
        assertEquals("index.m3u8", info.m3u8FileName);
        for (String ts : new String[]{"seg1", "seg2", "seg3"}) {
            // Segments are saved under their playlist names without the .ts extension.
            File file = new File(info.videoTsLocalDirUrl, ts);
            assertEquals("ts data of /L1/" + ts + ".ts", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        String local = new String(Files.readAllBytes(new File(info.m3u8LocalDirUrl, "index.m3u8").toPath()), StandardCharsets.UTF_8);
        assertTrue(local, local.contains("#EXTINF:4.5,\r\nfile://" + info.videoTsLocalDirUrl + File.separator + "seg3\r\n"));

        RecordingPromise promise = new RecordingPromise();
        module.getDownLoadCacheList(promise);
        waitFor(() -> promise.isResolved);
        JsonArray cached = JsonParser.parseString((String) promise.resolved).getAsJsonArray();
        assertEquals(1, cached.size());
        JsonObject lesson = cached.get(0).getAsJsonObject();
        assertEquals("L1", lesson.get("lessonId").getAsString());
        // courseId was sent as the number 7 and comes back as a string.
        assertEquals("7", lesson.get("courseId").getAsString());
        assertEquals("第L1课", lesson.get("title").getAsString());
        assertTrue(lesson.get("isDownloadFinish").getAsBoolean());
    }

    @Test
    public void aMasterPlaylistNamingItsVariantByFullUrlDownloadsTheVariantsSegments() throws Exception {
        module.download(JavaOnlyMap.of("url", server.url("/M/master.m3u8").toString(),
                "courseId", 7, "lessonId", "M", "mediaId", "m-M", "title", "第M课"));
        waitFor(() -> finished("M"));
        DownLoadInfo info = DownLoadInfoDaoUtils.getInstance().queryInfo("M");
        assertEquals(3, info.tsNumber);
        assertEquals("ts data of /M/hd/seg1.ts", new String(Files.readAllBytes(new File(info.videoTsLocalDirUrl, "seg1").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aSecondLessonWaitsForTheFirstThenDownloads() throws Exception {
        download("L1");
        download("L2");
        // Checked right after the second call, while L1 is still running, so L2 must be queued
        // rather than started.
        assertTrue(M3U8TaskManger.getImpl().isInWaiting("L2"));
        waitFor(() -> finished("L1") && finished("L2"));

        RecordingPromise promise = new RecordingPromise();
        // Both lessons belong to course 7, so the course filter lists two.
        module.getDownLoadCacheListByCourseId("7", promise);
        waitFor(() -> promise.isResolved);
        assertEquals(2, JsonParser.parseString((String) promise.resolved).getAsJsonArray().size());
    }

    @Test
    public void aFailingSegmentIsRetriedOnceThenLeavesTheLessonUnfinished() throws Exception {
        failing.add("/L1/seg2.ts");
        download("L1");
        // Two hits on seg2 mean one first try and exactly one retry. Waiting for the engine to
        // stop as well means no further work is still pending.
        waitFor(() -> !M3U8DownloadTask.getInstance().isRunning() && hits.get("/L1/seg2.ts").get() == 2);

        DownLoadInfo info = DownLoadInfoDaoUtils.getInstance().queryInfo("L1");
        assertFalse(info.isDownloadFinish);
        assertEquals(3, info.tsNumber);
        // Only the two segments that arrived appear in the index list.
        assertEquals(2, info.getTsIndexList().size());
        assertFalse(info.getTsIndexList().contains(2));
        assertFalse(new File(info.videoTsLocalDirUrl, "seg2").exists());
        // the segments already on disk are not fetched again by the retry
        assertEquals(1, hits.get("/L1/seg1.ts").get());

        RecordingPromise promise = new RecordingPromise();
        module.getDownLoadNotFinishList("7", promise);
        waitFor(() -> promise.isResolved);
        JsonArray notFinished = JsonParser.parseString((String) promise.resolved).getAsJsonArray();
        assertEquals("L1", notFinished.get(0).getAsJsonObject().get("lessonId").getAsString());
    }

    @Test
    public void deletingRemovesTheFilesAndTheRowAndRejectsAnUnknownLesson() throws Exception {
        download("L1");
        waitFor(() -> finished("L1"));
        DownLoadInfo info = DownLoadInfoDaoUtils.getInstance().queryInfo("L1");

        RecordingPromise deleted = new RecordingPromise();
        module.deleteDownLoadInfo(JavaOnlyMap.of("lessonId", "L1"), deleted);
        waitFor(() -> deleted.isResolved);
        // A successful delete resolves with true. A second delete of the same id is rejected with
        // a not-found message.
        assertEquals(true, deleted.resolved);
        assertNull(DownLoadInfoDaoUtils.getInstance().queryInfo("L1"));
        assertFalse(new File(info.videoTsLocalDirUrl).exists());
        assertFalse(new File(info.m3u8LocalDirUrl).exists());

        RecordingPromise again = new RecordingPromise();
        module.deleteDownLoadInfo(JavaOnlyMap.of("lessonId", "L1"), again);
        waitFor(() -> again.isRejected);
        assertEquals("找不到该缓存的", again.message);
    }

    @Test
    public void lowStorageRefusesToStart() throws Exception {
        setFreeBlocks(1000); // about 4 MB free
        download("L1");
        // The refusal comes before any row is written or any request is made.
        assertEquals("手机存储空间不足0.5G，不能下载", ShadowToast.getTextOfLatestToast());
        assertNull(DownLoadInfoDaoUtils.getInstance().queryInfo("L1"));
        assertEquals(0, server.getRequestCount());
    }

    private void setFreeBlocks(int blocks) {
        // Total, free and available block counts are all set to the same value on the app's
        // external files folder.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), blocks, blocks, blocks);
    }

    private void download(String lessonId) {
        // The URL, ids and title are all built from the lesson id, and courseId is always 7.
        module.download(JavaOnlyMap.of("url", server.url("/" + lessonId + "/index.m3u8").toString(),
                "courseId", 7, "lessonId", lessonId, "mediaId", "m-" + lessonId, "title", "第" + lessonId + "课"));
    }

    private static boolean finished(String lessonId) {
        DownLoadInfo info = DownLoadInfoDaoUtils.getInstance().queryInfo(lessonId);
        return info != null && info.isDownloadFinish;
    }

    /** Runs the main looper, where the engine reports, until the condition holds or 60 s pass. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 60 s deadline; when it passes, the loop ends and the test fails with a message.
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Sleeps 20 ms between checks so the engine's download threads can make progress.
            Thread.sleep(20);
        }
        fail("the download did not get there in time");
    }

    /** Stands in for the download screens, which take the finished lesson id from EventBus. */
    public static class LessonEvents {
        /**
         * Copy-on-write because the bus may deliver on an engine thread while the test reads on
         * its own.
         */
        final List<String> lessonIds = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onLessonFinished(String lessonId) {
            lessonIds.add(lessonId);
        }
    }
}
