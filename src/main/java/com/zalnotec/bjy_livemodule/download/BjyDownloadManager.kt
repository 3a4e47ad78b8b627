/*
 * Wraps the playback download SDK's DownloadManager as one lazily built instance. It filters the
 * SDK task list by status or room id and starts, pauses or deletes the matching tasks. A new
 * download is built from a DownloadModel, added to the task list, started and then announced on
 * EventBus with its room id.
 */
package com.zalnotec.bjy_livemodule.download

import com.baijiayun.download.DownloadManager
import com.baijiayun.download.DownloadModel
import com.baijiayun.download.DownloadTask
import com.baijiayun.download.constant.TaskStatus
import android.content.Context
import com.ixrovia.common.CommonApplication
import com.ixrovia.common.entity.EventBjyMessage
import org.greenrobot.eventbus.EventBus

/**
 * 百家云回放下载管理
 */
class BjyDownloadManager private constructor() {

    /**
     * A getter, not a stored field: each access calls getInstance with the application context.
     */
    private val manager: DownloadManager
        get() = DownloadManager.getInstance(CommonApplication.getAppContext())

    /**
     * 下载完成的任务
     */
    fun getFinishTask(): List<DownloadTask> {
        return manager.allTasks.filter { it.taskStatus == TaskStatus.Finish }
    }

    /**
     * 删除该房间的下载任务和文件
     */
    fun deleteFile(roomId: String) {
        // Room ids are matched as strings, so the key "123" matches roomId 123 but "0123" does
        // not. filter builds a separate list, so deleting does not change the collection being
        // walked.
        manager.allTasks.filter { it.videoDownloadInfo.roomId.toString() == roomId }
            .forEach { manager.deleteTask(it) }
    }

    /**
     * 未完成的任务
     */
    fun getNoFinishTask(): List<DownloadTask> {
        return manager.allTasks.filter { it.taskStatus != TaskStatus.Finish }
    }

    /**
     * 已下载完成的回放共占的字节数
     */
    fun getAllFinishSize(): Long {
        // With no finished tasks the sum is 0.
        return getFinishTask().sumOf { it.totalLength }
    }

    fun getTask(roomId: String): DownloadTask? {
        // Returns the first task of the room or null, so start and pause on an unknown room do
        // nothing.
        return manager.allTasks.firstOrNull { it.videoDownloadInfo.roomId.toString() == roomId }
    }

    /**
     * 新建回放的下载任务并开始，发出开始下载的事件
     */
    fun startPlaybackDownloadTask(title: String?, roomId: String, sessionId: Long, token: String?, extraInfo: String?) {
        val model = DownloadModel()
        // toLong throws NumberFormatException for a non-numeric id, before any task exists.
        model.roomId = roomId.toLong()
        model.videoName = title
        model.videoToken = token
        model.sessionId = sessionId
        model.extraInfo = extraInfo
        val task = DownloadTask(model)
        manager.allTasks.add(task)
        task.start()
        EventBus.getDefault().post(EventBjyMessage(roomId))
    }

    fun startTask(roomId: String) {
        getTask(roomId)?.start()
    }

    fun pauseTask(roomId: String) {
        getTask(roomId)?.pause()
    }

    fun pauseAllTask() {
        getNoFinishTask().forEach { it.pause() }
    }

    /**
     * 同意隐私政策后创建下载管理
     */
    fun createManager(context: Context) {
        DownloadManager.getInstance(context)
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to get() build one
         * instance.
         */
        private val instance by lazy { BjyDownloadManager() }

        fun get(): BjyDownloadManager = instance
    }
}
