// Stand-in for the BJY live SDK's room (com.baijiayun.livecore, not served here): keeps the class
// state, the chat messages, the users online and the PPT pages, and hands each change to the
// listeners registered on it. The server's side is the methods that a test or host calls
// (startClass, receiveMessage, addPPTPage).
package com.baijiayun.livecore.context;

import android.view.View;

import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;

import java.util.ArrayList;
import java.util.List;

public class LiveRoom {

    public interface RoomListener {
        void onClassStateChanged(boolean started);

        void onNewMessage(LPMessageModel message);

        void onUserCountChanged(int count, String user, boolean in);

        void onPPTPageChanged(int page, String url);
    }

    public static class Player {
        private String playingMediaId;
        private View playingView;
        private boolean remoteAudioMuted;

        public void playVideo(String mediaId, View view) {
            playingMediaId = mediaId;
            playingView = view;
        }

        public void playAVClose(String mediaId) {
            if (mediaId == null || mediaId.equals(playingMediaId)) {
                playingMediaId = null;
                playingView = null;
            }
        }

        public void muteAllRemoteAudio(boolean mute) {
            remoteAudioMuted = mute;
        }

        public View getPlayingView() {
            return playingView;
        }
    }

    private final LPSignEnterRoomModel enterModel;
    private final Player player = new Player();
    private final List<RoomListener> listeners = new ArrayList<>();
    private final List<LPMessageModel> messages = new ArrayList<>();
    private final List<String> users = new ArrayList<>();
    private final List<String> pptPages = new ArrayList<>();
    private int currentPage;
    private boolean classStarted;
    private boolean quit;

    public LiveRoom(LPSignEnterRoomModel enterModel) {
        this.enterModel = enterModel;
        if (enterModel != null) users.add(enterModel.userName);
    }

    public long getRoomId() {
        return enterModel == null ? 0 : enterModel.roomId;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isClassStarted() {
        return classStarted;
    }

    public void addRoomListener(RoomListener listener) {
        listeners.add(listener);
    }

    public void removeRoomListener(RoomListener listener) {
        listeners.remove(listener);
    }

    public void startClass(boolean started) {
        classStarted = started;
        for (RoomListener l : new ArrayList<>(listeners)) l.onClassStateChanged(started);
    }

    public void sendMessage(String content) {
        receiveMessage(new LPMessageModel(enterModel == null ? "" : enterModel.userName, LPConstants.MessageType.Text, content));
    }

    public void sendImageMessage(String path) {
        receiveMessage(new LPMessageModel(enterModel == null ? "" : enterModel.userName, LPConstants.MessageType.Image, path));
    }

    public void receiveMessage(LPMessageModel message) {
        if (quit) return;
        messages.add(message);
        for (RoomListener l : new ArrayList<>(listeners)) l.onNewMessage(message);
    }

    public List<LPMessageModel> getMessageList() {
        return new ArrayList<>(messages);
    }

    public int getOnlineUserCount() {
        return users.size();
    }

    public void addPPTPage(String url) {
        pptPages.add(url);
        goToPage(pptPages.size() - 1);
    }

    public void goToPage(int page) {
        if (page < 0 || page >= pptPages.size()) return;
        currentPage = page;
        for (RoomListener l : new ArrayList<>(listeners)) l.onPPTPageChanged(page, pptPages.get(page));
    }

    public List<String> getPPTPages() {
        return new ArrayList<>(pptPages);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void quitRoom() {
        quit = true;
        listeners.clear();
        player.playAVClose(null);
    }
}
