/*
 * Wraps an Aliyun AliPlayer in a RelativeLayout that stacks a video surface, a gesture layer and a
 * control overlay, and forwards user and playback events to an OnAliyunPlayerEvent listener. The
 * constructors create the player first and then add the child views, the dialog manager and a
 * system-volume receiver, since each of these refers to the player. setLocalSource or
 * setVideoVidAuth resets the player and controls, keeps the source for aliyunPlayRetPlay and calls
 * prepare. Player callbacks write shared state (mÇurrentPosition, mPlayerState,
 * mIsPlayerCompleted) that the gesture and control handlers read to allow or compute seeks.
 * onDestroy releases the player and unregisters the receiver, and must be the last call.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.aliyunShowDialog.AlivcShowMoreDialog;
import com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.aliyunShowDialog.quality.QualityItem;
import com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.gesturedialog.BrightnessDialog;
import com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.gesturedialog.GestureDialogManager;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.subtitle.SubtitleView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AliyunVoidPlayer extends RelativeLayout {
    private VolumeBroadcastReceiver volumeBR;
    private AlivcShowMoreDialog alivcShowMoreDialog;
    /**
     * Keys accepted by getVolType; only VOL_MUSIC is passed by the shown callers, and the receiver
     * passes the literal "music", which equals it.
     */
    private static final String VOL_VOICE_CALL = "call";//通话
    private static final String VOL_SYSTEM = "system";//系统
    private static final String VOL_RING = "ring";//铃声
    private static final String VOL_MUSIC = "music";//音乐
    private static final String VOL_ALARM = "alarm";//闹铃
    private static final String VOL_NOTIFICATION = "notification";//通知
    /**
     * 视频的缓存目录
     */
    public final static String CACHE_DIR_PATH = "cache" + File.separator;
    private AudioManager am;
    private float currentVolume;
    private int mScreenBrightness;
    /**
     * Last known playback position in milliseconds. onInfo updates it from the player's position
     * reports, and every seek path overwrites it with its target. Rewind, forward and the drag
     * gesture use it as their starting point.
     */
    private long mÇurrentPosition = 0;
    private long mVideoBufferedPosition = 0;
    /**
     * Target of a horizontal drag, clamped to 0..duration while the finger moves and applied only
     * in onGestureEnd.
     */
    private long seekToPosition = 0;
    private int mSeekToPosition;//最后拖动seekBar的位置
    /**
     * Raw state code from onStateChanged; gestures and single taps act only when it is 2, 3 or 4.
     */
    private int mPlayerState = 0;
    private AliPlayer aliPlayer;
    private SurfaceView surfaceView;
    private GestureView gestureView;
    /**
     * Public and also set by onBack and onScreenMode; changeScreenMode takes its own flag and does
     * not write this field.
     */
    public boolean isFull = false;//是否是全屏
    private GestureDialogManager gestureDialogManager;
    private AliyunPlayerControlView aliyunPlayerControlView;
    /**
     * Kept as a string so the speed dialog can mark the matching entry of its list, for example
     * "1.25".
     */
    private String videoSpeedValue = "1.0";
    private boolean isLockScreen = false;
    private int addSubtitleIndex = -1;
    /**
     * Set in onCompletion and cleared only by initPlayerControllView. While it is true, every
     * gesture callback returns without acting.
     */
    private boolean mIsPlayerCompleted = false;
    private MediaInfo currentMediaInfo;
    private boolean isRestart = false;
    /**
     * Exactly one of mUrlSource and mVidAuth is non-null after a source is set, because each
     * setter clears the other. aliyunPlayRetPlay uses that to pick the source to replay.
     */
    private UrlSource mUrlSource;
    private VidAuth mVidAuth;

    private SubtitleView subtitleView;

    private OnAliyunPlayerEvent onAliyunPlayerEvent;

    public void setOnAliyunPlayerEvent(OnAliyunPlayerEvent onAliyunPlayerEvent) {
        this.onAliyunPlayerEvent = onAliyunPlayerEvent;
    }

    public AliyunVoidPlayer(Context context) {
        super(context);
        initView();
        initData();
    }

    public AliyunVoidPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData();
    }

    public AliyunVoidPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
    }

    /**
     * Order matters: initPlayer must run first because initSystemVolume and the surface callbacks
     * use aliPlayer. Children added later are drawn above earlier ones, which puts the control
     * overlay over the gesture layer and the gesture layer over the surface.
     */
    private void initView() {
        setKeepScreenOn(true);
        initPlayer();
        initSurfaceView();
        initGestureView();
        initControl();
        initGestureManagerDialog();
        initSystemVolume();
    }

    private void initSystemVolume() {
        // The application context is used for AudioManager, so the service does not hold on to the
        // hosting activity.
        am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Starts the player at the device's music-stream level, so the in-app volume matches what
        // the system shows.
        aliPlayer.setVolume(getSystemMusicVolume());
        volumeBR = new VolumeBroadcastReceiver();
        registerVolumeReceiver();
    }

    /**
     * 获取当前音乐的音量
     */

    public float getSystemMusicVolume() {
        // Stream volume is an integer step count. Dividing by the stream maximum gives the 0..1
        // scale that AliPlayer.setVolume takes, for example 7 of 15 steps gives about 0.47.
        int currentSystemVolumePercentageNum = getVolType(VOL_MUSIC);
        int currentSystemVolumeNum = am.getStreamVolume(currentSystemVolumePercentageNum);
        int maxSystemVolumeNum = am.getStreamMaxVolume(currentSystemVolumePercentageNum);
        // The 1f factor forces float division; without it, every level below the maximum would
        // come out as 0.
        return currentSystemVolumeNum * 1f / maxSystemVolumeNum;
    }

    /**
     * 修改当前音乐播放时的系统音量
     */
    public void setSystemMusicVolume(float newVolume) {
        Log.e("SettingVolume:", String.valueOf(newVolume));
        try {
            // Takes the player's 0..1 volume back to a step count by truncation, for example 0.5 ×
            // 15 = 7.5, which sets step 7. The maximum is read from the resolved type while the
            // volume is set on STREAM_MUSIC directly; both are the music stream here.
            int currentSystemVolumePercentageNum = getVolType(VOL_MUSIC);
            int maxSystemVolumeNum = am.getStreamMaxVolume(currentSystemVolumePercentageNum);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxSystemVolumeNum * newVolume), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据配置返回音量类型STREAM_MUSIC
    private int getVolType(String strType) {
        // -1 marks an unknown key; any string that matches no case falls back to STREAM_MUSIC.
        int iType = -1;
        switch (strType) {
            case VOL_VOICE_CALL:
                iType = AudioManager.STREAM_VOICE_CALL;
                break;
            case VOL_SYSTEM:
                iType = AudioManager.STREAM_SYSTEM;
                break;
            case VOL_RING:
                iType = AudioManager.STREAM_RING;
                break;
            case VOL_MUSIC:
                iType = AudioManager.STREAM_MUSIC;
                break;
            case VOL_ALARM:
                iType = AudioManager.STREAM_ALARM;
                break;
            case VOL_NOTIFICATION:
                iType = AudioManager.STREAM_NOTIFICATION;
                break;
            default:
                break;
        }
        if (iType == -1) {
            iType = AudioManager.STREAM_MUSIC;
        }
        return iType;
    }

    /**
     * Same ratio as getSystemMusicVolume, but for any stream key; the receiver uses it to follow
     * hardware volume keys.
     */
    private float getNormalizationVolume(String type) {
        int volType = getVolType(type);
        int currentSystemVolumeNum = am.getStreamVolume(volType);
        int maxSystemVolumeNum = am.getStreamMaxVolume(volType);
        float curSystemVolumePercent = (currentSystemVolumeNum + 0f) / maxSystemVolumeNum;
        return curSystemVolumePercent;
    }

    private void registerVolumeReceiver() {
        // The flag on the receiver guards against registering twice. Unregistering a receiver that
        // is not registered throws IllegalArgumentException, so unregisterVolumeReceiver checks
        // the same flag.
        if (!volumeBR.isRegistered()) {
            // 注册声音改变接收器
            IntentFilter filter =
                    new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
            // Registered on the view's context rather than the application context, so onDestroy
            // must run before that context goes away.
            getContext().registerReceiver(volumeBR, filter);
            volumeBR.setRegistered(true);
        }
    }

    private void unregisterVolumeReceiver() {
        // 注销声音接收器
        if (volumeBR.isRegistered()) {
            getContext().unregisterReceiver(volumeBR);
            volumeBR.setRegistered(false);
        }
    }

    // 获取改变的音量值action为"android.media.VOLUME_CHANGED_ACTION"
    private class VolumeBroadcastReceiver extends BroadcastReceiver {
        private boolean isRegistered = false;
        public void setRegistered(boolean registered) {
            isRegistered = registered;
        }

        public boolean isRegistered() {
            return isRegistered;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                float curSystemVolumePercent = getNormalizationVolume("music");
                // Always reads the music stream, whichever stream the broadcast was about.
                aliPlayer.setVolume(curSystemVolumePercent);
            }
        }
    }

    private void initCacheConfig() {
        // Turns on the player's local cache: single media of up to 300 seconds, 200 MB in total,
        // stored under the cache subdirectory.
        CacheConfig cacheConfig = new CacheConfig();
        //开启缓存功能
        cacheConfig.mEnable = true;
        //能够缓存的单个文件最大时长。超过此长度则不缓存
        cacheConfig.mMaxDurationS = 300;
        //缓存目录的位置
        cacheConfig.mDir = FileUtils.getDir(getContext())+CACHE_DIR_PATH;
        //缓存文件的大最大值
        cacheConfig.mMaxSizeMB = 200;

        aliPlayer.setCacheConfig(cacheConfig);
    }

    private void initAliPlayConfig() {
        // Edits the player's current config and writes it back, so the fields not set here keep
        // their existing values. Buffering starts after 500 ms of data and is held at up to 50 s.
        PlayerConfig config = aliPlayer.getConfig();
        //最大延迟
        config.mMaxDelayTime = 5000;
        //最大缓冲区时长。单位ms。
        config.mMaxBufferDuration = 50000;
        //高缓冲时长。单位ms。
        config.mHighBufferDuration = 3000;
        //起播缓冲区时长。单位ms。
        config.mStartBufferDuration = 500;

        aliPlayer.setConfig(config);
    }

    private void initSubtitleView() {
        // Removes any earlier subtitle view first, so only one view carries the
        // alivc_player_subtitle id and repeated calls do not stack overlays.
        if (subtitleView != null) {
            removeView(subtitleView);
            subtitleView = null;
        }
        Context context = getContext();
        subtitleView = new SubtitleView(context);
        subtitleView.setId(R.id.alivc_player_subtitle);
        SubtitleView.DefaultValueBuilder builder = new SubtitleView.DefaultValueBuilder();
        builder.setLocation(64);
        builder.setColor("#ffffff");
        builder.setSize(36);
        subtitleView.setDefaultValue(builder);
        addSubViewByBottom(subtitleView);
    }

    private void initGestureManagerDialog() {
        Context context = getContext();
        // The seek, brightness, volume, speed and clarity dialogs need an Activity. With any other
        // context the manager stays null, and the handlers that check for null skip their dialogs.
        if (context instanceof Activity) {
            gestureDialogManager = new GestureDialogManager((Activity) context);
            // Seeds the brightness gesture with the window's current brightness, so the first drag
            // starts from what is on screen.
            mScreenBrightness = BrightnessDialog.getActivityBrightness((Activity) context);
            gestureDialogManager.setOnGestureDialogActionListrener(new GestureDialogManager.OnGestureDialogActionListrener() {
                @Override
                public void onSpeedChange(String SpeedStr) {
                    // Stores the chosen speed first, so that reopening the speed dialog marks it.
                    // The value is parsed as float for the player and as double for the listener.
                    videoSpeedValue = SpeedStr;
                    aliPlayer.setSpeed(Float.parseFloat(SpeedStr));
                    gestureDialogManager.dismissSpeedDialog();
                    aliyunPlayerControlView.tv_speed.setText(SpeedStr);
                    if (onAliyunPlayerEvent != null) {
                        onAliyunPlayerEvent.onSpeedChange(Double.parseDouble(SpeedStr));
                    }
                }

                @Override
                public void onClarityChange(TrackInfo trackInfo) {
                    //切换清晰度
                    int currentQuality = trackInfo.getIndex();
                    // Switching uses the track's index; the result arrives later through the
                    // OnTrackChangedListener set in initPlayer.
                    aliPlayer.selectTrack(currentQuality);
                    gestureDialogManager.dismissClarityDialog();
                    // The clarity label comes from the track's VOD definition, not from its index.
                    QualityItem qualityItem = QualityItem.getItem(getContext(), trackInfo.getVodDefinition(), false);
                    aliyunPlayerControlView.tv_clarity.setText(qualityItem.getName());
                }
            });
        }
    }

    private void initGestureView() {
        Context context = getContext();
        gestureView = new GestureView(context);
        addSubView(gestureView);
        gestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onHorizontalDistance(float touchPositionX, float touchRightX) {
                if (!mIsPlayerCompleted) {
                    // Both values are in milliseconds. The drag offset is added to the position at
                    // the start of the seek, not to the live position, because mÇurrentPosition
                    // keeps changing during playback.
                    long duration = aliPlayer.getDuration();
                    long currentPosition = mÇurrentPosition;
                    // 仅在已准备、播放中或暂停时允许拖动
                    if (mPlayerState == 2 || mPlayerState == 4 || mPlayerState == 3) {
                        // Stays true until onGestureEnd, which then applies seekToPosition. The
                        // seek therefore happens even without a dialog manager.
                        inSeek = true;
                        //进度条显示时，隐藏其它控件，
                        aliyunPlayerControlView.setHidden(true);
                        //控件的大小可以用宽的一半代替。
                        long curPosition = (long) (touchRightX - touchPositionX) * duration / getWidth();
                        seekToPosition = (curPosition + currentPosition);
                        // Capped at 0 and at the duration.
                        if (seekToPosition >= duration) {
                            seekToPosition = duration;
                        }
                        if (seekToPosition < 0) {
                            seekToPosition = 0;
                        }
                        if (gestureDialogManager != null) {
                            //显示seek的时间差
                            gestureDialogManager.showSeekDialog(AliyunVoidPlayer.this, (int) seekToPosition, (int) duration);
                            //更新时间
                            gestureDialogManager.updateSeekDialog(duration, currentPosition, curPosition);
                        }
                    }
                }
            }

            @Override
            public void onLeftVerticalDistance(float touchPositionY, float touchLeftY) {
                if (!mIsPlayerCompleted) {
                    // Converts the vertical drag to a percentage of the view height, for example
                    // 384 px on a 1920 px view gives 20. The sign follows the order of the two
                    // coordinates passed in.
                    int distance = (int) ((touchLeftY - touchPositionY) * 100 / getHeight());
                    // 调节屏幕亮度
                    if (gestureDialogManager != null) {
                        //控制栏显示时，隐藏其它控件
                        aliyunPlayerControlView.setHidden(true);
                        gestureDialogManager.showBrightnessDialog(AliyunVoidPlayer.this, mScreenBrightness);
                        // The dialog applies the percentage change and returns the new brightness
                        // level, which is kept so the next drag continues from it.
                        int brightness = gestureDialogManager.updateBrightnessDialog(distance);
                        mScreenBrightness = brightness;

                        if (context instanceof Activity) {
                            final Window attributes = ((Activity) context).getWindow();
                            WindowManager.LayoutParams attrib = attributes.getAttributes();
                            // The window brightness is a 0..1 fraction, so a level of 60 becomes
                            // 0.6. It applies to this activity's window only.
                            attrib.screenBrightness = mScreenBrightness / 100f;
                            attributes.setAttributes(attrib);
                        }
                    }
                }
            }

            @Override
            public void onRightVerticalDistance(float touchPositionY, float touchRightY) {
                if (!mIsPlayerCompleted) {
                    //右
                    float currentVolume = aliPlayer.getVolume();
                    int distance = (int) ((touchRightY - touchPositionY) * 100 / getHeight());
                    //音量
                    if (gestureDialogManager != null) {
                        //控制栏显示时，隐藏其它控件，
                        aliyunPlayerControlView.setHidden(true);
                        gestureDialogManager.showVolumeDialog(AliyunVoidPlayer.this, currentVolume * 100);
                        float volume = gestureDialogManager.updateVolumeDialog(distance);
                        AliyunVoidPlayer.this.currentVolume = volume;
                        float newVolume = volume / 100f;
                        aliPlayer.setVolume(newVolume);
                        // Also moves the system music volume. That fires the volume broadcast,
                        // whose receiver sets the player to the rounded system level.
                        setSystemMusicVolume(newVolume);
                    }
                }
            }

            @Override
            public void onGestureEnd() {
                if (!mIsPlayerCompleted) {
                    //处理seek
                    if (inSeek) {
                        inSeek = false;
                        if (aliyunPlayerControlView != null) {

                            //seek
                            if (onAliyunPlayerEvent != null) {
                                // The listener is told before mÇurrentPosition is overwritten, so
                                // the from value is the position before the seek.
                                onAliyunPlayerEvent.onSeekToProgress((int) mÇurrentPosition, (int) seekToPosition);
                            }
                            // Checked again against the current duration, which may have changed
                            // since the drag computed the target.
                            if (seekToPosition > aliPlayer.getDuration()) {
                                seekToPosition = aliPlayer.getDuration();
                            }
                            aliyunPlayerControlView.setCurrentPosition((int) seekToPosition);
                            seekTo((int) seekToPosition);
                            //最后更新seekBar的位置
                            mÇurrentPosition = seekToPosition;
                        }
                    }
                    // The dialogs are dismissed after every gesture, not only after a seek,
                    // because brightness and volume drags end here too.
                    if (gestureDialogManager != null) {
                        gestureDialogManager.dismissSeekDialog();
                        gestureDialogManager.dismissBrightnessDialog();
                        gestureDialogManager.dismissVolumeDialog();
                    }
                }
            }

            @Override
            public void onSingleTap() {
                if (!mIsPlayerCompleted) {
                    if (mPlayerState == 2 || mPlayerState == 4 || mPlayerState == 3) {
                        if (aliyunPlayerControlView != null) {
                            // When locked, the tap toggles the overlay based on whether the lock
                            // icon is visible, not on whether the whole control view is, so a
                            // locked screen shows only what setHidden(false) brings back.
                            if (isLockScreen) {
                                if (aliyunPlayerControlView.iv_lock.getVisibility() == VISIBLE) {
                                    aliyunPlayerControlView.setHidden(true);
                                } else {
                                    aliyunPlayerControlView.setHidden(false);
                                }
                            } else {
                                if (aliyunPlayerControlView.getVisibility() == VISIBLE) {
                                    aliyunPlayerControlView.setHidden(true);
                                } else {
                                    aliyunPlayerControlView.setHidden(false);
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onDoubleTap() {

            }

        });

    }

    /**
     * Separates a horizontal drag from the vertical ones, so onGestureEnd seeks only after a
     * horizontal move.
     */
    private boolean inSeek = false;

    private void initControl() {
        Context context = getContext();
        aliyunPlayerControlView = new AliyunPlayerControlView(context);
        addSubView(aliyunPlayerControlView);
        aliyunPlayerControlView.setOnControlEventListener(new AliyunPlayerControlView.OnControlEventListener() {
            @Override
            public void onBack() {
                // In full screen, back leaves full screen and tells the listener of the mode
                // change; the listener's onBack is called only from portrait.
                if (isFull) {
                    isFull = false;
                    if (onAliyunPlayerEvent != null) {
                        onAliyunPlayerEvent.onScreenMode(isFull);
                    }
                    changeScreenMode(isFull);
                } else {
                    if (onAliyunPlayerEvent != null) {
                        onAliyunPlayerEvent.onBack();
                    }
                }
            }

            @Override
            public void onPlayStateChange() {
                // Inverts the control view's own isPlay flag and drives the player from it, so the
                // button and the player stay in step as long as every play or pause also updates
                // that flag.
                boolean isPlay = !aliyunPlayerControlView.isPlay;
                aliyunPlayerControlView.setPlayState(isPlay);
                if (isPlay) {
                    aliPlayer.start();
                } else {
                    aliPlayer.pause();
                }
            }

            @Override
            public void onSeekTouchEnd(int progress) {
                //seek action
                if (onAliyunPlayerEvent != null) {
                    // Reported before the seek with the old position, in the same order as the
                    // other seek paths.
                    onAliyunPlayerEvent.onSeekToProgress((int) mÇurrentPosition, progress);
                }
                seekTo(progress);
                mÇurrentPosition = progress;
            }

            @Override
            public void onScreenMode() {
                // Only enters full screen; leaving it goes through onBack.
                if (!isFull) {
                    isFull = true;
                    if (onAliyunPlayerEvent != null) {
                        onAliyunPlayerEvent.onScreenMode(isFull);
                    }
                    changeScreenMode(isFull);
                }
            }

            @Override
            public void onZMMode(boolean zmMode) {
                if (onAliyunPlayerEvent != null) {
                    onAliyunPlayerEvent.onZMChange(zmMode);
                }
            }

            @Override
            public void onSpeed() {
                if (gestureDialogManager != null) {
                    aliyunPlayerControlView.setHidden(true);
                    // Fixed speed list, shown with the current videoSpeedValue so the dialog can
                    // mark the active entry.
                    gestureDialogManager.showSpeedDialog(AliyunVoidPlayer.this, Arrays.asList("2.0", "1.75", "1.5", "1.25", "1.0", "0.75"), videoSpeedValue);
                }
            }

            @Override
            public void onClarity(List<TrackInfo> trackInfos) {
                if (gestureDialogManager != null) {
                    aliyunPlayerControlView.setHidden(true);
                    // Passes the VOD track that is playing now so the clarity dialog can mark it.
                    gestureDialogManager.showClarityDialog(AliyunVoidPlayer.this, trackInfos, aliPlayer.currentTrack(TrackInfo.Type.TYPE_VOD));
                }
            }

            @Override
            public void onShare() {
                if (onAliyunPlayerEvent != null) {
                    onAliyunPlayerEvent.onShare();
                }
            }

            @Override
            public void onRewind15() {
                // Steps back 15000 ms from the last known position and stops at 0: from 10000 the
                // target is -5000, which becomes 0.
                long seekTo = mÇurrentPosition - 1000 * 15;
                if (seekTo < 0) {
                    seekTo = 0;
                }
                //seek action
                if (onAliyunPlayerEvent != null) {
                    onAliyunPlayerEvent.onSeekToProgress((int) mÇurrentPosition, (int) seekTo);
                }
                aliyunPlayerControlView.setCurrentPosition((int) seekTo);
                seekTo((int) seekTo);
                mÇurrentPosition = seekTo;
            }

            @Override
            public void onForward15() {
                // Steps forward 15000 ms and stops at the duration: with a duration of 60000 and a
                // position of 50000, 65000 becomes 60000.
                long duration = aliPlayer.getDuration();
                long seekTo = mÇurrentPosition + 1000 * 15;
                if (seekTo > duration) {
                    seekTo = duration;
                }
                //seek action
                if (onAliyunPlayerEvent != null) {
                    onAliyunPlayerEvent.onSeekToProgress((int) mÇurrentPosition, (int) seekTo);
                }
                aliyunPlayerControlView.setCurrentPosition((int) seekTo);
                seekTo((int) seekTo);
                mÇurrentPosition = seekTo;
            }

            @Override
            public void onScreenLock(boolean isScreenLock) {
                isLockScreen = isScreenLock;
                // The gesture view is told about the lock, so that it can handle touches
                // differently while the screen is locked.
                gestureView.setScreenLockStatus(isLockScreen);
            }
        });
        // Starts the controls in the portrait layout, matching the initial isFull value of false.
        aliyunPlayerControlView.updateViewByScreenMode(false);
    }

    private void seekTo(int position) {
        // Every seek goes through here in the library's inaccurate mode, so playback may land near
        // the requested millisecond rather than exactly on it.
        aliPlayer.seekTo(position,IPlayer.SeekMode.Inaccurate);
    }

    private void initSurfaceView() {
        Context context = getContext();
        surfaceView = new SurfaceView(context);
        addSubView(surfaceView);

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player renders only while the surface exists: it is attached here, detached
                // on destroy, and redrawn on any size or format change.
                aliPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                aliPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                aliPlayer.setDisplay(null);
            }

        });
    }

    public void setLocalSource(String uri) {
        // Clears the completion and lock flags and resets the player before the new source is set,
        // so gestures work again and nothing is left from the previous media.
        initPlayerControllView();
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(uri);
        // Only prepare is called, so playback start is left to the player or to an explicit
        // aliyunPlayStart.
        aliPlayer.setDataSource(urlSource);
        mUrlSource = urlSource;
        mVidAuth = null;
        aliPlayer.prepare();
    }

    public void setVideoVidAuth(final String vid, final String playAuth, final String region) {
        // Same sequence as setLocalSource, but for a VOD id with play auth and region; the source
        // is kept for replay.
        initPlayerControllView();
        VidAuth vidAuthSource = new VidAuth();
        vidAuthSource.setVid(vid);
        vidAuthSource.setPlayAuth(playAuth);
        vidAuthSource.setRegion(region);
        aliPlayer.setDataSource(vidAuthSource);
        mVidAuth = vidAuthSource;
        mUrlSource = null;
        aliPlayer.prepare();
    }

    private void initPlayerControllView() {
        mIsPlayerCompleted = false;
        isLockScreen = false;
        aliPlayer.reset();
        aliyunPlayerControlView.reset();
        //播放开始，修改播放按钮状态
        aliyunPlayerControlView.setPlayState(true);
    }

    public void setVideoSubtitle(String path) {
        aliPlayer.addExtSubtitle(path);
    }

    public void aliyunPlayStart() {
        aliPlayer.start();
        //播放开始，修改播放按钮状态
        aliyunPlayerControlView.setPlayState(true);
    }

    public void aliyunPlayStop() {
        aliPlayer.stop();
    }

    public void aliyunPlayPause() {
        aliPlayer.pause();
        //播放暂停，修改播放按钮状态
        aliyunPlayerControlView.setPlayState(false);
    }

    /**
     * Replays the kept source from position 0. The last prepared MediaInfo is reapplied, because
     * initPlayerControllView has just reset the control view. If neither source is set, prepare is
     * called with whatever source the reset player still has.
     */
    public void aliyunPlayRetPlay() {
        isRestart = true;
        initPlayerControllView();
        aliyunPlayerControlView.setMediaInfo(currentMediaInfo);
        mÇurrentPosition = 0;
        if (mUrlSource != null) {
            aliPlayer.setDataSource(mUrlSource);
        } else if (mVidAuth != null) {
            aliPlayer.setDataSource(mVidAuth);
        }
        aliPlayer.prepare();
        aliPlayer.start();
    }

    private void initPlayer() {
        // Created on the application context, like the AudioManager. All listeners are attached
        // before the buffer and cache settings at the end.
        aliPlayer = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());

// 设置画面显示模式
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

        aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Blocks all gestures until a new source or a replay resets the flag; the player
                // is reset, so playing again needs a new prepare.
                mIsPlayerCompleted = true;
                aliyunPlayerControlView.setIsPlayerCompleted();
                aliyunPlayerControlView.setHidden(false);
                aliPlayer.reset();
                hideAllDialog();
            }
        });

        aliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });


        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Kept so that a replay can restore it and progress reports can include the
                // duration.
                currentMediaInfo = aliPlayer.getMediaInfo();
                if (aliyunPlayerControlView != null) {
                    aliyunPlayerControlView.setMediaInfo(currentMediaInfo);
                }
            }
        });

        aliPlayer.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1) {

            }
        });

        aliPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {

            }
        });

        aliPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Position reports refresh the shared position, the progress bar and the listener.
                // Buffered-position reports only move the buffer mark on the progress bar.
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    mÇurrentPosition = infoBean.getExtraValue();
                    aliyunPlayerControlView.setCurrentPosition((int) mÇurrentPosition);
                    if (onAliyunPlayerEvent != null) {
                        onAliyunPlayerEvent.onProgressChange((int) mÇurrentPosition, currentMediaInfo.getDuration());
                    }
                } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
                    mVideoBufferedPosition = infoBean.getExtraValue();
                    aliyunPlayerControlView.setmVideoBufferPosition((int) mVideoBufferedPosition);
                }
            }
        });
        aliPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                if (isRestart) {
                    isRestart = false;
                    aliPlayer.start();
                }
            }
        });

        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {

            }
        });

        aliPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {

            }
        });


        aliPlayer.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
            @Override
            public void onChangedSuccess(TrackInfo trackInfo) {
                Log.d("debug", "切换清晰度成功");
            }

            @Override
            public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
                Log.d("debug", "切换清晰度失败");
            }
        });

        aliPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                // Raw codes are kept for the gesture checks. The listener gets code minus 2 for
                // codes 2 to 7 and -1 for anything else; for example 4 becomes 2.
                mPlayerState = newState;
                if (onAliyunPlayerEvent != null) {
                    // 转换为对外的播放状态
                    int defState = -1;

                    switch (newState) {
                        case 2:
                            defState = 0;
                            break;
                        case 3:
                            defState = 1;
                            break;
                        case 4:
                            defState = 2;
                            break;
                        case 5:
                            defState = 3;
                            break;
                        case 6:
                            defState = 4;
                            break;
                        case 7:
                            defState = 5;
                            break;
                        default:
                            defState = -1;
                            break;

                    }
                    onAliyunPlayerEvent.onPlayState(defState);
                }
            }
        });

        aliPlayer.setOnSubtitleDisplayListener(new IPlayer.OnSubtitleDisplayListener() {
            @Override
            public void onSubtitleExtAdded(int trackIndex, String subtitleExtPath) {

            }

            @Override
            public void onSubtitleHide(int trackIndex, long subtitleID) {

            }

            @Override
            public void onSubtitleShow(int trackIndex, long subtitleID, String subtitle) {

            }
        });

        // Called last, once every listener is attached.
        initAliPlayConfig();
        initCacheConfig();
    }

    /**
     * Subtitle ids are longs, but SubtitleView keys entries by string, so the id is turned into
     * text for both show and dismiss.
     */
    private void onSubtitleHide(long subtitleId) {
        if (subtitleView != null) {
            subtitleView.dismiss(subtitleId + "");
        }
    }

    private void onSubtitleShow(long subtitleId, String content) {
        if (subtitleView != null) {
            SubtitleView.Subtitle subtitle = new SubtitleView.Subtitle();
            subtitle.id = subtitleId + "";
            subtitle.content = content;
            subtitleView.show(subtitle);
        }
    }

    private void initData() {

    }


    private void addSubView(View view) {
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void addSubViewByCenter(View view) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, lp);

    }

    private void addSubViewByBottom(View view) {
        // Centered at the bottom edge and sized to its content; initSubtitleView uses this for the
        // subtitle overlay.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(view, lp);

    }

    /**
     * Has no effect unless the context is an Activity. Both branches clear the screen lock on the
     * controls and on the gesture view, so a lock never carries over a change of mode. Full screen
     * follows the landscape sensor; otherwise the screen is pinned to portrait.
     */
    public void changeScreenMode(boolean isFull) {
        Context context = getContext();
        if (context instanceof Activity) {
            if (isFull) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                isLockScreen = false;
                aliyunPlayerControlView.setScreenLock(false);
                aliyunPlayerControlView.updateViewByScreenMode(isFull);
                gestureView.setScreenLockStatus(isLockScreen);
            } else {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isLockScreen = false;
                aliyunPlayerControlView.setScreenLock(false);
                aliyunPlayerControlView.updateViewByScreenMode(isFull);
                gestureView.setScreenLockStatus(isLockScreen);
            }
        }
    }

    public void setVideoTitle(String ziZhiActivityTitle) {
        aliyunPlayerControlView.setTitle(ziZhiActivityTitle);
    }

    /**
     * String.valueOf gives entries such as "1.25" or "1.0", which match the speed dialog's list. A
     * value outside that list marks no entry.
     */
    public void setPlayerSpeed(double Speed) {
        aliPlayer.setSpeed((float) Speed);
        videoSpeedValue = String.valueOf(Speed);
    }

    /**
     * Moves the progress bar and the shared position without notifying onSeekToProgress, because
     * the caller already knows the target.
     */
    public void setSeekTo(int SeekTo) {
        // 同时更新进度条和播放器位置
        aliyunPlayerControlView.setCurrentPosition(SeekTo);
        seekTo(SeekTo);
        mÇurrentPosition = SeekTo;

    }

    public void setZMHide(boolean isZm) {
        aliyunPlayerControlView.setZMHide(isZm);
    }

    /**
     * Dismisses the more-options dialog only if it exists and is showing, then hides the control
     * overlay.
     */
    private void hideAllDialog() {
        if (alivcShowMoreDialog != null && alivcShowMoreDialog.isShowing()) {
            alivcShowMoreDialog.dismiss();
        }
        if (aliyunPlayerControlView != null) {
            aliyunPlayerControlView.setHidden(true);
        }
    }

    /**
     * The player and control view are set to null here. Methods such as aliyunPlayStart use
     * aliPlayer without a check, so no other method may be called after this.
     */
    public void onDestroy() {
        // 释放播放器，内部资源进行释放
        if (aliPlayer != null) {
            aliPlayer.release();
            aliPlayer = null;
        }

        if (aliyunPlayerControlView != null) {
            aliyunPlayerControlView.onDestroy();
            aliyunPlayerControlView = null;
        }

        unregisterVolumeReceiver();
    }

    /**
     * Callbacks to the host. Positions and durations are in milliseconds, and onPlayState gets the
     * shifted code made in onStateChanged.
     */
    public interface OnAliyunPlayerEvent {
        void onBack();

        void onSpeedChange(double speed);

        void onScreenMode(boolean isFull);

        void onZMChange(boolean isZm);

        void onShare();

        /**
         * fromProgress is the position before the seek and seekToProgress is the clamped target.
         */
        void onSeekToProgress(int fromProgress, int seekToProgress);

        void onProgressChange(int currentPosition, int duration);

        void onPlayState(int playState);
    }
}
