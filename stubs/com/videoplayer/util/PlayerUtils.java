// Stand-in for the DKVideoPlayer fork's utilities (com.videoplayer, not served here): hands on to the
// served DKVideoPlayer's PlayerUtils.
package com.videoplayer.util;

import android.app.Activity;
import android.content.Context;

public class PlayerUtils {

    public static int getNetworkType(Context context) {
        return xyz.doikki.videoplayer.util.PlayerUtils.getNetworkType(context);
    }

    public static String stringForTime(int timeMs) {
        return xyz.doikki.videoplayer.util.PlayerUtils.stringForTime(timeMs);
    }

    public static Activity scanForActivity(Context context) {
        return xyz.doikki.videoplayer.util.PlayerUtils.scanForActivity(context);
    }

    public static int dp2px(Context context, float dpValue) {
        return xyz.doikki.videoplayer.util.PlayerUtils.dp2px(context, dpValue);
    }
}
