// Stand-in for the CC live demo module: the offline replay's video area. It owns the player and
// starts the replay of its folder; the picture itself is not drawn.
package com.bokecc.livemodule.localplay.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bokecc.livemodule.localplay.DWLocalReplayCoreHandler;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;

public class LocalReplayVideoView extends FrameLayout {
    private String playPath;
    private DWReplayPlayer player;

    public LocalReplayVideoView(Context context) {
        super(context);
    }

    public LocalReplayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public void start() {
        if (player == null) {
            player = new DWReplayPlayer();
            DWLocalReplayCoreHandler.getInstance().start(player, playPath);
        } else {
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            player.pause();
        }
    }

    public void destroy() {
        DWLocalReplayCoreHandler.getInstance().destroy();
        player = null;
    }
}
