/*
 * Shows a resume prompt when the setting flag asks for it and the watch progress is above zero. A
 * tap seeks to that position by writing it to the replay view model's seek time.
 */
package com.zalnotec.bjy_livemodule.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalnotec.bjy_livemodule.R
import com.zalnotec.bjy_livemodule.utils.ToolsUtils
import com.zalnotec.bjy_livemodule.viewmodel.ReplayViewModel
import com.zalnotec.bjy_livemodule.viewmodel.SettingViewModel

/**
 * 回放的续播提示：有观看记录时显示上次的位置，点击跳过去
 */
class ReplayActionFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(requireContext()).apply {
                id = R.id.replay_location
                visibility = View.GONE
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val replayViewModel = ViewModelProvider(requireActivity())[ReplayViewModel::class.java]
        val settingViewModel = ViewModelProvider(requireActivity())[SettingViewModel::class.java]
        val location = view as TextView
        settingViewModel.replayActionShowLocation.observe(viewLifecycleOwner) { show ->
            val seconds = replayViewModel.videoLookInfo.videoPlayeProgress.toInt()
            location.visibility = if (show && seconds > 0) View.VISIBLE else View.GONE
            // The text is refreshed even while the prompt is hidden.
            location.text = getString(R.string.replay_last_location, ToolsUtils.getMins(seconds))
        }
        location.setOnClickListener {
            // One tap both requests the jump and dismisses the prompt.
            replayViewModel.videoSeekTime.value = replayViewModel.videoLookInfo.videoPlayeProgress.toInt()
            location.visibility = View.GONE
        }
    }

    companion object {
        fun newInstance() = ReplayActionFragment()
    }
}
