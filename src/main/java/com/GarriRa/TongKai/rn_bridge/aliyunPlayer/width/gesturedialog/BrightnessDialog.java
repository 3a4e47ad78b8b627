/*
 * Shows a 0–100 brightness bar. It computes new brightness values from the value captured when the
 * dialog was built, so every target is relative to where the gesture started.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.gesturedialog;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 亮度提示框，亮度按 0~100 计
 */
public class BrightnessDialog extends BaseGestureDialog {

    private final int mInitBrightness;

    public BrightnessDialog(Activity context, int percent) {
        super(context);
        mInitBrightness = percent;
        mSeekBar.setMax(100);
        updateBrightness(percent);
    }

    /**
     * 当前窗口的亮度；窗口未设置时取系统亮度（0~255）换算
     */
    public static int getActivityBrightness(Activity activity) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Window brightness runs from 0 to 1 when set, and is negative when the window follows the
        // system. For example, 0.5 gives 50.
        if (attributes.screenBrightness >= 0) {
            return (int) (attributes.screenBrightness * 100);
        }
        int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        // The system value runs from 0 to 255: 128 gives 12800 / 255 = 50. If the setting is
        // missing, the default of 255 gives 100.
        return system * 100 / 255;
    }

    /**
     * 向上滑动（changePercent 为负）变亮，结果限制在 0~100
     */
    public int getTargetBrightnessPercent(int changePercent) {
        // With a start of 40, a change of -30 (drag up) gives 70, and a change of +60 is clamped
        // from -20 up to 0.
        return Math.max(0, Math.min(100, mInitBrightness - changePercent));
    }

    public void updateBrightness(int percent) {
        mSeekBar.setProgress(percent);
    }
}
