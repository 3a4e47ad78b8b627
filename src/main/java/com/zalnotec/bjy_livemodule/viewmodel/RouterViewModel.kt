/*
 * Shared state for the live room screens: the LiveRoom, the entry status, and LiveData events that
 * screens and other view models read and write. It also exposes the inherited watch-time timer.
 */
package com.zalnotec.bjy_livemodule.viewmodel

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livecore.context.LiveRoom
import com.ixrovia.common.entity.LiveGoodsInfo

/**
 * 直播间的房间和各页面共用的状态；isClassStarted：0 未开播、1 上课、2 下课、3 准备中、4 已结束
 */
class RouterViewModel : LookTimeViewModel() {
    private lateinit var liveRoom: LiveRoom
    /**
     * ChatViewModel drops outgoing text and images while this is false.
     */
    var enterRoomSuccess = false
    val actionNavigateToMain = MutableLiveData<Boolean>()
    val actionReEnterRoom = MutableLiveData<Boolean>()
    val isClassStarted = MutableLiveData<Int>()
    val bjyMediaId = MutableLiveData<String>()
    val showTeacherIn = MutableLiveData<Boolean>()
    val onLineUserCount = MutableLiveData<Int>()
    val liveRoomChange = MutableLiveData<Boolean>()
    val switchPPTVideo = MutableLiveData<Boolean>()
    val ratingBubbleState = MutableLiveData<Boolean>()
    val liveGoodsInfo = MutableLiveData<LiveGoodsInfo?>()
    val liveGoodsState = MutableLiveData<Boolean>()

    fun setLiveRoom(room: LiveRoom) {
        liveRoom = room
    }

    /**
     * Throws if setLiveRoom has not run yet. Check isLiveRoomInitialized first when unsure.
     */
    fun getLiveRoom(): LiveRoom = liveRoom

    fun isLiveRoomInitialized(): Boolean = ::liveRoom.isInitialized

    fun startStatisticsLiveTime() = startLookTimer()

    fun stopStatisticsLiveTimer() {
        // Does nothing until a watch record has been set.
        if (hasLookInfo()) stopLookTimer()
    }
}
