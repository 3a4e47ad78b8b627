/*
 * Holds the playback room and seek time for the replay screen, and exposes the inherited
 * watch-time timer. Manager is a factory for the room, the PPT view, the video view and a player
 * whose release is tied to a lifecycle.
 */
package com.zalnotec.bjy_livemodule.viewmodel

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.baijiayun.download.DownloadModel
import com.baijiayun.playback.PBRoom
import com.baijiayun.playback.ppt.PPTView
import com.baijiayun.videoplayer.BJYVideoPlayer
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.zalnotec.bjy_livemodule.widget.replay.BJYReplayVideoView

/**
 * 回放：房间、播放器和观看时长
 */
class ReplayViewModel : LookTimeViewModel() {

    /** 创建回放房间、PPT、视频窗口和播放器 */
    object Manager {
        fun createReplayRoom(context: Context, roomId: Long, token: String) = PBRoom(roomId, token)

        /**
         * Builds the room from downloaded video and signal files instead of from a room id and
         * token.
         */
        fun createLocalReplayRoom(context: Context, video: DownloadModel?, signal: DownloadModel?) = PBRoom(video, signal)

        fun createPPTView(context: Context) = PPTView(context)

        fun createVideoView(context: Context) = BJYReplayVideoView(context)

        fun createViewPlay(context: Context, lifecycle: Lifecycle): IBJYVideoPlayer = BJYVideoPlayer().also { player ->
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    player.release()
                }
            })
        }
    }

    val manager = Manager
    lateinit var replayRoom: PBRoom
    val videoSeekTime = MutableLiveData<Int>()
    private val actionNavigateToMain = MutableLiveData<Boolean>()

    fun getActionNavigateToMain() = actionNavigateToMain

    /** 进入房间后开始播放 */
    fun subscribe() {
        // replayRoom must be set first. If the room has no player, nothing plays.
        replayRoom.player?.play()
    }

    fun startStatisticsReplayTime() = startLookTimer()

    fun stopStatisticsReplayTimer() {
        if (hasLookInfo()) stopLookTimer()
    }
}
