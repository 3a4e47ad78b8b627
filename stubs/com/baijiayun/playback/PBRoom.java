// Stand-in for the BJY playback SDK's replay room (com.baijiayun.playback, not served here): an online
// room (room id and token) or a downloaded one (video and signal records, its video file on disk). Entering launches in steps
// on the main thread; the room keeps its PPT pages and the player bound to it.
package com.baijiayun.playback;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.videoplayer.IBJYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PBRoom {

    public static class PBRoomListener {
        private boolean preventScreenCapture;

        public boolean enablePreventScreenCapture() {
            return preventScreenCapture;
        }

        public void setPreventScreenCapture(boolean prevent) {
            preventScreenCapture = prevent;
        }
    }

    private final long roomId;
    private final String token;
    private final DownloadModel videoModel, signalModel;
    private final PBRoomListener pbRoomListener = new PBRoomListener();
    private final List<String> pptPages = new ArrayList<>();
    private IBJYVideoPlayer player;

    public PBRoom(long roomId, String token) {
        this(roomId, token, null, null);
    }

    public PBRoom(DownloadModel videoModel, DownloadModel signalModel) {
        this(videoModel == null ? 0 : videoModel.roomId, null, videoModel, signalModel);
    }

    private PBRoom(long roomId, String token, DownloadModel videoModel, DownloadModel signalModel) {
        this.roomId = roomId;
        this.token = token;
        this.videoModel = videoModel;
        this.signalModel = signalModel;
    }

    public void enterRoom(LPLaunchListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onLaunchSteps(1, 2));
        boolean local = videoModel != null || signalModel != null;
        if (local ? videoModel == null || videoModel.path == null || !new File(videoModel.path).exists() : roomId <= 0 || token == null || token.isEmpty()) {
            handler.post(() -> listener.onLaunchError(new LPError(-1, local ? "no downloaded video" : "no room id or token")));
            return;
        }
        handler.post(() -> {
            listener.onLaunchSteps(2, 2);
            listener.onLaunchSuccess(this);
        });
    }

    public boolean isLocal() {
        return videoModel != null;
    }

    public long getRoomId() {
        return roomId;
    }

    public void bindPlayer(IBJYVideoPlayer player) {
        this.player = player;
    }

    public IBJYVideoPlayer getPlayer() {
        return player;
    }

    public PBRoomListener getPbRoomListener() {
        return pbRoomListener;
    }

    public void addPPTPage(String url) {
        pptPages.add(url);
    }

    public List<String> getPPTPages() {
        return new ArrayList<>(pptPages);
    }

    public void quitRoom() {
        if (player != null) player.release();
    }
}
