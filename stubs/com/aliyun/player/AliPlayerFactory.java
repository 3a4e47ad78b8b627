// Stand-in for the Aliyun player SDK, which no registry serves. The player keeps its source,
// state, position, speed, volume and tracks; decoding and drawing are not done. A local source's
// length is read with the platform's MediaMetadataRetriever; while started the position moves on
// once a second and is reported as CurrentPosition info, up to completion.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's factory, which builds a native player that decodes and renders, this one
 * ignores the context and returns a new in-memory Player on each call.
 */
public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new Player();
    }

    static class Player implements AliPlayer {
        private static final long TICK = 1000;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Object source;
        private int state = idle;
        private long position;
        private float speed = 1f;
        private float volume = 1f;
        private PlayerConfig config = new PlayerConfig();
        private CacheConfig cacheConfig;
        private MediaInfo mediaInfo;
        private TrackInfo currentVod;
        private final List<String> subtitles = new ArrayList<>();
        private SurfaceHolder display;
        private OnCompletionListener onCompletion;
        private OnErrorListener onError;
        private OnPreparedListener onPrepared;
        private OnInfoListener onInfo;
        private OnSeekCompleteListener onSeekComplete;
        private OnTrackChangedListener onTrackChanged;
        private OnStateChangedListener onStateChanged;
        private OnSubtitleDisplayListener onSubtitleDisplay;

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (state != started) {
                    return;
                }
                // Each tick adds one second times the speed, so at speed 2 it adds 2000 ms, capped
                // at the duration. A VidAuth source keeps duration 0, so in this stub it completes
                // on the first tick, whereas the SDK learns the length from the VOD service.
                position = Math.min(position + (long) (TICK * speed), getDuration());
                if (onInfo != null) {
                    onInfo.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
                }
                if (position >= getDuration()) {
                    setState(completion);
                    if (onCompletion != null) {
                        onCompletion.onCompletion();
                    }
                } else {
                    handler.postDelayed(this, TICK);
                }
            }
        };

        private void setState(int newState) {
            if (state != newState) {
                state = newState;
                if (onStateChanged != null) {
                    onStateChanged.onStateChanged(newState);
                }
            }
        }

        @Override
        public void setDataSource(UrlSource source) {
            this.source = source;
            setState(initalized);
        }

        @Override
        public void setDataSource(VidAuth source) {
            this.source = source;
            setState(initalized);
        }

        @Override
        public void prepare() {
            if (source == null) {
                return;
            }
            handler.post(() -> {
                if (source == null) {
                    return;
                }
                if (source instanceof VidAuth && ((VidAuth) source).getPlayAuth() == null) {
                    setState(error);
                    if (onError != null) {
                        onError.onError(new ErrorInfo("no play auth"));
                    }
                    return;
                }
                // No tracks are ever added here, so selectTrack fails and currentTrack gives null
                // unless a caller fills getTrackInfos, whereas the SDK lists the source's streams.
                mediaInfo = new MediaInfo();
                if (source instanceof UrlSource) {
                    mediaInfo.duration = readDuration(((UrlSource) source).getUri());
                }
                setState(prepared);
                if (onPrepared != null) {
                    onPrepared.onPrepared();
                }
            });
        }

        private static int readDuration(String uri) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(uri);
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return ms == null ? 0 : Integer.parseInt(ms);
            } catch (RuntimeException e) {
                return 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void start() {
            if (state == prepared || state == paused || state == started) {
                handler.removeCallbacks(tick);
                setState(started);
                handler.postDelayed(tick, TICK);
            }
        }

        @Override
        public void pause() {
            if (state == started) {
                handler.removeCallbacks(tick);
                setState(paused);
            }
        }

        @Override
        public void stop() {
            handler.removeCallbacks(tick);
            if (state != idle) {
                setState(stopped);
            }
        }

        @Override
        public void reset() {
            handler.removeCallbacks(tick);
            position = 0;
            mediaInfo = null;
            currentVod = null;
            setState(idle);
        }

        @Override
        public void release() {
            reset();
            source = null;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void redraw() {
        }

        @Override
        public void seekTo(long to, SeekMode mode) {
            // The position jumps at once and the listener hears on the main loop's next turn,
            // whereas the SDK seeks the media itself asynchronously.
            position = Math.max(0, Math.min(to, getDuration()));
            handler.post(() -> {
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete();
                }
            });
        }

        @Override
        public long getDuration() {
            return mediaInfo == null ? 0 : mediaInfo.getDuration();
        }

        @Override
        public void setSpeed(float speed) {
            this.speed = speed;
        }

        @Override
        public float getSpeed() {
            return speed;
        }

        @Override
        public void setVolume(float volume) {
            this.volume = volume;
        }

        @Override
        public float getVolume() {
            return volume;
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
            display = holder;
        }

        /**
         * The mode is dropped, since nothing is drawn in this stub.
         */
        @Override
        public void setScaleMode(ScaleMode mode) {
        }

        @Override
        public PlayerConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(PlayerConfig config) {
            this.config = config;
        }

        @Override
        public void setCacheConfig(CacheConfig config) {
            cacheConfig = config;
        }

        @Override
        public MediaInfo getMediaInfo() {
            return mediaInfo;
        }

        @Override
        public void selectTrack(int index) {
            if (mediaInfo == null) {
                return;
            }
            for (TrackInfo track : mediaInfo.getTrackInfos()) {
                if (track.getIndex() == index) {
                    if (track.getType() == TrackInfo.Type.TYPE_VOD) {
                        currentVod = track;
                    }
                    if (onTrackChanged != null) {
                        onTrackChanged.onChangedSuccess(track);
                    }
                    return;
                }
            }
            if (onTrackChanged != null) {
                onTrackChanged.onChangedFail(null, new ErrorInfo("no track " + index));
            }
        }

        @Override
        public TrackInfo currentTrack(TrackInfo.Type type) {
            if (type == TrackInfo.Type.TYPE_VOD && currentVod != null) {
                return currentVod;
            }
            if (mediaInfo != null) {
                for (TrackInfo track : mediaInfo.getTrackInfos()) {
                    if (track.getType() == type) {
                        return track;
                    }
                }
            }
            return null;
        }

        @Override
        public void addExtSubtitle(String url) {
            subtitles.add(url);
            if (onSubtitleDisplay != null) {
                onSubtitleDisplay.onSubtitleExtAdded(subtitles.size() - 1, url);
            }
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener l) {
            onCompletion = l;
        }

        @Override
        public void setOnErrorListener(OnErrorListener l) {
            onError = l;
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener l) {
            onPrepared = l;
        }

        /**
         * Dropped, like the rendering-start and loading listeners below, so video size, rendering
         * start and loading events are never sent in this stub, though the SDK sends them while
         * playing.
         */
        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener l) {
        }

        @Override
        public void setOnInfoListener(OnInfoListener l) {
            onInfo = l;
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
            onSeekComplete = l;
        }

        @Override
        public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        }

        @Override
        public void setOnTrackChangedListener(OnTrackChangedListener l) {
            onTrackChanged = l;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener l) {
            onStateChanged = l;
        }

        @Override
        public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) {
            onSubtitleDisplay = l;
        }
    }
}
