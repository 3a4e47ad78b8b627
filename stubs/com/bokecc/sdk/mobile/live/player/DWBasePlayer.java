// Stand-in for the CC live SDK's player (com.bokecc.sdk.mobile.live), which no registry serves.
// It keeps the play URL, state, position, duration and speed; it decodes and draws nothing. The
// position moves on with the clock while playing; its length comes from the platform's
// MediaMetadataRetriever.
package com.bokecc.sdk.mobile.live.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class DWBasePlayer {

    public enum State { IDLE, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED, ERROR }

    public interface OnPlayerListener {
        void onStateChanged(State state);

        void onPrepared(long duration);

        void onCompletion();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String playUrl;
    private State state = State.IDLE;
    private long position;
    private long startedAt;
    private long duration;
    private float speed = 1f;
    private OnPlayerListener listener;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            setState(State.COMPLETED);
            if (listener != null) {
                listener.onCompletion();
            }
        }
    };

    public void setOnPlayerListener(OnPlayerListener listener) {
        this.listener = listener;
    }

    public void setPlayUrl(String url) {
        playUrl = url;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void preparePlayer() {
        if (playUrl == null) {
            return;
        }
        setState(State.PREPARING);
        handler.post(() -> {
            duration = readDuration(playUrl);
            setState(State.PREPARED);
            if (listener != null) {
                listener.onPrepared(duration);
            }
        });
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void setState(State newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onStateChanged(newState);
            }
        }
    }

    public State getState() {
        return state;
    }

    public void start() {
        if (state == State.PREPARED || state == State.PAUSED || state == State.COMPLETED) {
            if (state == State.COMPLETED) {
                position = 0;
            }
            startedAt = SystemClock.uptimeMillis();
            setState(State.PLAYING);
            scheduleCompletion();
        }
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (state == State.PLAYING && duration > 0) {
            handler.postDelayed(completion, (long) ((duration - position) / speed));
        }
    }

    public void pause() {
        if (state == State.PLAYING) {
            position = getCurrentPosition();
            handler.removeCallbacks(completion);
            setState(State.PAUSED);
        }
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    public long getCurrentPosition() {
        if (state != State.PLAYING) {
            return position;
        }
        long now = position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public long getDuration() {
        return duration;
    }

    public void seekTo(long to) {
        position = Math.max(0, duration > 0 ? Math.min(to, duration) : to);
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        scheduleCompletion();
    }

    public float getSpeed() {
        return speed;
    }

    public void reset() {
        handler.removeCallbacks(completion);
        position = 0;
        duration = 0;
        playUrl = null;
        setState(State.IDLE);
    }

    public void release() {
        reset();
        listener = null;
    }
}
