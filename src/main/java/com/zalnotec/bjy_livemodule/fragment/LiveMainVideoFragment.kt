/*
 * Moves the shared video view into the activity's drag card, then plays or closes the teacher
 * stream as the class-started state changes.
 */
package com.zalnotec.bjy_livemodule.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixrovia.common.CommonApplication
import com.zalnotec.bjy_livemodule.R
import com.zalnotec.bjy_livemodule.viewmodel.RouterViewModel

/**
 * 老师视频：把共用的视频窗口（还在上一个房间里的先移出）放进小窗，上课时播放老师的视频，其它状态关闭
 */
class LiveMainVideoFragment : Fragment() {

    override fun onCreateView(inflater: android.view.LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val routerViewModel = ViewModelProvider(requireActivity())[RouterViewModel::class.java]
        val videoView = CommonApplication.getVideoView()
        val dragCard = requireActivity().findViewById<ViewGroup>(R.id.drag_card_layout)
        // A view can have only one parent, so it is detached from its current parent before being
        // added. Index 0 places it beneath the card's other children.
        if (videoView.parent != dragCard) {
            (videoView.parent as? ViewGroup)?.removeView(videoView)
            dragCard.addView(videoView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        routerViewModel.isClassStarted.observe(viewLifecycleOwner) { state ->
            if (!routerViewModel.isLiveRoomInitialized()) return@observe
            val player = routerViewModel.getLiveRoom().player
            if (state == 1) player.playVideo(routerViewModel.bjyMediaId.value, videoView) else player.playAVClose(routerViewModel.bjyMediaId.value)
        }
    }

    companion object {
        fun newInstance() = LiveMainVideoFragment()
    }
}
