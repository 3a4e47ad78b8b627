// Stand-in for the 7moor customer-service UI module (com.m7.imkfsdk, not served here): plays one voice
// message at a time with the platform's MediaPlayer.
package com.m7.imkfsdk.utils;

import android.media.MediaPlayer;

public class MediaPlayTools {

    private static final MediaPlayTools INSTANCE = new MediaPlayTools();
    private MediaPlayer player;
    private OnVoicePlayCompletionListener listener;

    public interface OnVoicePlayCompletionListener {
        void OnVoicePlayCompletion();
    }

    public static MediaPlayTools getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setOnVoicePlayCompletionListener(OnVoicePlayCompletionListener listener) {
        this.listener = listener;
    }

    /**
     * speakerOff is ignored here; playback keeps the default audio route and never switches to the
     * earpiece.
     */
    public void playVoice(String path, boolean speakerOff) {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> {
                stop();
                if (listener != null) {
                    listener.OnVoicePlayCompletion();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            stop();
        }
    }
}
