// Stand-in for the CC live demo module: the offline replay's chat, showing each message once the
// player has reached its time.
package com.bokecc.livemodule.localplay.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bokecc.livemodule.localplay.DWLocalReplayCoreHandler;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;

import java.util.ArrayList;
import java.util.List;

public class LocalReplayChatComponent extends ScrollView implements DWLocalReplayCoreHandler.LocalDataListener {
    private final LinearLayout list;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ReplayChatMsg> messages = new ArrayList<>();
    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            showUntil(DWLocalReplayCoreHandler.getInstance().getPlayer());
            handler.postDelayed(this, 1000);
        }
    };

    public LocalReplayChatComponent(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        DWLocalReplayCoreHandler.getInstance().setLocalChatListener(this);
    }

    @Override
    public void onReplayDataReady(DWLiveLocalReplay replay) {
        messages.clear();
        messages.addAll(replay.getChatMsgs());
        handler.removeCallbacks(timerTask);
        handler.post(timerTask);
    }

    private void showUntil(com.bokecc.sdk.mobile.live.replay.DWReplayPlayer player) {
        long seconds = player == null ? 0 : player.getCurrentPosition() / 1000;
        list.removeAllViews();
        for (ReplayChatMsg msg : messages) {
            if (msg.getTime() <= seconds) {
                TextView item = new TextView(getContext());
                item.setText(msg.getUserName() + "：" + msg.getContent());
                list.addView(item);
            }
        }
    }

    public void stopTimerTask() {
        handler.removeCallbacks(timerTask);
    }
}
