/*
 * Holds screen settings as LiveData: orientation, lock, room info, offline and pause state, and
 * the replay controller flags. The Boolean helpers read a value with null treated as false, and
 * the change methods flip that value.
 */
package com.zalnotec.bjy_livemodule.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixrovia.common.entity.NativeMapInfo

/**
 * 页面设置：横竖屏、锁屏、房间信息、输入法和回放控制栏的状态
 */
class SettingViewModel : ViewModel() {
    /**
     * Renames the Java getter so it does not clash with the isLandscape() function below. The same
     * applies to isLock and liveInfo.
     */
    @get:JvmName("landscapeData")
    val isLandscape = MutableLiveData(false)

    @get:JvmName("lockData")
    val isLock = MutableLiveData(false)

    @get:JvmName("liveInfoData")
    val liveInfo = MutableLiveData<NativeMapInfo.LiveInfo?>()
    val isOffline = MutableLiveData<Boolean>()
    val isVideoPause = MutableLiveData<Boolean>()
    val refreshLive = MutableLiveData<Boolean>()
    /**
     * Typed as read-only LiveData, so callers cannot set it.
     */
    val replayControllerVisibility: LiveData<Boolean?> = MutableLiveData()
    val replayConnectionSuccess = MutableLiveData<Boolean>()
    val replayActionShowLocation = MutableLiveData<Boolean>()
    private val softInputState = MutableLiveData<Boolean>()
    private val actionShowSendMessageFragment = MutableLiveData<Boolean>()
    private val hindSoftInput = MutableLiveData<Boolean>()

    fun isLandscape() = isLandscape

    fun isLock() = isLock

    fun getLiveInfo() = liveInfo

    fun getSoftInputState() = softInputState

    fun getActionShowSendMessageFragment() = actionShowSendMessageFragment

    fun getHindSoftInput() = hindSoftInput

    fun getIsLandscape(): Boolean = isLandscape.value == true

    fun getIsLock(): Boolean = isLock.value == true

    fun replayConnectionSuccess(): Boolean = replayConnectionSuccess.value == true

    fun changeLandscape() {
        isLandscape.value = !getIsLandscape()
    }

    fun changeLock() {
        // Null counts as unlocked, so the first call sets the value to true.
        isLock.value = isLock.value != true
    }

    fun changeVideoState(isPause: Boolean) {
        isVideoPause.value = isPause
    }
}
