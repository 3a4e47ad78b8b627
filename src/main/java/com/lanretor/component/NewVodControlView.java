/*
 * Runs the bottom, center and right control overlay of a video-on-demand player. It inflates one
 * layout, registers itself as click and seek listener on its children, and turns taps into calls
 * on the ControlWrapper handed to attach. The wrapper drives the view back through the
 * IControlComponent callbacks: onPlayStateChanged and onPlayerStateChanged switch visibility and
 * selection, and setProgress pushes duration and position into the seek bar and the thin bottom
 * bar. attach must run before any click, drag or state 3 callback, since those use
 * mControlWrapper. The chosen speed is kept in speeds and reapplied on each entry into state 3,
 * while resolution and picture-in-picture choices go out through the optional
 * OnClickChangeResolutionListener.
 */
package com.lanretor.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanretor.R;
import com.videoplayer.controller.ControlWrapper;
import com.videoplayer.controller.IControlComponent;
import com.videoplayer.util.PlayerUtils;

/**
 * 点播底部控制栏
 */
public class NewVodControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set only by attach; every playback command and every duration or buffering read goes through
     * it, so it is null until attach is called.
     */
    protected ControlWrapper mControlWrapper;

    /**
     * When true, hide swaps the panels for the thin mBottomProgress bar and show swaps them back;
     * when false, show and hide leave that bar's visibility as it was.
     */
    private boolean mIsShowBottomProgress = true;
    private ImageView mFullScreen;
    //画中画模式。手动点击触发
    private ImageView mPipMode;

    private LinearLayout mBottomContainer;
    private SeekBar mVideoProgress;
    private TextView mTotalTime, mCurrTime;

    /**
     * True from onStartTrackingTouch to onStopTrackingTouch; setProgress returns early while it is
     * set, so player updates do not move the thumb under the user's finger.
     */
    private boolean mIsDragging;

    //播放控制
    private ImageView mPlayButton;
    //下一个视频
    private ImageView mPlayNextButton;
    //截屏
    private ImageView mScreenShot;
    //快进
    private ImageView mSpeedButton;
    //快退
    private ImageView mRollbackButton;
    //播放进度条底部
    private ProgressBar mBottomProgress;
    //倍速设置
    private TextView speed;
    //清晰度设置
    private TextView resolution;

    /**
     * Speed and resolution picker panels; a label tap toggles them, choosing an item closes them,
     * and a tap on the panel itself (not an item) also closes them.
     */
    private FrameLayout fl_speed;
    private FrameLayout fl_resolution;
    private RadioButton tv_speed_2;
    private RadioButton tv_speed_1_5;
    private RadioButton tv_speed_1_75;
    private RadioButton tv_speed_1_25;
    private RadioButton tv_speed_1;
    private RadioButton tv_speed_0_75;
    private TextView tv_resolution_3;
    private TextView tv_resolution_2;
    private TextView tv_resolution_1;
    private RelativeLayout mCenterContainer;

    private RelativeLayout mRightContainer;

    //关于快进快退的时间
    private int Time = 15000;
    //播放倍速
    private float speeds;

    /**
     * Each of the three constructors does the same work: it hides the whole view until a play
     * state shows it, inflates getLayoutId() into this, looks up the children and registers this
     * as listener. Every id that gets a listener here must exist in the layout, or findViewById
     * returns null and the setOnClickListener call throws.
     */
    public NewVodControlView(Context context) {
        super(context);
        setVisibility(GONE);
        // getLayoutId is overridable, so a subclass may supply another layout, but that layout
        // must keep every id looked up below.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mFullScreen = findViewById(R.id.fullscreen);
        //画中画模式
        mPipMode = findViewById(R.id.pip);
        mFullScreen.setOnClickListener(this);
        mPipMode.setOnClickListener(this);
        mCenterContainer = findViewById(R.id.center_container);
        mRightContainer = findViewById(R.id.right_container);

        mBottomContainer = findViewById(R.id.bottom_container);
        mVideoProgress = findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mTotalTime = findViewById(R.id.total_time);
        mCurrTime = findViewById(R.id.curr_time);

        mPlayButton = findViewById(R.id.iv_play);
        mPlayNextButton = findViewById(R.id.iv_play_next);
        mScreenShot = findViewById(R.id.iv_screen_shot);
        mSpeedButton = findViewById(R.id.iv_play1);
        mRollbackButton = findViewById(R.id.iv_play2);
        mPlayButton.setOnClickListener(this);
        mSpeedButton.setOnClickListener(this);
        mRollbackButton.setOnClickListener(this);


        mBottomProgress = findViewById(R.id.bottom_progress);
        speed = findViewById(R.id.speed);
        resolution = findViewById(R.id.resolution);

        fl_speed = findViewById(R.id.fl_speed);
        fl_resolution = findViewById(R.id.fl_resolution);
        tv_speed_2 = findViewById(R.id.tv_speed_2);
        tv_speed_1_5 = findViewById(R.id.tv_speed_1_5);
        tv_speed_1_75 = findViewById(R.id.tv_speed_1_75);
        tv_speed_1_25 = findViewById(R.id.tv_speed_1_25);
        tv_speed_1 = findViewById(R.id.tv_speed_1);
        tv_speed_0_75 = findViewById(R.id.tv_speed_0_75);
        tv_resolution_3 = findViewById(R.id.tv_resolution_3);
        tv_resolution_2 = findViewById(R.id.tv_resolution_2);
        tv_resolution_1 = findViewById(R.id.tv_resolution_1);

        //点击事件
        speed.setOnClickListener(this);
        resolution.setOnClickListener(this);
        fl_speed.setOnClickListener(this);
        fl_resolution.setOnClickListener(this);
        tv_speed_2.setOnClickListener(this);
        tv_speed_1_75.setOnClickListener(this);
        tv_speed_1_5.setOnClickListener(this);
        tv_speed_1_25.setOnClickListener(this);
        tv_speed_1.setOnClickListener(this);
        tv_speed_0_75.setOnClickListener(this);
        tv_resolution_1.setOnClickListener(this);
        tv_resolution_2.setOnClickListener(this);
        tv_resolution_3.setOnClickListener(this);

    }

    /**
     * Same setup as the one-argument constructor; any change to the child wiring has to be made in
     * all three constructors.
     */
    public NewVodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mFullScreen = findViewById(R.id.fullscreen);
        //画中画模式
        mPipMode = findViewById(R.id.pip);
        mFullScreen.setOnClickListener(this);
        mPipMode.setOnClickListener(this);
        mCenterContainer = findViewById(R.id.center_container);
        mRightContainer = findViewById(R.id.right_container);
        mBottomContainer = findViewById(R.id.bottom_container);
        mVideoProgress = findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mTotalTime = findViewById(R.id.total_time);
        mCurrTime = findViewById(R.id.curr_time);

        mPlayButton = findViewById(R.id.iv_play);
        mPlayNextButton = findViewById(R.id.iv_play_next);
        mScreenShot = findViewById(R.id.iv_screen_shot);
        mSpeedButton = findViewById(R.id.iv_play1);
        mRollbackButton = findViewById(R.id.iv_play2);
        mPlayButton.setOnClickListener(this);
        mSpeedButton.setOnClickListener(this);
        mRollbackButton.setOnClickListener(this);

        mBottomProgress = findViewById(R.id.bottom_progress);
        speed = findViewById(R.id.speed);
        resolution = findViewById(R.id.resolution);

        fl_speed = findViewById(R.id.fl_speed);
        fl_resolution = findViewById(R.id.fl_resolution);
        tv_speed_2 = findViewById(R.id.tv_speed_2);
        tv_speed_1_5 = findViewById(R.id.tv_speed_1_5);
        tv_speed_1_75 = findViewById(R.id.tv_speed_1_75);
        tv_speed_1_25 = findViewById(R.id.tv_speed_1_25);
        tv_speed_1 = findViewById(R.id.tv_speed_1);
        tv_speed_0_75 = findViewById(R.id.tv_speed_0_75);
        tv_resolution_3 = findViewById(R.id.tv_resolution_3);
        tv_resolution_2 = findViewById(R.id.tv_resolution_2);
        tv_resolution_1 = findViewById(R.id.tv_resolution_1);

        //点击事件
        speed.setOnClickListener(this);
        resolution.setOnClickListener(this);
        fl_speed.setOnClickListener(this);
        fl_resolution.setOnClickListener(this);
        tv_speed_2.setOnClickListener(this);
        tv_speed_1_75.setOnClickListener(this);
        tv_speed_1_5.setOnClickListener(this);
        tv_speed_1_25.setOnClickListener(this);
        tv_speed_1.setOnClickListener(this);
        tv_speed_0_75.setOnClickListener(this);
        tv_resolution_1.setOnClickListener(this);
        tv_resolution_2.setOnClickListener(this);
        tv_resolution_3.setOnClickListener(this);
    }

    /**
     * Same setup again, with a default style attribute passed to FrameLayout.
     */
    public NewVodControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mFullScreen = findViewById(R.id.fullscreen);
        //画中画模式
        mPipMode = findViewById(R.id.pip);
        mFullScreen.setOnClickListener(this);
        mPipMode.setOnClickListener(this);
        mCenterContainer = findViewById(R.id.center_container);
        mRightContainer = findViewById(R.id.right_container);

        mBottomContainer = findViewById(R.id.bottom_container);
        mVideoProgress = findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mTotalTime = findViewById(R.id.total_time);
        mCurrTime = findViewById(R.id.curr_time);

        mPlayButton = findViewById(R.id.iv_play);
        mPlayNextButton = findViewById(R.id.iv_play_next);
        mScreenShot = findViewById(R.id.iv_screen_shot);
        mSpeedButton = findViewById(R.id.iv_play1);
        mRollbackButton = findViewById(R.id.iv_play2);
        mPlayButton.setOnClickListener(this);
        mSpeedButton.setOnClickListener(this);
        mRollbackButton.setOnClickListener(this);

        mBottomProgress = findViewById(R.id.bottom_progress);
        speed = findViewById(R.id.speed);
        resolution = findViewById(R.id.resolution);

        fl_speed = findViewById(R.id.fl_speed);
        fl_resolution = findViewById(R.id.fl_resolution);
        tv_speed_2 = findViewById(R.id.tv_speed_2);
        tv_speed_1_5 = findViewById(R.id.tv_speed_1_5);
        tv_speed_1_75 = findViewById(R.id.tv_speed_1_75);
        tv_speed_1_25 = findViewById(R.id.tv_speed_1_25);
        tv_speed_1 = findViewById(R.id.tv_speed_1);
        tv_speed_0_75 = findViewById(R.id.tv_speed_0_75);
        tv_resolution_3 = findViewById(R.id.tv_resolution_3);
        tv_resolution_2 = findViewById(R.id.tv_resolution_2);
        tv_resolution_1 = findViewById(R.id.tv_resolution_1);

        //点击事件
        speed.setOnClickListener(this);
        resolution.setOnClickListener(this);
        fl_speed.setOnClickListener(this);
        fl_resolution.setOnClickListener(this);
        tv_speed_2.setOnClickListener(this);
        tv_speed_1_75.setOnClickListener(this);
        tv_speed_1_5.setOnClickListener(this);
        tv_speed_1_25.setOnClickListener(this);
        tv_speed_1.setOnClickListener(this);
        tv_speed_0_75.setOnClickListener(this);
        tv_resolution_1.setOnClickListener(this);
        tv_resolution_2.setOnClickListener(this);
        tv_resolution_3.setOnClickListener(this);
    }

    //新的点播界面
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_new_vod_control_view;
    }

    /**
     * Only stores the flag; it takes effect at the next show, hide or state 3 callback, not at
     * once.
     */
    public void showBottomProgress(boolean isShow) {
        mIsShowBottomProgress = isShow;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Makes the three panels visible and plays the animation on the bottom panel only; a null
     * animation just skips that step.
     */
    @Override
    public void show(Animation animation) {
        //显示底部、中间和右侧三个模块
        mBottomContainer.setVisibility(VISIBLE);
        mCenterContainer.setVisibility(VISIBLE);
        mRightContainer.setVisibility(VISIBLE);

        if (animation != null) {
            mBottomContainer.startAnimation(animation);
        }
        // The thin bar is hidden only with the flag on, since the full seek bar now shows the same
        // progress.
        if (mIsShowBottomProgress) {
            mBottomProgress.setVisibility(GONE);
        }
    }

    @Override
    public void hide(Animation animation) {
        mBottomContainer.setVisibility(GONE);
        mCenterContainer.setVisibility(GONE);
        mRightContainer.setVisibility(GONE);
        if (animation != null) {
            mBottomContainer.startAnimation(animation);
        }
        // With the flag on, the thin bar takes the place of the hidden panels and fades in from
        // alpha 0 to 1 over 300 ms.
        if (mIsShowBottomProgress) {
            mBottomProgress.setVisibility(VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(300);
            mBottomProgress.startAnimation(alphaAnimation);
        }
    }

    /**
     * Last value passed to onPlayStateChanged, read by setProgress to choose the play button's
     * selected state; it starts at 0.
     */
    int playState;

    /**
     * Stores the state, then groups values: -1, 1, 2 and 8 hide the whole view and deselect play;
     * 0 and 5 do the same and also zero the progress and secondary progress of both bars; 3 shows
     * the view; 4, 6 and 7 only deselect play. Any other value only updates playState.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        this.playState = playState;
        switch (playState) {
            case -1:
            case 1:
            case 2:
            case 8:
                setVisibility(GONE);
                mPlayButton.setSelected(false);
                break;
            case 0:
            case 5:
                //隐藏并重置进度
                setVisibility(GONE);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                mPlayButton.setSelected(false);
                break;
            case 3:
                //播放中
                if (mIsShowBottomProgress) {
                    if (mControlWrapper.isShowing()) {
                        mBottomProgress.setVisibility(GONE);
                        mBottomContainer.setVisibility(VISIBLE);
                        mCenterContainer.setVisibility(VISIBLE);
                        mRightContainer.setVisibility(VISIBLE);
                    } else {
                        mBottomContainer.setVisibility(GONE);
                        mCenterContainer.setVisibility(GONE);
                        mRightContainer.setVisibility(GONE);
                        mBottomProgress.setVisibility(VISIBLE);
                    }
                } else {
                    mBottomContainer.setVisibility(GONE);
                    mCenterContainer.setVisibility(GONE);
                    mRightContainer.setVisibility(GONE);
                }
                // This is the only place the root view is made visible, so the overlay stays
                // hidden until state 3 arrives.
                setVisibility(VISIBLE);
                // Playback speed is reapplied every time state 3 is entered, once setSpeedFormLocal
                // or setSpeed has stored a positive value in speeds.
                if (speeds > 0) {
                    mControlWrapper.setSpeed(speeds);
                }
                // startProgress here, and after every seek, pairs with the stopProgress call made
                // when a drag begins.
                mControlWrapper.startProgress();
                mPlayButton.setSelected(true);
                break;
            case 4:
            case 6:
            case 7:
                mPlayButton.setSelected(false);
                break;
        }
    }

    /**
     * Value 10, marked normal mode, shows the speed label and the picture-in-picture button,
     * closes both pickers and hides the resolution label. Value 11, marked full screen, also shows
     * the resolution label and hides picture-in-picture. Other values change nothing.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case 10:
                //普通模式
                mFullScreen.setSelected(false);
                speed.setVisibility(VISIBLE);
                fl_speed.setVisibility(GONE);
                resolution.setVisibility(GONE);
                fl_resolution.setVisibility(GONE);
                mPipMode.setVisibility(VISIBLE);
                break;
            case 11:
                //全屏模式
                mFullScreen.setSelected(true);
                speed.setVisibility(VISIBLE);
                // Unlike value 10, this branch does not close either picker panel.
                resolution.setVisibility(VISIBLE);
                mPipMode.setVisibility(GONE);
                break;
        }
    }

    /**
     * Maps position onto the seek bar's scale and writes it to both bars. For duration 60000,
     * position 15000 and a max of 1000, pos is 0.25 * 1000 = 250. A duration of 0 or less disables
     * seeking and leaves both bars' progress unchanged.
     */
    @Override
    public void setProgress(int duration, int position) {
        if (mIsDragging) {
            return;
        }

        if (mVideoProgress != null) {
            if (duration > 0) {
                mVideoProgress.setEnabled(true);
                int pos = (int) (position * 1.0 / duration * mVideoProgress.getMax());
                mVideoProgress.setProgress(pos);
                mBottomProgress.setProgress(pos);
            } else {
                mVideoProgress.setEnabled(false);
            }
            // Below 95 the buffered percentage times 10 sets the secondary progress, so 40 gives
            // 400; at 95 or more each bar is filled to its own max.
            int percent = mControlWrapper.getBufferedPercentage();
            if (percent >= 95) {
                //缓冲达到95%时视为全部缓冲
                mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
                mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
            } else {
                mVideoProgress.setSecondaryProgress(percent * 10);
                mBottomProgress.setSecondaryProgress(percent * 10);
            }
        }

        if (mTotalTime != null) {
            // The time labels are refreshed even when duration is not positive.
            mTotalTime.setText(PlayerUtils.stringForTime(duration));
        }
        if (mCurrTime != null) {
            mCurrTime.setText(PlayerUtils.stringForTime(position));
        }
        // The play button is selected only for states 3 and 7, whatever onPlayStateChanged set
        // last. State 7 deselects it there, and the next call here selects it again.
        if (playState != 7 && playState != 3) {
            mPlayButton.setSelected(false);
        } else {
            mPlayButton.setSelected(true);
        }

    }

    /**
     * Locking calls hide(null) and unlocking calls show(null), so the panels do not animate; hide
     * still fades in the thin bar when the flag is on.
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (isLocked) {
            hide(null);
        } else {
            show(null);
        }
    }

    /**
     * Dispatches on view id, and every child registered in the constructors ends up here. Opening
     * a picker calls bringToFront on this whole view so it draws above its siblings in the parent.
     */
    @Override
    public void onClick(View v) {
        {
            int i = v.getId();
            if (i == R.id.fullscreen) {
                toggleFullScreen();
            } else if (i == R.id.iv_play) {
                mControlWrapper.togglePlay();
            } else if (i == R.id.iv_play1) {
                // iv_play1 seeks forward and iv_play2 seeks back, each by Time.
                setVideoProgressForward();
            } else if (i == R.id.iv_play2) {
                setVideoProgressRewind();
            } else if (i == R.id.speed) {
                if (fl_speed.getVisibility() == GONE) {
                    // 显示 FrameLayout
                    fl_speed.setVisibility(VISIBLE);
                    bringToFront();
                } else {
                    // 隐藏 FrameLayout
                    fl_speed.setVisibility(GONE);
                }
            } else if (i == R.id.resolution) {
                if (fl_resolution.getVisibility() == GONE) {
                    // 显示 FrameLayout
                    fl_resolution.setVisibility(VISIBLE);
                    bringToFront();
                } else {
                    // 隐藏 FrameLayout
                    fl_resolution.setVisibility(GONE);
                }
            } else if (i == R.id.tv_speed_2) {
                // Each speed item calls setSpeed, which applies the speed and closes the panel,
                // and then sets the label text, since setSpeed does not.
                setSpeed(2.0f);
                speed.setText("2x");
            } else if (i == R.id.tv_speed_1_75) {
                setSpeed(1.75f);
                speed.setText("1.75x");
            } else if (i == R.id.tv_speed_1_5) {
                setSpeed(1.5f);
                speed.setText("1.5x");
            } else if (i == R.id.tv_speed_1_25) {
                setSpeed(1.25f);
                speed.setText("1.25x");
            } else if (i == R.id.tv_speed_1) {
                setSpeed(1f);
                speed.setText("1x");
            } else if (i == R.id.tv_speed_0_75) {
                setSpeed(0.75f);
                speed.setText("0.75x");
            } else if (i == R.id.tv_resolution_1) {
                //标清
                fl_resolution.setVisibility(GONE);
                resolution.setText("标清");
                if (onClickChangeResolutionListener != null) {
                    onClickChangeResolutionListener.onClickStandardPlay();
                }
            } else if (i == R.id.tv_resolution_2) {
                //高清
                fl_resolution.setVisibility(GONE);
                resolution.setText("高清");
                if (onClickChangeResolutionListener != null) {
                    onClickChangeResolutionListener.onClickHighPlay();
                }
            } else if (i == R.id.tv_resolution_3) {
                //超清
                fl_resolution.setVisibility(GONE);
                resolution.setText("超清");
                if (onClickChangeResolutionListener != null) {
                    onClickChangeResolutionListener.onClickSuperPlay();
                }
            } else if (i == R.id.fl_speed) {
                // Reached only when the tap lands on the panel and not on one of its items.
                fl_speed.setVisibility(GONE);
            } else if (i == R.id.fl_resolution) {
                fl_resolution.setVisibility(GONE);
            } else if (i == R.id.pip) {
                // Picture-in-picture is passed on through the same listener and does nothing when
                // no listener is set.
                if (onClickChangeResolutionListener != null) {
                    onClickChangeResolutionListener.onClickPipMode();
                }
            }
        }
    }

    /**
     * Exposed so outside code can wire the next and screenshot buttons; this class never sets a
     * listener on either.
     */
    public ImageView getPlayNextButton() {
        return mPlayNextButton;
    }

    public ImageView getScreenShotButton() {
        return mScreenShot;
    }

    /**
     * The wrapper needs the hosting Activity, which is looked up from this view's context by
     * PlayerUtils.scanForActivity.
     */
    private void toggleFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        mControlWrapper.toggleFullScreen(activity);
    }

    /**
     * Pads the bottom panel and the thin bar by widths on one side: value 1 clears the padding, 0
     * pads the left, 8 pads the right, and any other value leaves the padding as it was.
     */
    @Override
    public void adjustView(int oritentation, int widths) {
        if (oritentation == 1) {
            mBottomContainer.setPadding(0, 0, 0, 0);
            mBottomProgress.setPadding(0, 0, 0, 0);
        } else if (oritentation == 0) {
            //左侧留出空间
            mBottomContainer.setPadding(widths, 0, 0, 0);
            mBottomProgress.setPadding(widths, 0, 0, 0);
        } else if (oritentation == 8) {
            //右侧留出空间
            mBottomContainer.setPadding(0, 0, widths, 0);
            mBottomProgress.setPadding(0, 0, widths, 0);
        }
    }

    /**
     * Sets the drag flag and stops both progress updates and fade-out, so the controls stay in
     * place during the drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converts the thumb back to a position in long arithmetic, multiplying before dividing.
        // For duration 60000, progress 250 and max 1000, newPosition is 15000.
        long duration = mControlWrapper.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / mVideoProgress.getMax();
        mControlWrapper.seekTo((int) newPosition);
        // The flag is cleared after the seek and before startProgress, so the next setProgress
        // call can move the thumb again.
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the current-time label live, and no seek happens until the drag
        // ends.
        if (!fromUser) {
            return;
        }
        long duration = mControlWrapper.getDuration();
        long newPosition = (duration * progress) / mVideoProgress.getMax();
        if (mCurrTime != null)
            mCurrTime.setText(PlayerUtils.stringForTime((int) newPosition));
    }

    /**
     * Applies the speed to the player, closes the speed panel and notifies the listener. It also
     * stores it in speeds, which onPlayStateChanged reapplies on the next switch into state 3.
     */
    public void setSpeed(float speed) {
        speeds = speed;
        // The speed label is not changed here; the onClick branches set it after this call.
        mControlWrapper.setSpeed(speed);
        fl_speed.setVisibility(GONE);
        if (onClickChangeResolutionListener != null) {
            onClickChangeResolutionListener.onPlayerSpeedChanged(speed);
        }
    }

    /**
     * Restores a stored speed without calling the player or the listener. It keeps the value in
     * speeds for the next state 3, writes the label from float text (1.5 gives "1.5x", 1 gives
     * "1.0x"), and checks the matching radio button. Values of 0 or less are ignored; a positive
     * value outside the six options sets speeds and the label but checks no button.
     */
    public void setSpeedFormLocal(float speed) {
        if (speed > 0) {
            speeds = speed;
            this.speed.setText(speed + "" + "x");
            // Exact float equality matches here because 0.75, 1, 1.25, 1.5, 1.75 and 2 are all
            // exact in binary; a value such as 1.3 would match none of them.
            if (speed == (float) 0.75) {
                tv_speed_0_75.setChecked(true);
            } else if (speed == (float) 1) {
                tv_speed_1.setChecked(true);
            } else if (speed == (float) 1.25) {
                tv_speed_1_25.setChecked(true);
            } else if (speed == (float) 1.5) {
                tv_speed_1_5.setChecked(true);
            } else if (speed == (float) 1.75) {
                tv_speed_1_75.setChecked(true);
            } else if (speed == (float) 2) {
                tv_speed_2.setChecked(true);
            }
        }
    }

    //快进
    public  void setVideoProgressForward(){
        // Takes the current position from the seek bar thumb, not the player, so it is only as
        // fine as the bar's scale, then adds Time. If the result passes the duration, the seek
        // goes to the duration. Example: duration 60000 and progress 900 of 1000 give 54000, plus
        // 15000 is 69000, which is above 60000, so it seeks to 60000.
        long duration = mControlWrapper.getDuration();
        long newposition = (duration * mVideoProgress.getProgress()) / mVideoProgress.getMax();
        //Time是指定调整时间。
        newposition = (newposition + Time);
        if (newposition <= duration) {
            duration = newposition;
        }
        // A negative duration is clamped to 0 so seekTo never gets a negative position.
        if (duration < (long) 0) {
            duration = 0;
        }
        mControlWrapper.seekTo((int) duration);
        if (mCurrTime != null) {
            mCurrTime.setText(PlayerUtils.stringForTime((int) duration));
        }
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }
    //快退
    public void setVideoProgressRewind(){
        // Same steps as the forward seek but subtracting Time. Example: duration 60000 and
        // progress 100 of 1000 give 6000, minus 15000 is -9000, which the check below clamps to 0.
        long duration = (long) mControlWrapper.getDuration();
        long newposition = (duration * (long) mVideoProgress.getProgress()) / (long) mVideoProgress.getMax();
        //Time是指定调整时间。
        newposition = newposition - Time;
        if (newposition <= duration) {
            duration = newposition;
        }
        if (duration < (long) 0) {
            duration = 0;
        }
        // Ends like the forward seek: it seeks, shows the new time at once, then restarts progress
        // updates and fade-out.
        mControlWrapper.seekTo((int) duration);
        if (mCurrTime != null) {
            mCurrTime.setText(PlayerUtils.stringForTime((int) duration));
        }
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

    /**
     * Outgoing events of this view: a speed change from setSpeed, the picture-in-picture button,
     * and the three resolution items.
     */
    public interface OnClickChangeResolutionListener {
        void onPlayerSpeedChanged(float speed);

        void onClickPipMode();

        void onClickSuperPlay();

        void onClickHighPlay();

        void onClickStandardPlay();

    }

    /**
     * Optional; every call site checks for null, so with no listener set these events are simply
     * dropped.
     */
    OnClickChangeResolutionListener onClickChangeResolutionListener;

    /**
     * Replaces any listener set earlier; passing null stops the callbacks.
     */
    public void setOnClickChangeResolutionListener(OnClickChangeResolutionListener onClickChangeResolutionListener) {
        this.onClickChangeResolutionListener = onClickChangeResolutionListener;
    }


}
