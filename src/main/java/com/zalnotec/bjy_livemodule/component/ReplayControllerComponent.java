/*
 * Drives the on-screen playback controls for a replayed video: it inflates the controller layout,
 * turns taps, double taps, button clicks and seek-bar drags into numbered component events, and
 * redraws the seek bar, time labels and play button from incoming player events. One main-thread
 * Handler owns the auto-hide timer: showing the controls queues a hide 3000 ms out, user actions
 * restart it, and hiding cancels it. Showing and hiding run as 300 ms alpha fades on the top,
 * bottom, right, center and lock views, each with its own animator that is cancelled before the
 * next one starts. Orientation, lock and play state go through the shared SettingViewModel, which
 * onInitView fetches and immediately uses to lay out the bars.
 */
package com.zalnotec.bjy_livemodule.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baijiayun.videoplayer.player.PlayerStatus;
import com.blankj.utilcode.util.ToastUtils;
import com.hdl.elog.ELog;
import com.zalnotec.bjy_livemodule.R;
import com.zalnotec.bjy_livemodule.entity.VideoSpeedInfo;
import com.zalnotec.bjy_livemodule.event.BundlePool;
import com.zalnotec.bjy_livemodule.listener.OnTouchGestureListener;
import com.zalnotec.bjy_livemodule.utils.ToolsUtils;
import com.zalnotec.bjy_livemodule.viewmodel.SettingViewModel;
import com.ixrovia.common.entity.LiveHomeWorkInfo;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.videoplayer.util.PlayerUtils;

/**
 * @Description: 点播控制器
 */
public class ReplayControllerComponent extends BaseComponent implements OnTouchGestureListener {
    /**
     * Message code shared by the auto-hide timer and the delayed single-tap toggle, so one
     * removeMessages call on it cancels both kinds.
     */
    private final static int MSG_CODE_DELAY_HIDDEN_CONTROLLER = 101;
    /**
     * arg1 marker that makes the handler toggle the controller instead of only hiding it; plain
     * hide messages from sendEmptyMessageDelayed carry arg1 0.
     */
    private final static int MSG_ARG_SINGLE_TAP_WAIT = -1;
    /**
     * Milliseconds the controls stay up after the last interaction before the handler hides them.
     */
    private final static int DELAY_MILLIS = 3000;
    /**
     * Step for the forward and backward skips, in the same units as the seek bar progress and
     * getDuration(); 15 is added to or subtracted from the current progress.
     */
    private final static int PLAY_SECOND = 15;
    private RelativeLayout mRlReplayTopLayout;
    private RelativeLayout mRlCenterLayout;
    private ImageView mIvReplayClose;
    private ImageView mIvReplayClose2;
    private TextView mTvReplayTitle;
    private TextView mTvReplayTitle2;
    private LinearLayout mLlTopController;
    private ImageView mIvVideoSwitch;
    private ImageView mIvFloatControl;
    private ImageView mIvShare;
    private ImageView mIvControllerLock;
    private ImageView mIvControllerPlayState;
    private ImageView mIViReplay;//重看
    private LinearLayout mDoExerciseLayout, mDoExerciseLayoutChild;
    private ImageView mIvControllerBackward;
    private ImageView mIvControllerForward;
    private LinearLayout mLlReplayBottomLayout;
    private TextView mTvReplayVideoCurrTime;
    private SeekBar mReplayControllerSeekBar;
    private TextView mTvReplayVideoTotalTime;
    private TextView mTvReplayVideoSpeed;
    private TextView mTvReplayVideoHomeWorkName;
    private TextView mTvReplayVideoDoExercise;
    private RelativeLayout mLlReplayRightLayout;
    private ImageView mIvLiveFull;
    private ImageView mIvLivePipMode;
    private ImageView mLvReplyScreenShot;
    /**
     * One animator per faded view, kept so the next show or hide can cancel it before starting its
     * own fade.
     */
    private ObjectAnimator mLockAnimator;
    private ObjectAnimator mVideoPlayAnimator;
    private ObjectAnimator mTopAnimator;
    private ObjectAnimator mBottomAnimator;
    private ObjectAnimator mRightAnimator;
    /**
     * Filled by the homework custom event and read when building the question-page request.
     */
    private LiveHomeWorkInfo liveHomeWorkInfo;
    private Handler mHandler;
    private SettingViewModel settingViewModel;
    /**
     * Last buffered percentage reported by the player, turned into secondary progress on the seek
     * bar.
     */
    private int mBufferPercentage;
    /**
     * Set by the lock button so setLockState keeps the lock icon visible even when asked to hide
     * it; cleared once that fade ends and the hide timer is queued.
     */
    private boolean isClickLock = false;
    /**
     * True while the user drags the seek bar; player position updates are ignored meanwhile so
     * they don't pull the thumb away from the finger.
     */
    private boolean scrollFromUser = false;

    public ReplayControllerComponent(Context context) {
        super(context);

        // Bound to the main looper so delayed messages change views and start animators on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == MSG_CODE_DELAY_HIDDEN_CONTROLLER) {
                    // A delayed single tap: flip the controller's visibility, then queue another
                    // plain hide DELAY_MILLIS later, whichever way it flipped.
                    if (msg.arg1 == MSG_ARG_SINGLE_TAP_WAIT) {
                        setControllerState(!isControllerShow());
                        mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER, DELAY_MILLIS);
                    } else {
                        // Timer ran out with no newer interaction, so everything fades out.
                        setControllerState(false);
                    }
                }
            }
        };
    }

    @Override
    protected void setKey() {
        key = "replay_controller_component";
    }

    @Override
    protected View onCreateComponentView(Context context) {
        return View.inflate(context, R.layout.component_replay_controller_layout, null);
    }

    @Override
    protected void onInitView() {
        mRlReplayTopLayout = (RelativeLayout) findViewById(R.id.rl_replay_top_layout);
        mRlCenterLayout = (RelativeLayout) findViewById(R.id.rl_controller_layout);
        mIvReplayClose = (ImageView) findViewById(R.id.iv_replay_close);
        mIvReplayClose2 = (ImageView) findViewById(R.id.iv_replay_close2);
        mTvReplayTitle = (TextView) findViewById(R.id.tv_replay_title);
        mTvReplayTitle2 = (TextView) findViewById(R.id.tv_replay_title2);
        mLlTopController = (LinearLayout) findViewById(R.id.ll_top_controller);
        mIvVideoSwitch = (ImageView) findViewById(R.id.iv_video_switch);
        mIvFloatControl = (ImageView) findViewById(R.id.iv_float_control);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mIvControllerLock = (ImageView) findViewById(R.id.iv_controller_lock);
        mIvControllerPlayState = (ImageView) findViewById(R.id.iv_controller_play_state);

        mIViReplay = (ImageView) findViewById(R.id.iv_replay);//重看
        mDoExerciseLayout = (LinearLayout) findViewById(R.id.complete_container_layout);//作业布局
        mDoExerciseLayoutChild = (LinearLayout) findViewById(R.id.complete_container_child);

        mIvControllerBackward = (ImageView) findViewById(R.id.iv_controller_backward);
        mIvControllerForward = (ImageView) findViewById(R.id.iv_controller_forward);
        mLlReplayBottomLayout = (LinearLayout) findViewById(R.id.ll_replay_bottom_layout);
        mTvReplayVideoCurrTime = (TextView) findViewById(R.id.replay_video_curr_time);
        mReplayControllerSeekBar = (SeekBar) findViewById(R.id.replay_controller_seek_bar);
        mTvReplayVideoTotalTime = (TextView) findViewById(R.id.replay_video_total_time);
        mTvReplayVideoSpeed = (TextView) findViewById(R.id.replay_video_speed);

        mTvReplayVideoHomeWorkName = (TextView) findViewById(R.id.iv_exercise_count);
        mTvReplayVideoDoExercise = (TextView) findViewById(R.id.do_exercise);

        mIvLiveFull = (ImageView) findViewById(R.id.iv_live_full);
        mIvLivePipMode = (ImageView) findViewById(R.id.iv_live_pip);
        mLlReplayRightLayout = (RelativeLayout) findViewById(R.id.ll_replay_right_layout);
        mLvReplyScreenShot = (ImageView) findViewById(R.id.iv_screen_shot);
        // The view model has to be fetched before updateSwitchPosition, which reads its landscape
        // flag to set margins, padding and button visibility for the starting orientation.
        settingViewModel = getViewModel();
        updateSwitchPosition(settingViewModel.getIsLandscape());
    }

    @Override
    protected void onInitListener() {
        mReplayControllerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Records the source of every change; a change made through setProgress reports
                // fromUser false and clears the flag.
                scrollFromUser = fromUser;
                // While dragging, the hide timer is stopped and the labels follow the thumb, but
                // nothing is sent to the player until the drag ends.
                if (fromUser) {
                    removeDelayHiddenMessage();
                    updateSeekBarUI(progress, seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only on release is the seek sent: the flag is cleared so player updates resume,
                // the hide timer restarts, and the final progress goes out under the same event
                // code the skip methods use.
                scrollFromUser = false;
                sendDelayHiddenMessage();
                notifyComponentEvent(-80058, BundlePool.obtain(seekBar.getProgress()));
            }
        });
    }

    @Override
    protected void onNoDoubleClick() {
        // Both close buttons send the same event and restart the hide timer.
        mIvReplayClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                notifyComponentEvent(-80007, null);
                sendDelayHiddenMessage();
            }
        });
        mIvReplayClose2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                notifyComponentEvent(-80007, null);
                sendDelayHiddenMessage();
            }
        });
        mIvVideoSwitch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                notifyComponentEvent(-80035, null);
                sendDelayHiddenMessage();
            }
        });
        mIvFloatControl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The selection flips locally before the event goes out, so the icon shows the new
                // choice at once.
                mIvFloatControl.setSelected(!mIvFloatControl.isSelected());
                notifyComponentEvent(-80036, null);
                sendDelayHiddenMessage();
            }
        });
        mIvShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                notifyComponentEvent(-80048, null);
                sendDelayHiddenMessage();
            }
        });
        mTvReplayVideoSpeed.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opening the speed choice hides the controls right away instead of restarting the
                // timer.
                notifyComponentEvent(-80049, null);
                setControllerState(false);
            }
        });
        mIvLiveFull.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only the view model's orientation flag is changed here; this class re-lays out
                // its bars in updateSwitchPosition when the orientation event reaches
                // onCustomEvent.
                settingViewModel.changeLandscape();
                sendDelayHiddenMessage();
            }
        });

        mIvControllerLock.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //显示隐藏0.3s动画
                isClickLock = true;
                // The old selection decides the direction: a selected icon means this click
                // releases the lock, so setControllerState(true) brings the bars back; an
                // unselected one hides them, while isClickLock, set just above, keeps the lock
                // icon fading in and later queues the hide timer.
                boolean isSelected = mIvControllerLock.isSelected();
                mIvControllerLock.setSelected(!isSelected);
                setControllerState(isSelected);
                settingViewModel.changeLock();
            }
        });
        mIvControllerPlayState.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // changeVideoState flips the icon and the view model before the timer restarts.
                changeVideoState();
                sendDelayHiddenMessage();
            }
        });
        mIvControllerBackward.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The skip buttons update the seek bar and send a seek but leave the hide timer as
                // it is.
                playerBackward();
            }
        });
        mIvControllerForward.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                playerForward();
            }

        });
        mLvReplyScreenShot.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                notifyComponentEvent(-80080, null);
            }
        });
        mIViReplay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Hides the exercise panel, then toggles play state the same way the center button
                // does.
                mDoExerciseLayout.setVisibility(View.GONE);
                changeVideoState();
                sendDelayHiddenMessage();
            }
        });
        mTvReplayVideoDoExercise.setOnClickListener(new NoDoubleClickListener() {
            // Builds a JSON request from the stored homework id and subject id and hands it to
            // goRN.
            @Override
            public void onNoDoubleClick(View v) {
                //跳转做题页面
                goRN(getContext(), "{\"action\":\"openPage\",\"params\":{\"routeName\":\"DoQuestion\",\"routeParams\":{\"id\":" + liveHomeWorkInfo.getId() + ",\"subjectID\":" + liveHomeWorkInfo.getSubjectID() + ",\"entry\":\"ClassHomework\",\"type\":\"4\"}}}");

            }
        });
        mIvLivePipMode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                notifyComponentEvent(-80081, null);
            }
        });
    }

    /**
     * Opens another screen by firing an ACTION_VIEW intent whose URI is a fixed scheme prefix
     * followed by the raw JSON text; empty input is replaced with a default login request.
     */
    public static void goRN(Context context, String ex) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default request.
        if (TextUtils.isEmpty(ex)) {
            ex = "{\"action\":\"login\",\"params\":{\"resourceValue\":\"login\"}}";
            ELog.e("{\"action\":\"login\",\"params\":{\"resourceValue\":\"login\"}}");
        }
        // The JSON is appended without encoding, so the URI carries its braces and quotes as
        // written.
        Uri content_url = Uri.parse("garrira://" + ex);
        ELog.e(ex);
        intent.setData(content_url);
        // NEW_TASK lets startActivity succeed when the context passed in is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCustomEvent(int eventCode, Bundle bundle) {
        super.onCustomEvent(eventCode, bundle);

        switch (eventCode) {
            case -80046:
                // Shows or hides the whole controller from a boolean in the bundle.
                setControllerState(bundle.getBoolean("bool_data"));
                break;
            case -80059:
                VideoSpeedInfo speedInfo = bundle.getParcelable("parcelable_data");
                // A missing speed object leaves the current label unchanged.
                if (speedInfo != null) {
                    mTvReplayVideoSpeed.setText(speedInfo.getSpeedDescription());
                }
                break;
            case -80037:
                // Both title views get the same text, so whichever top bar is visible shows it.
                mTvReplayTitle.setText(bundle.getString("string_data"));
                mTvReplayTitle2.setText(bundle.getString("string_data"));
                break;
            case -80006: //切换全屏/小屏
                // Takes the orientation from the view model, not from the bundle.
                updateSwitchPosition(settingViewModel.getIsLandscape());
                break;
            case -80063:
                // The stored homework is replaced even by null; the label and exercise panel are
                // only shown for non-null data. Example: name "Quiz" with 2 of 10 answered gives
                // "Quiz 2/10".
                LiveHomeWorkInfo parcelable_data = bundle.getParcelable("parcelable_data");
                this.liveHomeWorkInfo = parcelable_data;
                if (parcelable_data != null) {
                    mTvReplayVideoHomeWorkName.setText(parcelable_data.getName() + " " + parcelable_data.getAnsweredQuestionNum() + "/" + parcelable_data.getTotalQuestionNum());
                    mDoExerciseLayout.setVisibility(View.VISIBLE);
                    // bringToFront raises the exercise panel above its siblings so it is drawn
                    // over the controls.
                    mDoExerciseLayout.bringToFront();
                }
                break;
            case -80070:
                // Same 15-step skip as the on-screen buttons, triggered by event.
                playerForward();
                break;
            case -80071:
                playerBackward();
                break;
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        super.onPlayerEvent(eventCode, bundle);
        switch (eventCode) {
            case -60004:
                // Buffered percentage, scaled against the current seek bar max in
                // setSecondProgress.
                int second = bundle.getInt("int_data");
                setSecondProgress(second);
                break;
            case -60003:
                // Position updates are dropped during a drag; otherwise they are re-broadcast to
                // other components and put on the seek bar with the player's current duration as
                // max.
                if (!scrollFromUser) {
                    int time = bundle.getInt("int_data");
                    notifyComponentEvent(-60003, BundlePool.obtain(time));
                    updateSeekBarUI(time, getStateGetter().getDuration());
                }
                break;
            case -60002:
            // Both codes share the reduced layout in which only the top bar stays, without its
            // controls.
            case -60000:
                changeUI(-60000);
                break;
            case -60001:
                changeUI(-60001);
                // The hide timer starts once the full controls are visible.
                sendDelayHiddenMessage();
                break;
            case -60005:
                PlayerStatus statusEvent = (PlayerStatus) bundle.getSerializable("serializable_data");
                // A bundle without a status ends handling here and nothing is forwarded.
                if (statusEvent == null) {
                    return;
                }
                // The raw status is forwarded first, then mapped to a boolean event: false only
                // for STATE_STARTED, true for initialized, error, paused and completed; other
                // states send no boolean.
                notifyComponentEvent(-60005, BundlePool.obtain(statusEvent));
                switch (statusEvent) {

                    case STATE_INITIALIZED:
                        notifyComponentEvent(-40001, BundlePool.obtain(true));
                        break;
                    case STATE_ERROR:
                        notifyComponentEvent(-40001, BundlePool.obtain(true));
                        ToastUtils.showShort("播放器出错");
                        break;
                    case STATE_STARTED:
                        // STATE_STARTED leaves the play icon unselected, while paused and
                        // completed select it; changeVideoState reads this selection to decide the
                        // next state.
                        mIvControllerPlayState.setSelected(false);
                        notifyComponentEvent(-40001, BundlePool.obtain(false));
                        break;
                    case STATE_PAUSED:
                        mIvControllerPlayState.setSelected(true);
                        notifyComponentEvent(-40001, BundlePool.obtain(true));
                        break;
                    case STATE_PLAYBACK_COMPLETED:
                        mIvControllerPlayState.setSelected(true);
                        // On completion the controls are shown and the 3000 ms hide timer starts.
                        setControllerState(true);
                        notifyComponentEvent(-40001, BundlePool.obtain(true));
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onComponentEvent(int eventCode, Bundle bundle) {
        super.onComponentEvent(eventCode, bundle);
        switch (eventCode) {
            case -80060:
                //控制栏显示
                if (isControllerShow()) {
                    setControllerState(false);
                }
                break;
        }
    }

    @Override
    public void onDown(MotionEvent event) {

    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // Taps are ignored until the view model reports a successful replay connection.
        if (!settingViewModel.replayConnectionSuccess()) {
            return;
        }
        // In locked mode a tap only fades the lock icon in if it is gone, or out if it is shown,
        // and restarts the hide timer.
        if (settingViewModel.getIsLock()) {
            setLockState(mIvControllerLock.getVisibility() == View.GONE);
            sendDelayHiddenMessage();
        } else {
            // Unlocked taps wait 300 ms in the handler, so a double tap can cancel the toggle:
            // both double-tap paths remove every message with the shared code.
            toggleController();
        }
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        if (!settingViewModel.replayConnectionSuccess()) {
            return;
        }
        // Locked mode ignores double taps entirely.
        if (settingViewModel.getIsLock()) {
            return;
        }
        // Play state flips first; then hidden controls are shown, or visible ones get a fresh hide
        // timer, and either path drops a toggle queued by the first tap.
        changeVideoState();
        if (!isControllerShow()) {
            setControllerState(true);
        } else {
            sendDelayHiddenMessage();
        }
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

    }

    @Override
    public void onEndGesture() {

    }

    private void playerForward() {
        // Adds 15 to the thumb position and caps it at the duration before updating labels and
        // sending the seek; e.g. progress 590 with duration 600 gives 605, capped to 600.
        int progress = mReplayControllerSeekBar.getProgress() + PLAY_SECOND;
        updateSeekBarUI(Math.min(progress, getStateGetter().getDuration()), getStateGetter().getDuration());
        notifyComponentEvent(-80058, BundlePool.obtain(Math.min(progress, getStateGetter().getDuration())));
    }

    private void playerBackward() {
        // Subtracts 15 and floors at 0; e.g. progress 10 gives -5, sent as 0.
        int progress1 = mReplayControllerSeekBar.getProgress() - PLAY_SECOND;
        updateSeekBarUI(Math.max(progress1, 0), getStateGetter().getDuration());
        notifyComponentEvent(-80058, BundlePool.obtain(Math.max(progress1, 0)));
    }

    /**
     * Showing restarts the auto-hide timer and hiding cancels it; then the five areas fade the
     * same way and the new state is broadcast.
     */
    private void setControllerState(boolean isShow) {
        if (isShow) {
            sendDelayHiddenMessage();
        } else {
            removeDelayHiddenMessage();
        }
        setTopContainerState(isShow);
        setBottomContainerState(isShow);
        setRightContainerState(isShow);
        // The lock icon is asked to show only in landscape; setLockState still keeps it up while
        // isClickLock is set.
        setLockState(settingViewModel.getIsLandscape() && isShow);
        setVideoState(isShow);
        notifyComponentEvent(-80034, BundlePool.obtain(isShow));
    }

    /**
     * 控制栏显示在全屏和半屏的位置
     */
    private void updateSwitchPosition(boolean isShow) {
        // The casts require the three labels to sit directly inside a LinearLayout.
        LinearLayout.LayoutParams currTimeLayoutParams = (LinearLayout.LayoutParams) mTvReplayVideoCurrTime.getLayoutParams();
        LinearLayout.LayoutParams totalLayoutParams = (LinearLayout.LayoutParams) mTvReplayVideoTotalTime.getLayoutParams();
        LinearLayout.LayoutParams speedParams = (LinearLayout.LayoutParams) mTvReplayVideoSpeed.getLayoutParams();
        if (isShow) {
            // setMargins takes raw pixels while the exercise padding is converted from dp;
            // landscape gets wider spacing and 145 dp side padding, portrait 15 dp.
            currTimeLayoutParams.setMargins(3, 0, 0, 0);
            totalLayoutParams.setMargins(12, 0, 0, 0);
            speedParams.setMargins(36, 0, 39, 0);
            mDoExerciseLayoutChild.setPadding(PlayerUtils.dp2px(getContext(), 145), 0, PlayerUtils.dp2px(getContext(), 145), 0);
        } else {
            currTimeLayoutParams.setMargins(0, 0, 0, 0);
            totalLayoutParams.setMargins(10, 0, 0, 0);
            speedParams.setMargins(16, 0, 0, 0);
            mDoExerciseLayoutChild.setPadding(PlayerUtils.dp2px(getContext(), 15), 0, PlayerUtils.dp2px(getContext(), 15), 0);
        }

        // Setting the params again makes the views request a new layout with the changed margins.
        mTvReplayVideoCurrTime.setLayoutParams(currTimeLayoutParams);
        mTvReplayVideoTotalTime.setLayoutParams(totalLayoutParams);
        mTvReplayVideoSpeed.setLayoutParams(speedParams);

        // The parameter is the landscape flag: the lock icon fades in for landscape, and
        // mIvLiveFull and mIvLivePipMode are hidden there and shown otherwise.
        setLockState(isShow);
        mIvLiveFull.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mIvLivePipMode.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * 控制栏显示status
     */
    private boolean isControllerShow() {
        // Counts the lock icon too, so in locked mode with only the lock visible the controller is
        // treated as shown.
        return mRlReplayTopLayout.getVisibility() == View.VISIBLE || mIvControllerLock.getVisibility() == View.VISIBLE;
    }

    /**
     * 延迟切换控制栏显示状态
     */
    private void toggleController() {
        // arg1 marks this as a toggle; the 300 ms wait leaves room for a second tap to cancel it.
        Message msg = new Message();
        msg.what = MSG_CODE_DELAY_HIDDEN_CONTROLLER;
        msg.arg1 = MSG_ARG_SINGLE_TAP_WAIT;
        mHandler.sendMessageDelayed(msg, 300L);
    }

    private void sendDelayHiddenMessage() {
        // Removing first drops any pending hide or toggle, so each call restarts the full 3000 ms
        // wait.
        removeDelayHiddenMessage();
        mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER, DELAY_MILLIS);
    }

    private void removeDelayHiddenMessage() {
        // Removes every message with the shared code whatever its arg1, so pending single-tap
        // toggles go too.
        mHandler.removeMessages(MSG_CODE_DELAY_HIDDEN_CONTROLLER);
    }

    /**
     * 根据播放器事件切换控制栏布局
     */
    private void changeUI(int eventCode) {
        // Codes other than these three leave visibility untouched.
        if (eventCode == -60000 || eventCode == -60002) {
            mRlReplayTopLayout.setVisibility(View.VISIBLE);
            mLlTopController.setVisibility(View.GONE);
            mLlReplayBottomLayout.setVisibility(View.GONE);
            mLlReplayRightLayout.setVisibility(View.GONE);
            mIvControllerPlayState.setVisibility(View.GONE);
            mIvControllerBackward.setVisibility(View.GONE);
            mIvControllerForward.setVisibility(View.GONE);
        } else if (eventCode == -60001) {
            mRlReplayTopLayout.setVisibility(View.VISIBLE);
            mLlTopController.setVisibility(View.VISIBLE);
            mLlReplayBottomLayout.setVisibility(View.VISIBLE);
            mLlReplayRightLayout.setVisibility(View.VISIBLE);
            mIvControllerPlayState.setVisibility(View.VISIBLE);
            mIvControllerBackward.setVisibility(View.VISIBLE);
            mIvControllerForward.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 更新seekBar UI
     */
    private void updateSeekBarUI(int curPosition, int totalDuration) {
        // Thumb, current-time label and total-time label are updated together from the same two
        // values.
        setSeekProgress(curPosition, totalDuration);
        setCurrTime(curPosition, totalDuration);
        setTotalTime(totalDuration);
    }

    private void setSeekProgress(int curPosition, int totalDuration) {
        // Max is set before progress because SeekBar clamps progress to its current max; with the
        // order swapped, a position past an old max would be cut short.
        mReplayControllerSeekBar.setMax(totalDuration);
        mReplayControllerSeekBar.setProgress(curPosition);
    }

    /**
     * 设置当前时间
     *
     * @param curPosition 当前进度
     * @param totalTime   总时长
     */
    private void setCurrTime(int curPosition, int totalTime) {
        mTvReplayVideoCurrTime.setText(ToolsUtils.getMins(curPosition));
    }

    /**
     * 设置总时间
     *
     * @param totalTime 总时长
     */
    private void setTotalTime(int totalTime) {
        mTvReplayVideoTotalTime.setText(ToolsUtils.getMins(totalTime));
    }

    /**
     * 设置视频缓冲进度
     *
     * @param secondProgress 缓冲百分比
     */
    private void setSecondProgress(int secondProgress) {
        mBufferPercentage = secondProgress;
        // Converts percent to seek bar units; e.g. 40 with max 3600 gives 0.4 × 3600 = 1440.
        // Before any position update has set the max, the result is scaled against the SeekBar's
        // default max of 100.
        float percent = mBufferPercentage * 1.0f / 100;
        int second = (int) (percent * mReplayControllerSeekBar.getMax());
        mReplayControllerSeekBar.setSecondaryProgress(second);
    }

    /**
     * 切换播放状态
     */
    private void changeVideoState() {
        // The icon's selection drives the toggle: the view model gets the flipped value, the icon
        // flips, and the event depends on the new state, -80051 when it becomes selected and
        // -80050 when it becomes unselected.
        boolean selected = mIvControllerPlayState.isSelected();
        settingViewModel.changeVideoState(!selected);
        mIvControllerPlayState.setSelected(!selected);
        if (!selected) {
            notifyComponentEvent(-80051, null);
        } else {
            notifyComponentEvent(-80050, null);

        }

    }

    /**
     * 设置锁屏状态
     */
    private void setLockState(boolean isShow) {
        // Any running lock fade is cancelled first; cancel() still fires its end callback once,
        // and removing the listeners afterward stops that old animator from acting again.
        mIvControllerLock.clearAnimation();
        cancelLockAnimation();
        if (!isShow) {
            // A hide request becomes a show while a lock-button click is being handled.
            isShow = isClickLock;
        }
        boolean finalIsShow = isShow;
        // The fade starts from the fixed end value, 0 or 1, not the current alpha, so reversing
        // mid-fade jumps.
        mLockAnimator = ObjectAnimator.ofFloat(mIvControllerLock, "alpha", isShow ? 0.0f : 1.0f, isShow ? 1.0f : 0.0f).setDuration(300);
        mLockAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility changes at the edges of the fade: VISIBLE before fading in, GONE only
                // after fading out, so the icon never vanishes mid-fade.
                if (finalIsShow) {
                    mIvControllerLock.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!finalIsShow) {
                    mIvControllerLock.setVisibility(View.GONE);
                }
                // After the fade that follows a lock click, the hide timer is queued and the flag
                // cleared so later calls can hide the icon again.
                if (isClickLock) {
                    sendDelayHiddenMessage();
                    isClickLock = false;
                }
            }
        });
        mLockAnimator.start();
    }

    private void cancelLockAnimation() {
        // Null only before the first lock fade has run.
        if (mLockAnimator != null) {
            mLockAnimator.cancel();
            mLockAnimator.removeAllListeners();
            mLockAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * 设置中间播放控制显示与隐藏
     */
    private void setVideoState(boolean isShow) {
        // Same cancel-then-fade pattern as the lock icon, applied to the center play area.
        mRlCenterLayout.clearAnimation();
        cancelVideoAnimation();
        mVideoPlayAnimator = ObjectAnimator.ofFloat(mRlCenterLayout, "alpha", isShow ? 0.0f : 1.0f, isShow ? 1.0f : 0.0f).setDuration(300);
        mVideoPlayAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isShow) {
                    mRlCenterLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isShow) {
                    mRlCenterLayout.setVisibility(View.GONE);
                }

            }
        });
        mVideoPlayAnimator.start();
    }

    private void cancelVideoAnimation() {
        if (mVideoPlayAnimator != null) {
            mVideoPlayAnimator.cancel();
            mVideoPlayAnimator.removeAllListeners();
            mVideoPlayAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * 设置顶部控制栏显示与隐藏
     */
    private void setTopContainerState(boolean isShow) {
        // isControllerShow reads this view's visibility, so the controller only counts as hidden
        // once a fade-out here has ended.
        mRlReplayTopLayout.clearAnimation();
        cancelTopAnimation();
        mTopAnimator = ObjectAnimator.ofFloat(mRlReplayTopLayout, "alpha", isShow ? 0.0f : 1.0f, isShow ? 1.0f : 0.0f).setDuration(300);
        mTopAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isShow) {
                    mRlReplayTopLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isShow) {
                    mRlReplayTopLayout.setVisibility(View.GONE);
                }
            }
        });
        mTopAnimator.start();
    }

    private void cancelTopAnimation() {
        if (mTopAnimator != null) {
            mTopAnimator.cancel();
            mTopAnimator.removeAllListeners();
            mTopAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * 设置底部控制栏显示与隐藏
     */
    private void setBottomContainerState(boolean isShow) {
        mLlReplayBottomLayout.clearAnimation();
        cancelBottomAnimation();
        mBottomAnimator = ObjectAnimator.ofFloat(mLlReplayBottomLayout, "alpha", isShow ? 0.0f : 1.0f, isShow ? 1.0f : 0.0f).setDuration(300);
        mBottomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isShow) {
                    mLlReplayBottomLayout.setVisibility(View.VISIBLE);
                }
                // The bottom bar is non-clickable during the 300 ms fade and clickable again at
                // its end, including when a fade-out leaves it gone.
                mLlReplayBottomLayout.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isShow) {
                    mLlReplayBottomLayout.setVisibility(View.GONE);
                }
                mLlReplayBottomLayout.setClickable(true);
            }
        });
        mBottomAnimator.start();
    }

    private void cancelBottomAnimation() {
        if (mBottomAnimator != null) {
            mBottomAnimator.cancel();
            mBottomAnimator.removeAllListeners();
            mBottomAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * 设置右边控制栏显示与隐藏
     */
    private void setRightContainerState(boolean isShow) {
        mLlReplayRightLayout.clearAnimation();
        cancelRightAnimation();
        mRightAnimator = ObjectAnimator.ofFloat(mLlReplayRightLayout, "alpha", isShow ? 0.0f : 1.0f, isShow ? 1.0f : 0.0f).setDuration(300);
        mRightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isShow) {
                    mLlReplayRightLayout.setVisibility(View.VISIBLE);
                }
                // Same clickable handling as the bottom bar: off during the fade, back on when it
                // ends.
                mLlReplayRightLayout.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isShow) {
                    mLlReplayRightLayout.setVisibility(View.GONE);
                }
                mLlReplayRightLayout.setClickable(true);
            }
        });
        mRightAnimator.start();
    }

    private void cancelRightAnimation() {
        if (mRightAnimator != null) {
            mRightAnimator.cancel();
            mRightAnimator.removeAllListeners();
            mRightAnimator.removeAllUpdateListeners();
        }
    }
}
