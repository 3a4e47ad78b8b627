package com.tencent.qcloud.tim.uikit.component;

/**
 * Stand-in for TUIKit's AudioPlayer (TUIKit is not served): the one voice-message player. The chat
 * screens only stop it on leaving, and the stand-in's message rows play no voice, so there is
 * nothing to stop.
 */
public class AudioPlayer {

    private static final AudioPlayer sInstance = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    public void stopPlay() {
    }
}
