/*
 * Holds the recorded lesson screen's course, lesson and playback state, and exposes the inherited
 * watch-time timer.
 */
package com.zalnotec.bjy_livemodule.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ixrovia.common.entity.CourseLessonInfo
import com.ixrovia.common.entity.CourseWareInfo
import com.ixrovia.common.entity.LessonInfo
import com.ixrovia.common.entity.PlayStateInfo

/**
 * 录播：课程、课节列表、当前课节和观看时长
 */
class RecordViewModel : LookTimeViewModel() {
    var courseID = 0
    var lessonID = 0
    var classroomID = 0
    var fromType = 0
    lateinit var playStateInfo: PlayStateInfo
    val courseWareInfo = MutableLiveData<CourseWareInfo?>()
    val lessonInfo = MutableLiveData<LessonInfo>()
    val courseLessonInfo = MutableLiveData<CourseLessonInfo>()
    /**
     * Starts at index 0, so observers get a value at once.
     */
    val curLessonIndex = MutableLiveData(0)
    val curPlayerProgress = MutableLiveData<Int>()

    fun startStatisticsRecordTime() = startLookTimer()

    fun stopStatisticsRecordTimer() {
        // Does nothing until videoLookInfo has been set.
        if (hasLookInfo()) stopLookTimer()
    }
}
