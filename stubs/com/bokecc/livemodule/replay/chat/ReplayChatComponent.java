// Stand-in for the CC live demo module: the online replay's chat, showing each message once the
// player has reached its time.
package com.bokecc.livemodule.replay.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;

import java.util.ArrayList;
import java.util.List;

public class ReplayChatComponent extends ScrollView implements DWReplayCoreHandler.ReplayChatListener {
    private final LinearLayout list;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ReplayChatMsg> messages = new ArrayList<>();
    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            DWReplayPlayer player = DWReplayCoreHandler.getInstance().getPlayer();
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

    public ReplayChatComponent(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        DWReplayCoreHandler.getInstance().setReplayChatListener(this);
    }

    @Override
    public void onChatMessage(final ArrayList<ReplayChatMsg> chats) {
        handler.post(() -> {
            messages.clear();
            messages.addAll(chats);
            handler.removeCallbacks(timerTask);
            handler.post(timerTask);
        });
    }

    public void release() {
        handler.removeCallbacks(timerTask);
    }
}
