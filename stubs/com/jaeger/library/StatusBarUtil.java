package com.jaeger.library;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for StatusBarUtil (com.jaeger.statusbarutil, not served): the status bar's colour and
 * the light icons of its dark mode, through the window.
 */
public class StatusBarUtil {

    public static void setColorNoTranslucent(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
