package com.zalnotec.bjy_livemodule;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.net.EduApiLoaderTest;
import com.google.gson.Gson;
import com.ixrovia.common.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The live screens' host: a signed-in user, the app's server on 127.0.0.1 answering by path, and
 * the host app's side of LiveBridge recording what the screens hand to it; appBridge is the one the
 * app registers, for the tests that go through it.
 */
public abstract class LiveTestBase extends DaoTestBase {

    protected final MockWebServer server = new MockWebServer();
    /** Replies by request path without its query; a path with no reply gets code 200 and no result. */
    protected final Map<String, String> replies = Collections.synchronizedMap(new HashMap<>());
    protected final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<>());
    protected final List<String> bridgeCalls = new ArrayList<>();
    protected final ILiveBridge appBridge = LiveBridge.bridge;
    /** The server's end of the live room's long connection, once the app opened it. */
    protected volatile WebSocket serverSocket;

    @Before
    public void startHost() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath().split("\\?")[0];
                if (path.equals("/websocket")) {
                    return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                        @Override
                        public void onOpen(WebSocket webSocket, Response response) {
                            serverSocket = webSocket;
                        }
                    });
                }
                String body = replies.get(path);
                return new MockResponse().setBody(body != null ? body : "{\"code\":200,\"msg\":\"ok\"}");
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        EduApiLoaderTest.setApiHost(server.url("/").toString());
        ReflectionHelpers.setStaticField(UserInfo.class, "instance", null);
        UserInfo.getInstance().reSetUserInfo(new Gson().fromJson("{\"uid\":7,\"nickname\":\"小明\",\"mobile\":\"13800000000\"}", UserInfo.class));
        LiveBridge.bridge = new ILiveBridge() {
            @Override
            public void appToForeground() {
                bridgeCalls.add("appToForeground");
            }

            @Override
            public void jumpWebActivity(Context context, String s, int mSource) {
                bridgeCalls.add("jumpWebActivity " + s);
            }

            @Override
            public void jumpWebViewActivity(Context context, String type, String spec_id, String price, String name) {
                bridgeCalls.add("jumpWebViewActivity " + type);
            }

            @Override
            public void shareWeChatFriend(Context mContext, String title, String desc, String path) {
                bridgeCalls.add("friend " + path);
            }

            @Override
            public void shareWeChatCircle(Context mContext, String title, String desc, String path) {
                bridgeCalls.add("circle " + path);
            }
        };
    }

    @After
    public void stopHost() throws Exception {
        server.shutdown();
    }

    /** Whether a request reached the server, the main thread running what it posts meanwhile. */
    protected boolean requested(String path) throws Exception {
        return requested(path, 60_000);
    }

    /** The same within the given time: a short one for a request that must not come. */
    protected boolean requested(String path, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (requests) {
                for (RecordedRequest r : requests) if (r.getPath().split("\\?")[0].equals(path)) return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The body of the first request to a path. */
    protected String body(String path) {
        synchronized (requests) {
            for (RecordedRequest r : requests) if (r.getPath().split("\\?")[0].equals(path)) return r.getBody().clone().readUtf8();
        }
        return null;
    }

    /** Runs the main thread until the replies to the requests made so far have been handled. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
