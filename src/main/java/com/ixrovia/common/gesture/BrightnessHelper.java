/*
 * Reads the current system screen brightness through the app's content resolver, for the gesture
 * layer to start from.
 */
package com.ixrovia.common.gesture;

import android.content.Context;
import android.provider.Settings;

/**
 * 系统屏幕亮度（0~255）
 */
public class BrightnessHelper {
    private final Context context;

    public BrightnessHelper(Context context) {
        this.context = context;
    }

    public int getBrightness() {
        // When the setting has no stored value, the default 255, full brightness, comes back.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
