// Stand-in for TUIKit's toast helper (com.tencent.qcloud.tim.uikit.utils, TUIKit is not served here):
// shows the message on the main thread with the app's context.
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixrovia.common.CommonApplication;

public class ToastUtil {

    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(String message, int duration) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(CommonApplication.getAppContext(), message, duration).show());
    }
}
