// Stand-in for the CC live demo module: the online replay's video area; it starts the logged-in
// replay, whose player plays once its address is known. The picture itself is not drawn.
package com.bokecc.livemodule.replay.video;

import android.content.Context;
import android.widget.FrameLayout;

import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.sdk.mobile.live.player.DWBasePlayer;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;

public class ReplayVideoView extends FrameLayout {

    public ReplayVideoView(Context context) {
        super(context);
    }

    public void start() {
        DWReplayCoreHandler handler = DWReplayCoreHandler.getInstance();
        DWReplayPlayer player = handler.getPlayer();
        if (player != null) {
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
        }
        handler.start(getContext());
    }

    public void destroy() {
        DWReplayCoreHandler.getInstance().destroy();
    }
}
