/*
 * A placeholder over the video area when nothing plays, switching between connecting, not-started,
 * waiting and ended panels. startTime uses the scheduled start to choose between a countdown and
 * the waiting panel. The countdown updates the remaining time each second and switches to the
 * waiting panel when it ends. Only one timer exists at a time; it is held in countDownTimer and
 * cancelled by clearTime.
 */
package com.bokecc.livemodule.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.utils.TimeUtil;

public class VideoNoPlayView extends RelativeLayout {

    /**
     * State codes for setLiveState, each showing exactly one of the four panels.
     */
    public static final int LiveStateConnect = 0;  //正在连接视频
    public static final int LiveStateNoStart = 1;  //直播未开始
    public static final int LiveStateAwait = 2;  //等待直播
    public static final int LiveStateEnd = 3;  //直播结束
    MyCountDownTimer countDownTimer;
    TextView timeStateTv, tvLiveTitle;
    TextView liveStateEndTextView;
    View liveStateConnect, liveStateNoStart, liveStateAwait, liveStateEnd;
    LinearLayout mLlBack;

    public VideoNoPlayView(Context context) {
        super(context);
        initView();
    }

    public VideoNoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_no_play_video, this);
        timeStateTv = findViewById(R.id.timeStateTv);
        tvLiveTitle = findViewById(R.id.tvLiveTitle);
        liveStateEndTextView = findViewById(R.id.liveStateEndTextView);

        liveStateConnect = findViewById(R.id.liveStateConnect);
        liveStateNoStart = findViewById(R.id.liveStateNoStart);
        liveStateAwait = findViewById(R.id.liveStateAwait);
        liveStateEnd = findViewById(R.id.liveStateEnd);

        mLlBack = findViewById(R.id.rlBack);

        // The view starts in the connecting state with an empty title.
        setLiveState(0);

        tvLiveTitle.setText("");

    }


    /**
     * true gives the plain "live ended" text, and false adds "waiting for replay".
     */
    public void setPlayFinish(boolean needNoDis) {
        setLiveState(LiveStateEnd);
        liveStateEndTextView.setText(needNoDis ? "直播已结束" : "直播已结束，等待回放~");
    }


    /**
     * A value outside 0 to 3 hides all four panels.
     */
    public void setLiveState(int state) {
        liveStateConnect.setVisibility(state == LiveStateConnect ? VISIBLE : GONE);
        liveStateNoStart.setVisibility(LiveStateNoStart == state ? VISIBLE : GONE);
        liveStateAwait.setVisibility(LiveStateAwait == state ? VISIBLE : GONE);
        liveStateEnd.setVisibility(LiveStateEnd == state ? VISIBLE : GONE);
    }

    public void startTime(String liveStartTime) {
        if (TextUtils.isEmpty(liveStartTime)) {
            return;
        }
        //距离直播开始的时间
        long betweenSceond = TimeUtil.getBetweenSceondFromNow(liveStartTime);
        // A positive value starts a countdown, used as its length in milliseconds. Zero or a
        // negative value means the start has passed, so the waiting panel shows instead.
        if (betweenSceond > 0) {
            setLiveState(LiveStateNoStart);
            // Any running timer is cancelled first, so two countdowns never write to the same
            // text.
            clearTime();
            countDownTimer = new MyCountDownTimer(betweenSceond, 1000);
            countDownTimer.start();
        } else {
            setLiveState(LiveStateAwait);
        }
    }

    public void clearTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    public void setTitle(String title) {
        tvLiveTitle.setText(title);
    }

    public LinearLayout getBackIco() {
        return mLlBack;
    }

    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //倒计时间变量
            StringBuilder build = new StringBuilder();
            build.append("距离直播：");
            // Remaining milliseconds are cut to whole seconds before formatting, so 3725999 ms
            // becomes 3725 s.
            build.append(TimeUtil.displayHHMMSS((int) (millisUntilFinished / 1000)));
            timeStateTv.setText(build.toString());
        }

        @Override
        public void onFinish() {
            // Dropping the reference lets a later startTime begin a fresh countdown.
            clearTime();
            setLiveState(LiveStateAwait);
        }
    }
}
