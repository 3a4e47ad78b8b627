/*
 * Places a PPT view under a component container that holds ReplayControllerComponent, and connects
 * the container to the room's player. Player status and playing time are forwarded as play events.
 * The container reads duration, position and playing state back through this class, which acts as
 * its StateGetter. attachPBRoom must run before the play, pause, seek and rate calls, because they
 * use the player directly.
 */
package com.zalnotec.bjy_livemodule.widget.replay;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.zalnotec.bjy_livemodule.component.ComponentContainer;
import com.zalnotec.bjy_livemodule.component.ReplayControllerComponent;
import com.zalnotec.bjy_livemodule.event.BundlePool;

/**
 * 回放 PPT 区域：底层是 PPT（或与之交换的视频），上层是回放控制栏；把播放器的状态和进度交给组件
 */
public class ReplayPPTContainer extends FrameLayout implements ComponentContainer.StateGetter {

    private final ComponentContainer componentContainer;
    private IBJYVideoPlayer player;
    private float playRate = 1f;

    public ReplayPPTContainer(Context context, Lifecycle lifecycle) {
        super(context);
        componentContainer = new ComponentContainer(context);
        componentContainer.setStateGetter(this);
        addView(componentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        componentContainer.addComponent(new ReplayControllerComponent(context));
    }

    public ComponentContainer getComponentContainer() {
        return componentContainer;
    }

    public void setComponentEventListener(ComponentContainer.OnComponentEventListener listener) {
        componentContainer.setOnComponentEventListener(listener);
    }

    public void attachPBRoom(PBRoom room) {
        player = room.getPlayer();
        player.addOnPlayerStatusChangeListener(status -> componentContainer.dispatchPlayEvent(-60005, BundlePool.obtain(status)));
        // Forwarded with only the current time; the duration is not passed on.
        player.addOnPlayingTimeChangeListener((time, duration) -> componentContainer.dispatchPlayEvent(-60003, BundlePool.obtain(time)));
    }

    public void addPPTView(View view, LayoutParams params) {
        // Index 0 keeps the PPT view beneath the controls.
        addView(view, 0, params);
    }

    public void playVideo() {
        player.play();
    }

    public void pauseVideo() {
        player.pause();
    }

    public void seek(int seconds) {
        player.seek(seconds);
    }

    /**
     * Returns the last rate set here, which starts at 1, without asking the player.
     */
    public float getPlayRate() {
        return playRate;
    }

    public void setPlayRate(float rate) {
        playRate = rate;
        player.setPlayRate(rate);
    }

    @Override
    public int getDuration() {
        // Before attachPBRoom, these getters report 0 and not playing.
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
