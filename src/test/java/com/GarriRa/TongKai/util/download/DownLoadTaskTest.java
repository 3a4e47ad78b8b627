/*
 * Checks a download run synchronously on the test thread. The served body must be stored under the
 * URL's file name, the URL must then be reported as present, and deleting by URL must remove the
 * file.
 */
package com.GarriRa.TongKai.util.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.util.download.download.DownLoadTask;
import com.GarriRa.TongKai.util.download.utils.FileUtils;
import com.ixrovia.common.greenDao.entity.TaskEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class DownLoadTaskTest extends DaoTestBase {

    @Test
    public void aDownloadedUrlIsFoundByItsFileAndItsFileIsDeleted() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("0123456789"));
        server.enqueue(new MockResponse().setBody("0123456789"));
        // The server is bound to loopback on a free port, so the test needs no outside network.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            String url = server.url("/files/lesson-3.mp4").toString();
            assertFalse(FileUtils.isFileExist(context, url));

            // run() is called directly rather than through an executor, so the file is written
            // when it returns. The task id is derived from the value 1 and the URL.
            new DownLoadTask(new TaskEntity(null, FileUtils.getTaskId(1, url), url, null, null, 0, 0, 0)).run();
            File saved = new File(FileUtils.getDefaultFilePath(context), "lesson-3.mp4");
            // The saved file must hold the whole ten-byte body.
            assertEquals(10, saved.length());
            assertTrue(FileUtils.isFileExist(context, url));

            FileUtils.delFileIfExist(context, url);
            assertFalse(saved.exists());
        } finally {
            server.shutdown();
        }
    }
}
