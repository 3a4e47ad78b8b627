/*
 * A CountDownTimer that cancels itself when the given lifecycle reaches ON_DESTROY, so its
 * callbacks stop once the page is gone. It still has to be started with start().
 */
package com.zalnotec.bjy_livemodule.widget;

import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/**
 * 跟随页面生命周期的倒计时：页面销毁时自动取消，不再回调
 */
public abstract class MyCountDownTimer extends CountDownTimer {

    public MyCountDownTimer(long millisInFuture, long countDownInterval, Lifecycle lifecycle) {
        super(millisInFuture, countDownInterval);
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                cancel();
            }
        });
    }

    /**
     * Empty by default, so subclasses only need to implement onFinish.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }
}
