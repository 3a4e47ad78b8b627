// Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves: the player
// interface with the states, modes and listeners the app uses.
package com.aliyun.player;

import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;

/**
 * This interface only declares the player contract and runs nothing, so playback behaviour comes
 * from whichever implementation the factory returns.
 */
public interface IPlayer {
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    enum ScaleMode { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL }

    enum SeekMode { Accurate, Inaccurate }

    void prepare();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void redraw();

    void seekTo(long position, SeekMode mode);

    long getDuration();

    void setSpeed(float speed);

    float getSpeed();

    void setVolume(float volume);

    float getVolume();

    void setDisplay(SurfaceHolder holder);

    void setScaleMode(ScaleMode mode);

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    void setCacheConfig(CacheConfig config);

    MediaInfo getMediaInfo();

    void selectTrack(int index);

    TrackInfo currentTrack(TrackInfo.Type type);

    void addExtSubtitle(String url);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnPreparedListener(OnPreparedListener l);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);

    void setOnRenderingStartListener(OnRenderingStartListener l);

    void setOnInfoListener(OnInfoListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnLoadingStatusListener(OnLoadingStatusListener l);

    void setOnTrackChangedListener(OnTrackChangedListener l);

    void setOnStateChangedListener(OnStateChangedListener l);

    void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l);

    interface OnCompletionListener { void onCompletion(); }

    interface OnErrorListener { void onError(ErrorInfo errorInfo); }

    interface OnPreparedListener { void onPrepared(); }

    interface OnVideoSizeChangedListener { void onVideoSizeChanged(int width, int height); }

    interface OnRenderingStartListener { void onRenderingStart(); }

    interface OnInfoListener { void onInfo(InfoBean infoBean); }

    interface OnSeekCompleteListener { void onSeekComplete(); }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnTrackChangedListener {
        void onChangedSuccess(TrackInfo trackInfo);

        void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo);
    }

    interface OnStateChangedListener { void onStateChanged(int newState); }

    interface OnSubtitleDisplayListener {
        void onSubtitleExtAdded(int trackIndex, String url);

        void onSubtitleHide(int trackIndex, long id);

        void onSubtitleShow(int trackIndex, long id, String data);
    }
}
