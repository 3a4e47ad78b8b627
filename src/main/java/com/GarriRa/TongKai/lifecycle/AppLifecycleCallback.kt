/*
 * Keeps the activity list in ActivityUtils and the current foreground activity in step with the
 * Android lifecycle. Each created activity is pushed and each resumed one is recorded with
 * MyActivityManager. A destroyed one is popped only while it is still listed.
 */
package com.GarriRa.TongKai.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.GarriRa.TongKai.manager.MyActivityManager
import com.GarriRa.TongKai.util.ActivityUtils

/**
 * Description : ActivityLifecycleCallbacks
 */
class AppLifecycleCallback : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, p1: Bundle?) {
        ActivityUtils.pushActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        MyActivityManager.getInstance().setCurrentActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, p1: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        val activityList = ActivityUtils.getmActivitys()
        // A null list and an empty list both return here, because the safe call gives null or
        // true.
        if (activityList?.isEmpty() != false) return
        //判断集合内是否存在该activity
        if (activityList.contains(activity)) {
            ActivityUtils.popActivity(activity)
        }
    }
}
