/*
 * Downloads a handout through GroupFilesHandoutDownloadActivity against a local MockWebServer. Its
 * dispatcher answers the course-info path and the handout file path and returns 404 for everything
 * else; the API host points at this server and DownloadHost is started before each test. The test
 * opens the activity, starts the download and waits for the finished state. It then checks the
 * stored greenDAO record and the file written under the course's folder, opens the file, and
 * finally opens the activity again to find the handout already downloaded.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.im.bean.HandoutItemNode;
import com.GarriRa.TongKai.im.chat.GroupFilesHandoutDownloadActivity;
import com.GarriRa.TongKai.net.EduApiLoaderTest;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileLookWebViewActivity;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.ixrovia.common.greenDao.entity.CourseWareModel;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A group's handout, opened from the course's handout list: downloaded into the course's folder, then opened. */
public class GroupFilesHandoutDownloadTest extends DaoTestBase {

    /**
     * A new server is created for each test instance and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // DownloadHost is started before any click can begin a download.
        DownloadHost.start(app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Course 31's title from this reply becomes the course name stored with the
                // downloaded handout.
                if (request.getPath().equals("/api/v1/edu/course/info")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":[{\"id\":31,\"title\":\"函数\",\"picture\":\"p.png\"}]}");
                }
                // The body "%PDF handout" is 12 bytes. That matches the 12 in the handout node,
                // the label "下载(12B)" and the total checked later.
                if (request.getPath().equals("/h/lesson7.pdf")) {
                    return new MockResponse().setBody("%PDF handout");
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
    }

    private GroupFilesHandoutDownloadActivity open() {
        // As GroupFilesHandoutFragment builds it for a handout not downloaded yet.
        HandoutItemNode handout = new HandoutItemNode(5, 1, 50, 12, "pdf", 77, "第七讲", "lesson7.pdf", "lesson",
                server.url("/h/lesson7.pdf").toString(), 0, "2024-03-01", 1, server.url("/preview").toString());
        // courseId 31 names both the folder "31/" and the course-info record. handoutType is
        // passed as the enum's ordinal and comes back as the stored type.
        Intent intent = new Intent(app, GroupFilesHandoutDownloadActivity.class).putExtra("courseId", 31)
                .putExtra("handoutInfo", handout).putExtra("handoutType", WareEnum.recordedBroadcastHandout.ordinal());
        return Robolectric.buildActivity(GroupFilesHandoutDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void handoutIsDownloadedIntoTheCourseFolderThenOpened() throws Exception {
        GroupFilesHandoutDownloadActivity activity = open();
        assertEquals("lesson7.pdf", ((TextView) activity.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals("下载(12B)", ((TextView) activity.findViewById(R.id.tv_action)).getText().toString());

        View finished = activity.findViewById(R.id.ll_state_download);
        assertEquals(View.GONE, finished.getVisibility());
        activity.findViewById(R.id.ll_state_unDownload).performClick();
        // await returns a boolean, so assertTrue fails the test if the finished row never becomes
        // visible.
        assertTrue(DownloadHost.await(() -> finished.getVisibility() == View.VISIBLE));
        // The record is looked up by 77, the value given in the handout node.
        CourseWareModel ware = WareDaoUtils.getInstance().getWareFinishInfo(77);
        // The expected path is the external "courseware" directory, then the course id, then the
        // file name.
        File file = new File(app.getExternalFilesDir("courseware"), "31/lesson7.pdf");
        assertEquals(file.getPath(), ware.getPath());
        assertEquals("函数", ware.getCourseName());
        assertEquals(WareEnum.recordedBroadcastHandout.ordinal(), ware.getType());
        // The total is polled on its own rather than read once, and it must equal the 12 bytes
        // served.
        assertTrue(DownloadHost.await(() -> WareDaoUtils.getInstance().getWareFinishInfo(77).getTotal() == 12));
        assertEquals("%PDF handout", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        activity.findViewById(R.id.rl_open_file).performClick();
        Intent look = shadowOf(activity).getNextStartedActivity();
        assertEquals(SourceFileLookWebViewActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(file.getPath(), look.getStringExtra("filePath"));
        // The viewer is started with lookType 2 for this PDF handout.
        assertEquals(2, look.getIntExtra("lookType", 0));

        // Opened again, the handout shows as downloaded at once.
        assertEquals(View.VISIBLE, open().findViewById(R.id.ll_state_download).getVisibility());
        // DownloadHost.settle runs after the last assertion and before tearDown shuts the server
        // down.
        DownloadHost.settle();
    }
}
