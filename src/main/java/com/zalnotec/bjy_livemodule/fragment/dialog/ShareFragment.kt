/*
 * Shows a dialog with a row of three text buttons: share to a WeChat friend, share to WeChat
 * Moments, or copy a link. Each click calls the matching method of the listener set through
 * setButtonOnClickListener and then closes the dialog.
 */
package com.zalnotec.bjy_livemodule.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalnotec.bjy_livemodule.R

/**
 * 分享：微信好友、朋友圈、复制链接，点后关闭
 */
class ShareFragment : DialogFragment() {

    interface ButtonOnClickListener {
        fun onFriendClick()
        fun onCircleClick()
        fun onLinkClick()
    }

    private var listener: ButtonOnClickListener? = null

    fun setButtonOnClickListener(listener: ButtonOnClickListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                addButton(R.id.share_friend, R.string.share_wechat_friend) { listener?.onFriendClick() }
                addButton(R.id.share_circle, R.string.share_wechat_circle) { listener?.onCircleClick() }
                addButton(R.id.share_link, R.string.share_copy_link) { listener?.onLinkClick() }
            }

    /**
     * Adds one button. The dialog closes after the action even when no listener is set, because a
     * null listener only skips the call.
     */
    private fun LinearLayout.addButton(id: Int, text: Int, action: () -> Unit) {
        addView(TextView(context).apply {
            this.id = id
            setText(text)
            setOnClickListener {
                action()
                dismissAllowingStateLoss()
            }
        })
    }
}
