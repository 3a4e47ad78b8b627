package com.GarriRa.TongKai.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of the app's open activities, kept by the lifecycle callbacks.
 */
public class ActivityUtils {
    private static final List<Activity> mActivitys = new ArrayList<>();

    public static List<Activity> getmActivitys() {
        return mActivitys;
    }

    public static void pushActivity(Activity activity) {
        mActivitys.add(activity);
    }

    public static void popActivity(Activity activity) {
        mActivitys.remove(activity);
    }

    /**
     * Finishes every open activity of this class.
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivitys)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
