/*
 * Keeps the chat list for the live room. subscribe copies the room's existing messages and
 * registers for new ones, and each new message is appended and then published through newMessage.
 * Messages are sent through the room only once RouterViewModel reports that the room was entered.
 */
package com.zalnotec.bjy_livemodule.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPMessageModel

/**
 * 聊天：发送文字和图片，收到的消息放进 messageList 并通过 newMessage 通知
 */
class ChatViewModel(private val routerViewModel: RouterViewModel) : ViewModel(), LiveRoom.RoomListener {
    val messageList = ArrayList<LPMessageModel>()
    val newMessage = MutableLiveData<LPMessageModel>()
    /**
     * Set once per subscribe: true when the room already had messages.
     */
    val notifyDataFirstChange = MutableLiveData<Boolean>()
    val notifyEmoji = MutableLiveData<Boolean>()

    fun subscribe() {
        messageList.clear()
        messageList.addAll(routerViewModel.getLiveRoom().messageList)
        // Removing the listener before adding it keeps a repeated subscribe from registering this
        // listener twice.
        routerViewModel.getLiveRoom().removeRoomListener(this)
        routerViewModel.getLiveRoom().addRoomListener(this)
        notifyDataFirstChange.value = messageList.isNotEmpty()
    }

    override fun onCleared() {
        routerViewModel.getLiveRoom().removeRoomListener(this)
        super.onCleared()
    }

    fun sendTextMessage(text: String?) {
        if (text.isNullOrBlank() || !routerViewModel.enterRoomSuccess) return
        routerViewModel.getLiveRoom().sendMessage(text)
    }

    fun sendImageMessage(path: String?) {
        if (path.isNullOrEmpty() || !routerViewModel.enterRoomSuccess) return
        routerViewModel.getLiveRoom().sendImageMessage(path)
    }

    /** 删除最后一个字符，末尾是 [表情] 时整个删除 */
    fun deleteEmojiStr(text: String): String {
        if (text.isEmpty()) return text
        // If the text ends in "]" and contains "[", everything from the last "[" is removed, so
        // "ab[ok]" becomes "ab". Otherwise one character is removed, so "ab]" becomes "ab".
        val start = text.lastIndexOf('[')
        return if (text.endsWith("]") && start >= 0) text.substring(0, start) else text.substring(0, text.length - 1)
    }

    override fun onNewMessage(message: LPMessageModel) {
        messageList.add(message)
        // Uses setValue, so this callback must run on the main thread.
        newMessage.value = message
    }

    override fun onClassStateChanged(started: Boolean) {
    }

    override fun onUserCountChanged(count: Int, user: String?, `in`: Boolean) {
    }

    override fun onPPTPageChanged(page: Int, url: String?) {
    }
}
