/*
 * Checks the JSON field names and value types that IMApiLoader and the shared-module loaders use,
 * against a local MockWebServer. setApiHost and Outcome come from EduApiLoaderTest. A work state
 * read from one reply is edited and sent back to check the save body. ID and flag arguments are
 * checked for how they are encoded. LearnReportApiLoader and CommonEduApiLoader are checked to use
 * the same host and stored token.
 */
package com.GarriRa.TongKai.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.GarriRa.TongKai.entity.BaseListInfo;
import com.GarriRa.TongKai.entity.WorkStateInfo;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.garrira.learnreport.api.LearnReportApiLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovia.common.api.CommonEduApiLoader;
import com.ixrovia.common.bean.VideoLearnTimeParams;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoaderRulesTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        EduApiLoaderTest.setApiHost(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest take() throws InterruptedException {
        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        return request;
    }

    /**
     * Reading the okio buffer uses it up, so each request's body can be parsed once.
     */
    private JsonObject body(RecordedRequest request) {
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
    }

    @Test
    public void workStatesAreReadAndSavedAsTheServerNamesThem() throws Exception {
        // One work state with a nested image; the numbers are only checked to pass through
        // unchanged.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":[{\"id\":3,\"name\":\"免打扰\","
                + "\"type\":1,\"isEnabled\":true,\"dayList\":[1,2],\"startTime\":79200,\"endTime\":28800,"
                + "\"image\":{\"id\":5,\"url\":\"u.png\"}}]}}"));
        EduApiLoaderTest.Outcome<BaseResponse<BaseListInfo<WorkStateInfo>>> states = new EduApiLoaderTest.Outcome<>();
        new IMApiLoader().getUserStatusList().subscribe(states);
        assertEquals("/api/v1/im/userStatus/getUserStatusList", take().getPath());
        // await runs the main looper until the parsed list arrives; the first entry is the only
        // one.
        WorkStateInfo dark = states.await().response.getResult().getList().get(0);
        assertEquals(1, dark.getType());
        assertTrue(dark.isEnabled());
        assertEquals(79200, dark.getStartTime());
        assertEquals("u.png", dark.getImage().getUrl());

        // The state goes back as the JSON the server sent, with the edits made on the screen.
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        // Two screen edits: turn the state off, and copy the nested image id, 5, into the flat
        // imageID field.
        dark.setIsEnabled(false);
        dark.setImageID(dark.getImage().getId());
        new IMApiLoader().saveUserWorkState(dark).subscribe(new EduApiLoaderTest.Outcome<>());
        RecordedRequest save = take();
        assertTrue(save.getHeader("Content-Type").startsWith("application/json"));
        JsonObject sent = body(save);
        // Fields not edited, such as id 3 and dayList [1,2], go back as they came.
        assertEquals(3, sent.get("id").getAsInt());
        assertFalse(sent.get("isEnabled").getAsBoolean());
        assertEquals(5, sent.get("imageID").getAsInt());
        assertEquals("[1,2]", sent.get("dayList").toString());
    }

    @Test
    public void imIdsGoOutAsNumbersAndFlagsAsOneOrZero() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        IMApiLoader loader = new IMApiLoader();

        loader.assistantMsgRead("1024").subscribe(new EduApiLoaderTest.Outcome<>());
        JsonObject read = body(take());
        // The isNumber check is needed because getAsInt would also accept the string "1024".
        assertTrue(read.get("sysUserID").getAsJsonPrimitive().isNumber());
        assertEquals(1024, read.get("sysUserID").getAsInt());

        loader.setGroupAnnouncementIsLike(8, true).subscribe(new EduApiLoaderTest.Outcome<>());
        JsonObject like = body(take());
        assertEquals(8, like.get("id").getAsInt());
        // The boolean true must be sent as the number 1.
        assertEquals(1, like.get("isLike").getAsInt());
    }

    @Test
    public void sharedModuleLoadersUseTheSameServerAndLogin() throws Exception {
        // A token saved through CommonSPUtils must also appear on the other module's request.
        com.ixrovia.common.utils.CommonSPUtils.getInstance().saveToken("tk-9");
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":0}"));
        EduApiLoaderTest.Outcome<com.ixrovia.common.http.BaseResponse<Integer>> bought = new EduApiLoaderTest.Outcome<>();
        new LearnReportApiLoader().getUserBuyStudyStatus(77).subscribe(bought);
        RecordedRequest report = take();
        // The user id goes as the query parameter other_user_id, which is part of the recorded
        // path.
        assertEquals("/api/v1/studyReport/getUserBuyStudyStatus?other_user_id=77", report.getPath());
        assertEquals("tk-9", report.getHeader("X-Token"));
        // The result 0 is parsed into the common module's own BaseResponse as Integer 0.
        assertEquals(Integer.valueOf(0), bought.await().response.getResult());

        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        // Of the five constructor arguments, only 31 as courseId and 300 as progress are checked
        // in the body.
        new CommonEduApiLoader().uploadVideoLearnTime(new VideoLearnTimeParams(2, 31, 120.5f, 1.5f, 300))
                .subscribe(new EduApiLoaderTest.Outcome<>());
        RecordedRequest time = take();
        assertEquals("/api/v1/edu/studyProgress/saveMediaWatchTime", time.getPath());
        JsonObject sent = body(time);
        assertEquals(31, sent.get("courseId").getAsInt());
        assertEquals(300, sent.get("progress").getAsInt());
    }
}
