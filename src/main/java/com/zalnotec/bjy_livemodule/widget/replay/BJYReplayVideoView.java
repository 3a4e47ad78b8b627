/*
 * Holds the player given to initPlayer. getPlayer returns null until then.
 */
package com.zalnotec.bjy_livemodule.widget.replay;

import android.content.Context;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.IBJYVideoPlayer;

/**
 * 回放视频窗口：显示绑定的播放器
 */
public class BJYReplayVideoView extends FrameLayout {

    private IBJYVideoPlayer player;

    public BJYReplayVideoView(Context context) {
        super(context);
    }

    public void initPlayer(IBJYVideoPlayer player) {
        // Only stores the reference; nothing is attached to the view here.
        this.player = player;
    }

    public IBJYVideoPlayer getPlayer() {
        return player;
    }
}
