package com.ixrovia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class JumpUtils {

    public static void goNext(Context context, Class<?> cls) {
        goNext(context, cls, null, null, false);
    }

    /**
     * The bundle's values go into the intent's own extras, where the opened screens read them.
     */
    public static void goNext(Context context, Class<?> cls, String name, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** The request code that invokeActivity's callers read their result under. */
    public static final int REQUEST_CODE = 0x121;

    /**
     * Opens a screen for a result (REQUEST_CODE), the bundle's values in the intent's own extras.
     */
    public static void invokeActivity(Activity activity, Class<?> cls, String name, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
