/*
 * Builds in code a dialog with a text field, a send button, a rating button and a panel that hosts
 * EmojiFragmentRoom. Text is sent through the activity's ChatViewModel, either from the send
 * button or from the panel's send callback, and then the field is cleared and the dialog closes.
 * showBottomLayout and hideBottomLayout may be called before or after the view exists, because the
 * wanted state is kept in showBottom and applied when the panel is built.
 */
package com.zalnotec.bjy_livemodule.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.zalnotec.bjy_livemodule.R
import com.zalnotec.bjy_livemodule.fragment.EmojiFragmentRoom
import com.zalnotec.bjy_livemodule.listener.EmojiSelectCallBack
import com.zalnotec.bjy_livemodule.entity.EmojiInfo
import com.zalnotec.bjy_livemodule.viewmodel.ChatViewModel

/**
 * 横屏时从底部弹出的输入框：发送文字、表情栏、去评分
 */
class MessageSendFragment : DialogFragment() {

    interface OnButtonClickListener {
        fun onRatingClick()
    }

    private var callBack: OnButtonClickListener? = null
    /**
     * The wanted panel visibility, read when the panel is built, so calls made before onCreateView
     * still take effect.
     */
    private var showBottom = false
    /**
     * Null until onCreateView runs, so until then the show and hide calls only update showBottom.
     */
    private var bottomLayout: View? = null

    fun setCallBack(callBack: OnButtonClickListener) {
        this.callBack = callBack
    }

    fun showBottomLayout() {
        showBottom = true
        bottomLayout?.visibility = View.VISIBLE
    }

    fun hideBottomLayout(hide: Boolean) {
        showBottom = !hide
        bottomLayout?.visibility = if (hide) View.GONE else View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so this dialog shares its chat state with the activity's other
        // screens.
        val chatViewModel = ViewModelProvider(requireActivity())[ChatViewModel::class.java]
        val edit = EditText(requireContext()).apply { id = R.id.edit_message }
        val emoji = EmojiFragmentRoom().apply {
            setCallBack(object : EmojiSelectCallBack {
                override fun onEmojiSelected(emoji: EmojiInfo) = edit.append(emoji.boxName)
                override fun onSendMessage() = send(chatViewModel, edit)
                // Replaces the whole text with the result of deleteEmojiStr, so "hi[smile]"
                // becomes "hi".
                override fun deleteEmoji() = edit.setText(chatViewModel.deleteEmojiStr(edit.text.toString()))
            })
        }
        // The emoji fragment is placed into the panel by id. The commit is asynchronous, so it
        // runs after this view has been returned and the panel can be found.
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(LinearLayout(context).apply {
                addView(edit, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(TextView(context).apply {
                    id = R.id.tv_send
                    setText(R.string.live_send)
                    setOnClickListener { send(chatViewModel, edit) }
                })
                addView(TextView(context).apply {
                    id = R.id.iv_rating
                    setText(R.string.live_rating)
                    setOnClickListener { callBack?.onRatingClick() }
                })
            })
            bottomLayout = android.widget.FrameLayout(context).apply {
                id = R.id.message_send_bottom
                visibility = if (showBottom) View.VISIBLE else View.GONE
            }
            addView(bottomLayout)
        }.also { childFragmentManager.beginTransaction().replace(R.id.message_send_bottom, emoji).commitAllowingStateLoss() }
    }

    /**
     * Blank text, or a room not yet entered, is dropped inside sendTextMessage, but the field is
     * still cleared and the dialog still closes.
     */
    private fun send(chatViewModel: ChatViewModel, edit: EditText) {
        chatViewModel.sendTextMessage(edit.text.toString())
        edit.setText("")
        dismissAllowingStateLoss()
    }
}
