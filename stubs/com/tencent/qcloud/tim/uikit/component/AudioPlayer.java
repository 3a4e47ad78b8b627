package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

/**
 * Stand-in for TUIKit's AudioPlayer (TUIKit is not served): the one voice-message player, on the
 * platform's MediaPlayer.
 */
public class AudioPlayer {

    private static final AudioPlayer sInstance = new AudioPlayer();
    private MediaPlayer player;

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    public void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
