// Stand-in for the BJY video player SDK's player (com.baijiayun.videoplayer, not served here): no
// decoder; it keeps the status and the position, which advances by the play rate once a second on
// the main thread while playing, and tells its listeners.
package com.baijiayun.videoplayer;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.videoplayer.player.PlayerStatus;

import java.util.ArrayList;
import java.util.List;

public class BJYVideoPlayer implements IBJYVideoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnPlayerStatusChangeListener> statusListeners = new ArrayList<>();
    private final List<OnPlayingTimeChangeListener> timeListeners = new ArrayList<>();
    private PlayerStatus status = PlayerStatus.STATE_IDLE;
    private float position;
    private int duration;
    private float rate = 1f;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (status != PlayerStatus.STATE_STARTED) return;
            position = duration > 0 ? Math.min(duration, position + rate) : position + rate;
            notifyTime();
            if (duration > 0 && position >= duration) {
                setStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void setDuration(int seconds) {
        duration = seconds;
    }

    private void setStatus(PlayerStatus newStatus) {
        status = newStatus;
        handler.removeCallbacks(tick);
        if (newStatus == PlayerStatus.STATE_STARTED) handler.postDelayed(tick, 1000);
        for (OnPlayerStatusChangeListener l : new ArrayList<>(statusListeners)) l.onStatusChange(newStatus);
    }

    private void notifyTime() {
        for (OnPlayingTimeChangeListener l : new ArrayList<>(timeListeners)) l.onPlayingTimeChange((int) position, duration);
    }

    @Override
    public void play() {
        if (status == PlayerStatus.STATE_PLAYBACK_COMPLETED) position = 0;
        setStatus(PlayerStatus.STATE_STARTED);
    }

    @Override
    public void pause() {
        if (status == PlayerStatus.STATE_STARTED) setStatus(PlayerStatus.STATE_PAUSED);
    }

    @Override
    public void rePlay() {
        play();
    }

    @Override
    public void stop() {
        setStatus(PlayerStatus.STATE_STOPPED);
    }

    @Override
    public void seek(int seconds) {
        position = Math.max(0, duration > 0 ? Math.min(seconds, duration) : seconds);
        notifyTime();
    }

    @Override
    public boolean isPlaying() {
        return status == PlayerStatus.STATE_STARTED;
    }

    @Override
    public int getCurrentPosition() {
        return (int) position;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public void setPlayRate(float rate) {
        this.rate = rate;
    }

    @Override
    public float getPlayRate() {
        return rate;
    }

    @Override
    public PlayerStatus getPlayerStatus() {
        return status;
    }

    @Override
    public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    @Override
    public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener) {
        timeListeners.add(listener);
    }

    @Override
    public void release() {
        handler.removeCallbacks(tick);
        status = PlayerStatus.STATE_IDLE;
        statusListeners.clear();
        timeListeners.clear();
    }
}
