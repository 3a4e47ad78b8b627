// Stand-in for the CC live SDK's live room, which no registry serves. The login asks the CC server
// (/api/live/login, through URLManager) for the room, template, viewer and broadcast state; the
// player then plays the broadcast's stream. Chat, Q&A and the live socket are not reached.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.player.DWBasePlayer;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.net.URLManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DWLive {
    private static final DWLive INSTANCE = new DWLive();
    private final DWBasePlayer player = new DWBasePlayer();
    private RoomInfo roomInfo;
    private PublishInfo publishInfo;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    /** Logs in on its own thread; the listener is called there. */
    public void startLogin(LoginInfo loginInfo, DWLiveLoginListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", loginInfo.getUserId());
        params.put("roomid", loginInfo.getRoomId());
        params.put("viewername", loginInfo.getViewerName());
        params.put("viewertoken", loginInfo.getViewerToken());
        new Thread(() -> {
            JSONObject datas = URLManager.getInstance().get("/api/live/login", params);
            if (datas == null) {
                listener.onException(new DWLiveException(ErrorCode.NETWORK_ERROR, "登录失败"));
                return;
            }
            roomInfo = new RoomInfo(datas.optJSONObject("room") == null ? new JSONObject() : datas.optJSONObject("room"));
            publishInfo = new PublishInfo(datas.optJSONObject("publish") == null ? new JSONObject() : datas.optJSONObject("publish"));
            listener.onLogin(new TemplateInfo(datas.optJSONObject("template") == null ? new JSONObject() : datas.optJSONObject("template")),
                    new Viewer(datas.optJSONObject("viewer") == null ? new JSONObject() : datas.optJSONObject("viewer")),
                    roomInfo, publishInfo);
        }).start();
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public PublishInfo getPublishInfo() {
        return publishInfo;
    }

    public DWBasePlayer getPlayer() {
        return player;
    }

    /** Plays the broadcast once it is prepared, if the room is broadcasting. */
    public void start() {
        if (publishInfo != null && publishInfo.isPublishing()) {
            player.setPlayUrl(publishInfo.getPlayUrl());
            player.setOnPlayerListener(new DWBasePlayer.OnPlayerListener() {
                @Override
                public void onStateChanged(DWBasePlayer.State state) {
                }

                @Override
                public void onPrepared(long duration) {
                    player.start();
                }

                @Override
                public void onCompletion() {
                }
            });
            player.preparePlayer();
        }
    }

    public void stop() {
        player.pause();
    }

    public void onDestroy() {
        player.release();
        roomInfo = null;
        publishInfo = null;
    }
}
