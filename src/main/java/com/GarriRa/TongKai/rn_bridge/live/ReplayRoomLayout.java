/*
 * Inflates the replay controls into itself. From the constructor it runs a one-second loop on the
 * main thread that asks DWReplayCoreHandler for the player on every tick. The loop copies the
 * duration, position and play state into the views, and saves the position and speed into the
 * local watch record keyed by userId and mediaId. A resume position from initVideoPlayProgress is
 * applied once, on the first tick where the player knows its duration. Full screen, close, share,
 * float and the video/doc switch are passed to ReplayRoomStatusListener. The loop keeps posting
 * until destroy is called.
 */
package com.GarriRa.TongKai.rn_bridge.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.livemodule.utils.TimeUtil;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.ixrovia.common.PopUtils;
import com.ixrovia.common.greenDao.entity.VideoLookInfo;
import com.ixrovia.common.greenDao.utils.VideoLookInfoUtils;
import com.ixrovia.common.interf.OnPopListener;

/**
 * 在线回放的控制层：标题、播放暂停、进度、前进后退 15 秒、倍速、全屏、分享、文档悬浮与切换。
 * 每秒刷新一次进度并保存到本地观看记录；页面相关的操作交给 ReplayRoomStatusListener。
 */
public class ReplayRoomLayout extends RelativeLayout {
    /**
     * The handler is bound to the main looper so progressTask can touch the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    TextView mTitle;
    ImageView mPlayIcon;
    ImageView mVideoDocSwitch;
    ImageView floatIV;
    ImageView mLiveFullScreen;
    SeekBar mPlaySeekBar;
    TextView mCurrentTime;
    TextView mDurationView;
    TextView mReplaySpeed;
    LinearLayout mInitPlayProgressTip;
    private ReplayRoomStatusListener replayRoomStatusListener;
    private String userId;
    private int mediaId;
    /**
     * The chosen playback speed. It is saved with the progress and passed to the speed popup as
     * the current choice; it stays 1.0 until a speed is picked.
     */
    private float tempSpeed = 1.0f;
    /**
     * 要恢复的观看位置（毫秒），播放器知道时长后跳转一次
     */
    private long lastTime = 0;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            DWReplayPlayer player = DWReplayCoreHandler.getInstance().getPlayer();
            // A missing player or a duration of 0 skips the update, but the tick still
            // reschedules, so display and resume begin once the media is ready.
            if (player != null && player.getDuration() > 0) {
                if (lastTime > 0) {
                    // The resume target is clamped to the duration: 700,000 ms on a 600,000 ms
                    // video seeks to 600,000. lastTime is then reset so the resume happens only
                    // once, and the tip is shown for 3 seconds.
                    seekTo(Math.min(lastTime, player.getDuration()));
                    lastTime = 0;
                    mInitPlayProgressTip.setVisibility(VISIBLE);
                    mInitPlayProgressTip.postDelayed(() -> mInitPlayProgressTip.setVisibility(GONE), 3000);
                }
                // The SeekBar works in whole milliseconds as an int.
                mPlaySeekBar.setMax((int) player.getDuration());
                mDurationView.setText(TimeUtil.getFormatTime(player.getDuration()));
                mCurrentTime.setText(TimeUtil.getFormatTime(player.getCurrentPosition()));
                mPlaySeekBar.setProgress((int) player.getCurrentPosition());
                mPlayIcon.setSelected(player.isPlaying());
                // The record is written every second while the player is ready, whether or not it
                // is playing.
                saveProgress(player.getCurrentPosition());
            }
            // The tick reschedules itself whatever the state, so the loop runs from construction
            // until destroy.
            handler.postDelayed(this, 1000);
        }
    };

    public ReplayRoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        // Ticks that run before a player is ready only reschedule.
        handler.post(progressTask);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.replay_room_layout, this, true);
        mTitle = findViewById(R.id.tv_portrait_live_title);
        mPlayIcon = findViewById(R.id.replay_play_icon);
        mVideoDocSwitch = findViewById(R.id.video_doc_switch);
        floatIV = findViewById(R.id.floatTv);
        mLiveFullScreen = findViewById(R.id.iv_portrait_live_full);
        mPlaySeekBar = findViewById(R.id.replay_progressbar);
        mCurrentTime = findViewById(R.id.replay_current_time);
        mDurationView = findViewById(R.id.replay_duration);
        mReplaySpeed = findViewById(R.id.replay_speed);
        mInitPlayProgressTip = findViewById(R.id.ll_initPlayProgress_tip);
        // If the room info is not yet loaded, the layout's title stays, and this class never sets
        // it later.
        if (DWLiveReplay.getInstance().getRoomInfo() != null) {
            mTitle.setText(DWLiveReplay.getInstance().getRoomInfo().getName());
        }
        // The icon and the whole play view share this handler. After the toggle, the icon's
        // selected state follows isPlaying.
        OnClickListener play = v -> {
            DWReplayPlayer player = DWReplayCoreHandler.getInstance().getPlayer();
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                mPlayIcon.setSelected(player.isPlaying());
            }
        };
        mPlayIcon.setOnClickListener(play);
        findViewById(R.id.replay_play_view).setOnClickListener(play);
        // Both jumps start from the SeekBar progress, which the tick refreshes once a second.
        // Rewinding is floored at 0, so rewinding from 10,000 ms seeks to 0.
        findViewById(R.id.iv_player_forward15).setOnClickListener(v -> seekTo(mPlaySeekBar.getProgress() + 15000));
        findViewById(R.id.iv_player_rewind15).setOnClickListener(v -> seekTo(Math.max(0, mPlaySeekBar.getProgress() - 15000)));
        mPlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The seek happens only when the thumb is released, not on every move.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
            }
        });
        // The boolean passed to the popup is true while the full-screen button is hidden, that is,
        // from fullScreen until quitFullScreen.
        mReplaySpeed.setOnClickListener(v -> PopUtils.getInstance().showListSpeedPop(getContext(), ReplayRoomLayout.this,
                getHeight(), mLiveFullScreen.getVisibility() != VISIBLE, tempSpeed, new OnPopListener() {
                    @Override
                    public void onItemClick(String content, float speed) {
                        DWReplayPlayer player = DWReplayCoreHandler.getInstance().getPlayer();
                        if (player != null) {
                            player.setSpeed(speed);
                        }
                        // At 1x the button shows its fixed default label instead of the item text.
                        mReplaySpeed.setText(speed == 1f ? "倍数" : content);
                        tempSpeed = speed;
                    }

                    @Override
                    public void dismiss() {
                    }
                }));
        mLiveFullScreen.setOnClickListener(v -> {
            if (replayRoomStatusListener != null) {
                replayRoomStatusListener.fullScreen();
            }
            // The button stays hidden until quitFullScreen shows it again, and its visibility also
            // tells the speed popup which mode is active.
            mLiveFullScreen.setVisibility(GONE);
        });
        findViewById(R.id.iv_portrait_live_close).setOnClickListener(v -> {
            if (replayRoomStatusListener != null) {
                replayRoomStatusListener.closeRoom();
            }
        });
        findViewById(R.id.share).setOnClickListener(v -> {
            if (replayRoomStatusListener != null) {
                replayRoomStatusListener.share();
            }
        });
        // The float button starts selected; setOpenFloatTv changes it later.
        floatIV.setSelected(true);
        floatIV.setOnClickListener(v -> {
            if (replayRoomStatusListener != null) {
                replayRoomStatusListener.changeFloat();
            }
        });
        mVideoDocSwitch.setOnClickListener(v -> {
            if (replayRoomStatusListener != null) {
                replayRoomStatusListener.switchVideoDoc();
            }
        });
    }

    /**
     * The bar and the time label are updated at once instead of on the next tick. With no player,
     * nothing changes.
     */
    private void seekTo(long position) {
        DWReplayPlayer player = DWReplayCoreHandler.getInstance().getPlayer();
        if (player != null) {
            player.seekTo(position);
            mPlaySeekBar.setProgress((int) position);
            mCurrentTime.setText(TimeUtil.getFormatTime(position));
        }
    }

    /**
     * 本地观看记录的进度按秒保存
     */
    private void saveProgress(long position) {
        VideoLookInfoUtils utils = VideoLookInfoUtils.getInstance();
        // Only an existing record is updated; none is created. With no userId or no stored record,
        // nothing is saved. Positions are stored in seconds: 83,456 ms becomes 83.456.
        if (userId != null && utils.isHaveVideoInfo(userId, mediaId)) {
            VideoLookInfo record = utils.getVideoLookInfoFromVideoId(userId, mediaId);
            record.setVideoPlayeProgress(position / 1000f);
            record.setSpeed(tempSpeed);
            utils.updateRecord(record);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * 按钮说明下一次点击要切换到的内容
     */
    public void setVideoDocSwitchText(String text) {
        // Only the accessibility description changes; the icon stays the same.
        mVideoDocSwitch.setContentDescription(text);
    }

    public void setOpenFloatTv(boolean isShow) {
        floatIV.setSelected(isShow);
    }

    public void setReplayRoomStatusListener(ReplayRoomStatusListener listener) {
        this.replayRoomStatusListener = listener;
    }

    /**
     * 回到上次观看的位置（毫秒）
     */
    public void initVideoPlayProgress(long playbackProgress) {
        // Applied on the next tick where the duration is known. A value of 0 or less means no
        // resume.
        lastTime = playbackProgress;
    }

    public void quitFullScreen() {
        mLiveFullScreen.setVisibility(VISIBLE);
    }

    public void destroy() {
        // Only clears this handler, which stops the progress loop. The 3-second tip hide was
        // posted on the tip view itself and is not removed.
        handler.removeCallbacksAndMessages(null);
    }

    public interface ReplayRoomStatusListener {
        void fullScreen();

        void switchVideoDoc();

        void onClickDocScaleType(int pageWidthHeight);

        void changeFloat();

        void closeRoom();

        void share();
    }
}
