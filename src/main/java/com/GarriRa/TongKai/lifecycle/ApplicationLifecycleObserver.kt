/*
 * Logs each lifecycle event of the owner it is registered with and tracks background state. Pause
 * sets BaseConfig.isBackground and resume clears it. Resume then runs the password handling when
 * it is not the first open and the user has agreed to SDK initialisation.
 */
package com.GarriRa.TongKai.lifecycle

import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.GarriRa.TongKai.manager.KaoPasswordManager
import com.ixrovia.common.BaseConfig
import com.ixrovia.common.utils.CommonSPUtils

class ApplicationLifecycleObserver : LifecycleObserver {
    val TAG = "MyApplicationObserver"

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        Log.d(TAG, "onCreate: Lifecycle.Event.ON_CREATE")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d(TAG, "onCreate: Lifecycle.Event.ON_START")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d(TAG, "onCreate: Lifecycle.Event.ON_STOP")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Log.d(TAG, "onCreate: Lifecycle.Event.ON_PAUSE")
        BaseConfig.isBackground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Log.d(TAG, "onCreate: Lifecycle.Event.ON_RESUME")
        BaseConfig.isBackground = false
        // This runs on every resume that passes both checks, not only on a return from the
        // background.
        if (!KaoPasswordManager.firstOpen && CommonSPUtils.getInstance().isAgreeInitSDK) {
            KaoPasswordManager.getInstance().handleKaoPassword()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d(TAG, "onCreate: Lifecycle.Event.ON_DESTROY")
    }
}
