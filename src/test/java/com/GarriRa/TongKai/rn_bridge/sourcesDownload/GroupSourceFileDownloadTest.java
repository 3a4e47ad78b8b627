/*
 * Runs the group file download screen against a MockWebServer. Tapping the not-downloaded panel
 * must fetch the file's URL, store the file under the app's external files folder and record it,
 * after which the screen offers share and open. DownloadHost is started in setUp and settled at
 * the end of the test around the download work. tearDown shuts the server down and clears
 * FileProvider's cached roots so the next test sees fresh folders.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.im.bean.FilesBean;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.GroupSourceFileDownloadActivity;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourcesUnkonwShowActivity;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.google.gson.Gson;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class GroupSourceFileDownloadTest extends DaoTestBase {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        DownloadHost.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // FileProvider keeps each authority's roots, this test's folders, for the whole JVM.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void aGroupFileIsDownloadedIntoTheAppsStorageThenOpenedAndShared() throws Exception {
        // The body's byte length becomes the bean's fileSize, so the declared size matches what
        // the server sends.
        byte[] body = "第一章 讲义".getBytes("UTF-8");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path gets the same body; the request path is checked separately below.
                return new MockResponse().setBody(new Buffer().write(body));
            }
        });
        // The bean is built from JSON the way the server would send it. Id 7, save type 2 and the
        // update stamp are used later to find the stored record.
        FilesBean bean = new Gson().fromJson("{\"id\":7,\"name\":\"讲义\",\"fileExt\":\"zip\",\"fileSize\":" + body.length
                + ",\"url\":\"" + server.url("/files/notes.zip") + "\",\"imGroupID\":31,\"imGroupName\":\"一班\","
                + "\"updatedAt\":\"2024-01-02\",\"sourceSaveType\":2}", FilesBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSourceFileDownloadActivity.class)
                .putExtra("fileBean", bean);
        ActivityController<GroupSourceFileDownloadActivity> controller =
                Robolectric.buildActivity(GroupSourceFileDownloadActivity.class, intent).setup();
        GroupSourceFileDownloadActivity activity = controller.get();

        activity.findViewById(R.id.ll_state_unDownload).performClick();

        // Waits for the first request to arrive, then takes it to check that the download asked
        // for the bean's URL.
        assertTrue(DownloadHost.await(() -> server.getRequestCount() > 0));
        assertEquals("/files/notes.zip", server.takeRequest(60, TimeUnit.SECONDS).getPath());
        // The download counts as done when the not-downloaded panel is gone and the downloaded
        // panel shows.
        assertTrue(DownloadHost.await(() ->
                activity.findViewById(R.id.ll_state_unDownload).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_state_download).getVisibility());
        // The record is looked up by the same id, save type and update stamp given in the bean's
        // JSON.
        SourcesDownLoadInfo saved = SourcesDownLoadInfoUtils.getInstance().getSourceInfo(7, 2, "2024-01-02");
        assertNotNull(saved);
        File file = new File(saved.getSourceDownLoadPath());
        // The file must lie inside the app's external files folder and hold exactly the served
        // bytes.
        assertTrue(file.getPath().startsWith(activity.getExternalFilesDir(null).getPath()));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));

        activity.findViewById(R.id.rl_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the file as its
        // stream.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Runs pending main-thread work left by the share click before open is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rl_open_file).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The zip file opens in the viewer for unknown types, which is given the file id 7.
        assertEquals(SourcesUnkonwShowActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(7, open.getIntExtra("sourceFileId", 0));

        // Building that viewer from the same intent shows the file name and lets the file be
        // shared again.
        SourcesUnkonwShowActivity unknown = Robolectric.buildActivity(SourcesUnkonwShowActivity.class, open).setup().get();
        assertEquals("讲义", ((TextView) unknown.findViewById(R.id.tv_file_name)).getText().toString());
        unknown.findViewById(R.id.rl_share).performClick();
        Intent shareAgain = shadowOf(unknown).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shareAgain.getAction());
        // Lets DownloadHost finish its outstanding work before the test ends.
        DownloadHost.settle();
    }
}
