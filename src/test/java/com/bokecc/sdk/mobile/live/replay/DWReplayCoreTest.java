/*
 * Drives the replay login against a loopback MockWebServer and checks which DWLiveException each
 * failure ends with. The login helper points the SDK at the server through the stubs.server system
 * property, starts a login, and blocks until the listener reports either a template or an
 * exception. setUp initialises the SDK before each test. tearDown destroys the replay core, stops
 * the server and clears the property, so no state carries into the next test.
 */
package com.bokecc.sdk.mobile.live.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bokecc.livemodule.LiveSDKHelper;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The first commit's replay core: how the CC replay login's replies end. */
@RunWith(RobolectricTestRunner.class)
public class DWReplayCoreTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The listener may be called on another thread, and this queue hands each outcome back to the
     * test thread.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        LiveSDKHelper.initSDK(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        DWReplayCore.getInstance().onDestroy();
        server.shutdown();
        System.clearProperty("stubs.server");
    }

    private Object login(String groupId) throws Exception {
        System.setProperty("stubs.server", server.url("/").toString());
        ReplayLoginInfo info = new ReplayLoginInfo();
        info.setUserId("u1");
        info.setRoomId("room1");
        info.setRecordId("rec1");
        info.setViewerToken("pass");
        info.setGroupId(groupId);
        DWLiveReplay.getInstance().startLogin(info, new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                results.add(templateInfo);
            }

            @Override
            public void onException(DWLiveException e) {
                results.add(e);
            }
        });
        // Waits up to a minute. A null return means neither callback fired, and the test then
        // fails on it.
        return results.poll(60, TimeUnit.SECONDS);
    }

    @Test
    public void refusalsBadRepliesAndNoServerEndTheLoginWithTheirCodes() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"msg\":\"回放不存在\"}"));
        DWLiveException refused = (DWLiveException) login("");
        // A reply with success false ends as NETWORK_ERROR, with the server's msg as the exception
        // message.
        assertEquals(ErrorCode.NETWORK_ERROR, refused.getErrorCode());
        assertEquals("回放不存在", refused.getMessage());
        String query = server.takeRequest().getPath();
        assertTrue(query, query.contains("viewertoken=pass") && query.contains("recordid=rec1"));
        assertFalse("an empty group is not sent", query.contains("groupid"));

        server.enqueue(new MockResponse().setBody("{\"success\":true,\"datas\":{}}"));
        // A success reply whose datas object is empty counts as a processing failure.
        DWLiveException bad = (DWLiveException) login("g2");
        assertEquals(ErrorCode.PROCESS_FAIL, bad.getErrorCode());
        assertTrue(server.takeRequest().getPath().contains("groupid=g2"));

        // With the server stopped, the connection fails, which also ends as NETWORK_ERROR but with
        // a fixed message.
        server.shutdown();
        DWLiveException unreachable = (DWLiveException) login("");
        assertEquals(ErrorCode.NETWORK_ERROR, unreachable.getErrorCode());
        assertEquals("网络问题", unreachable.getMessage());
    }
}
