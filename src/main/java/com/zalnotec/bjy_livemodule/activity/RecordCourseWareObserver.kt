/*
 * Handles the course-ware response for RecordActivity. An OK result goes into the activity's
 * recordViewModel.courseWareInfo LiveData. A response that is not OK logs its message, and a
 * thrown error is logged too. The observer holds the activity until the request finishes.
 */
package com.zalnotec.bjy_livemodule.activity

import com.blankj.utilcode.util.LogUtils
import com.ixrovia.common.api.DefaultObserver
import com.ixrovia.common.entity.CourseWareInfo
import com.ixrovia.common.http.BaseResponse

class RecordCourseWareObserver(private val activity: RecordActivity) :
        DefaultObserver<BaseResponse<CourseWareInfo?>?>(activity, false) {

    override fun onSuccess(recordResponse: BaseResponse<CourseWareInfo?>) {
        if (recordResponse.isOk) {
            activity.recordViewModel.courseWareInfo.value = recordResponse.result
        } else {
            LogUtils.eTag("error:" + recordResponse.getMsg())
        }
    }

    override fun onFail(e: Throwable?) {
        LogUtils.eTag("error:$e")
    }
}
