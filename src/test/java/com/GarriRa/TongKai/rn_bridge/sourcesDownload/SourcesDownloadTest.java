/*
 * Runs SourcesDownloadActivity against a MockWebServer that answers the file-info and download-URL
 * APIs and serves a 64 KiB file with HTTP range support. The activity's action label shows each
 * state, so tests tap tv_action and wait for the label to change, then compare the stored
 * SourcesDownLoadInfo and the bytes on disk with the served file. One test downloads, opens and
 * shares; the other pauses a throttled download and resumes it, checking the Range header of the
 * resumed request. open needs setUp's server, API host, token and storage stats in place.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.net.EduApiLoaderTest;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileLookWebViewActivity;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourcesDownloadActivity;
import com.GarriRa.TongKai.sourceFileDownload.SourceTaskManager;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.ixrovia.common.utils.CommonSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** A data file of the download centre, as SourcesDownloadModule opens it: downloaded, paused, continued, opened. */
public class SourcesDownloadTest extends DaoTestBase {

    private final MockWebServer server = new MockWebServer();
    /**
     * Every Range header the file route sees, in order, with "null" for a request without one;
     * copy-on-write because server threads add while the test reads.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * Seeded random bytes the server serves and the download must reproduce.
     */
    private final byte[] file = new byte[64 * 1024];
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read by the dispatcher on server threads, hence volatile; true throttles the file body.
     */
    private volatile boolean slow;

    @Before
    public void setUp() throws Exception {
        new java.util.Random(3).nextBytes(file);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/api/v1/file/downloadCenter/fileInfo")) {
                    // fileSize equals the served array's length, which the stored total is
                    // compared with; id 9 matches the fileID extra that open sends.
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"id\":9,\"name\":\"税法讲义\",\"fileExt\":\"pdf\","
                            + "\"fileSize\":" + file.length + ",\"examName\":\"注会\",\"updatedAt\":\"2024-05-01\","
                            + "\"shareInfo\":{\"title\":\"税法讲义\",\"desc\":\"注会\",\"url\":\"http://127.0.0.1/s/9\"}}}");
                }
                if (path.startsWith("/api/v1/file/downloadCenter/downloadSts")) {
                    // The download URL points back at this server's file route.
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"url\":\"" + server.url("/files/9.pdf") + "\"}}");
                }
                if (path.equals("/files/9.pdf")) {
                    // The server's part of a range request: "bytes=from-" or "bytes=from-to".
                    String range = request.getHeader("Range");
                    ranges.add(String.valueOf(range));
                    // E.g. "bytes=1024-" becomes "1024-", which splits to just {"1024"}, so from
                    // is 1024 and to is 65535; the body is 64512 bytes and the header reads bytes
                    // 1024-65535/65536.
                    String[] bounds = range == null ? new String[]{"0"} : range.substring(6).split("-");
                    int from = Integer.parseInt(bounds[0]);
                    int to = bounds.length > 1 ? Integer.parseInt(bounds[1]) : file.length - 1;
                    MockResponse response = new MockResponse().setBody(new Buffer().write(file, from, to + 1 - from));
                    if (range != null) {
                        response.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
                    }
                    // Slow: over a minute for the whole file, so it cannot end before the test pauses it.
                    return slow ? response.throttleBody(1024, 1, TimeUnit.SECONDS) : response;
                }
                // Any other API call gets an empty list.
                return new MockResponse().setBody("{\"code\":200,\"result\":[]}");
            }
        });
        // Port 0 picks a free loopback port; server.url gives the one chosen.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        EduApiLoaderTest.setApiHost(server.url("/").toString());
        DownloadHost.start(app);
        // Registers 1,000,000 blocks, all free and available, at the app's external files dir, so
        // a storage query there reports room for the file.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1_000_000, 1_000_000, 1_000_000);
        // A non-empty token is saved for the requests; tearDown clears it so it does not carry
        // into other tests.
        CommonSPUtils.getInstance().saveToken("t");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        CommonSPUtils.getInstance().saveToken("");
    }

    private SourcesDownloadActivity open() throws InterruptedException {
        Intent intent = new Intent(app, SourcesDownloadActivity.class).putExtra("fileID", "9").putExtra("checkCode", "c1");
        SourcesDownloadActivity activity = Robolectric.buildActivity(SourcesDownloadActivity.class, intent).setup().get();
        TextView action = activity.findViewById(R.id.tv_action);
        // The label gains its download text with a bracket once the file info has loaded.
        assertTrue(DownloadHost.await(() -> action.getText().toString().startsWith("下载（")));
        return activity;
    }

    private static String action(SourcesDownloadActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_action)).getText().toString();
    }

    @Test
    public void aDataFileIsDownloadedIntoTheAppsStorageThenOpenedAndShared() throws Exception {
        // With activity checking on, starting an Intent that no activity resolves fails, so the
        // viewer start below must resolve.
        shadowOf(app).checkActivities(true);
        SourcesDownloadActivity activity = open();

        activity.findViewById(R.id.tv_action).performClick();

        assertTrue(DownloadHost.await(() -> action(activity).equals("直接打开（已下载）")));
        // Keyed by sourceId 9, save type 1 and the updatedAt the file-info route returned.
        SourcesDownLoadInfo saved = SourcesDownLoadInfoUtils.getInstance().getSourceInfo(9, 1, "2024-05-01");
        assertEquals(file.length, saved.getDownLoadTotal());
        assertTrue(saved.getSourceDownLoadPath().startsWith(app.getExternalFilesDir(null).getPath()));
        assertArrayEquals(file, Files.readAllBytes(new File(saved.getSourceDownLoadPath()).toPath()));

        DownloadHost.settle();
        // A second tap on the same label now opens the file: the viewer gets the stored path and
        // lookType 2.
        activity.findViewById(R.id.tv_action).performClick();
        Intent look = shadowOf(activity).getNextStartedActivity();
        assertEquals(SourceFileLookWebViewActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(saved.getSourceDownLoadPath(), look.getStringExtra("filePath"));
        assertEquals(2, look.getIntExtra("lookType", 0));

        DownloadHost.settle();
        activity.findViewById(R.id.ll_share).performClick();
        // Sharing to WeChat with no WeChat installed ends in a toast rather than a share.
        ShadowDialog.getLatestDialog().findViewById(R.id.shareToWeChat).performClick();
        assertEquals("微信未安装，不能分享", ShadowToast.getTextOfLatestToast());
        DownloadHost.settle();
    }

    @Test
    public void aPausedDownloadContinuesFromTheBytesItHas() throws Exception {
        // At 1024 bytes a second the 64 KiB file takes 64 seconds.
        slow = true;
        SourcesDownloadActivity activity = open();
        activity.findViewById(R.id.tv_action).performClick();
        assertTrue(DownloadHost.await(() -> action(activity).startsWith("下载中...")));
        int id = SourcesDownLoadInfoUtils.getInstance().getSourceInfo(9, 1, "2024-05-01").getFileDownLoadId();
        // Waits until some bytes have arrived, so the pause lands mid-file and the resume has a
        // nonzero offset.
        assertTrue(DownloadHost.await(() -> SourceTaskManager.getImpl().getDownloadSoFar(id) > 0));

        DownloadHost.settle();
        // Tapping while downloading pauses.
        activity.findViewById(R.id.tv_action).performClick();
        assertTrue(DownloadHost.await(() -> action(activity).equals("继续下载（已暂停）")));
        // The paused connection ends once its read returns, after the pause is shown: a continue
        // tapped before then meets it still running and fails.
        assertTrue(DownloadHost.await(DownloadHost::downloadsEnded));
        // The resumed transfer is served unthrottled.
        slow = false;
        DownloadHost.settle();
        activity.findViewById(R.id.tv_action).performClick();

        assertTrue(DownloadHost.await(() -> action(activity).equals("直接打开（已下载）")));
        String resumed = ranges.get(ranges.size() - 1);
        // The last request asked for an open range from a nonzero offset, e.g. "bytes=8192-", not
        // from 0.
        assertTrue(resumed, resumed.matches("bytes=[1-9]\\d*-"));
        SourcesDownLoadInfo saved = SourcesDownLoadInfoUtils.getInstance().getSourceInfo(9, 1, "2024-05-01");
        assertArrayEquals(file, Files.readAllBytes(new File(saved.getSourceDownLoadPath()).toPath()));
        // No ".temp" file remains beside the finished one.
        assertFalse(new File(saved.getSourceDownLoadPath() + ".temp").exists());
        DownloadHost.settle();
    }
}
