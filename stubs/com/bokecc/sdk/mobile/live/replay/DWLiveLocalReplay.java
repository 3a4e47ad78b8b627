// Stand-in for the CC live SDK's offline replay, which no registry serves. It plays a downloaded
// replay from its unpacked folder: the video is the folder's .mp4 file and replay.json holds the
// room ("room"), the template ("template"), the document pages ("pages"), the chat ("chats") and
// the questions ("qas"). Missing parts read as empty.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

public class DWLiveLocalReplay {

    public interface Listener {
        void onInitFinished();

        void onException(Exception e);
    }

    private static DWLiveLocalReplay instance;
    private Listener listener;
    private DWReplayPlayer player;
    private String playPath;
    private TemplateInfo templateInfo;
    private RoomInfo roomInfo;
    private final ArrayList<ReplayPageInfo> pages = new ArrayList<>();
    private final ArrayList<ReplayChatMsg> chats = new ArrayList<>();
    private final ArrayList<ReplayQAMsg> qas = new ArrayList<>();

    public static synchronized DWLiveLocalReplay getInstance() {
        if (instance == null) {
            instance = new DWLiveLocalReplay();
        }
        return instance;
    }

    public void setReplayParams(Listener listener, DWReplayPlayer player, String playPath) {
        this.listener = listener;
        this.player = player;
        this.playPath = playPath;
    }

    public void start() {
        File dir = new File(playPath);
        try {
            String text = new String(Files.readAllBytes(new File(dir, "replay.json").toPath()), StandardCharsets.UTF_8);
            JSONObject json = new JSONObject(text);
            templateInfo = new TemplateInfo(json.optJSONObject("template") == null ? new JSONObject() : json.getJSONObject("template"));
            roomInfo = new RoomInfo(json.optJSONObject("room") == null ? new JSONObject() : json.getJSONObject("room"));
            pages.clear();
            chats.clear();
            qas.clear();
            JSONArray array = json.optJSONArray("pages");
            for (int i = 0; array != null && i < array.length(); i++) {
                pages.add(new ReplayPageInfo(array.getJSONObject(i)));
            }
            array = json.optJSONArray("chats");
            for (int i = 0; array != null && i < array.length(); i++) {
                chats.add(new ReplayChatMsg(array.getJSONObject(i)));
            }
            array = json.optJSONArray("qas");
            for (int i = 0; array != null && i < array.length(); i++) {
                qas.add(new ReplayQAMsg(array.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            if (listener != null) {
                listener.onException(e);
            }
            return;
        }
        File[] videos = dir.listFiles((d, name) -> name.endsWith(".mp4"));
        if (player != null && videos != null && videos.length > 0) {
            player.setPlayUrl(videos[0].getAbsolutePath());
            player.preparePlayer();
        }
        if (listener != null) {
            listener.onInitFinished();
        }
    }

    public void stop() {
        if (player != null) {
            player.pause();
        }
    }

    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        player = null;
        listener = null;
        instance = null;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public ArrayList<ReplayPageInfo> getPageInfoList() {
        return pages;
    }

    public ArrayList<ReplayChatMsg> getChatMsgs() {
        return chats;
    }

    public ArrayList<ReplayQAMsg> getQaMsgs() {
        return qas;
    }
}
