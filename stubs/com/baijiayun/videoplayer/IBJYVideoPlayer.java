// Stand-in for the BJY video player SDK's player (com.baijiayun.videoplayer, not served here).
package com.baijiayun.videoplayer;

import com.baijiayun.videoplayer.player.PlayerStatus;

public interface IBJYVideoPlayer {

    interface OnPlayerStatusChangeListener {
        void onStatusChange(PlayerStatus status);
    }

    interface OnPlayingTimeChangeListener {
        void onPlayingTimeChange(int currentTime, int duration);
    }

    void play();

    void pause();

    void rePlay();

    void stop();

    void seek(int seconds);

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    void setPlayRate(float rate);

    float getPlayRate();

    PlayerStatus getPlayerStatus();

    void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener);

    void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener);

    void release();
}
