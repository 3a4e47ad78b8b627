// Stand-in for the CC live demo module: joins the offline replay SDK and its player to the
// screen's parts (room controls, chapters, chat, Q&A, document).
package com.bokecc.livemodule.localplay;

import com.bokecc.livemodule.replay.DWReplayChapterListener;
import com.bokecc.sdk.mobile.live.player.DWBasePlayer;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;

public class DWLocalReplayCoreHandler implements DWLiveLocalReplay.Listener, DWBasePlayer.OnPlayerListener {

    public interface LocalTemplateUpdateListener {
        void onLocalTemplateUpdate();
    }

    /** The chat, Q&A and document parts, told when the replay's data is read. */
    public interface LocalDataListener {
        void onReplayDataReady(DWLiveLocalReplay replay);
    }

    private static DWLocalReplayCoreHandler instance;
    private DWReplayPlayer player;
    private LocalTemplateUpdateListener templateUpdateListener;
    private DWLocalReplayRoomListener roomListener;
    private DWReplayChapterListener chapterListener;
    private LocalDataListener chatListener;
    private LocalDataListener qaListener;
    private LocalDataListener docListener;

    public static synchronized DWLocalReplayCoreHandler getInstance() {
        if (instance == null) {
            instance = new DWLocalReplayCoreHandler();
        }
        return instance;
    }

    public void setLocalTemplateUpdateListener(LocalTemplateUpdateListener listener) {
        templateUpdateListener = listener;
    }

    public void setLocalDwReplayRoomListener(DWLocalReplayRoomListener listener) {
        roomListener = listener;
    }

    public void setDwReplayChapterListener(DWReplayChapterListener listener) {
        chapterListener = listener;
    }

    public void setLocalChatListener(LocalDataListener listener) {
        chatListener = listener;
    }

    public void setLocalQaListener(LocalDataListener listener) {
        qaListener = listener;
    }

    public void setLocalDocListener(LocalDataListener listener) {
        docListener = listener;
    }

    public DWReplayPlayer getPlayer() {
        return player;
    }

    /** Starts the replay in the given folder on the given player. */
    public void start(DWReplayPlayer player, String playPath) {
        this.player = player;
        player.setOnPlayerListener(this);
        DWLiveLocalReplay.getInstance().setReplayParams(this, player, playPath);
        DWLiveLocalReplay.getInstance().start();
    }

    private boolean isShown(String flag) {
        return DWLiveLocalReplay.getInstance().getTemplateInfo() != null && "1".equals(flag);
    }

    public boolean hasPdfView() {
        return isShown(DWLiveLocalReplay.getInstance().getTemplateInfo() == null ? null : DWLiveLocalReplay.getInstance().getTemplateInfo().getPdfView());
    }

    public boolean hasChatView() {
        return isShown(DWLiveLocalReplay.getInstance().getTemplateInfo() == null ? null : DWLiveLocalReplay.getInstance().getTemplateInfo().getChatView());
    }

    public boolean hasQaView() {
        return isShown(DWLiveLocalReplay.getInstance().getTemplateInfo() == null ? null : DWLiveLocalReplay.getInstance().getTemplateInfo().getQaView());
    }

    @Override
    public void onInitFinished() {
        DWLiveLocalReplay replay = DWLiveLocalReplay.getInstance();
        if (roomListener != null && replay.getRoomInfo() != null) {
            roomListener.updateRoomTitle(replay.getRoomInfo().getName());
        }
        if (chapterListener != null) {
            chapterListener.onPageInfoList(replay.getPageInfoList());
        }
        for (LocalDataListener listener : new LocalDataListener[]{chatListener, qaListener, docListener}) {
            if (listener != null) {
                listener.onReplayDataReady(replay);
            }
        }
        if (templateUpdateListener != null) {
            templateUpdateListener.onLocalTemplateUpdate();
        }
    }

    @Override
    public void onException(Exception e) {
        if (roomListener != null) {
            roomListener.videoPlayState(DWBasePlayer.State.ERROR);
        }
    }

    @Override
    public void onStateChanged(DWBasePlayer.State state) {
        if (roomListener != null) {
            roomListener.videoPlayState(state);
        }
    }

    @Override
    public void onPrepared(long duration) {
        player.start();
        if (roomListener != null) {
            roomListener.videoPrepared();
            roomListener.showVideoDuration(duration);
            roomListener.updateBufferPercent(100);
        }
    }

    @Override
    public void onCompletion() {
        if (roomListener != null) {
            roomListener.videoPlayCompleted();
        }
    }

    public void destroy() {
        DWLiveLocalReplay.getInstance().onDestroy();
        instance = null;
    }
}
