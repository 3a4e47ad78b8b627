/*
 * Listens to the live room and copies the class state and online count into the shared
 * RouterViewModel.
 */
package com.zalnotec.bjy_livemodule.viewmodel

import androidx.lifecycle.ViewModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPMessageModel

/**
 * 房间状态：上下课和在线人数交给 RouterViewModel
 */
class LiveRoomViewModel(private val routerViewModel: RouterViewModel) : ViewModel(), LiveRoom.RoomListener {

    fun subscribe() {
        routerViewModel.getLiveRoom().removeRoomListener(this)
        routerViewModel.getLiveRoom().addRoomListener(this)
        // Seeds the count from the room, so observers get a value before the first change event.
        routerViewModel.onLineUserCount.value = routerViewModel.getLiveRoom().onlineUserCount
    }

    override fun onCleared() {
        routerViewModel.getLiveRoom().removeRoomListener(this)
        super.onCleared()
    }

    override fun onClassStateChanged(started: Boolean) {
        // Maps to the codes RouterViewModel lists: true gives 1 (in class) and false gives 2
        // (class over).
        routerViewModel.isClassStarted.value = if (started) 1 else 2
    }

    override fun onUserCountChanged(count: Int, user: String?, `in`: Boolean) {
        routerViewModel.onLineUserCount.value = count
    }

    override fun onNewMessage(message: LPMessageModel?) {
    }

    override fun onPPTPageChanged(page: Int, url: String?) {
    }
}
