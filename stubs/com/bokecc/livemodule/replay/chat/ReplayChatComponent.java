// Stand-in for the CC live demo module: the online replay's chat.
package com.bokecc.livemodule.replay.chat;

import android.content.Context;

import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;

import java.util.ArrayList;

public class ReplayChatComponent extends ChatTimelineView implements DWReplayCoreHandler.ReplayChatListener {

    public ReplayChatComponent(Context context) {
        super(context);
        DWReplayCoreHandler.getInstance().setReplayChatListener(this);
    }

    @Override
    protected DWReplayPlayer player() {
        return DWReplayCoreHandler.getInstance().getPlayer();
    }

    @Override
    public void onChatMessage(ArrayList<ReplayChatMsg> chats) {
        setMessages(chats);
    }

    public void release() {
        stopTimer();
    }
}
