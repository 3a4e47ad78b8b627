/*
 * Short and long toasts, some with a chosen position. The two UiThread variants post the toast to
 * the main looper, so they can be called from background threads; the others show it on the
 * calling thread.
 */
package com.GarriRa.TongKai.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 短提示，可在任意线程调用
 */
public class ToastUtils {

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastOnUiThread(String msg, Context context) {
        // A new main-looper Handler is made per call; the toast shows once the main thread reaches
        // the posted task.
        new Handler(Looper.getMainLooper()).post(() -> showToast(msg, context));
    }

    public static void makeText(Context context, String msg) {
        showToast(msg, context);
    }

    /**
     * 按位置（top、center，其余在底部）显示的短提示
     */
    public static void makeText(Context context, String msg, String position) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Any position other than "center" or "top", including null, keeps the toast's default
        // bottom placement.
        if ("center".equals(position)) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else if ("top".equals(position)) {
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        toast.show();
    }

    /**
     * 居中的结果提示（如“确认成功”）
     */
    public static void makeImgText(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 在主线程显示一条较长的提示
     */
    public static void toastOnUiThreadWithSecond(String msg, Context context) {
        // Uses LENGTH_LONG, unlike the other helpers.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_LONG).show());
    }
}
