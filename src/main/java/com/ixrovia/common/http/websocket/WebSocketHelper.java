/*
 * Runs two separate sets of connections over one shared OkHttpClient. start(listener) opens the
 * live-room socket held in webSocket, splits each text frame into type and data, and posts them to
 * the listener on the main thread. The subscribe and room methods send on that socket, and the
 * returned Subscription closes it. start(type) keeps named sockets in a map and replaces any
 * socket already under that name. sendWatchingBackTime sends to every named socket.
 */
package com.ixrovia.common.http.websocket;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovia.common.UrlConfig;
import com.ixrovia.common.utils.CommonSPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * 直播间长连接：连到服务器的 ws 地址 (接口地址的 websocket 路径)，收到的 {"type":..,"data":..} 在主线程交给监听；
 * 发送进出直播间和订阅直播消息；回放页按名称各开一个连接，用于上报观看进度
 */
public class WebSocketHelper {

    public interface OnMessageListener {
        void onOpen();

        void onMessage(String messageType, String message);
    }

    private static final WebSocketHelper INSTANCE = new WebSocketHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Named sockets keyed by type; only the synchronized methods touch this map.
     */
    private final Map<String, WebSocket> sockets = new HashMap<>();
    private WebSocket webSocket;

    public static WebSocketHelper getInstance() {
        return INSTANCE;
    }

    public Subscription start(OnMessageListener listener) {
        // replaceFirst swaps only the leading "http", so an "https" base becomes "wss" and an
        // "http" base becomes "ws". Then "websocket?token=" and the stored token are appended
        // directly, so the base URL needs its trailing slash.
        String url = UrlConfig.getBaseUrl().replaceFirst("^http", "ws") + "websocket?token=" + CommonSPUtils.getInstance().getToken();
        WebSocket socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                mainHandler.post(listener::onOpen);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // OkHttp calls this on its own thread, hence the posts. A frame that is not a JSON
                // object throws in getAsJsonObject. A missing key gives an empty string. data is
                // serialized back to JSON, so {"type":"x","data":{"a":1}} yields "x" and {"a":1},
                // and a string value keeps its quotes.
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                String type = json.has("type") ? json.get("type").getAsString() : "";
                String data = json.has("data") ? json.get("data").toString() : "";
                mainHandler.post(() -> listener.onMessage(type, data));
            }
        });
        // Each call replaces webSocket, so sends go only to the newest socket; an earlier one
        // stays open until its own Subscription is unsubscribed.
        webSocket = socket;
        return Subscriptions.create(() -> socket.close(1000, null));
    }

    private void send(String action, int liveId) {
        // With no live-room socket open, the message is silently dropped.
        if (webSocket == null) return;
        JsonObject json = new JsonObject();
        json.addProperty("action", action);
        // Passing 0 leaves out liveID, which the two subscribe calls rely on.
        if (liveId != 0) json.addProperty("liveID", liveId);
        webSocket.send(json.toString());
    }

    public void subscribeLive() {
        send("subscribeLive", 0);
    }

    public void unSubscribeLive() {
        send("unSubscribeLive", 0);
    }

    public void sendEnterLiveRoom(int liveId) {
        send("enterLiveRoom", liveId);
    }

    public void sendLeaveLiveRoom(int liveId) {
        send("leaveLiveRoom", liveId);
    }

    public void closeSocket(Subscription subscription) {
        // Unsubscribing closes the socket with code 1000; clearing webSocket makes later sends
        // drop until start(listener) runs again.
        subscription.unsubscribe();
        webSocket = null;
    }

    public synchronized void start(String type) {
        // Closing the socket under the same name first keeps at most one socket per name.
        closeSocket(type);
        // Unlike start(listener), this URL keeps its http scheme and carries no token. The
        // listener overrides nothing, so incoming frames are ignored.
        Request request = new Request.Builder().url(UrlConfig.getBaseUrl() + "websocket").build();
        sockets.put(type, client.newWebSocket(request, new WebSocketListener() {
        }));
    }

    public synchronized void closeSocket(String type) {
        WebSocket socket = sockets.remove(type);
        if (socket != null) {
            // The socket's name is sent as the close reason.
            socket.close(1000, type);
        }
    }

    /**
     * 上报回放观看到的位置（秒）和倍速
     */
    public synchronized void sendWatchingBackTime(String liveId, long seconds, float speed) {
        try {
            // For example, it builds
            // {"type":"watchingBackTime","liveId":"12","time":90,"speed":1.5} and sends it to each
            // named socket, or to none if the map is empty. put throws JSONException for a NaN or
            // infinite speed, and that error is only printed.
            String message = new JSONObject().put("type", "watchingBackTime").put("liveId", liveId)
                    .put("time", seconds).put("speed", speed).toString();
            for (WebSocket socket : sockets.values()) {
                socket.send(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
