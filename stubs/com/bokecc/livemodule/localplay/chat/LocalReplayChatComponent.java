// Stand-in for the CC live demo module: the offline replay's chat.
package com.bokecc.livemodule.localplay.chat;

import android.content.Context;

import com.bokecc.livemodule.localplay.DWLocalReplayCoreHandler;
import com.bokecc.livemodule.replay.chat.ChatTimelineView;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;

public class LocalReplayChatComponent extends ChatTimelineView implements DWLocalReplayCoreHandler.LocalDataListener {

    public LocalReplayChatComponent(Context context) {
        super(context);
        DWLocalReplayCoreHandler.getInstance().setLocalChatListener(this);
    }

    @Override
    protected DWReplayPlayer player() {
        return DWLocalReplayCoreHandler.getInstance().getPlayer();
    }

    @Override
    public void onReplayDataReady(DWLiveLocalReplay replay) {
        setMessages(replay.getChatMsgs());
    }

    public void stopTimerTask() {
        stopTimer();
    }
}
