// Stand-in for the CC live demo module: a replay's chat list that shows each message once the
// player has reached its time, checked every second.
package com.bokecc.livemodule.replay.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatTimelineView extends ScrollView {
    private final LinearLayout list;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ReplayChatMsg> messages = new ArrayList<>();
    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            DWReplayPlayer player = player();
            long seconds = player == null ? 0 : player.getCurrentPosition() / 1000;
            list.removeAllViews();
            for (ReplayChatMsg msg : messages) {
                if (msg.getTime() <= seconds) {
                    TextView item = new TextView(getContext());
                    item.setText(msg.getUserName() + "：" + msg.getContent());
                    list.addView(item);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    protected ChatTimelineView(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    /** The player whose time the chat follows. */
    protected abstract DWReplayPlayer player();

    /** Takes the replay's messages (from any thread) and starts following the player. */
    protected void setMessages(final List<ReplayChatMsg> chats) {
        handler.post(() -> {
            messages.clear();
            messages.addAll(chats);
            handler.removeCallbacks(timerTask);
            handler.post(timerTask);
        });
    }

    protected void stopTimer() {
        handler.removeCallbacks(timerTask);
    }
}
