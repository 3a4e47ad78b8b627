package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;

import com.GarriRa.TongKai.rn_bridge.im.ImShow;
import com.GarriRa.TongKai.testing.FakeCatalyst;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.RecordingPromise;
import com.GarriRa.TongKai.testing.ShadowV2TIMConversationManagerImpl;
import com.GarriRa.TongKai.testing.ShadowV2TIMManagerImpl;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** ImShow: IM log-in with the user and signature the server gives, and log-out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowV2TIMManagerImpl.class, ShadowV2TIMConversationManagerImpl.class})
public class ImShowTest extends ImServerTest {

    private final FakeCatalyst fake = new FakeCatalyst();

    private ImShow module() throws Exception {
        ShadowV2TIMManagerImpl.reset();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("imUser/getUserInfo")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"uid\":7,\"userSig\":\"sig7\",\"isTeacher\":true}}");
                } else if (path.contains("users/info")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"uid\":7,\"nickname\":\"王老师\"}}");
                }
                return new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":[]}}");
            }
        });
        return ReactHost.module(fake.newContext(RuntimeEnvironment.getApplication()), "ImShow");
    }

    @Test
    public void loginSignsInAsTheServersUserAndLogoutSignsOut() throws Exception {
        ImShow imShow = module();
        RecordingPromise login = new RecordingPromise();
        imShow.login(login);
        waitFor(() -> login.isResolved || login.isRejected);
        assertEquals("IM登录成功", login.resolved);
        assertEquals("7", ShadowV2TIMManagerImpl.loginUser);

        RecordingPromise logout = new RecordingPromise();
        imShow.logout(logout);
        waitFor(() -> logout.isResolved || logout.isRejected);
        assertEquals(true, logout.isResolved);
        assertEquals(null, ShadowV2TIMManagerImpl.loginUser);
    }

    @Test
    public void loginFailsWhenTheServerRefusesTheUser() throws Exception {
        ImShow imShow = module();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":401,\"message\":\"未登录\"}");
            }
        });
        RecordingPromise login = new RecordingPromise();
        imShow.login(login);
        waitFor(() -> login.isResolved || login.isRejected);
        assertEquals(true, login.isRejected);
        assertEquals(null, ShadowV2TIMManagerImpl.loginUser);
    }
}
