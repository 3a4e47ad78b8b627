/*
 * Builds an emoji grid in code and reports taps through an optional callback. Each emoji tap
 * passes its text wrapped in EmojiInfo, and two trailing buttons ask the callback to delete or
 * send.
 */
package com.zalnotec.bjy_livemodule.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalnotec.bjy_livemodule.R
import com.zalnotec.bjy_livemodule.entity.EmojiInfo
import com.zalnotec.bjy_livemodule.listener.EmojiSelectCallBack

/**
 * 表情栏：点表情插入输入框，另有删除和发送
 */
class EmojiFragmentRoom : Fragment() {
    /**
     * Read at click time, so it may be set after the view exists. While it is null, taps do
     * nothing.
     */
    private var callBack: EmojiSelectCallBack? = null

    fun setCallBack(callBack: EmojiSelectCallBack) {
        this.callBack = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            GridLayout(requireContext()).apply {
                // Emojis fill rows of eight, with delete and send in the last cells. For example,
                // 20 emojis give 22 cells: two full rows and six cells in the third.
                columnCount = 8
                for (name in resources.getStringArray(R.array.live_emojis)) {
                    addView(TextView(context).apply {
                        text = name
                        setOnClickListener { callBack?.onEmojiSelected(EmojiInfo(name)) }
                    })
                }
                addView(TextView(context).apply {
                    id = R.id.emoji_delete
                    setText(R.string.live_delete)
                    setOnClickListener { callBack?.deleteEmoji() }
                })
                addView(TextView(context).apply {
                    id = R.id.emoji_send
                    setText(R.string.live_send)
                    setOnClickListener { callBack?.onSendMessage() }
                })
            }
}
