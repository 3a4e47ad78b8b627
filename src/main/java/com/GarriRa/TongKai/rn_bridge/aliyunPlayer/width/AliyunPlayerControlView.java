/*
 * A player control overlay that inflates its layout and sends each button tap to an
 * OnControlEventListener. It only shows state the host pushes in: play state, position, buffer
 * position and screen mode. setMediaInfo must come before the clarity button is useful, since it
 * sets the duration, the seekbar maximum and the list of VOD definition tracks. One Handler and
 * Runnable pair hides the overlay 5000 ms after most taps; in full-screen lock mode it hides only
 * the lock icon. Lock and ZM state are kept here, and updateLockState switches the bottom controls
 * between visible and invisible.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首先实例化该类，
 *
 *
 * 然后将该类调用 setMediaInfo 方法的传 媒体信息。
 * 调用 setCurrentPosition 方法传当前播放位置。
 * 调用 setOnControlEventListener 方法把OnControlEventListener接口传过去。
 * 调用 setIsPlayerCompleted 播放结束方法
 *  调用 reset 使界面重置
 */


public class AliyunPlayerControlView extends RelativeLayout {
    ///////////////////////////////// 回调
    private OnControlEventListener onControlEventListener;   //控件点击事件的回调接口


    //////////////////////////////////// 控件
    private LinearLayout ll_title_bar;
    private LinearLayout ll_bottom_bar; //底部布局

    private ImageView iv_back;
    private TextView tv_title;

    private ImageView iv_player_state;   //播放或暂停 按钮

    private TextView tv_start_time;
    private TextView tv_end_time;
    private SeekBar seekbar;
    private ImageView iv_screen_mode;
    public TextView tv_speed;
    public TextView tv_clarity;
    private ImageView iv_zm_mode;
    private ImageView iv_share;
    private ImageView iv_player_rewind15, iv_player_forward15;   //快退 和 快进按钮
    public ImageView iv_lock;            //屏幕锁定按钮


    ///////////////////////////// 参数变量
    private int mMediaDuration;            //整个视频 的时长
    /**
     * Public, but changed only through setPlayState and reset. setPlayState uses it to choose the
     * play or stop icon.
     */
    public boolean isPlay = false;        //播放和暂停 状态。                                // 不负责 变化，负责接收当前状态
    /**
     * Last value passed to setCurrentPosition and returned by getVideoPosition. Dragging the
     * seekbar does not change it.
     */
    private int mÇurrentPosition = 0;   // 当前播放进度                                        // 不负责 变化，负责接收当前进度
    /**
     * Written only by updateViewByScreenMode. It decides whether the lock icon shows and whether
     * auto-hide hides the whole view or just the lock icon.
     */
    private boolean mIsFull = false;     //竖屏或横屏标记                                      //不负责 变化，负责接收当前状态
    /**
     * Flipped on each ZM icon click and set back to true by reset.
     */
    private boolean mIsOpenZM = true;    //正面背面模式状态                                  // 内部变化

    /**
     * Toggled by the lock icon click or set by setScreenLock. While true, updateLockState keeps
     * the bottom controls invisible.
     */
    private boolean mIsLock = false;    //是否是锁屏状态
    /**
     * Read when unlocking, so that a ZM icon hidden through setZMHide is not shown again by
     * updateLockState.
     */
    private boolean mIsHideZM = false;    //正面背面模式图标是否需要隐藏                         // 不负责变化，负责接收当前状态

    ///////////////////////// 相关功能参数
    private List<TrackInfo> mDefinitionTrackInfoList;     // 清晰度 列表
    private int mVideoBufferPosition;                     //缓冲进度
    /**
     * Read by getTrackInfoListWithTrackInfoType, so it must be assigned before the track list is
     * built.
     */
    private MediaInfo mediaInfo;                         // 媒体信息

    //////////////////////////// 定时器
    private Handler autoHideHandle = new Handler();            // 定时触发器
    /**
     * Scheduled only through initAutoHideSetting and removed on drag start and in onDestroy.
     */
    private Runnable autoHideRunnable = new Runnable() {     // 执行触发器，执行 UI 隐藏操作
        @Override
        public void run() {
            // When full-screen and locked, updateLockState has already hidden the bottom controls,
            // so only the lock icon is left to hide and the view itself stays visible.
            if (mIsFull && mIsLock) {                    //如果是横屏且锁定了 触发此条件
                if (iv_lock.getVisibility() == View.VISIBLE) {             //如果锁图片展示 就让他隐藏
                    iv_lock.setVisibility(View.INVISIBLE);
                }
            } else {                                       //如果不是横屏锁定状态  触发此条件
                if (getVisibility() == View.VISIBLE) {                   //如果控件本身可见，就将其隐藏
                    setVisibility(View.INVISIBLE);
                }
            }
        }
    };


    /////////////////////////////////////// 构造方法

    public AliyunPlayerControlView(Context context) {
        // Each constructor calls initView, so the child views and listeners exist whether the view
        // is made in code or from XML.
        super(context);
        initView();
    }

    public AliyunPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AliyunPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * 传接口，让控件点击事件回调给外部
     *
     * @param listener OnControlEventListener接口
     */
    public void setOnControlEventListener(OnControlEventListener listener) {
        // A null listener is ignored, so the previous listener stays in place and cannot be
        // cleared this way.
        if (listener != null) {
            onControlEventListener = listener;
        }
    }


    /**
     * Hides the same bottom controls and the lock icon, but leaves the title bar and back arrow
     * alone. It does not cancel the auto-hide timer. reset makes most of these controls visible
     * again.
     */
    public void setIsPlayerCompleted() {
        iv_player_state.setVisibility(View.INVISIBLE);
        tv_start_time.setVisibility(View.INVISIBLE);
        tv_end_time.setVisibility(View.INVISIBLE);
        seekbar.setVisibility(View.INVISIBLE);
        iv_screen_mode.setVisibility(View.INVISIBLE);
        tv_speed.setVisibility(View.INVISIBLE);
        tv_clarity.setVisibility(View.INVISIBLE);
        iv_zm_mode.setVisibility(View.INVISIBLE);
        iv_share.setVisibility(View.INVISIBLE);
        iv_player_rewind15.setVisibility(View.INVISIBLE);
        iv_player_forward15.setVisibility(View.INVISIBLE);
        iv_lock.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        // attachToRoot is true, so the inflated children are added to this view, which the
        // findViewById calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_aliyun_control, this, true);  //  把控件 控件xml加载出来  ， 设置在View的内部

        //1 各个控件  实例化
        ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);            //头部 布局
        ll_bottom_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);        //底部布局

        iv_back = (ImageView) findViewById(R.id.iv_back);                    //返回箭头
        tv_title = (TextView) findViewById(R.id.title);                   //视频标题

        iv_player_state = (ImageView) findViewById(R.id.iv_player_state);             //底部的 播放按钮 图片

        tv_start_time = (TextView) findViewById(R.id.tv_start_time);     //底部的时间字符显示
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        seekbar = (SeekBar) findViewById(R.id.seekbar);                  //底部的 进度条 组件

        iv_screen_mode = (ImageView) findViewById(R.id.iv_screen_mode);  //底部 的全屏显示组件
        tv_speed = (TextView) findViewById(R.id.tv_speed);                //底部 的倍速组件
        tv_clarity = (TextView) findViewById(R.id.tv_clarity);            //底部 的 清晰度组件


        iv_zm_mode = (ImageView) findViewById(R.id.iv_zm_mode);            //正反面模式
        iv_share = (ImageView) findViewById(R.id.iv_share);               // 分享 组件
        iv_player_rewind15 = (ImageView) findViewById(R.id.iv_player_rewind15);
        iv_player_forward15 = (ImageView) findViewById(R.id.iv_player_forward15);
        iv_lock = (ImageView) findViewById(R.id.iv_lock);   //锁组件

        // Runs after every view is found, because the listeners use these fields.
        initEvent();   //初始化组件事件
    }

    /**
     * 初始化组件事件
     */
    private void initEvent() {


        iv_back.setOnClickListener(new OnClickListener() {          //左上角 返回箭头
            @Override
            public void onClick(View v) {
                if (onControlEventListener != null) {
                    onControlEventListener.onBack();
                }
                // The back arrow restarts the timer only in full-screen; in portrait it leaves any
                // pending hide as it is.
                if (mIsFull) {    //如果是在横屏就要重置定时器
                    initAutoHideSetting();
                }
            }
        });


        iv_player_state.setOnClickListener(new OnClickListener() {   //底部的 播放和暂停按钮
            @Override
            public void onClick(View v) {
                if (onControlEventListener != null) {
                    onControlEventListener.onPlayStateChange();
                }
                // Restarting the timer keeps the overlay up for 5000 ms after the tap.
                initAutoHideSetting();
            }
        });


        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {       //底部 的进度条
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and also for setProgress calls from setCurrentPosition, so
                // the start time text follows both; fromUser is not checked.
                tv_start_time.setText(TimeFormater.formatMs(progress));   //拖动过程中 tv_start_time 同步显示 进度条位置
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Removing the pending hide keeps the overlay on screen for the whole drag.
                // onStopTrackingTouch schedules it again.
                autoHideHandle.removeCallbacks(autoHideRunnable);    //开始拖动，取消自动隐藏
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {      //拖动结束，调onSeekTouchEnd方法（进度），定时器初始化
                if (onControlEventListener != null) {
                    // Progress uses the units of mediaInfo.getDuration, because setMediaInfo uses
                    // that value as the seekbar max. For a 120000 duration, releasing at the
                    // midpoint sends 60000.
                    onControlEventListener.onSeekTouchEnd(seekBar.getProgress());
                }
                initAutoHideSetting();
            }
        });


        iv_screen_mode.setOnClickListener(new OnClickListener() {     //底部 全屏显示按钮
            @Override
            public void onClick(View v) {
                if (onControlEventListener != null) {
                    onControlEventListener.onScreenMode();
                }
                initAutoHideSetting();
            }
        });


        // Unlike most buttons, the speed and clarity buttons do not restart the auto-hide timer.
        tv_speed.setOnClickListener(new OnClickListener() {            //底部  倍速 组件 按钮
            @Override
            public void onClick(View v) {
                if (onControlEventListener != null) {
                    onControlEventListener.onSpeed();
                }
            }
        });


        tv_clarity.setOnClickListener(new OnClickListener() {        //底部  清晰度 组件 按钮
            @Override
            public void onClick(View v) {
                // The listener is called only when setMediaInfo found at least one VOD track with
                // a definition.
                if (onControlEventListener != null && mDefinitionTrackInfoList.size() > 0) {
                    onControlEventListener.onClarity(mDefinitionTrackInfoList);   //传回清晰度列表给主页面处理
                }
            }
        });


        iv_zm_mode.setOnClickListener(new OnClickListener() {            //底部 正反面模式 图标
            @Override
            public void onClick(View v) {          //通俗来说  ， 点击了 就视为 变更了 当前模式
                // The flag is flipped before the icon is updated and the listener is notified, so
                // both see the new state. The first click after reset gives false.
                mIsOpenZM = !mIsOpenZM;
                setZMMode(mIsOpenZM);
                if (onControlEventListener != null) {
                    onControlEventListener.onZMMode(mIsOpenZM);//传当前状态
                }
                initAutoHideSetting();
            }
        });


        iv_share.setOnClickListener(new OnClickListener() {                   //分享图标
            @Override
            public void onClick(View v) {
                if (onControlEventListener != null) {
                    onControlEventListener.onShare();     //让主页面接收 分享功能
                }
                initAutoHideSetting();
            }
        });


        iv_player_rewind15.setOnClickListener(new OnClickListener() {        //    后退15s
            @Override
            public void onClick(View v) {
                if (onControlEventListener != null) {
                    onControlEventListener.onRewind15();     //让主页面处理 后退
                }
                initAutoHideSetting();
            }
        });


        iv_player_forward15.setOnClickListener(new OnClickListener() {         //快进15s
            @Override
            public void onClick(View v) {
                if (onControlEventListener != null) {
                    onControlEventListener.onForward15();     //让主页面处理 快进
                }
                initAutoHideSetting();
            }
        });


        // The lock click notifies the listener and restarts the timer, which setScreenLock does
        // not do.
        iv_lock.setOnClickListener(new OnClickListener() {               //锁屏功能
            @Override
            public void onClick(View v) {
                // Toggling first lets updateLockState hide or restore the bottom controls to match
                // the new value sent to the listener.
                mIsLock = !mIsLock;
                updateLockState();
                if (onControlEventListener != null) {
                    onControlEventListener.onScreenLock(mIsLock);
                }
                initAutoHideSetting();
            }
        });
    }


    /**
     * 设置 handle 自动隐藏 的做法
     * 重置，再执行触发器
     */
    private void initAutoHideSetting() {
        // Removing first keeps at most one hide pending, so repeated taps push the hide to 5000 ms
        // after the last tap.
        autoHideHandle.removeCallbacks(autoHideRunnable);   //重置
        autoHideHandle.postDelayed(autoHideRunnable, 5000); //执行
    }


    /**
     * 设置屏幕锁定状态，并根据横竖屏控制锁图标的显隐
     *
     * @param isLock 是否锁定
     */
    public void setScreenLock(boolean isLock) {
        // Sets the lock state without notifying the listener or restarting the timer. Lock icon
        // visibility then depends only on mIsFull.
        mIsLock = isLock;
        updateLockState();
        if (mIsFull) {                    //如果是横屏就让锁定状态的ImageView可见
            iv_lock.setVisibility(View.VISIBLE);
        } else {
            iv_lock.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 更新锁定状态
     */
    private void updateLockState() {
        // Locking hides every bottom control except the lock icon and switches it to the locked
        // image. The title bar is not touched.
        if (mIsLock) {        //锁定状态下
            iv_player_state.setVisibility(View.INVISIBLE);   //底部播放状态按键
            tv_start_time.setVisibility(View.INVISIBLE);    //tv_start_time          底部开始时间
            tv_end_time.setVisibility(View.INVISIBLE);      //tv_end_time        底部结束时间
            seekbar.setVisibility(View.INVISIBLE);         //底部 进度条
            iv_screen_mode.setVisibility(View.INVISIBLE);       //底部 横竖屏切换按钮
            tv_speed.setVisibility(View.INVISIBLE);             //底部 倍速按钮
            tv_clarity.setVisibility(View.INVISIBLE);           // 清晰度单词 字样
            iv_zm_mode.setVisibility(View.INVISIBLE);           //底部 正反面模式
            iv_share.setVisibility(View.INVISIBLE);             //分享按钮
            iv_player_rewind15.setVisibility(View.INVISIBLE);
            iv_player_forward15.setVisibility(View.INVISIBLE);
            iv_lock.setImageDrawable(getResources().getDrawable(R.mipmap.icon_aliyun_lock));
        } else {
            iv_player_state.setVisibility(View.VISIBLE);
            tv_start_time.setVisibility(View.VISIBLE);
            tv_end_time.setVisibility(View.VISIBLE);
            seekbar.setVisibility(View.VISIBLE);
            iv_screen_mode.setVisibility(View.VISIBLE);
            tv_speed.setVisibility(View.VISIBLE);
            tv_clarity.setVisibility(View.VISIBLE);
            // Uses INVISIBLE, so the icon keeps its space, whereas setZMHide uses GONE.
            if (mIsHideZM) {                     //如果正反面模式图标需要隐藏
                iv_zm_mode.setVisibility(View.INVISIBLE);
            } else {
                iv_zm_mode.setVisibility(View.VISIBLE);
            }
            iv_share.setVisibility(View.VISIBLE);
            iv_player_rewind15.setVisibility(View.VISIBLE);
            iv_player_forward15.setVisibility(View.VISIBLE);

            iv_lock.setImageDrawable(getResources().getDrawable(R.mipmap.icon_aliyun_unlock));
        }
    }


    /**
     * 设置播放状态   ，  视频
     *
     * @param isPlay 是否正在播放
     */
    public void setPlayState(boolean isPlay) {
        this.isPlay = isPlay;
        // While playing, the button shows the stop icon; while paused, it shows the play icon.
        if (this.isPlay) {
            iv_player_state.setImageResource(R.mipmap.icon_aliyun_stop);
        } else {
            iv_player_state.setImageResource(R.mipmap.icon_aliyun_play);
        }
    }

    /**
     * 设置媒体信息
     * control记录媒体信息，根据这些信息更新清晰度等多个ui
     *
     * @param mediaInfo 媒体信息
     */
    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;            //一些媒体信息文件 赋值给媒体信息
        // The duration feeds both the end time text and the seekbar max, so seekbar progress maps
        // directly to playback position.
        mMediaDuration = mediaInfo.getDuration(); //获取媒体 的时长 并且赋值给mMediaDuration

        //显示播放的总时长 ， 比如xx:xx
        tv_end_time.setText(TimeFormater.formatMs(mMediaDuration));   //结束时间显示为总时长

        seekbar.setMax(mMediaDuration);                              //让底部的进度条 的总长度等于 当前视频的 时长


        // 从媒体信息中 筛选出 清晰度列表
        mDefinitionTrackInfoList = getTrackInfoListWithTrackInfoType(TrackInfo.Type.TYPE_VOD);


        // 决定 清晰度标签是否 隐藏
        updateViewByScreenMode(mIsFull);  //mIsFull 为 true ，就是横屏
    }

    /**
     * Calling setProgress also triggers onProgressChanged, which writes the same time text again.
     */
    public void setCurrentPosition(int pos) {
        mÇurrentPosition = pos;
        tv_start_time.setText(TimeFormater.formatMs(mÇurrentPosition));
        seekbar.setProgress(mÇurrentPosition);
    }


    /**
     * 设置控件隐藏或显示
     *
     * @param isHidden 是否隐藏
     */
    public void setHidden(boolean isHidden) {
        // When full-screen and locked, only the lock icon is shown or hidden; the rest of the
        // overlay stays as it is.
        if (mIsFull && mIsLock) {                        //如果在横屏并且是锁定状态
            if (isHidden) {
                iv_lock.setVisibility(View.INVISIBLE);   //如果需要隐藏
            } else {
                iv_lock.setVisibility(View.VISIBLE);    //如果不需要隐藏显示
                // Showing restarts the timer. Hiding leaves any pending run in place, and it
                // changes nothing because run checks visibility first.
                initAutoHideSetting();
            }
        } else {                                         //不是横屏锁定状态
            if (isHidden) {
                setVisibility(View.INVISIBLE);          //如果是隐藏状态，就隐藏掉
            } else {
                setVisibility(View.VISIBLE);            //如果不是隐藏状态，就显示
                initAutoHideSetting();                  //控制组件显隐的定时器初始化
            }
            // Outside lock mode, the lock icon follows the screen mode whether the overlay is
            // shown or hidden.
            if (mIsFull) {                              //如果是横屏，就显示锁组件
                iv_lock.setVisibility(View.VISIBLE);
            } else {                                    //不是横屏就隐藏
                iv_lock.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * 使界面重置
     */
    public void reset() {
        // Clears the title, times and seekbar, restores the default flags and icons, and shows the
        // bottom controls. The screen mode button and clarity label keep the visibility last set
        // by updateViewByScreenMode.
        tv_title.setText("");

        tv_start_time.setText("00:00");
        tv_end_time.setText("00:00");
        // Max goes to 0 together with progress 0, so the seekbar shows nothing until setMediaInfo
        // sets a new max.
        seekbar.setMax(0);
        seekbar.setProgress(0);

        isPlay = false;
        // The lock flag is cleared directly instead of through updateLockState, so visibility is
        // restored by hand below.
        mIsLock = false;
        mIsHideZM = false;
        mIsOpenZM = true;
        iv_lock.setImageDrawable(getResources().getDrawable(R.mipmap.icon_aliyun_unlock));
        iv_zm_mode.setImageDrawable(getResources().getDrawable(R.mipmap.icon_aliyun_zm));

        tv_speed.setText("倍速");
        tv_clarity.setText("清晰度");


        iv_player_state.setVisibility(View.VISIBLE);
        tv_start_time.setVisibility(View.VISIBLE);
        tv_end_time.setVisibility(View.VISIBLE);
        seekbar.setVisibility(View.VISIBLE);
        tv_speed.setVisibility(View.VISIBLE);

        iv_zm_mode.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        iv_player_rewind15.setVisibility(View.VISIBLE);
        iv_player_forward15.setVisibility(View.VISIBLE);
        if (mIsFull) {
            iv_lock.setVisibility(View.VISIBLE);
        } else {
            iv_lock.setVisibility(View.INVISIBLE);
        }
        // Ends by scheduling auto-hide, so a reset overlay hides itself 5000 ms later.
        initAutoHideSetting();
    }


    /**
     * 获取当前播放位置
     *
     * @return 当前播放位置
     */
    public int getVideoPosition() {
        // Returns the last position pushed by the host, not a position the user is dragging to.
        return mÇurrentPosition;
    }


    /**
     * 根据视频横竖屏模式更新UI
     * true  横屏
     * false 竖屏
     *
     * @param fullMode 是全屏模式（false 竖屏）
     */
    public void updateViewByScreenMode(boolean fullMode) {
        // In landscape the lock icon shows, the screen mode button is GONE, and clarity shows only
        // when the list has entries. In portrait, clarity is always GONE.
        mIsFull = fullMode;

        if (mIsFull) {                   //如果是 横屏 ， 就多一个 锁定图标
            iv_lock.setVisibility(View.VISIBLE);
            iv_screen_mode.setVisibility(View.GONE);
            // The list is null until setMediaInfo builds it, and this method can be called before
            // that.
            if (mDefinitionTrackInfoList != null && mDefinitionTrackInfoList.size() > 0) {
                tv_clarity.setVisibility(View.VISIBLE);
            } else {
                tv_clarity.setVisibility(View.GONE);
            }
        } else {
            iv_lock.setVisibility(View.INVISIBLE);
            iv_screen_mode.setVisibility(View.VISIBLE);
            tv_clarity.setVisibility(View.GONE);
        }
    }


    /**
     * 设置 底部的 正反模式
     *
     * @param open 是否是正面模式
     */
    private void setZMMode(boolean open) {
        // false shows the closed ZM image; true shows the default one, the same image reset
        // restores.
        if (!open) {
            iv_zm_mode.setImageResource(R.mipmap.icon_aliyun_zm_close);
        } else {
            iv_zm_mode.setImageResource(R.mipmap.icon_aliyun_zm);
        }
    }


    /**
     * 给视频标题赋值
     *
     * @param videoTitle 视频标题
     */
    public void setTitle(String videoTitle) {
        // Cleared again by reset.
        tv_title.setText(videoTitle);
    }


    /**
     * 设置 正反面模式图标 的隐藏
     *
     * @param hidden 是否需要隐藏
     */
    public void setZMHide(boolean hidden) {
        // GONE takes the icon out of the layout, and the flag keeps updateLockState from showing
        // it again on unlock.
        mIsHideZM = hidden;
        if (mIsHideZM) {          //如果正面图片需要隐藏
            iv_zm_mode.setVisibility(View.GONE);
        } else {
            iv_zm_mode.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns tracks of the requested type that pass a check for that type. The result is an empty
     * list, never null, when mediaInfo or its tracks are null. The only call in this file asks for
     * TYPE_VOD.
     */
    private List<TrackInfo> getTrackInfoListWithTrackInfoType(TrackInfo.Type infoType) {
        List<TrackInfo> trackInfoList = new ArrayList<>();                 //声明新list
        if (mediaInfo != null && mediaInfo.getTrackInfos() != null) {    //如果 媒体信息 不是空的 ， 且 包含了流信息，就进入内部判断循环
            for (TrackInfo trackInfo:mediaInfo.getTrackInfos()  ) {
                //     for 循环 遍历 每个流  （字幕流，声音流，视频流，点播清晰度）
                if (trackInfo.getType() == infoType) {                                  // 只取与 infoType 类型一致的流
                    if (infoType == TrackInfo.Type.TYPE_SUBTITLE) {                     // 字幕
                        if (!TextUtils.isEmpty(trackInfo.getSubtitleLang())) {          // 有字幕语言才添加
                            trackInfoList.add(trackInfo);
                        }
                    } else if (infoType == TrackInfo.Type.TYPE_AUDIO) {                       // 声音
                        if (!TextUtils.isEmpty(trackInfo.getAudioLang())) {               // 有声音语言才添加
                            trackInfoList.add(trackInfo);
                        }
                    } else if (infoType == TrackInfo.Type.TYPE_VIDEO) {           // 视频
                        if (trackInfo.getVideoBitrate() > 0) {
                            // The first video track with a positive bitrate is added twice. For
                            // bitrates 0, 500 and 800, the list is 500, 500, 800.
                            if (trackInfoList.size() == 0) {          // 第一个视频流额外再添加一次
                                trackInfoList.add(trackInfo);
                            }
                            trackInfoList.add(trackInfo);
                        }
                    } else if (infoType == TrackInfo.Type.TYPE_VOD) {                //    如果是要点播
                        // VOD tracks without a definition string are skipped, so the clarity
                        // button stays inactive if every track lacks one.
                        if (!TextUtils.isEmpty(trackInfo.getVodDefinition())) {     //有清晰度定义才添加到点播的list
                            trackInfoList.add(trackInfo);
                        }
                    }

                }
            }
        }
        return trackInfoList;
    }


    /**
     * 设置缓冲位置
     *
     * @param videoBufferPosition 设置缓冲位置 在进度条上 用的是 @seekbar.setSecondaryProgress();
     */
    public void setmVideoBufferPosition(int videoBufferPosition) {
        // The stored value is shown as the seekbar's secondary progress, in the same units as the
        // seekbar max.
        this.mVideoBufferPosition = videoBufferPosition;
        seekbar.setSecondaryProgress(videoBufferPosition);
    }


    /**
     * 销毁
     */
    public void onDestroy() {
        // Removing the callback stops a pending hide from running after destruction. Because the
        // handler is then null, no method that schedules the timer may be called after this.
        autoHideHandle.removeCallbacks(autoHideRunnable);
        autoHideHandle = null;
        autoHideRunnable = null;
    }


    /**
     * Each method answers one control of the overlay and is called from that control's click or
     * seek handler on the view's thread.
     */
    public interface OnControlEventListener {

        /**
         * 点击了返回按钮
         */
        void onBack();


        /**
         * 播放状态改变，播放<->暂停
         */
        void onPlayStateChange();


        /**
         * 拖动进度条
         */
        void onSeekTouchEnd(int seekBarPosition);   //拖动进度条结束了事件


        /**
         * 屏幕模式切换，全屏<->非全屏
         */
        void onScreenMode();


        /**
         * 倍速功能
         */
        void onSpeed();


        /**
         * 点击清晰度功能 ， 返回的参数是一个集合
         * 清晰度切换
         *
         * @param definitionInfoList 视频质量列表
         */
        void onClarity(List<TrackInfo> definitionInfoList);


        /**
         * 切换正反面模式
         *
         * @param isZM 正面还是反面
         */
        void onZMMode(boolean isZM);


        /**
         * 分享
         */
        void onShare();

        /**
         * 向后退15s
         */
        void onRewind15();

        /**
         * 向前快进15s
         */
        void onForward15();

        /**
         * 屏幕锁定或解锁
         */
        void onScreenLock(boolean isLock);
    }
}
