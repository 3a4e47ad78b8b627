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

public class CourseDownloadPickerTest extends DaoTestBase {

    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(M3U8DownloadTask.class, "m3U8DownloadTask", null);
        app = RuntimeEnvironment.getApplication();
        DownloadHost.start(app);
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1_000_000, 1_000_000, 1_000_000);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/api/v1/edu/course/12/newLessonList")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"courseInfo\":{\"id\":\"12\",\"title\":\"会计\"},"
                            + "\"lessonList\":[{\"id\":100,\"title\":\"第一章\",\"lessonType\":\"chapter\"},"
                            + "{\"id\":5,\"title\":\"总论\",\"lessonType\":\"lesson\",\"sourceType\":\"video\",\"fileSize\":100,\"state\":-1}]}}");
                }
                if (path.equals("/api/v1/edu/lesson/cacheAddress")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":[{\"url\":\"" + server.url("/5/index.m3u8")
                            + "\",\"mediaID\":50,\"title\":\"总论\",\"lessonID\":5,\"courseID\":12,\"isMustLearn\":0}]}");
                }
                if (path.equals("/api/v1/users/replayLiveWithCount")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"result\":[{\"id\":3,\"title\":\"会计\","
                            + "\"lessonTitle\":\"回放一\",\"mediaId\":30,\"roomId\":\"900\",\"recordToken\":\"tk\",\"livePlatform\":2,\"state\":-1}]}}");
                }
                if (path.equals("/5/index.m3u8")) {
                    return new MockResponse().setBody("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:9.0,\nseg1.ts\n#EXT-X-ENDLIST\n");
                }
                if (path.equals("/api/v1/edu/course/12/courseNoteListWithChapter")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":[{\"id\":100,\"title\":\"第一章\",\"lessonType\":\"chapter\"},"
                            + "{\"id\":8,\"title\":\"总论\",\"lessonType\":\"lesson\",\"lessonID\":5,\"fileID\":70,\"fileName\":\"总论.pdf\","
                            + "\"fileExt\":\"pdf\",\"fileSize\":9,\"url\":\"" + server.url("/notes/5.pdf") + "\"}]}");
                }
                if (path.equals("/api/v1/edu/course/info")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":[{\"id\":12,\"title\":\"会计\",\"picture\":\"\"}]}");
                }
                if (path.equals("/notes/5.pdf")) {
                    return new MockResponse().setBody("%PDF-1.4");
                }
                if (path.equals("/5/seg1.ts")) {
                    return new MockResponse().setBody("ts one");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        EduApiLoaderTest.setApiHost(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // BJY's download manager is one for the JVM: the replay task must not reach other tests' lists.
        com.baijiayun.download.DownloadManager.getInstance(app).getAllTasks().clear();
    }

    private static void lay(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void pickingARecordedLessonDownloadsItIntoTheAppsStorage() throws Exception {
        Intent intent = new Intent(app, CourseDownloadDialogActivity.class).putExtra("CourseId", 12).putExtra("Page", 0);
        CourseDownloadDialogActivity activity = Robolectric.buildActivity(CourseDownloadDialogActivity.class, intent).setup().get();
        RecyclerView lessons = activity.findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> lessons.getAdapter().getItemCount() == 1));
        lay(lessons);

        lessons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llView).performClick();

        assertTrue(DownloadHost.await(() -> {
            DownLoadInfo info = DownLoadInfoDaoUtils.getInstance().queryInfo("5");
            return info != null && info.isDownloadFinish;
        }));
        DownLoadInfo info = DownLoadInfoDaoUtils.getInstance().queryInfo("5");
        assertEquals("12", info.courseId);
        assertTrue(info.videoTsLocalDirUrl.startsWith(app.getExternalFilesDir(null).getPath()));
        assertEquals("ts one", new String(Files.readAllBytes(new File(info.videoTsLocalDirUrl, "seg1").toPath()), "UTF-8"));
        DownloadHost.settle();
    }

    @Test
    public void pickingAHandoutDownloadsItIntoTheCoursesFolder() throws Exception {
        Intent intent = new Intent(app, CourseDownloadDialogActivity.class).putExtra("CourseId", 12).putExtra("Page", 1);
        CourseDownloadDialogActivity activity = Robolectric.buildActivity(CourseDownloadDialogActivity.class, intent).setup().get();
        RecyclerView handouts = activity.findViewById(R.id.rv_handouts);
        assertTrue(DownloadHost.await(() -> handouts.getAdapter() != null && handouts.getAdapter().getItemCount() == 2));
        lay(handouts);

        handouts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_select).performClick();
        activity.findViewById(R.id.ll_download).performClick();

        assertTrue(DownloadHost.await(() -> {
            CourseWareModel model = WareDaoUtils.getInstance().getWareFinishInfo(5);
            return model != null && model.getDownloadStatus() == 4;
        }));
        CourseWareModel model = WareDaoUtils.getInstance().getWareFinishInfo(5);
        assertEquals("会计", model.getCourseName());
        assertEquals(new File(app.getExternalFilesDir("courseware"), "12/总论.pdf").getPath(), model.getPath());
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(new File(model.getPath()).toPath()), "UTF-8"));
        DownloadHost.settle();
    }

    @Test
    public void pickingAReplayStartsItsDownloadAndRecordsItUnderTheCourse() throws Exception {
        Intent intent = new Intent(app, CourseDownloadDialogActivity.class).putExtra("CourseId", 12).putExtra("Page", 3);
        CourseDownloadDialogActivity activity = Robolectric.buildActivity(CourseDownloadDialogActivity.class, intent).setup().get();
        RecyclerView replays = activity.findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> replays.getAdapter().getItemCount() == 1));
        lay(replays);

        replays.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llView).performClick();

        assertEquals("tk", BjyDownloadManager.Companion.get().getTask("900").getVideoDownloadInfo().videoToken);
        assertTrue(DownloadHost.await(() -> LiveDaoUtils.getInstance().getDownloadListByCourseId(12).size() == 1));
        assertEquals("30", LiveDaoUtils.getInstance().getDownloadListByCourseId(12).get(0).getMediaId());
        DownloadHost.settle();
    }
}
