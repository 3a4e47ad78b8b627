/*
 * Plays a replay stored on the device and builds the screen around it. onCreate reads the archive
 * path and room data from the Intent and derives the play directory from the path. It then starts
 * the video view and restores the resume position, taking the larger of the locally saved progress
 * and the server's. When the core handler reports that the template has loaded, initComponents
 * builds the tab pages once and places the document either in the main container or in a floating
 * popup. The room layout's callbacks then swap video and document, toggle fullscreen orientation
 * and lead to the exit dialog.
 */
package com.GarriRa.TongKai.rn_bridge.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.AppEnterLiveRoomResponse;
import com.GarriRa.TongKai.net.EduApi;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.bokecc.livemodule.base.BaseAutoActivity;
import com.bokecc.livemodule.localplay.DWLocalReplayCoreHandler;
import com.bokecc.livemodule.localplay.chapter.LocalReplayChapterComponent;
import com.bokecc.livemodule.localplay.chat.LocalReplayChatComponent;
import com.bokecc.livemodule.localplay.doc.LocalReplayDocComponent;
import com.bokecc.livemodule.localplay.qa.LocalReplayQAComponent;
import com.bokecc.livemodule.localplay.video.LocalReplayVideoView;
import com.bokecc.livemodule.popup.ExitPopupWindow;
import com.bokecc.livemodule.popup.FloatingPopupWindow;
import com.bokecc.livemodule.replay.ware.ReplayWareComponent;
import com.ixrovia.common.PopUtils;
import com.ixrovia.common.entity.EventPdfMessage;
import com.ixrovia.common.entity.EventPlayMessage;
import com.ixrovia.common.greenDao.utils.VideoLookInfoUtils;
import com.ixrovia.common.http.websocket.WebSocketHelper;
import com.ixrovia.common.utils.StateBarUtils;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the template-update callback so that the core handler can tell the activity when to
 * build its tab pages.
 */
public class LocalReplayPlayActivity extends BaseAutoActivity implements DWLocalReplayCoreHandler.LocalTemplateUpdateListener {
    /**
     * Key passed to WebSocketHelper in both start and closeSocket, so the socket opened in
     * onCreate is the one closed in onDestroy.
     */
    private static final String TYPE = "LocalReplayPlayActivity";

    /**
     * Used only to post the delayed start-up runnables.
     */
    private View container;

    ViewPager mViewPager;
    RadioGroup mRadioGroup;
    PagerAdapter adapter;
    ReplayWareComponent mWareLayout;
    LocalReplayChatComponent mChatLayout;
    LocalReplayQAComponent mQaLayout;
    LocalReplayDocComponent mDocLayout;
    LocalReplayChapterComponent mIntroComponent;
    ExitPopupWindow mExitPopupWindow;

    RadioButton mIntroTag;
    RadioButton mQaTag;
    RadioButton mChatTag;
    RadioButton mDocTag;
    RadioButton mWareTag;

    private LinearLayout mReplayMsgLayout;
    private LocalReplayRoomLayout mReplayRoomLayout;

    private LocalReplayVideoView mReplayVideoView;
    private RelativeLayout mReplayVideoContainer;
    FloatingPopupWindow mLocalReplayFloatingView;
    private View mRoot;

    /**
     * The three lists run in parallel: index i of mLiveInfoList, mIdList and mTagList are the
     * page, radio id and radio button of the same tab, appended together by the init*Layout
     * methods.
     */
    List<View> mLiveInfoList = new ArrayList<>();
    List<Integer> mIdList = new ArrayList<>();
    List<RadioButton> mTagList = new ArrayList<>();

    /**
     * Keeps initComponents to a single run, so repeated template updates do not append duplicate
     * tabs.
     */
    private boolean isComponentsInit = false;

    private String uid;
    private String url;
    private String liveId;
    private String fileName;
    private String pdfLocalPath;

    /**
     * Directory derived from the archive path by getUnzipDir and handed to the video view as its
     * play path.
     */
    private String mPlayPath;
    /**
     * True while the video is in the main container and the document in the floating window;
     * switchVideoDoc reads it to decide which way to swap.
     */
    boolean isVideoMain = true;
    /**
     * Last value from changeFloat; refreshPosition only moves the floating window while this is
     * true.
     */
    boolean isShowFloat = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_local_replay_play);
        // Posted before the path check, so subscribers hear of playback even when the path turns
        // out to be empty.
        EventBus.getDefault().post(new EventPlayMessage());
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        // On an empty path the activity stays open but initViews never runs, so every view field
        // stays null; onDestroy's null check relies on this.
        if(TextUtils.isEmpty(path)){
            Toast.makeText(this,"CCR文件路径为空，播放失败！", Toast.LENGTH_LONG).show();
            return;
        }
        uid = intent.getStringExtra("uid");
        url = intent.getStringExtra("url");
        fileName = intent.getStringExtra("fileName");
        liveId = intent.getStringExtra("liveId");
        pdfLocalPath = intent.getStringExtra("pdfLocalPath");

        File file = new File(path);
        // For example, a path of /sdcard/dl/lesson.ccr gives a play path of /sdcard/dl/lesson.
        mPlayPath = getUnzipDir(file);
        Log.e("test", " url: " + url + " fileName: " + fileName+ "  mPlayPath:" +mPlayPath);
        // Registered before initViews; onLocalTemplateUpdate later calls initComponents, which
        // uses the views that initViews creates.
        DWLocalReplayCoreHandler.getInstance().setLocalTemplateUpdateListener(this);
        initViews();
        StateBarUtils.setStatusBarColor(this, R.color.color_00);
        WebSocketHelper.getInstance().start(TYPE);
        // Without a liveId there is no progress restore and no watch record, and initComponents
        // also leaves out the ware tab.
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        getVideoPlayProgress();
        VideoLookInfoUtils instance = VideoLookInfoUtils.getInstance();
        // Adds a watch record for this uid and liveId only when none exists yet, so reopening the
        // replay does not insert it again.
        if (!instance.isHaveVideoInfo(uid, Integer.parseInt(liveId))) {
            instance.insertRecord(uid, Integer.parseInt(liveId), 3);
        }
    }
    /**
     * Cuts the file name at its first dot and keeps the parent directory, so course.v2.ccr in /a
     * becomes /a/course. A name with no dot is kept whole.
     */
    public static String getUnzipDir(File src) {

        String zipName = src.getName();
        StringBuilder builder = new StringBuilder();
        builder.append(src.getParent()).append("/");
        int endIndex = zipName.indexOf(".");
        if (endIndex == -1) {
            builder.append(zipName);
        } else {
            builder.append(zipName.substring(0, endIndex));
        }
        return builder.toString();
    }

    /**
     * The local progress and the server's currentTime are both multiplied by 1000, so they are
     * compared in the same unit. For example, local 120 and server 90 give 120000 and 90000, and
     * 120000 is used. If the request fails, only the local value is used, which is 0 when no
     * record exists.
     */
    private void getVideoPlayProgress() {
        VideoLookInfoUtils instance = VideoLookInfoUtils.getInstance();
        long locatVideoPlayProgress = 0;

        if (instance.isHaveVideoInfo(uid, Integer.parseInt(liveId))) {
            locatVideoPlayProgress = (long) (instance.getVideoLookInfoFromVideoId(uid, Integer.parseInt(liveId)).getVideoPlayeProgress() * 1000);
        }
        // Final copy so the anonymous subscriber can use it in both the success and the error
        // path.
        final long finalLocatVideoPlayProgress = locatVideoPlayProgress;

        RetrofitClient.getInstance().create(EduApi.class).appEnterLiveRoom(Integer.parseInt(liveId))
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<AppEnterLiveRoomResponse>>() {
                    @Override
                    public void _onNext(BaseResponse<AppEnterLiveRoomResponse> response) {
                        AppEnterLiveRoomResponse infos = response.getResult();
                        long videoPlayProgress = infos.getCurrentTime() * 1000L;
                        // A tie keeps the local value; otherwise the larger of the two positions
                        // wins.
                        if (videoPlayProgress <= finalLocatVideoPlayProgress) {
                            videoPlayProgress = finalLocatVideoPlayProgress;
                        }
                        long finalVideoPlayProgress = videoPlayProgress;
                        // The room layout is a view, so the position is applied on the UI thread
                        // whatever thread the subscriber runs on.
                        LocalReplayPlayActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mReplayRoomLayout.initVideoPlayProgress(finalVideoPlayProgress);
                            }
                        });
                    }

                    @Override
                    public void _onError(String errorMsg, boolean allowRetry) {
                        LocalReplayPlayActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mReplayRoomLayout.initVideoPlayProgress(finalLocatVideoPlayProgress);
                            }
                        });
                    }
                });
    }

    private void initViewPager() {
        // Pages are views built in advance. instantiateItem attaches the view and returns that
        // same view as the page key, which is why isViewFromObject can compare by identity.
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mLiveInfoList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mLiveInfoList.get(position));
                return mLiveInfoList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mLiveInfoList.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        };
        mViewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so every page stays attached and each
        // component keeps its state while the user switches tabs.
        mViewPager.setOffscreenPageLimit(mLiveInfoList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping to page i checks the tag at the same index. setChecked on a button that
                // is already checked fires no change, so this and the group listener below do not
                // loop.
                mTagList.get(i).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                //开启切换动画
                mViewPager.setCurrentItem(mIdList.indexOf(i), true);//切换页卡
            }
        });
        // Clicking the first tag checks it and, through the group listener, shows the first page.
        if (mTagList != null && mTagList.size() > 0) {
            mTagList.get(0).performClick();
        }
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        Log.e("test", "initComponents");
        if (isComponentsInit) {
            return;
        }
        isComponentsInit = true;
        mLiveInfoList.clear();
        mIdList.clear();

        DWLocalReplayCoreHandler handler = DWLocalReplayCoreHandler.getInstance();
        if (handler == null) {
            return;
        }
        // The document is never a tab. It goes either into the main container or into the floating
        // window, depending on whether the replay has a PDF view.
        initDocLayout(handler.hasPdfView());
        if (handler.hasChatView()) {//聊天
            initChatLayout();
        }
        if (handler.hasQaView()) {//问答
            initQaLayout();
        }
        // The intro tab is always added, while chat and QA are added only when the handler reports
        // them.
        initIntroLayout();
        //资料下载
        if (!TextUtils.isEmpty(liveId)) {
            initWareLayout();
        }
        initViewPager();

        // One second after the tabs are built, the floating window is shown if a PDF exists and
        // the room layout refreshes its state. The isFinishing check skips this work if the
        // activity is closing.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                showFloatingDocLayout();
                mReplayRoomLayout.updateState();
            }
        }, 1000);
    }

    /**
     * Added only when liveId is set. Its listener forwards the chosen PDF file and page to
     * EventBus subscribers as an EventPdfMessage.
     */
    private void initWareLayout() {
        mIdList.add(R.id.live_portrait_info_ware);
        mTagList.add(mWareTag);
        mWareTag.setVisibility(View.VISIBLE);
        mWareLayout = new ReplayWareComponent(this, liveId, pdfLocalPath);
        mWareLayout.setListener(new ReplayWareComponent.EventListener() {
            @Override
            public void sendEvent(File mPdfFile, int page) {
                EventPdfMessage message = new EventPdfMessage(mPdfFile, page);
                EventBus.getDefault().post(message);
            }
        });
        mLiveInfoList.add(mWareLayout);
    }

    /**
     * 显示聊天窗口
     */
    private void initChatLayout() {
        mIdList.add(R.id.live_portrait_info_chat);
        mTagList.add(mChatTag);
        mChatTag.setVisibility(View.VISIBLE);
        mLiveInfoList.add(mChatLayout);
    }

    /**
     * 显示问答窗口
     */
    private void initQaLayout() {
        mIdList.add(R.id.live_portrait_info_qa);
        mTagList.add(mQaTag);
        mQaTag.setVisibility(View.VISIBLE);
        mLiveInfoList.add(mQaLayout);
    }

    /**
     * 显示简介窗口
     */
    private void initIntroLayout() {
        mIdList.add(R.id.live_portrait_info_intro);
        mTagList.add(mIntroTag);
        mIntroTag.setVisibility(View.VISIBLE);
        mLiveInfoList.add(mIntroComponent);
    }

    /**
     * 初始化文档操作布局
     */
    private void initDocLayout(boolean hasPdfView) {
        // With a PDF, the document takes the main container and the video moves into the floating
        // window, matching the document-main branch of switchVideoDoc. Without one, the video
        // stays in its layout position and the document sits in the floating window, which
        // showFloatingDocLayout then never shows.
        if (hasPdfView) {
            isVideoMain = false;
            mReplayVideoContainer.removeAllViews();
            mLocalReplayFloatingView.removeAllView();
            mLocalReplayFloatingView.addView(mReplayVideoView);
            mReplayVideoContainer.addView(mDocLayout);
        } else {
            isVideoMain = true;
            mLocalReplayFloatingView.addView(mDocLayout);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The floating view is null only when onCreate returned before initViews, and in that case
        // none of the later views exist either.
        if (mLocalReplayFloatingView == null) {
            return;
        }
        mLocalReplayFloatingView.dismiss();
        mReplayVideoView.stop();
        mReplayVideoView.destroy();
        mReplayRoomLayout.destroy();
        // Closes the socket opened under the same TYPE key in onCreate.
        WebSocketHelper.getInstance().closeSocket(TYPE);

    }

    private void initViews() {
        // The content view serves as the anchor for the floating and exit popups.
        mRoot = this.getWindow().getDecorView().findViewById(android.R.id.content);
        mReplayVideoView = (LocalReplayVideoView) this.findViewById(R.id.replay_video_view);
        mReplayVideoContainer = (RelativeLayout) this.findViewById(R.id.rl_video_container);
        // The play path must be set before the delayed start() below runs.
        mReplayVideoView.setPlayPath(mPlayPath);
        mReplayRoomLayout = (LocalReplayRoomLayout) this.findViewById(R.id.replay_room_layout);
        // The room layout receives the url, liveId and roomStatusListener; its controls call back
        // into that listener to switch, go fullscreen, toggle the float or close.
        mReplayRoomLayout.setReplayRoomStatusListener(url, liveId, roomStatusListener);
        mReplayRoomLayout.setUserId(uid);

        mReplayMsgLayout = (LinearLayout) this.findViewById(R.id.ll_pc_replay_msg_layout);
        mViewPager = (ViewPager) this.findViewById(R.id.live_portrait_container_viewpager);
        mRadioGroup = (RadioGroup) this.findViewById(R.id.rg_infos_tag);
        mIntroTag = (RadioButton) this.findViewById(R.id.live_portrait_info_intro);
        mQaTag = (RadioButton) this.findViewById(R.id.live_portrait_info_qa);
        mChatTag = (RadioButton) this.findViewById(R.id.live_portrait_info_chat);
        mDocTag = (RadioButton) this.findViewById(R.id.live_portrait_info_document);
        mWareTag = (RadioButton) this.findViewById(R.id.live_portrait_info_ware);

        container = this.findViewById(R.id.container);
        mLocalReplayFloatingView = new FloatingPopupWindow(this);
        mExitPopupWindow = new ExitPopupWindow(this);
        mChatLayout = new LocalReplayChatComponent(this);
        mQaLayout = new LocalReplayQAComponent(this);
        mIntroComponent = new LocalReplayChapterComponent(this, fileName);
        mDocLayout = new LocalReplayDocComponent(this);
        View shareIcon = this.findViewById(R.id.share);
        shareIcon.setVisibility(View.GONE);
        //延时开始播放视频
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mReplayVideoView.start();
            }
        }, 200);
    }

    /**
     * 显示悬浮文档窗口
     */
    private void showFloatingDocLayout() {
        // Shows the floating window only when the replay has a PDF view and the window is not
        // already showing, so calling it twice is harmless.
        DWLocalReplayCoreHandler handler = DWLocalReplayCoreHandler.getInstance();
        if (handler == null) {
            return;
        }
        if (handler.hasPdfView()) {
            if (!mLocalReplayFloatingView.isShowing()) {
                //加载完成加载悬浮窗口布局
                mLocalReplayFloatingView.show(mRoot);
            }
        }
    }

    /**
     * Every callback except changeFloat posts its work to the UI thread, so the room layout may
     * call them from any thread.
     */
    private LocalReplayRoomLayout.LocalReplayRoomStatusListener roomStatusListener = new LocalReplayRoomLayout.LocalReplayRoomStatusListener() {
        @Override
        public void switchVideoDoc() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The swap moves views between the main container and the floating window and
                    // flips isVideoMain. setVideoDocSwitchText(true) marks the state where the
                    // document is in the main container.
                    if (isVideoMain) {
                        mReplayVideoContainer.removeAllViews();
                        mLocalReplayFloatingView.removeAllView();
                        mLocalReplayFloatingView.addView(mReplayVideoView);
                        mReplayVideoContainer.addView(mDocLayout);
                        isVideoMain = false;
                        mReplayRoomLayout.setVideoDocSwitchText(true);
                    } else {
                        mReplayVideoContainer.removeAllViews();
                        mLocalReplayFloatingView.removeAllView();
                        mLocalReplayFloatingView.addView(mDocLayout);
                        mReplayVideoContainer.addView(mReplayVideoView);
                        isVideoMain = true;
                        mReplayRoomLayout.setVideoDocSwitchText(false);
                    }
                }
            });
        }

        @Override
        public void closeRoom() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In portrait, closing asks for confirmation through the exit popup. In
                    // landscape, it only returns to portrait.
                    if (LocalReplayPlayActivity.this.isPortrait()) {
                        if (mExitPopupWindow != null) {
                            mExitPopupWindow.setConfirmExitRoomListener(confirmExitRoomListener);
                            mExitPopupWindow.show(mRoot);
                        }
                    } else {//横屏
                        quitFullScreen();
                    }
                }
            });
        }

        @Override
        public void fullScreen() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Enters landscape, hides the message area and moves the floating window to
                    // suit the new layout.
                    fullScreenChange(true);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mReplayMsgLayout.setVisibility(View.GONE);
                    refreshPosition();
                }
            });
        }

        @Override
        public void changeFloat(boolean isShowFloat) {
            // Runs on the caller's thread. It stores the choice so that refreshPosition knows
            // whether the window is meant to be visible.
            if (isShowFloat) {
                mLocalReplayFloatingView.show(mRoot);
            } else {
                mLocalReplayFloatingView.dismiss();
            }
            LocalReplayPlayActivity.this.isShowFloat = isShowFloat;
        }

    };
    ExitPopupWindow.ConfirmExitRoomListener confirmExitRoomListener = new ExitPopupWindow.ConfirmExitRoomListener() {
        @Override
        public void onConfirmExitRoom() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Timers on the chat component and the room layout are stopped before the
                    // popup is dismissed and the activity finishes.
                    mChatLayout.stopTimerTask();
                    mReplayRoomLayout.removeLearnTimer();
                    mReplayRoomLayout.stopTimerTask();
                    mExitPopupWindow.dismiss();
                    LocalReplayPlayActivity.this.finish();
                }
            });

        }

    };

    /**
     * Reverses fullScreen: portrait orientation, message area visible again, the room layout told
     * to leave fullscreen, and the float repositioned.
     */
    private void quitFullScreen() {
        fullScreenChange(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mReplayMsgLayout.setVisibility(View.VISIBLE);
        mReplayRoomLayout.quitFullScreen();
        refreshPosition();
    }

    private void refreshPosition() {
        if (isShowFloat) {
            mLocalReplayFloatingView.refreshPosition(mRoot,false,this);
        }
    }

    @Override
    public void onLocalTemplateUpdate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initComponents();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back first returns to portrait; only in portrait does it close the screen,
        // and it does so without the exit dialog.
        if (!isPortrait()) {//横屏
            quitFullScreen();
        } else {
            finish();
        }
    }
    @Override
    public void onConfigurationChanged (Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        Log.i("ScreenChanged","8");
        // On any configuration change, the shared popup from PopUtils is dismissed and its
        // reference cleared, so it is not left behind after an orientation change.
        if (PopUtils.getInstance().popupWindow != null ){
            PopUtils.getInstance().popupWindow.dismiss();
            PopUtils.getInstance().popupWindow = null;
        }
    }

}
