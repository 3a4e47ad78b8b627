/*
 * Provides the control overlay for playing a locally stored replay. It binds the buttons to the
 * player held by the replay core handler singleton and registers itself as that handler's room
 * listener, so the player's callbacks (duration, buffer, state, prepared) drive the UI. A
 * one-second Timer task copies the player position into the seek bar and saves it, and sends it
 * over the websocket helper every fifth tick. A separate main-thread Handler counts speed-weighted
 * watching seconds into a local record and uploads them periodically. Gestures from the embedded
 * gesture layout change brightness, volume and position, control bars hide themselves after four
 * seconds, and destroy() stops all timers.
 */
package com.GarriRa.TongKai.rn_bridge.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.bokecc.livemodule.localplay.DWLocalReplayCoreHandler;
import com.bokecc.livemodule.localplay.DWLocalReplayRoomListener;
import com.bokecc.livemodule.utils.SPUtils;
import com.bokecc.livemodule.utils.TimeUtil;
import com.bokecc.sdk.mobile.live.player.DWBasePlayer;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.ixrovia.common.PopUtils;
import com.ixrovia.common.api.CommonEduApiLoader;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.bean.VideoLearnTimeParams;
import com.ixrovia.common.gesture.BrightnessHelper;
import com.ixrovia.common.gesture.ShowChangeLayout;
import com.ixrovia.common.gesture.VideoGestureRelativeLayout;
import com.ixrovia.common.greenDao.entity.VideoLookInfo;
import com.ixrovia.common.greenDao.utils.VideoLookInfoUtils;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.websocket.WebSocketHelper;
import com.ixrovia.common.interf.OnPopListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves both as the room listener of the local replay core handler and as the gesture listener of
 * the embedded gesture layout, so all player and touch events end up in this one view.
 */
public class LocalReplayRoomLayout extends RelativeLayout implements DWLocalReplayRoomListener, VideoGestureRelativeLayout.VideoGestureListener {
    Context mContext;
    RelativeLayout mTopLayout;
    RelativeLayout mBottomLayout;
    ImageView mClose;
    TextView mTitle;
    ImageView mVideoDocSwitch;
    public SeekBar mPlaySeekBar;
    TextView mCurrentTime;
    TextView mDurationView;
    TextView mReplaySpeed;
    LinearLayout mInitPlayProgressTip;
    ImageView mLiveFullScreen;
    View replayPlayView;
    ImageView mPlayIcon;
    ImageView mPlayIcon2;
    /**
     * Float toggle state: it starts true so the float icon starts selected, and each toggle is
     * passed to the host through changeFloat.
     */
    boolean isShow = true;
    /**
     * Becomes true only inside showVideoDuration; until then initVideoPlayProgress only stores the
     * position and does not seek.
     */
    private boolean isFirstShowVideoPlayTime = false;
    ImageView floatIV;
    View forward15s;
    View back15s;
    /**
     * Resume position in milliseconds, loaded from SPUtils by key in setReplayRoomStatusListener
     * and clamped to the duration once the duration is known.
     */
    private long lastTime;
    private LocalReplayRoomStatusListener replayRoomStatusListener; // 当需要更新房间状态的时候，则需要回调给Activity处理
    /**
     * Preference key under which the current position and the total duration of this replay are
     * saved.
     */
    private String key;
    private String userId;
    private String liveId;
    ImageView lockStateImageView;
    private VideoGestureRelativeLayout gestureRelativeLayout;
    private ShowChangeLayout showChangeLayout;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * 屏幕
     */
    private Window mWindow;
    /**
     * 屏幕亮度辅助类
     */
    private BrightnessHelper mBrightnessHelper;
    /**
     * 媒体音量
     */
    private AudioManager mAudioManager;
    /**
     * 媒体最大音量
     */
    private int maxVolume = 0;
    /**
     * 当前音量
     */
    private int oldVolume = 0;
    /**
     * 进度
     */
    private int newProgress = 0;
    private int oldProgress = 0;
    /**
     * 调整速度
     */
    float tempSpeed = 1.0f;
    /**
     * 时间轴轴
     */
    TimerTask timerTask;

    /**
     * Both constructors build the views and then register with the core handler; initControl casts
     * the context to Activity, so this view must be created with an Activity context.
     */
    public LocalReplayRoomLayout(Context context) {
        super(context);
        mContext = context;
        initViews();
        initRoomListener();
    }

    public LocalReplayRoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
        initRoomListener();
    }

    /**
     * Inflates replay_room_layout into this view, binds the children and wires every click, seek
     * and lock handler, then schedules the first automatic hide of the control bars.
     */
    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.replay_room_layout, this, true);
        mTitle = (TextView) findViewById(R.id.tv_portrait_live_title);
        mTopLayout = (RelativeLayout) findViewById(R.id.rl_portrait_live_top_layout);
        mBottomLayout = (RelativeLayout) findViewById(R.id.rl_portrait_live_bottom_layout);
        mVideoDocSwitch = (ImageView) findViewById(R.id.video_doc_switch);
        floatIV = (ImageView) findViewById(R.id.floatTv);
        mLiveFullScreen = (ImageView) findViewById(R.id.iv_portrait_live_full);
        mClose = (ImageView) findViewById(R.id.iv_portrait_live_close);
        mReplaySpeed = (TextView) findViewById(R.id.replay_speed);
        mPlayIcon = (ImageView) findViewById(R.id.replay_play_icon);
        mPlayIcon2 = (ImageView) findViewById(R.id.replay_play_icon2);
        replayPlayView = findViewById(R.id.replay_play_view);
        forward15s = findViewById(R.id.iv_player_forward15);
        back15s = findViewById(R.id.iv_player_rewind15);
        lockStateImageView = findViewById(R.id.lockStateImageView);
        mCurrentTime = (TextView) findViewById(R.id.replay_current_time);
        mDurationView = (TextView) findViewById(R.id.replay_duration);
        mPlaySeekBar = (SeekBar) findViewById(R.id.replay_progressbar);
        // A selected play icon means "playing" in changePlayerStatus, and playback is assumed to
        // start in that state.
        mPlayIcon.setSelected(true);
        gestureRelativeLayout = findViewById(R.id.gesture);
        showChangeLayout = findViewById(R.id.showChange);
        // mutate() gives this view its own copy of the drawable, so the alpha of 80 (out of 255)
        // does not reach other views that share the same background.
        findViewById(R.id.showChangeLayoutBg).getBackground().mutate().setAlpha(80);
        mPlayIcon.setOnClickListener(play);
        replayPlayView.setOnClickListener(play);
        forward15s.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("test123", "前进 15 秒被点击！");
                forward15sAction();
            }
        });
        back15s.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("test123", "后退 15 秒被点击！");
                back15sAction();
            }
        });
        mInitPlayProgressTip = (LinearLayout) findViewById(R.id.ll_initPlayProgress_tip);
        mReplaySpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to this view and receives its height, the full-screen flag
                // and the current speed, so it can place itself and mark the active item.
                PopUtils.getInstance().showListSpeedPop(mContext, LocalReplayRoomLayout.this, getHeight(), isFullScreen(), tempSpeed, new OnPopListener() {
                    @Override
                    public void onItemClick(String content, float speed) {
                        DWLocalReplayCoreHandler.getInstance().getPlayer().setSpeed(speed);
                        // At 1x the label goes back to the default text; any other speed shows the
                        // chosen item's text.
                        mReplaySpeed.setText(speed == 1d ? "倍数" : content);
                        // tempSpeed is then used to weight learning time, and it is saved to the
                        // record and sent with websocket watch messages.
                        tempSpeed = speed;
                    }

                    @Override
                    public void dismiss() {
                    }
                });

            }
        });
        mVideoDocSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.switchVideoDoc();
                }
            }
        });
        // The float icon mirrors isShow; it and the video/doc switch stay invisible until
        // updateState finds a PDF view.
        floatIV.setSelected(isShow);
        floatIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayRoomStatusListener != null) {
                    // The state flips only when a host listener exists, so the icon never changes
                    // without the host also being told.
                    isShow = !isShow;
                    floatIV.setSelected(isShow);
                    replayRoomStatusListener.changeFloat(isShow);
                }
            }
        });
        floatIV.setVisibility(INVISIBLE);
        mVideoDocSwitch.setVisibility(INVISIBLE);
        mLiveFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                intoFullScreen();
            }
        });
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只需要回调对应的事件即可
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.closeRoom();
                }
            }
        });
        // The seek bar works in milliseconds. Progress from dragging is only remembered, and a
        // single seek runs when the finger lifts, so a drag does not seek on every step.
        mPlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    this.progress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Captures the starting value so that a touch with no drag seeks to the current
                // position and not to an old value.
                progress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setVideoPlaySeek(progress);
            }
        });
        // Must run before any gesture arrives, because onDown reads the audio manager and window
        // parameters that are set up here.
        initControl();
        cancelShowControlClick();
        // The tag holds the lock state as a Boolean, and the lock click handler and
        // onSingleTapGesture cast it, so it has to be set before any tap.
        lockStateImageView.setTag(false);
        lockStateImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking hides the bars at once through dismissNow; unlocking calls
                // showControlClick, which shows the bars because they are hidden.
                boolean tag =!(boolean) lockStateImageView.getTag();
                Log.e("test","224===="+tag);
                lockStateImageView.setTag(tag);
                lockStateImageView.setImageResource(tag? R.mipmap.lock: R.mipmap.unlock);
                if(tag){
                    dismissNow();
                }else{
                    showControlClick();
                }
            }
        });
    }
    /**
     * Shows the float and video/doc controls only when the handler reports a PDF view; INVISIBLE
     * rather than GONE keeps their space in the layout.
     */
    public void updateState() {
        DWLocalReplayCoreHandler handler = DWLocalReplayCoreHandler.getInstance();
        if(handler!=null&&handler.hasPdfView()){
            floatIV.setVisibility(VISIBLE);
            mVideoDocSwitch.setVisibility(VISIBLE);
        }else{
            floatIV.setVisibility(INVISIBLE);
            mVideoDocSwitch.setVisibility(INVISIBLE);
        }
    }

    /**
     * Caches the maximum music volume, a brightness helper and the Activity window's attributes,
     * which the gesture handlers later read and change.
     */
    private void initControl() {
        gestureRelativeLayout.setVideoGestureListener(this);
//获取最大声音

        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
//获得活动的屏幕亮度
        mBrightnessHelper = new BrightnessHelper(getContext());
        mWindow = ((Activity) getContext()).getWindow();
//获得系统属性
        mLayoutParams = mWindow.getAttributes();
        // A screenBrightness of -1 means the window follows the system setting; onDown checks for
        // that value before each gesture.
        brightness = mLayoutParams.screenBrightness;
    }

    /**
     * Seeks to a position in milliseconds and then starts playback, so seeking while paused also
     * resumes; the timer task updates the play icons on its next tick.
     */
    private void setVideoPlaySeek(int progress) {
        DWLocalReplayCoreHandler dwLiveCoreHandler = DWLocalReplayCoreHandler.getInstance();
        if (dwLiveCoreHandler != null) {
            if (dwLiveCoreHandler.getPlayer() != null) {
                DWReplayPlayer replayPlayer = dwLiveCoreHandler.getPlayer();
                replayPlayer.seekTo(progress);
                replayPlayer.start();
            }
        }
    }

    /**
     * Adds 15000 ms to the seek bar's millisecond progress, so 60000 becomes a seek to 75000, then
     * resumes playback.
     */
    private void forward15sAction() {
        DWLocalReplayCoreHandler dwLiveCoreHandler = DWLocalReplayCoreHandler.getInstance();
        if (dwLiveCoreHandler != null) {
            if (dwLiveCoreHandler.getPlayer() != null) {
                int progress = mPlaySeekBar.getProgress();
                progress += 15000;
                DWReplayPlayer replayPlayer = dwLiveCoreHandler.getPlayer();
                replayPlayer.seekTo(progress);
                replayPlayer.start();
            }
        }
    }

    /**
     * Subtracts 15000 ms; with progress at 10000 the result is -5000 and the method returns, so
     * nothing happens during the first 15 seconds.
     */
    private void back15sAction() {
        DWLocalReplayCoreHandler dwLiveCoreHandler = DWLocalReplayCoreHandler.getInstance();
        if (dwLiveCoreHandler != null) {
            if (dwLiveCoreHandler.getPlayer() != null) {
                int progress = mPlaySeekBar.getProgress();
                progress -= 15000;
                if (progress < 0) {
                    return;
                }
                DWReplayPlayer replayPlayer = dwLiveCoreHandler.getPlayer();
                replayPlayer.seekTo(progress);
                replayPlayer.start();
            }
        }
    }

    /**
     * One listener is shared by the small play icon and the large centre play view, so both toggle
     * playback the same way.
     */
    OnClickListener play = new OnClickListener() {
        @Override
        public void onClick(View v) {
            changePlayerStatus();
        }
    };

    /**
     * Uses the selected state of mPlayIcon as the current play state: if selected, both icons are
     * cleared and the player pauses; otherwise both are selected and it starts.
     */
    public void changePlayerStatus() {
        DWLocalReplayCoreHandler dwLiveCoreHandler = DWLocalReplayCoreHandler.getInstance();
        if (dwLiveCoreHandler != null) {
            if (dwLiveCoreHandler.getPlayer() != null) {
                DWReplayPlayer replayPlayer = dwLiveCoreHandler.getPlayer();
                if (mPlayIcon.isSelected()) {
                    mPlayIcon.setSelected(false);
                    mPlayIcon2.setSelected(false);
                    replayPlayer.pause();
                } else {
                    mPlayIcon.setSelected(true);
                    mPlayIcon2.setSelected(true);
                    replayPlayer.start();
                }
            }
        }
    }

    /**
     * Saves the raw position under key, then posts the UI update because the Timer thread calls
     * this. Rounding to whole seconds turns 61499 into 61000 and 61500 into 62000.
     */
    public void setCurrentTime(final long time) {
        SPUtils.getInstance().saveReplayTime(key,time);
        mPlaySeekBar.post(new Runnable() {
            @Override
            public void run() {
                long roundTime = Math.round((time/1000.0))*1000;
                mCurrentTime.setText(TimeUtil.getFormatTime(roundTime));
                mPlaySeekBar.setProgress((int) roundTime);
            }
        });
    }

    public void setVideoDocSwitchText(boolean isShowVideo) {
        mVideoDocSwitch.setSelected(isShowVideo);
    }

    /**
     * Hiding the full-screen button is what makes isFullScreen() return true; the lock icon
     * appears only while the bars are visible.
     */
    public void intoFullScreen() {
        if (replayRoomStatusListener != null) {
            replayRoomStatusListener.fullScreen();
        }
        mLiveFullScreen.setVisibility(GONE);
        if (mTopLayout.isShown()) {
            lockStateImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Leaving full screen always resets the lock to unlocked and hides it, so the bars cannot stay
     * locked in portrait.
     */
    public void quitFullScreen() {
        mLiveFullScreen.setVisibility(VISIBLE);
        lockStateImageView.setTag(false);
        lockStateImageView.setVisibility(GONE);
        lockStateImageView.setImageResource(R.mipmap.unlock);
    }

    /**
     * If the handler singleton is absent, this view is not registered, and none of the room
     * callbacks below will arrive.
     */
    private void initRoomListener() {
        DWLocalReplayCoreHandler dwLiveCoreHandler = DWLocalReplayCoreHandler.getInstance();
        if (dwLiveCoreHandler == null) {
            return;
        }
        dwLiveCoreHandler.setLocalDwReplayRoomListener(this);
    }

    @Override
    public void updateRoomTitle(final String title) {
        if (mTitle != null) {
            mTitle.post(new Runnable() {
                @Override
                public void run() {
                    mTitle.setText(title);
                }
            });
        }
    }

    @Override
    public void videoPlayState(DWBasePlayer.State state) {
        switch (state) {
            case PLAYING:
                startLearnTimer();
                break;
            case PAUSED:
            case ERROR:
                removeLearnTimer();
                break;
        }
    }

    @Override
    public void videoPlayCompleted() {
        removeLearnTimer();

    }
    @Override
    public void videoPrepared() {
        startTimerTask();
    }

    @Override
    public void updateBufferPercent(final int percent) {
        mPlaySeekBar.post(new Runnable() {
            @Override
            public void run() {
                mPlaySeekBar.setSecondaryProgress((int) ((double) mPlaySeekBar.getMax() * percent / 100));
            }
        });
    }

    /**
     * Runs only after showVideoDuration has set the flag. It clamps the resume position to the
     * duration, seeks there, and shows the resume tip for 3 seconds when the position is positive.
     */
    public void initVideoPlayProgress(long playbackProgress) {
        lastTime = playbackProgress;
        if (isFirstShowVideoPlayTime) {
            DWLocalReplayCoreHandler dwLiveCoreHandler = DWLocalReplayCoreHandler.getInstance();
            DWReplayPlayer replayPlayer = dwLiveCoreHandler.getPlayer();
            if (lastTime > replayPlayer.getDuration()) {
                lastTime = replayPlayer.getDuration();
            }
            setTime(lastTime);
            if (lastTime > 0) {
                mInitPlayProgressTip.setVisibility(VISIBLE);
                mInitPlayProgressTip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInitPlayProgressTip.setVisibility(GONE);
                    }
                }, 3000);
            }
        }
    }

    @Override
    public void showVideoDuration(final long playerDuration) {
        mPlaySeekBar.post(new Runnable() {
            @Override
            public void run() {
                long formatPlayerDuration = Math.round(playerDuration/1000.0)*1000;
                Log.e("test", "showVideoDuration:" + TimeUtil.getFormatTime(formatPlayerDuration));
                mDurationView.setText(TimeUtil.getFormatTime(formatPlayerDuration));
                mPlaySeekBar.setMax((int) formatPlayerDuration);
                if (lastTime > playerDuration) {
                    lastTime = playerDuration;
                }
                setTime(lastTime);
                // Set before the delayed call, so the initVideoPlayProgress run one second later
                // actually seeks again and shows the tip.
                isFirstShowVideoPlayTime = true;
                SPUtils.getInstance().setTotalReplayTime(key,playerDuration);
                if(lastTime>0) {
                    LocalReplayRoomLayout.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initVideoPlayProgress(lastTime);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Takes milliseconds despite the parameter name; zero or negative values are ignored, so no
     * seek and no save happen.
     */
    public void setTime(long seconds) {
        if (seconds > 0) {
            setVideoPlaySeek((int) seconds);
            setCurrentTime(seconds);
        }
    }

    /**
     * Stores the identifiers and loads the saved position; this has to happen before
     * showVideoDuration for the replay to resume where it stopped.
     */
    public void setReplayRoomStatusListener(String key, String liveId,LocalReplayRoomStatusListener replayRoomStatusListener) {
        this.replayRoomStatusListener = replayRoomStatusListener;
        this.key = key;
        this.liveId = liveId;
        this.lastTime = SPUtils.getInstance().getReplayTime(key);
    }
    public void setUserId(String userId){
        this.userId = userId;
    }


    /**
     * Callbacks through which this view asks the host to close, switch video and document, enter
     * full screen or toggle the float window.
     */
    public static interface LocalReplayRoomStatusListener {
        public void closeRoom();

        public void switchVideoDoc();

        public void fullScreen();

        public void changeFloat(boolean isShow);
    }


    /**
     * new Handler() binds to the looper of the thread that builds this view, so the learning
     * runnable runs on that thread.
     */
    private Handler learnTimeHandler = new Handler();// 上传学习时长定时器
    /**
     * Number of ticks since the last upload; when it reaches 15, updateLearnTimeToServer runs and
     * resets it.
     */
    private long uploadServerTimes = 0;// 是否需要上传服务器,15秒上传一次
    /**
     * Speed-weighted seconds watched but not yet added to the local record.
     */
    private float learnTimes = 0;
    /**
     * Each tick adds 1 times the speed; at 1.5x, four ticks give 6.0, which reaches 5 and triggers
     * a local save. The next tick is aligned to the next whole second of uptime.
     */
    private Runnable learnTimeRunnable = new Runnable() {
        public void run() {
            uploadServerTimes++;
            learnTimes += 1.0f * tempSpeed;
            if (learnTimes >= 5) {
                locationSaveLearnTime(false);
            }
            if (uploadServerTimes >= 15) {
                updateLearnTimeToServer();
            }
            long now = SystemClock.uptimeMillis();
            // Aligns to a second boundary: with now at 12345, next is 12345 + 655 = 13000.
            long next = now + (1000 - now % 1000);
            learnTimeHandler.postAtTime(learnTimeRunnable, next);
        }
    };

    // 上传服务器
    private void updateLearnTimeToServer() {
        // Uploads the record's pending learning time only when it is positive; the tick counter
        // resets either way, so a zero record waits another 15 ticks.
        VideoLookInfoUtils lookInfoUtils = VideoLookInfoUtils.getInstance();
        // liveId is parsed as an int, so it has to be numeric for the record lookup to work.
        final VideoLookInfo record = lookInfoUtils.getVideoLookInfoFromVideoId(userId, Integer.parseInt(liveId));

        if (record.getUploadLookTime() > 0) {
            new CommonEduApiLoader().uploadVideoLearnTime(new VideoLearnTimeParams(record.getType(), record.getCourseId(), record.getUploadLookTime(), record.getSpeed(), (int) record.getVideoPlayeProgress())).subscribe(new DefaultObserver<BaseResponse<Object>>(null, false) {
                @Override
                public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                    Log.i("LocalReplayRoomLayout", "上传学习时长成功");
                    if (objectBaseResponse.isOk()) {
                        VideoLookInfo tempRecord = lookInfoUtils.getVideoLookInfoFromVideoId(userId, Integer.parseInt(liveId));
                        // Re-reads the record and subtracts only the amount that was sent, so time
                        // saved while the request was in flight is kept: for example 15 sent and
                        // 20 now stored leaves 5.
                        tempRecord.setUploadLookTime(tempRecord.getUploadLookTime() - record.getUploadLookTime());
                        lookInfoUtils.updateRecord(tempRecord);
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    Log.i("LocalReplayRoomLayout", "上传学习时长失败");
                }
            });
        }
        uploadServerTimes = 0;
    }


    // 本地保存观看时间
    private void locationSaveLearnTime(boolean isNow) {
        // Adds pending seconds to the record's upload time and stores the speed; when isNow is
        // false it also stores the player position in seconds.
        VideoLookInfoUtils lookInfoUtils = VideoLookInfoUtils.getInstance();
        float watchTime = learnTimes;
        VideoLookInfo record = lookInfoUtils.getVideoLookInfoFromVideoId(userId, Integer.parseInt(liveId));
        record.setUploadLookTime(watchTime + record.getUploadLookTime());
        record.setSpeed(tempSpeed);
        if (!isNow) {
            // The position is converted to fractional seconds, so 83500 ms is stored as 83.5.
            long position = DWLocalReplayCoreHandler.getInstance().getPlayer().getCurrentPosition();
            record.setVideoPlayeProgress((float) (position / 1000.0));
        }
        lookInfoUtils.updateRecord(record);
        // Clearing the counter after saving keeps the same seconds from being added to the record
        // twice.
        learnTimes = 0;
    }

    // 开启定时
    private void startLearnTimer() {
        // Without a liveId no learning time is counted. Removing earlier callbacks first keeps
        // repeated PLAYING events from running two chains at once, and the first tick comes one
        // second later.
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        learnTimeHandler.removeCallbacks(learnTimeRunnable);
        uploadServerTimes = 0;
        learnTimeHandler.postDelayed(learnTimeRunnable, 1000l);
    }

    // 销毁定时
    public void removeLearnTimer() {
        // Stops the tick chain and saves any partial time without reading the player position.
        learnTimeHandler.removeCallbacks(learnTimeRunnable);
        if (learnTimes > 0) {
            locationSaveLearnTime(true);
        }
    }

    // 开启计时器
    Timer timer = new Timer();
    /**
     * Counts position ticks so that sendWatchTime sends only every fifth one.
     */
    int count = 0;
    private void startTimerTask() {
        // Cancels the previous task first, so repeated prepared callbacks leave only one polling
        // task; the new one runs at once and then every 1000 ms on the Timer thread.
        stopTimerTask();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    DWLocalReplayCoreHandler dwLiveCoreHandler = DWLocalReplayCoreHandler.getInstance();
                    if (dwLiveCoreHandler != null) {
                        if (dwLiveCoreHandler.getPlayer() != null) {
                            DWReplayPlayer replayPlayer = dwLiveCoreHandler.getPlayer();
                            replayPlayer.getDuration();
                            long position;
                            if (replayPlayer.isPlaying()) {
                                position = replayPlayer.getCurrentPosition();
                            } else {
                                // When stopped within 500 ms of the end, the position snaps to the
                                // duration so the bar shows complete: a duration of 300000 with a
                                // position of 299700 gives 300000.
                                if (replayPlayer.getDuration() - replayPlayer.getCurrentPosition() < 500) {
                                    position = replayPlayer.getDuration();
                                } else {
                                    position = replayPlayer.getCurrentPosition();
                                }

                            }
                            // Also saves the position under key, so the resume point follows
                            // playback every second.
                            setCurrentTime(position);
                            // The icon updates and the websocket send are posted to the UI thread
                            // because this task runs on the Timer thread.
                            mPlayIcon2.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPlayIcon.setSelected(replayPlayer.isPlaying());
                                    mPlayIcon2.setSelected(replayPlayer.isPlaying());
                                    sendWatchTime(position);
                                }
                            });
                        }
                    }
                }catch (Exception e){
                    // The exception is caught here because an uncaught exception in a TimerTask
                    // ends the Timer's thread and stops all later ticks.
                    Log.e("test",e.getMessage());
                }
            }
        };

        timer.schedule(timerTask, 0, 1000);
    }


    /***
     * 每 5 次调用发送一次回放观看进度
     * @param position
     */
    private void sendWatchTime(long position) {
        // 发消息
        count++;
        long seconds = Math.round(position / 1000);
        // With the one-second poll, a watch-time message with liveId, seconds and speed goes out
        // about every five seconds.
        if (count >= 5) {
            count = 0;
            WebSocketHelper.getInstance().sendWatchingBackTime(liveId, seconds, tempSpeed);
        }
    }

    /***
     * 关闭计时器
     */
    public void stopTimerTask() {
        // Cancels only the current task; the Timer thread stays alive for later schedules until
        // destroy cancels it.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public boolean isFullScreen() {
        // Full-screen state comes from the full-screen button's visibility, which intoFullScreen
        // and quitFullScreen set.
        return mLiveFullScreen.getVisibility() == GONE;
    }

    private void dismissControlView(int duration) {
        // Does nothing if the top bar is not shown. Otherwise it slides both bars off by their own
        // heights and makes them GONE when the animation ends; gestures use 20 ms, dismissNow uses
        // 0.
        if (!mTopLayout.isShown()) {
            return;
        }
        replayPlayView.setVisibility(GONE);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBottomLayout, "translationY", mBottomLayout.getHeight());
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mTopLayout, "translationY", -mTopLayout.getHeight());
        AnimatorSet set = new AnimatorSet();

        set.play(objectAnimator2).with(objectAnimator);
        set.setDuration(duration);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mBottomLayout.setVisibility(GONE);
                mTopLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void showControlView() {
        // Makes both bars visible before animating their offsets back to 0, and schedules the next
        // automatic hide once the animation finishes.
        mTopLayout.setVisibility(VISIBLE);
        mBottomLayout.setVisibility(VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBottomLayout, "translationY", 0);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mTopLayout, "translationY", 0);
        AnimatorSet set = new AnimatorSet();

        set.play(objectAnimator2).with(objectAnimator);
        set.setDuration(500);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                cancelShowControlClick();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void showControlClick() {
        // Toggles the bars from their current state. The play view and lock visibility are read
        // before the animation starts, and the lock icon shows only when the bars are about to
        // appear in full screen.
        removeCallbacks(dismissRun);
        replayPlayView.setVisibility(mTopLayout.isShown()? GONE:VISIBLE);
        lockStateImageView.setVisibility(mTopLayout.isShown()? GONE:isFullScreen()?VISIBLE:GONE);
        if (mTopLayout.isShown()) {
            dismissControlView(500);
        } else {
            showControlView();
        }
    }

    private void cancelShowControlClick() {
        // The automatic hide fires 4 seconds after this call.
        postDelayed(dismissRun, 4000);
    }

    private void dismissNow() {
        // Cancels the pending automatic hide and hides the bars with no animation, which is used
        // when the screen is locked.
        removeCallbacks(dismissRun);
        dismissControlView(0);
        replayPlayView.setVisibility(GONE);
    }

    public void destroy() {
        // Stops the automatic hide, the polling task, the Timer thread and the learning timer; the
        // learning timer also saves its pending seconds.
        removeCallbacks(dismissRun);
        stopTimerTask();
        timer.cancel();
        removeLearnTimer();
    }


    // 自动隐藏控制栏
    Runnable dismissRun = new Runnable() {
        @Override
        public void run() {
            // Acts only if the bars are still visible, in which case showControlClick hides them.
            if (mTopLayout.isShown()) {
                showControlClick();
            }
        }
    };
    // 手势:亮度
    private float brightness = 1.0f;

    /**
     * 获取手势事件
     *
     * @param e
     */
    @Override
    public void onDown(MotionEvent e) {
        // Captures the starting volume and brightness at touch down, so the move gestures below
        // change values relative to the start.
        oldProgress = newProgress;
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightness = mLayoutParams.screenBrightness;
        // -1 means the window follows the system brightness, so the helper's value is scaled from
        // 0..255 down to 0..1; for example 204 becomes 0.8.
        if (brightness == -1) {
            // 获取系统亮度
            brightness = mBrightnessHelper.getBrightness() / 255f;
        }
    }


    /**
     * 亮度手势
     *
     * @param e1
     * @param e2
     * @param x    移动距离
     * @param y
     */
    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float x, float y) {
        // Hides the bars quickly while a gesture changes brightness.
        dismissControlView(20);
        // y滑动距离   屏幕高度   当前亮度
        float sumBrightness = (e1.getY() - e2.getY()) / gestureRelativeLayout.getHeight() + brightness;
        // Swiping up raises brightness: a 300 px upward swipe on a 1000 px layout adds 0.3, so 0.5
        // becomes 0.8. The result is clamped to 0..1.
        if (sumBrightness < 0.0f) {
            sumBrightness = 0.0f;
        } else if (sumBrightness > 1.0f) {
            sumBrightness = 1.0f;
        }
        mLayoutParams.screenBrightness = sumBrightness;
        // Applies the brightness to this Activity's window only, not to the system setting.
        mWindow.setAttributes(mLayoutParams);
        showChangeLayout.show(1, (int) (sumBrightness * 100));
    }

    /**
     * 音量手势
     *
     * @param e1
     * @param e2
     * @param x    移动距离
     * @param y
     */
    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float x, float y) {
        dismissControlView(20);
        // 高度    最大音量  就是 =每走多少距离 设置成一个声音
        int h = gestureRelativeLayout.getHeight() / maxVolume;
        // 设置多少 等于 多少个高度
        int temp = (int) ((e1.getY() - e2.getY()) / h + oldVolume);
        // With a 900 px layout and a maximum of 15, each step is 60 px, so a 120 px upward swipe
        // from volume 5 sets 7. Flag 0 shows no system volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, temp, 0);//设置音量
        //进度
        showChangeLayout.show(0, (int) (temp * 1.0f / maxVolume * 100));
    }

    @Override
    public void onSingleTapGesture(MotionEvent e) {
        // While locked, a tap only shows or hides the lock icon; otherwise it toggles the control
        // bars.
        if((boolean) lockStateImageView.getTag()){
            lockStateImageView.setVisibility(lockStateImageView.getVisibility()==VISIBLE?GONE:VISIBLE);
        }else {
            showControlClick();
        }
    }

    @Override
    public void onDoubleTapGesture(MotionEvent e) {
        Log.e("LocalReplayRoomLayout:", "双击");
        // A double tap toggles play and pause, the same as the play buttons.
        changePlayerStatus();
    }
    /**
     * Seek offset in seconds, set while the finger moves and read again when the seek gesture
     * ends.
     */
    private float ratioSeconds = 0.0f;
    @Override
    public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float x, float y) {
        // A swipe across the full width equals 600 seconds: 250 px on a 1000 px layout gives +150
        // s. The target is clamped to 0..max seconds and only previewed here.
        ratioSeconds = ((e2.getX() - e1.getX()) * 1.0f) / gestureRelativeLayout.getWidth() * 600;
        int tempTime = (int) (getSeekBarProgressTime() + ratioSeconds);
        if (tempTime <= 0) tempTime = 0;
        else if (tempTime >= getSeekBarMax()) tempTime = getSeekBarMax();
        showChangeLayout.show(2, tempTime, getSeekBarMax());
    }

    @Override
    public void onEndFF_REW(MotionEvent e) {

        // Recomputes the target from the current progress and seeks only when it differs by more
        // than 10 seconds, converting seconds back to milliseconds for setTime.
        int tempTime = (int) (getSeekBarProgressTime() + ratioSeconds);
        if (tempTime <= 0) tempTime = 0;
        else if (tempTime >= getSeekBarMax()) tempTime = getSeekBarMax();
        if (Math.abs(getSeekBarProgressTime() - tempTime) > 10) {
            setTime(tempTime * 1000);
        }
    }

    private int getSeekBarProgressTime() {
        // Converts millisecond progress to whole seconds by truncation, so 61999 gives 61.
        return mPlaySeekBar.getProgress() / 1000;
    }

    private int getSeekBarMax() {
        return mPlaySeekBar.getMax() / 1000;
    }
}
