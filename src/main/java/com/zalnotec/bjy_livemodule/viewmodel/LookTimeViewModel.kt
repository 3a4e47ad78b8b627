/*
 * Counts watch time once a second on the main thread, weighting each second by the playback speed.
 * Weighted seconds collect in pending; once they reach SAVE_SECONDS they are added to the record's
 * uploadLookTime and saved locally. Every UPLOAD_TICKS ticks the saved total is sent, and on
 * success only the sent amount is subtracted. videoLookInfo must be set before the first tick.
 */
package com.zalnotec.bjy_livemodule.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import com.ixrovia.common.api.CommonEduApiLoader
import com.ixrovia.common.api.DefaultObserver
import com.ixrovia.common.bean.VideoLearnTimeParams
import com.ixrovia.common.greenDao.entity.VideoLookInfo
import com.ixrovia.common.greenDao.utils.VideoLookInfoUtils
import com.ixrovia.common.http.BaseResponse

/**
 * 观看时长统计：播放时每秒按倍速累计，满 SAVE_SECONDS 存入本地记录，每 UPLOAD_TICKS 秒上传一次，
 * 上传成功后减去已上传的部分
 */
open class LookTimeViewModel : ViewModel() {

    lateinit var videoLookInfo: VideoLookInfo

    private val handler = Handler(Looper.getMainLooper())
    private var ticks = 0
    private var pending = 0f
    private val tick = object : Runnable {
        override fun run() {
            ticks++
            pending += if (videoLookInfo.speed > 0) videoLookInfo.speed else 1f
            if (pending >= SAVE_SECONDS) saveLookTime()
            if (ticks >= UPLOAD_TICKS) uploadLookTime()
            handler.postDelayed(this, 1000)
        }
    }

    protected fun hasLookInfo() = ::videoLookInfo.isInitialized

    protected fun startLookTimer() {
        handler.removeCallbacks(tick)
        ticks = 0
        handler.postDelayed(tick, 1000)
    }

    protected fun stopLookTimer() {
        handler.removeCallbacks(tick)
        // Keeps the partial seconds that have not yet reached SAVE_SECONDS.
        if (pending > 0) saveLookTime()
    }

    private fun saveLookTime() {
        videoLookInfo.uploadLookTime = videoLookInfo.uploadLookTime + pending
        pending = 0f
        VideoLookInfoUtils.getInstance().updateRecord(videoLookInfo)
    }

    private fun uploadLookTime() {
        ticks = 0
        // Captured so the callback updates the record that was sent, even if videoLookInfo is
        // reassigned later.
        val record = videoLookInfo
        val sent = record.uploadLookTime
        if (sent <= 0) return
        CommonEduApiLoader().uploadVideoLearnTime(VideoLearnTimeParams(record.type, record.courseId, sent, record.speed, record.videoPlayeProgress.toInt()))
                .subscribe(object : DefaultObserver<BaseResponse<Any>>(null, false) {
                    override fun onSuccess(response: BaseResponse<Any>) {
                        if (response.isOk) {
                            // Subtracting instead of zeroing keeps any time saved while the
                            // request was in flight. On failure the total stays and is sent with
                            // the next upload.
                            record.uploadLookTime = record.uploadLookTime - sent
                            VideoLookInfoUtils.getInstance().updateRecord(record)
                        }
                    }

                    override fun onFail(e: Throwable?) {
                    }
                })
    }

    override fun onCleared() {
        // Pending seconds that have not been saved are dropped here.
        handler.removeCallbacks(tick)
    }

    companion object {
        const val SAVE_SECONDS = 5
        const val UPLOAD_TICKS = 15
    }
}
