package com.ixrovia.common.http.websocket;

import com.ixrovia.common.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 与服务器的 WebSocket 连接（地址为 UrlConfig 的服务器下的 websocket），每个页面按名称开一个，
 * 用于上报观看进度
 */
public class WebSocketHelper {

    private static final WebSocketHelper INSTANCE = new WebSocketHelper();
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, WebSocket> sockets = new HashMap<>();

    public static WebSocketHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String type) {
        closeSocket(type);
        Request request = new Request.Builder().url(UrlConfig.getBaseUrl() + "websocket").build();
        sockets.put(type, client.newWebSocket(request, new WebSocketListener() {
        }));
    }

    public synchronized void closeSocket(String type) {
        WebSocket socket = sockets.remove(type);
        if (socket != null) {
            socket.close(1000, type);
        }
    }

    /**
     * 上报回放观看到的位置（秒）和倍速
     */
    public synchronized void sendWatchingBackTime(String liveId, long seconds, float speed) {
        try {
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
