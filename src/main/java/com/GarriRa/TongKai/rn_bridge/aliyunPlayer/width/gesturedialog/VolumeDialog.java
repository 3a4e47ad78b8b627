/*
 * Shows a volume bar in the same way as the brightness dialog, but the volume is a float, and the
 * bar shows its value cut down to an integer.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.gesturedialog;

import android.app.Activity;

/**
 * 音量提示框，音量按 0~100 计
 */
public class VolumeDialog extends BaseGestureDialog {

    private final float mInitVolume;

    public VolumeDialog(Activity context, float percent) {
        super(context);
        mInitVolume = percent;
        mSeekBar.setMax(100);
        updateVolume(percent);
    }

    /**
     * 向上滑动（changePercent 为负）变大，结果限制在 0~100
     */
    public float getTargetVolume(int changePercent) {
        // With a start of 35.5, a change of -20 gives 55.5, and the bar shows 55. A change of +50
        // is clamped to 0.
        return Math.max(0, Math.min(100, mInitVolume - changePercent));
    }

    public void updateVolume(float percent) {
        mSeekBar.setProgress((int) percent);
    }
}
