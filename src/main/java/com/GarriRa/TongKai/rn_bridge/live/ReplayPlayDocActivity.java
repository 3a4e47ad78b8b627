/*
 * Plays back a recorded lesson with a video view and a document view, one in the main container
 * and the other in a floating popup, above a tabbed pager of chat, Q&A, chapter and courseware
 * panels. onCreate reads the extras, builds the views and pager, then starts playback and shows
 * the floating window 200 ms later; it also opens a socket channel keyed by TYPE, works out a
 * resume position from the local record and the server, and fetches check-in reminder settings.
 * Callbacks from the room layout drive full screen, the video/document swap and exit, and exit may
 * pass through a check-in dialog and server calls before finishPage closes the screen. A sensor
 * orientation helper snaps device angles to portrait or either landscape, and
 * onConfigurationChanged relays the layout for the orientation that results.
 */
package com.GarriRa.TongKai.rn_bridge.live;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.AppEnterLiveRoomResponse;
import com.GarriRa.TongKai.live.bean.ClockRemindInfo;
import com.GarriRa.TongKai.net.EduApi;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.GarriRa.TongKai.util.CommonDialog;
import com.blankj.utilcode.util.StringUtils;
import com.bokecc.livemodule.base.BaseAutoActivity;
import com.bokecc.livemodule.popup.ExitPopupWindow;
import com.bokecc.livemodule.popup.FloatingPopupWindow;
import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.livemodule.replay.chapter.ReplayChapterComponent;
import com.bokecc.livemodule.replay.chat.ReplayChatComponent;
import com.bokecc.livemodule.replay.doc.ReplayDocComponent;
import com.bokecc.livemodule.replay.qa.ReplayQAComponent;
import com.bokecc.livemodule.replay.video.ReplayVideoView;
import com.bokecc.livemodule.replay.ware.ReplayWareComponent;
import com.bokecc.livemodule.utils.CommonUtils;
import com.bokecc.livemodule.view.ClockDialogView;
import com.google.gson.Gson;
import com.zalnotec.bjy_livemodule.listener.OrientationHelper;
import com.ixrovia.common.PopUtils;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.entity.EventIntentMessage;
import com.ixrovia.common.entity.EventPdfMessage;
import com.ixrovia.common.entity.EventPlayMessage;
import com.ixrovia.common.entity.LiveCourseInfo;
import com.ixrovia.common.greenDao.utils.VideoLookInfoUtils;
import com.ixrovia.common.http.websocket.WebSocketHelper;
import com.ixrovia.common.permission.PermissionUtil;
import com.ixrovia.common.permission.PermissionsTipPop;
import com.ixrovia.common.userActionCollect.UserActionCollectTool;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.StateBarUtils;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频文档双分屏回放Activity
 */

public class ReplayPlayDocActivity extends BaseAutoActivity implements OrientationHelper.OnOrientationChangeListener {
    /**
     * The socket channel is opened with this tag in onCreate and closed with the same tag in
     * onDestroy, so both calls must keep using it.
     */
    private static final String TYPE = "ReplayPlayDocActivity";
    /**
     * 回放房间主布局
     */
    ReplayRoomLayout mReplayRoomLayout;

    /**
     * 回放视频容器
     */
    RelativeLayout mReplayVideoContainer;
    /**
     * 回放以外的全部按钮
     */
    LinearLayout mReplayMsgLayout;

    /**
     * 回放视频组件
     */
    ReplayVideoView mReplayVideoView;
    /**
     * 回放文档组件
     */
    ReplayDocComponent mReplayDocView;

    /**
     * 回放聊天布局
     */
    ReplayChatComponent mChatLayout;
    /**
     * 回放问答布局
     */
    ReplayQAComponent mQaLayout;
    /**
     * 课件
     */
    ReplayWareComponent mWareLayout;
    /**
     * 回放介绍布局
     */
    ReplayChapterComponent mIntroComponent;

    /**
     * 退出框
     */
    ExitPopupWindow mExitPopupWindow;
    /**
     * 视频文档切换框
     */
    FloatingPopupWindow mReplayFloatingView;

    /**
     * viewpage
     */
    ViewPager mViewPager;
    /**
     * 单选选项
     */
    RadioGroup mRadioGroup;
    /**
     * 介绍选项
     */
    RadioButton mIntroTag;

    /**
     * 问答选项
     */
    RadioButton mQaTag;
    /**
     * 聊天选项
     */
    RadioButton mChatTag;
    /**
     * 文档选项
     */
    RadioButton mDocTag;
    /**
     * 下载
     */
    View mDownLoadImageView;

    /**
     * 课件选项
     */
    RadioButton mWareTag;

    /**
     * Window content view, set in initViews; it anchors every popup and carries the delayed start
     * runnable, which is why onDestroy removes callbacks from it.
     */
    View mRoot;

    private String title = "";
    /**
     * Stays 0 when the extras carry no media id; it keys the local progress record, every server
     * request and the check-in payload.
     */
    private int mediaId = 0;
    private String userId = "";
    /**
     * 打卡资源类型
     */
    private int resourceType = 3;
    /**
     * Set only when onStop saved the last-action flag because the process went to the background;
     * onStart clears the stored action only while this is true, so each clear pairs with an
     * earlier save.
     */
    private boolean isSaveLastActionInfo = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        hideActionBar();
        // Keeps the screen awake for as long as this window is shown during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // initExtras must run before initViews, which hands userId and mediaId to the room layout;
        // initViewPager comes last because it builds the video view and adds views to the floating
        // window created in initViews.
        setContentView(R.layout.activity_replay_play_doc);
        // 初始化传入参数
        initExtras();
        // 初始化View
        initViews();
        // 初始化ViewPager
        initViewPager();

        StateBarUtils.setStatusBarColor(ReplayPlayDocActivity.this, R.color.color_00);
        EventBus.getDefault().register(this);
        // Defers the start of playback and the floating window by 200 ms through the root view's
        // queue; onDestroy removes it so it cannot run after teardown.
        mRoot.postDelayed(mRunnable, 200);

        WebSocketHelper.getInstance().start(TYPE);
        // Reads the local progress before the record below is inserted, so a first visit starts
        // from the server time or 0.
        getVideoPlayProgress();

        VideoLookInfoUtils videoLookInfoUtils = VideoLookInfoUtils.getInstance();
        // Creates a local viewing record of type 3 only when none exists for this user and media,
        // so repeat visits keep the stored progress.
        if (!videoLookInfoUtils.isHaveVideoInfo(userId, mediaId)) {
            videoLookInfoUtils.insertRecord(userId, mediaId, 3);
        }

        // The reply sets isClock, which later decides whether exiting shows the check-in dialog.
        getClockRemind();

        // The helper reports raw device angles to onOrientationChanged; it is disabled again in
        // onDestroy.
        orientationHelper = new OrientationHelper(this);
        orientationHelper.setOnOrientationChangeListener(this);
        orientationHelper.enable();
    }

    /**
     * Any EventPlayMessage posted on the bus closes this screen on the main thread; the event's
     * contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlayMessage event) {
        finish();
    }

    /**
     * Runs once from onCreate; mReplayVideoView is created by initVideoLayout inside
     * initViewPager, which runs before the 200 ms delay is scheduled.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mReplayVideoView.start();
            showFloatingLayout();
        }
    };

    LiveCourseInfo liveCourseInfo;
    private boolean fromContinueLearning; // 是否从继续学习进入录播


    /**
     * With no bundle every field keeps its default; userId falls back to the logged-in user's uid
     * whenever the extras give an empty or null id.
     */
    private void initExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("userId");
            title = bundle.getString("Title");
            mediaId = bundle.getInt("MediaId");
            liveCourseInfo = (LiveCourseInfo) bundle.getSerializable("liveInfo");
            fromContinueLearning = bundle.getBoolean("fromContinueLearning");

        }
        if (StringUtils.isEmpty(userId)) {
            userId = UserInfo.getInstance().getUid().toString();
        }
    }

    // Tab控件
    List<View> mLiveInfoList = new ArrayList<>();
    /**
     * These three lists are parallel: index i holds the radio button id, the radio button and the
     * page view of one tab, filled together in the same order by the init*Layout methods, and the
     * pager and radio group map between them by index.
     */
    List<Integer> mIdList = new ArrayList<>();
    List<RadioButton> mTagList = new ArrayList<>();


    /**
     * 视频主页面
     */
    boolean isVideoMain = false;


    /**
     * 文档view是否悬浮
     */
    boolean isShowFloatDialog = true;

    /**
     * 屏幕方向监听
     */
    private OrientationHelper orientationHelper;
    /**
     * Last snapped angle: 0, 90, 270 or ORIENTATION_UNKNOWN; onOrientationChanged compares against
     * it to skip requests that would undo a manual choice.
     */
    private int mOrientation = 0;

    // RoomStatusListener完成对回放房间内事件逻辑监听
    private ReplayRoomLayout.ReplayRoomStatusListener roomStatusListener = new ReplayRoomLayout.ReplayRoomStatusListener() {

        // Each callback wraps its view work in runOnUiThread, so the layout may call it from any
        // thread.
        @Override
        public void fullScreen() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullScreenChange(true);
                    // Sensor landscape lets either landscape side be used; when the rotation takes
                    // effect, onConfigurationChanged repeats the hide and reposition steps.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    mReplayMsgLayout.setVisibility(View.GONE);
                    refreshPosition();
                }
            });
        }

        @Override
        public void switchVideoDoc() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isVideoMain true means the video sits in the main container. Both hosts are
                    // emptied before re-adding because a view may have only one parent, and adding
                    // it while still attached throws IllegalStateException. The button text names
                    // what the next tap brings to the main area: from document-main, a tap makes
                    // video main and sets the text to "切换文档".
                    if (isVideoMain) {
                        mReplayVideoContainer.removeAllViews();
                        mReplayFloatingView.removeAllView();
                        mReplayFloatingView.addView(mReplayVideoView);
                        mReplayVideoContainer.addView(mReplayDocView);
                        isVideoMain = false;
                        mReplayRoomLayout.setVideoDocSwitchText("切换视频");
                    } else {
                        mReplayVideoContainer.removeAllViews();
                        mReplayFloatingView.removeAllView();
                        mReplayFloatingView.addView(mReplayDocView);
                        mReplayVideoContainer.addView(mReplayVideoView);
                        isVideoMain = true;
                        mReplayRoomLayout.setVideoDocSwitchText("切换文档");
                    }
                }
            });
        }

        @Override
        public void onClickDocScaleType(int pageWidthHeight) {
        }

        @Override
        public void changeFloat() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Toggles the floating window and reports the new state to the layout; the
                    // same flag also gates refreshPosition, so a hidden window is not
                    // repositioned.
                    if (isShowFloatDialog) {
                        isShowFloatDialog = false;
                        mReplayFloatingView.dismiss();
                    } else {
                        isShowFloatDialog = true;
                        mReplayFloatingView.show(mRoot);
                    }
                    mReplayRoomLayout.setOpenFloatTv(isShowFloatDialog);
                }
            });
        }

        @Override
        public void closeRoom() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In portrait this asks for exit confirmation; in landscape it only leaves
                    // full screen, matching the back button.
                    if (isPortrait()) {
                        isShow();
                    } else {
                        quitFullScreen();
                    }
                }
            });
        }

        @Override
        public void share() {
            // 分享
            CommonDialog.getInstance().showShareDialog(ReplayPlayDocActivity.this, title,
                    "我正在知学堂学习，你也快来吧",
                    "https://www.share-host.example/i/liveTransition/" + mediaId);
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        // Clears the saved last action only when this screen saved it on its own onStop and the
        // process is in the foreground again.
        if (isForeground() && isSaveLastActionInfo) {
            CommonSPUtils.getInstance().clearLastAction();
            LogUtil.e("进入前台" + CommonSPUtils.getInstance().getLastAction());
            isSaveLastActionInfo = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the last action only when the whole process has left the foreground, not when
        // another screen of the app just covers this one.
        if (!isForeground()) {
            CommonSPUtils.getInstance().saveLastAction(true);
            LogUtil.e("进入后台" + CommonSPUtils.getInstance().getLastAction());
            isSaveLastActionInfo = true;
        }
    }

    /**
     * This checks whether this app's process currently has foreground importance. A missing
     * process list or no entry for this process counts as not in the foreground.
     */
    public boolean isForeground() {
        //获取ActivityManager
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null; the first entry whose pid equals this process
        // decides the result.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                //判断当前应用程序的进程是否处于前台
                if (info.pid == android.os.Process.myPid()) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the window goes away gives a leaked-window error, so the
        // floating window is dismissed first.
        mReplayFloatingView.dismiss();
        mReplayVideoView.destroy();
        mReplayRoomLayout.destroy();
        // Drops the delayed start in case the screen is destroyed inside the 200 ms window.
        mRoot.removeCallbacks(mRunnable);
        EventBus.getDefault().unregister(this);
        WebSocketHelper.getInstance().closeSocket(TYPE);
        orientationHelper.disable();
    }

    @Override
    public void onBackPressed() {
        // Back in landscape leaves full screen; only in portrait does it offer to exit the room.
        if (!isPortrait()) {
            quitFullScreen();
        } else {
            isShow();
        }
    }

    /**
     * Built in initViews with fixed texts; getClockRemind later passes the real resource name
     * through changeData.
     */
    ClockDialogView clockDialogView = null;

    /**
     * 初始化相应View
     */
    private void initViews() {
        // android.R.id.content is the frame that holds the layout set by setContentView.
        mRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        mReplayVideoContainer = (RelativeLayout) findViewById(R.id.rl_video_container);
        // Starts inside the inflated layout; initVideoLayout and switchVideoDoc later move it
        // between the main container and the floating window.
        mReplayDocView = (ReplayDocComponent) findViewById(R.id.replay_doc_view);
        mReplayRoomLayout = (ReplayRoomLayout) findViewById(R.id.replay_room_layout);
        mDownLoadImageView = findViewById(R.id.downLoad);
        mReplayMsgLayout = (LinearLayout) findViewById(R.id.ll_pc_replay_msg_layout);
        mViewPager = (ViewPager) findViewById(R.id.live_portrait_container_viewpager);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_infos_tag);
        mIntroTag = (RadioButton) findViewById(R.id.live_portrait_info_intro);
        mQaTag = (RadioButton) findViewById(R.id.live_portrait_info_qa);
        mChatTag = (RadioButton) findViewById(R.id.live_portrait_info_chat);
        mDocTag = (RadioButton) findViewById(R.id.live_portrait_info_document);
        mWareTag = (RadioButton) findViewById(R.id.live_portrait_info_ware);

        mExitPopupWindow = new ExitPopupWindow(this);
        // Must exist before initViewPager, because initVideoLayout adds views to it.
        mReplayFloatingView = new FloatingPopupWindow(this);
        clockDialogView = new ClockDialogView(ReplayPlayDocActivity.this, "您可以进行学习计划打卡！",
                "2020年01月09日学习任务丨直播课\n注会经济法第七章 证券法律制度");

        // 设置RoomLayout内部相应数据用于初始化
        mReplayRoomLayout.setUserId(userId);
        mReplayRoomLayout.setMediaId(mediaId);
        // Matches the starting isVideoMain value of false, under which the next swap brings the
        // video to the main area.
        mReplayRoomLayout.setVideoDocSwitchText("切换视频");
        getIntent().getStringExtra("recordId");
        getIntent().getStringExtra("userId");
        //设置RoomLayout内的RoomStatusListener接口用于控制内部view的显示和业务逻辑,必须设置
        mReplayRoomLayout.setReplayRoomStatusListener(roomStatusListener);

        /**
         * 全部账号显示下载按钮
         */
        mDownLoadImageView.setVisibility(View.VISIBLE);
    }

    /**
     * The start position is the larger of the locally stored progress and the server's current
     * time, both in milliseconds. Example: local 125.5 gives 125500 and server 100 gives 100000;
     * since 100000 <= 125500 the result is 125500. On a network error only the local value is
     * used, which is 0 when no record exists.
     */
    private void getVideoPlayProgress() {
        VideoLookInfoUtils videoLookInfoUtils = VideoLookInfoUtils.getInstance();
        long locatVideoPlayProgress = 0;
        if (videoLookInfoUtils.isHaveVideoInfo(userId, mediaId)) {
            // The stored progress is multiplied by 1000.0F and truncated to whole milliseconds by
            // the cast.
            locatVideoPlayProgress = (long) (videoLookInfoUtils.getVideoLookInfoFromVideoId(userId, mediaId).getVideoPlayeProgress() * 1000.0F);
        }

        final long finalLocatVideoPlayProgress = locatVideoPlayProgress;

        RetrofitClient.getInstance()
                .create(EduApi.class)
                .appEnterLiveRoom(mediaId)
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<AppEnterLiveRoomResponse>>() {
                    @Override
                    public void _onNext(BaseResponse<AppEnterLiveRoomResponse> response) {
                        // The 1000L factor makes the multiplication run in long arithmetic, so
                        // large values do not overflow an int.
                        long currentTime = response.getResult().getCurrentTime() * 1000L;
                        currentTime = (currentTime <= finalLocatVideoPlayProgress) ? finalLocatVideoPlayProgress : currentTime;
                        final long videoPlayProgress = currentTime;
                        // The result is applied on the main thread because the room layout updates
                        // its views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mReplayRoomLayout.initVideoPlayProgress(videoPlayProgress);
                            }
                        });
                    }

                    @Override
                    public void _onError(String message, boolean internetok) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mReplayRoomLayout.initVideoPlayProgress(finalLocatVideoPlayProgress);
                            }
                        });
                    }
                });


    }

    /**
     * 初始化各业务组件
     * 无需自行调用各业务组件相关方法
     */
    private void initComponents() {
        // With no core handler instance nothing is built. Chat and Q&A tabs are added only when
        // the handler reports them, then intro and courseware follow, so tab order is chat, Q&A,
        // intro, courseware minus the absent ones; with Q&A but no chat, indexes are 0 Q&A, 1
        // intro, 2 courseware.
        DWReplayCoreHandler replayCoreHandler = DWReplayCoreHandler.getInstance();
        if (replayCoreHandler == null) {
            return;
        }

        //视频
        initVideoLayout();

        //聊天组件
        if (replayCoreHandler.hasChatView()) {
            initChatLayout();
        }

        //问答组件
        if (replayCoreHandler.hasQaView()) {
            initQaLayout();
        }

        //介绍组件
        initIntroLayout();

        // 课件
        initWareLayout();

    }

    /**
     * 初始化聊天组件
     */
    private void initChatLayout() {
        // Adds the id, button and view at the same index to keep the three lists aligned; the
        // button is made visible only here, so tabs that are not added stay as the layout sets
        // them.
        mIdList.add(R.id.live_portrait_info_chat);
        mTagList.add(mChatTag);
        mChatTag.setVisibility(View.VISIBLE);
        mChatLayout = new ReplayChatComponent(ReplayPlayDocActivity.this);
        mLiveInfoList.add(mChatLayout);
    }

    /**
     * 初始化问答组件
     */
    private void initQaLayout() {
        mIdList.add(R.id.live_portrait_info_qa);
        mTagList.add(mQaTag);
        mQaTag.setVisibility(View.VISIBLE);
        mQaLayout = new ReplayQAComponent(ReplayPlayDocActivity.this);
        mLiveInfoList.add(mQaLayout);
    }

    /**
     * 初始化介绍组件
     */
    private void initIntroLayout() {
        mIdList.add(R.id.live_portrait_info_intro);
        mTagList.add(mIntroTag);
        mIntroTag.setVisibility(View.VISIBLE);
        mIntroComponent = new ReplayChapterComponent(ReplayPlayDocActivity.this);
        mLiveInfoList.add(mIntroComponent);
    }


    /**
     * 初始化课件
     */
    private void initWareLayout() {
        mIdList.add(R.id.live_portrait_info_ware);
        mTagList.add(mWareTag);
        mWareTag.setVisibility(View.VISIBLE);
        // Uses the media id from liveCourseInfo rather than the mediaId extra. The listener passes
        // the chosen file and page on as an EventPdfMessage on the event bus, to whichever
        // subscriber shows it.
        mWareLayout = new ReplayWareComponent(this, liveCourseInfo.getMediaId());
        mWareLayout.setListener(new ReplayWareComponent.EventListener() {
            @Override
            public void sendEvent(File file, int pageNumber) {
                EventPdfMessage message = new EventPdfMessage(file, pageNumber);
                EventBus.getDefault().post(message);
            }
        });
        mLiveInfoList.add(mWareLayout);
    }


    /**
     * 初始化视频组件
     */
    private void initVideoLayout() {
        DWReplayCoreHandler replayCoreHandler = DWReplayCoreHandler.getInstance();

        mReplayVideoView = new ReplayVideoView(ReplayPlayDocActivity.this);
        // Without a PDF view the video takes the main container and the document goes into the
        // floating window; otherwise, and also when no handler instance exists, only the video
        // goes into the floating window and the document keeps its place in the layout.
        if (replayCoreHandler != null && !replayCoreHandler.hasPdfView()) {
            mReplayVideoContainer.removeAllViews();
            mReplayFloatingView.removeAllView();
            mReplayVideoContainer.addView(mReplayVideoView);
            mReplayFloatingView.addView(mReplayDocView);
        } else {
            mReplayFloatingView.addView(mReplayVideoView);
        }
    }

    /**
     * 显示悬浮窗
     */
    private void showFloatingLayout() {
        DWReplayCoreHandler replayCoreHandler = DWReplayCoreHandler.getInstance();
        if (replayCoreHandler == null) {
            return;
        }
        // 悬浮窗未显示且有文档视图时显示悬浮窗
        if (!mReplayFloatingView.isShowing() && replayCoreHandler.hasPdfView()) {
            mReplayFloatingView.show(mRoot);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Must run first so the lists are full before getCount and the offscreen limit read their
        // size.
        initComponents();
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mLiveInfoList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page view itself is returned as the key, which is what lets isViewFromObject
                // match by identity.
                container.addView(mLiveInfoList.get(position));
                return mLiveInfoList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mLiveInfoList.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every tab page attached, so each component keeps
        // its state while the user switches tabs.
        mViewPager.setOffscreenPageLimit(mLiveInfoList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the button fires the group listener, which calls setCurrentItem with
                // the index already shown.
                mTagList.get(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // indexOf turns the checked button id back into a page index through the parallel
                // id list.
                mViewPager.setCurrentItem(mIdList.indexOf(checkedId), true);
            }
        });

        //默认选中第一个选项
        if (mTagList != null && mTagList.size() > 0) {
            // performClick checks the first tab, and through the group listener that selects page
            // 0.
            mTagList.get(0).performClick();
        }

        mDownLoadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPermissionCheck();
            }
        });
    }


    /**
     * With both storage permissions granted the download starts at once. If either is reported
     * DENIED, an explanation popup appears and agreeing requests both with code 200; any other
     * result, such as PERMISSION_DENIED_APP_OP, opens the permission settings page through
     * PermissionUtil.
     */
    private void doPermissionCheck() {
        int writePermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (writePermission == PermissionChecker.PERMISSION_GRANTED && readPermission == PermissionChecker.PERMISSION_GRANTED) {
            download();
        } else {
            if (writePermission == PermissionChecker.PERMISSION_DENIED || readPermission == PermissionChecker.PERMISSION_DENIED) {
                PermissionsTipPop permissionsTipPop = new PermissionsTipPop(this, new PermissionsTipPop.PermissionsTipPopLister() {
                    @Override
                    public void agress() {
                        ActivityCompat.requestPermissions(ReplayPlayDocActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                    }
                });
                permissionsTipPop.setPermissionsInfo("缓存视频至手机本地", "读写设备上的照片及文件", "将用于" + " 直播课程、录播课程的视频缓存");
                permissionsTipPop.show(mRoot);
            } else {
                PermissionUtil.gotoPermission(this);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 200 matches the request in doPermissionCheck; only the first result, the write
        // permission, is read. On failure a toast is shown and the app settings screen opens;
        // other codes go to the superclass.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download();
            } else {
                Toast.makeText(this, "权限验证失败,请到设置权限页面授予权限，不然不能下载", Toast.LENGTH_SHORT).show();
                CommonUtils.startAppSettings(this);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void downloadPdf() {
    }

    private void download() {
        // Posts the course's cache id as an EventIntentMessage; the download itself is done by
        // whichever bus subscriber takes that event.
        EventIntentMessage eventIntentMessage = new EventIntentMessage(liveCourseInfo.getCacheID());
        EventBus.getDefault().post(eventIntentMessage);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("ScreenChanged", "1");
        //释放popupWindow
        if (PopUtils.getInstance().popupWindow != null) {
            PopUtils.getInstance().popupWindow.dismiss();
            PopUtils.getInstance().popupWindow = null;
        }

        // Portrait restores the message area, tells the room layout to leave full screen and
        // repositions the floating document; landscape hides the message area. Any other
        // orientation value changes nothing.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            fullScreenChange(false);
            mReplayMsgLayout.setVisibility(View.VISIBLE);
            mReplayRoomLayout.quitFullScreen();
            refreshPosition();
        } else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            fullScreenChange(true);
            mReplayMsgLayout.setVisibility(View.GONE);
            refreshPosition();
        }
    }

    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        fullScreenChange(false);
        // Requests a fixed portrait; once the rotation arrives, onConfigurationChanged runs the
        // same visibility steps again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mReplayMsgLayout.setVisibility(View.VISIBLE);
        mReplayRoomLayout.quitFullScreen();
        refreshPosition();
    }

    /**
     * 刷新文档PDF在非文档和视频切换时的位置
     */
    private void refreshPosition() {
        DWReplayCoreHandler replayCoreHandler = DWReplayCoreHandler.getInstance();
        // Repositions only when a PDF view exists and the floating window is meant to be visible.
        if (replayCoreHandler != null && replayCoreHandler.hasPdfView() && isShowFloatDialog) {
            mReplayFloatingView.refreshPosition(mRoot, false, this);
        }
    }

    /**
     * 退出框
     */
    private void isShow() {
        //退出框
        if (mExitPopupWindow != null) {
            //显示退出房间提示
            mExitPopupWindow.setConfirmExitRoomListener(confirmExitRoomListener);
            // The exit listener is set again each time before the popup shows.
            mExitPopupWindow.show(mRoot);
        }
    }

    /**
     * 退出直播房间的监听
     */
    ExitPopupWindow.ConfirmExitRoomListener confirmExitRoomListener = new ExitPopupWindow.ConfirmExitRoomListener() {
        @Override
        public void onConfirmExitRoom() {
            // isClock comes from the reminder request; when it is true the exit goes through the
            // check-in dialog, otherwise the screen closes at once.
            if (isClock) {
                if (clockDialogView != null) {
                    clockDialogView.setConfirmExitRoomListener(clockConfirmExitRoomListener);
                    clockDialogView.show();
                } else {
                    finishPage();
                }
            } else {
                finishPage();
            }
        }
    };

    /**
     * Holds the checkbox state from the check-in dialog; when true, dontRemindToday first tells
     * the server to stop reminding.
     */
    boolean todayRemind = false;
    /**
     * 打卡弹框的监听
     */
    ClockDialogView.ConfirmExitRoomListener clockConfirmExitRoomListener = new ClockDialogView.ConfirmExitRoomListener() {
        @Override
        public void onConfirmExitRoom() {
            // Exit and confirm share one path; the flag passed says whether the check-in call runs
            // before the screen closes.
            dontRemindToday(false);
        }

        @Override
        public void onConfirmClock() {
            dontRemindToday(true);
        }

        @Override
        public void onCheckedChanged(boolean isCheck) {
            todayRemind = isCheck;
        }
    };

    private boolean isClock = false;

    private EduApi eduApi;

    /**
     * 获取打卡提醒
     */

    private void getClockRemind() {
        // The eduApi stored here is reused by dontRemindToday and checkTaskByResource, so those
        // depend on this method having run, which onCreate ensures.
        eduApi = RetrofitClient.getInstance().create(EduApi.class);
        eduApi.getCheckRemind("" + mediaId, "" + resourceType)
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<ClockRemindInfo>>() {
                    @Override
                    public void _onNext(BaseResponse<ClockRemindInfo> response) {
                        // Only code 200 counts as success. isClock takes the server's flag and the
                        // dialog name falls back to "数据为空" when the resource name is empty.
                        if (response.getCode() == 200) {
                            ClockRemindInfo info = response.getResult();
                            isClock = info.getNeedRemind();
                            String name = "数据为空";
                            if (!TextUtils.isEmpty(info.getRemindInfo().getResourceName())) {
                                name = info.getRemindInfo().getResourceName();
                            }
                            clockDialogView.changeData(name);
                        } else {
                            toastOnUiThread("获取数据失败");
                        }

                    }

                    @Override
                    public void _onError(String message, boolean internetok) {
                        toastOnUiThread(message);
                    }
                });
    }

    /**
     * The parameter shadows the isClock field and says which dialog button was pressed. Success
     * and failure of the do-not-remind call lead to the same next step, so a failed call never
     * blocks leaving. Example: box checked, confirm pressed gives the do-not-remind request, then
     * checkTaskByResource, then finishPage.
     */
    private void dontRemindToday(final boolean isClock) {
        //如果不再提醒 则调用不再提醒接口
        if (todayRemind) {
            eduApi.dontRemindToday()
                    .compose(RxSchedulersUtils.applySchedulers(this))
                    .subscribe(new RxSubscriber<BaseResponse>() {
                        @Override
                        public void _onNext(BaseResponse response) {
                            if (isClock) {
                                checkTaskByResource();
                            } else {
                                finishPage();
                            }
                        }

                        @Override
                        public void _onError(String message, boolean internetok) {
                            toastOnUiThread(message);
                            if (isClock) {
                                checkTaskByResource();
                            } else {
                                finishPage();
                            }
                        }
                    });
        } else {
            if (isClock) {
                checkTaskByResource();
            } else {
                finishPage();
            }
        }
    }

    /**
     * 学习计划打卡
     */
    private void checkTaskByResource() {
        // Sends a JSON body holding resourceID set to mediaId and resourceType, 3 by default. A
        // toast reports the outcome and finishPage runs in both callbacks, so the screen closes
        // whether or not the check-in succeeds.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        //资源id
        map.put("resourceID", mediaId);
        //资源类型
        map.put("resourceType", resourceType);
        eduApi.checkTaskByResource(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                gson.toJson(map)))
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void _onNext(BaseResponse response) {
                        if (response.getCode() == 200) {
                            toastOnUiThread("学习计划打卡成功");
                        } else {
                            toastOnUiThread("学习计划打卡失败");
                        }
                        finishPage();
                    }

                    @Override
                    public void _onError(String message, boolean internetok) {
                        toastOnUiThread(message);
                        finishPage();
                    }
                });

    }

    private void finishPage() {
        // Runs on the UI thread because network callbacks call it. It releases the chat component
        // if it was built, dismisses the exit popup, logs the exit action, then finishes.
        runOnUiThread(() -> {
            if (mChatLayout != null)
                mChatLayout.release();
            mExitPopupWindow.dismiss();
            UserActionCollectTool.getInstance().uploadUserActionInfo("直播回放", "退出直播回放", "info");
            finish();
        });
    }

    /**
     * Snaps raw sensor angles into three bands: above 350 or below 10 is portrait, 81 to 99
     * reverse landscape, 261 to 279 landscape. Angles between bands change nothing, so the screen
     * does not flip near a boundary.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        // 在activity关闭时不处理角度赋值逻辑
        if (this.isFinishing()) {
            return;
        }
        int lastOrientation = mOrientation;
        // 方向未知时只重置记录的角度
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            // An unknown angle resets the record, so the next band the device enters counts as a
            // new change.
            mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
            return;
        }
        // Skips when landscape is requested while the last angle is 0, so a full-screen request
        // made while the device is held upright is not undone. Example: full screen tapped at
        // angle 3 keeps landscape; after the device reaches about 270 the record becomes 270, and
        // a later return to 0 switches back to portrait.
        if (orientation > 350 || orientation < 10) {
            if ((getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                    && lastOrientation == 0) {
                return;
            }
            mOrientation = 0;
            onOrientationPortrait(this);
        } else if (orientation > 80 && orientation < 100) {
            // Skips when portrait is requested while the device is still in this band, so leaving
            // full screen holds until the device leaves the band and enters it again.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    && lastOrientation == 90) {
                return;
            }
            mOrientation = 90;
            onOrientationReverseLandscape(this);
        } else if (orientation > 260 && orientation < 280) {
            // Same guard as the 90-degree band, applied to the 270-degree side.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    && lastOrientation == 270) {
                return;
            }
            mOrientation = 270;
            onOrientationLandscape(this);
        }
    }

    ///方向监听
    protected void onOrientationPortrait(Activity activity) {

        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void onOrientationLandscape(Activity activity) {
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    protected void onOrientationReverseLandscape(Activity activity) {

        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }
}
