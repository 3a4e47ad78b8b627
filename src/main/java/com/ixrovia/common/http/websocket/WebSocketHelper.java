package com.ixrovia.common.http.websocket;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovia.common.UrlConfig;
import com.ixrovia.common.utils.CommonSPUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * 直播间长连接：连到服务器的 ws 地址 (接口地址的 websocket 路径)，收到的 {"type":..,"data":..} 在主线程交给监听；
 * 发送进出直播间和订阅直播消息
 */
public class WebSocketHelper {

    public interface OnMessageListener {
        void onOpen();

        void onMessage(String messageType, String message);
    }

    private static final WebSocketHelper INSTANCE = new WebSocketHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;

    public static WebSocketHelper getInstance() {
        return INSTANCE;
    }

    public Subscription start(OnMessageListener listener) {
        String url = UrlConfig.getBaseUrl().replaceFirst("^http", "ws") + "websocket?token=" + CommonSPUtils.getInstance().getToken();
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                mainHandler.post(listener::onOpen);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                String type = json.has("type") ? json.get("type").getAsString() : "";
                String data = json.has("data") ? json.get("data").toString() : "";
                mainHandler.post(() -> listener.onMessage(type, data));
            }
        });
        webSocket = socket;
        return Subscriptions.create(() -> socket.close(1000, null));
    }

    private void send(String action, int liveId) {
        if (webSocket == null) return;
        JsonObject json = new JsonObject();
        json.addProperty("action", action);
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
        subscription.unsubscribe();
        webSocket = null;
    }
}
