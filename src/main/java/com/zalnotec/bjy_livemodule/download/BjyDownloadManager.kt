package com.zalnotec.bjy_livemodule.download

import com.baijiayun.download.DownloadManager
import com.baijiayun.download.DownloadTask
import com.baijiayun.download.constant.TaskStatus
import com.ixrovia.common.CommonApplication

/**
 * 百家云回放下载管理
 */
class BjyDownloadManager private constructor() {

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
        manager.allTasks.filter { it.videoDownloadInfo.roomId.toString() == roomId }
            .forEach { manager.deleteTask(it) }
    }

    companion object {
        private val instance by lazy { BjyDownloadManager() }

        fun get(): BjyDownloadManager = instance
    }
}
