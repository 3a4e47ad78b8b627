/*
 * Lists playback speeds as a vertical column of text rows and reports the tapped speed to the
 * listener. The dialog does not close itself on a click.
 */
package com.zalnotec.bjy_livemodule.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalnotec.bjy_livemodule.entity.VideoSpeedInfo

/**
 * 倍速选择
 */
class VideoSpeedFragment : DialogFragment() {

    interface AdapterOnClickListener {
        fun onSpeedClick(videoSpeedInfo: VideoSpeedInfo)
    }

    private var listener: AdapterOnClickListener? = null

    fun setAdapterOnClickListener(listener: AdapterOnClickListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                for (info in SPEEDS) {
                    addView(TextView(context).apply {
                        text = info.speedDescription
                        setOnClickListener { listener?.onSpeedClick(info) }
                    })
                }
            }

    companion object {
        /**
         * Six choices from 0.75 to 2.0. Each label is the float's text plus X, so 1.0f shows as
         * "1.0X" and 1.25f as "1.25X".
         */
        val SPEEDS = listOf(0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f).map { VideoSpeedInfo(it, "${it}X") }
    }
}
