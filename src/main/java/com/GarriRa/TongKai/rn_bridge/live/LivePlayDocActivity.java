/*
 * Plays a live class. onCreate reads the title, teacher, materials and times from the intent
 * extras, binds the views, and then chooses the room state once. Back presses in landscape leave
 * full screen; in portrait they open an exit confirmation. onDestroy dismisses that popup, clears
 * the countdown and releases the live SDK instance.
 */
package com.GarriRa.TongKai.rn_bridge.live;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.R;
import com.bokecc.livemodule.base.BaseAutoActivity;
import com.bokecc.livemodule.popup.DialogUtils;
import com.bokecc.livemodule.popup.ExitPopupWindow;
import com.bokecc.livemodule.utils.TimeUtil;
import com.bokecc.livemodule.view.VideoNoPlayView;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.ixrovia.common.utils.StateBarUtils;

/**
 * CC 直播间：CC 登录成功后打开。正在直播时播放直播流；未开始时倒计时到开课时间，
 * 已过下课时间显示直播已结束；可领取资料、全屏，退出时确认。
 */
public class LivePlayDocActivity extends BaseAutoActivity {

    private String title = "";
    private String teacherName = "";
    private String receivingInformation = "";
    private String receivingIntro = "";
    private String startTime = "";
    private String endTime = "";

    VideoNoPlayView mNoPlayView;
    View mMsgLayout;
    View mRoot;
    ExitPopupWindow mExitPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideActionBar();
        // The screen stays on for as long as this window is visible, so a long class does not dim
        // it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play_doc);
        // Extras must be read before initViews, which copies title and teacherName into the views
        // and uses receivingInformation to decide whether the receive entry is shown.
        initExtras();
        initViews();
        StateBarUtils.setStatusBarColor(this, R.color.color_00);
        showLiveState();
    }

    private void initExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys become "" rather than null, and the isEmpty checks below rely on that.
            // A missing bundle leaves every field as "".
            title = bundle.getString("Title", "");
            teacherName = bundle.getString("teacherName", "");
            receivingInformation = bundle.getString("ReceivingInformation", "");
            receivingIntro = bundle.getString("ReceivingIntro", "");
            startTime = bundle.getString("startTime", "");
            endTime = bundle.getString("endTime", "");
        }
    }

    private void initViews() {
        // The content root is the anchor the exit popup is shown against.
        mRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        mNoPlayView = findViewById(R.id.video_no_play);
        mMsgLayout = findViewById(R.id.ll_pc_replay_msg_layout);
        mNoPlayView.setTitle(title);
        ((TextView) findViewById(R.id.tv_portrait_live_title)).setText(title);
        ((TextView) findViewById(R.id.tv_teacher_name)).setText(teacherName);
        mExitPopupWindow = new ExitPopupWindow(this);
        // The popup is closed before finish so it is not left attached to a finishing activity.
        mExitPopupWindow.setConfirmExitRoomListener(() -> {
            mExitPopupWindow.dismiss();
            finish();
        });
        // The placeholder's back icon goes through onBackPressed, so in landscape it leaves full
        // screen instead of opening the exit prompt.
        mNoPlayView.getBackIco().setOnClickListener(v -> onBackPressed());
        // SENSOR_LANDSCAPE allows either landscape direction. The message layout is hidden right
        // away rather than waiting for the rotation.
        findViewById(R.id.iv_portrait_live_full).setOnClickListener(v -> {
            fullScreenChange(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            mMsgLayout.setVisibility(View.GONE);
        });
        View receive = findViewById(R.id.tv_receive_info);
        // 有资料才显示领取入口
        receive.setVisibility(TextUtils.isEmpty(receivingInformation) ? View.GONE : View.VISIBLE);
        // The dialog is given the material text and intro, with no callback.
        receive.setOnClickListener(v -> DialogUtils.getInstance().showReceiveInfoDialog(this, receivingInformation, receivingIntro, null));
    }

    /**
     * 正在直播则播放；否则按开课、下课时间显示倒计时、等待或已结束
     */
    private void showLiveState() {
        PublishInfo publishInfo = DWLive.getInstance().getPublishInfo();
        if (publishInfo != null && publishInfo.isPublishing()) {
            mNoPlayView.setVisibility(View.GONE);
            DWLive.getInstance().start();
        } else if (!TextUtils.isEmpty(endTime) && TimeUtil.getBetweenSceondFromNow(endTime) < 0) {
            mNoPlayView.setPlayFinish(false);
        } else if (!TextUtils.isEmpty(startTime)) {
            mNoPlayView.startTime(startTime);
        } else {
            mNoPlayView.setLiveState(VideoNoPlayView.LiveStateAwait);
        }
    }

    @Override
    public void onBackPressed() {
        if (!isPortrait()) {
            quitFullScreen();
        } else {
            mExitPopupWindow.show(mRoot);
        }
    }

    private void quitFullScreen() {
        fullScreenChange(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mMsgLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This runs only when the activity handles orientation changes itself. It keeps the message
     * layout hidden in landscape and shown in portrait, including rotations made by the sensor.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mMsgLayout.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // DWLive is reached through getInstance, so releasing it here affects every user of that
        // instance.
        mExitPopupWindow.dismiss();
        mNoPlayView.clearTime();
        DWLive.getInstance().onDestroy();
    }
}
