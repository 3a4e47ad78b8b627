/*
 * Checks the learn-time bridge module end to end. A video record is inserted twice with the same
 * map, read back as JSON, and edited to hold 120 seconds waiting to upload. The user's records are
 * then uploaded against a MockWebServer, and the two requests that arrive are checked by path.
 * Once the server has answered, the stored record's pending time must fall to zero and the user
 * must have no record still waiting.
 */
package com.GarriRa.TongKai.rn_bridge.learnTimeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.net.EduApiLoaderTest;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.RecordingPromise;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovia.common.greenDao.utils.VideoLookInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class LearnTimeModuleTest extends DaoTestBase {

    /**
     * Started on a free local port before each test and shut down after it; its URL is handed to
     * setApiHost so the module's requests can be taken back from it here.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        EduApiLoaderTest.setApiHost(server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void watchTimeIsRecordedThenUploadedAndClearedOnceTheServerTakesIt() throws Exception {
        LearnTimeModule module = ReactHost.module(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()), "LearnTimeModule");
        JavaOnlyMap video = JavaOnlyMap.of("userId", "1001", "videoId", 55, "type", 1);
        module.insertVideoLearnTimeRecord(video);
        module.insertVideoLearnTimeRecord(video);
        RecordingPromise info = new RecordingPromise();
        module.getVideoLearnTimeInfo(video, info);
        JsonObject record = JsonParser.parseString((String) info.resolved).getAsJsonObject();
        // Setting uploadLookTime to 120 fixes the amount the upload sends, which the watchTime
        // check below expects as exactly 120.
        record.addProperty("uploadLookTime", 120);
        module.updateVideoLearnTimeInfo(record.toString());

        // One queued reply for each of the two requests the upload makes; MockWebServer hands out
        // queued replies in order, and both carry code 200.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"result\":null}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"result\":null}"));
        module.uploadAllWaitUpdateVideoInfos("1001");

        // Keyed by path so the checks hold whichever request reaches the server first; takeRequest
        // returns null after 60 seconds, which the assertNotNull turns into a failure.
        Map<String, RecordedRequest> requests = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
            assertNotNull("the upload did not reach the server", request);
            requests.put(request.getPath(), request);
        }
        JsonObject sent = JsonParser.parseString(
                requests.get("/api/v1/edu/studyProgress/saveMediaWatchTime").getBody().readUtf8()).getAsJsonObject();
        assertEquals(55, sent.get("courseId").getAsInt());
        assertEquals(120f, sent.get("watchTime").getAsFloat(), 0f);
        assertNotNull(requests.get("/api/v1/common/saveDebugLog"));

        // what the server took is taken off the time still to upload
        VideoLookInfoUtils utils = VideoLookInfoUtils.getInstance();
        // The main looper is drained on every check, so work posted there after the replies can
        // run before uploadLookTime is read again.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return utils.getVideoLookInfoFromVideoId("1001", 55).getUploadLookTime() == 0f;
        });
        assertEquals(0, utils.getVideoLookInfoListForNeedUpdateLookTime("1001").size());
    }
}
