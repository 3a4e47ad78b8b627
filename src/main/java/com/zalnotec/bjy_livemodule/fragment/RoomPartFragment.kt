/*
 * Shows the live chat held by ChatViewModel as one TextView per message inside a scroll view. The
 * first-data signal rebuilds the views from the whole message list. The new-message signal appends
 * only the messages that have no view yet.
 */
package com.zalnotec.bjy_livemodule.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.LPMessageModel
import com.zalnotec.bjy_livemodule.R
import com.zalnotec.bjy_livemodule.viewmodel.ChatViewModel

/**
 * 直播聊天列表：进房时的历史消息和之后收到的消息
 */
class RoomPartFragment : Fragment() {
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply {
            id = R.id.chat_list
            orientation = LinearLayout.VERTICAL
        }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val chatViewModel = ViewModelProvider(requireActivity())[ChatViewModel::class.java]
        chatViewModel.notifyDataFirstChange.observe(viewLifecycleOwner) {
            list.removeAllViews()
            chatViewModel.messageList.forEach { addMessage(it) }
        }
        // Assumes the children map one to one, in order, onto the head of messageList. With 10
        // children and 12 messages, the last 2 are added.
        chatViewModel.newMessage.observe(viewLifecycleOwner) { chatViewModel.messageList.drop(list.childCount).forEach { addMessage(it) } }
    }

    private fun addMessage(message: LPMessageModel) {
        // Image messages show a fixed placeholder string instead of their content. Each line reads
        // sender, full-width colon, then text.
        val text = if (message.messageType == LPConstants.MessageType.Image) getString(R.string.live_image_message) else message.content
        list.addView(TextView(requireContext()).apply { this.text = "${message.from}：$text" })
    }

    companion object {
        fun newInstance() = RoomPartFragment()
    }
}
