/*
 * Loads the four learning-report data sets through LearnReportApiLoader and passes results to
 * observers through MutableLiveData. The chart requests send otherUserId and their date type. The
 * total request sends otherUserId and also stores is_vip in isVip, which the fragment reads when
 * it shows the situation data. Failed requests are only logged, except for the situation request,
 * which sets null so the view can hide its sections.
 */
package com.garrira.learnreport.fragment

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.LogUtils
import com.garrira.learnreport.api.LearnReportApiLoader
import com.garrira.learnreport.response.KnowledgeChartInfo
import com.garrira.learnreport.response.StudySituationInfo
import com.garrira.learnreport.response.StudyTotalInfo
import com.garrira.learnreport.response.VideoChartInfo
import com.ixrovia.common.api.DefaultObserver
import com.ixrovia.common.http.BaseResponse

class LearnDetailViewModel : ViewModel() {
    private var apiLoader: LearnReportApiLoader = LearnReportApiLoader.getInstance()

    /**
     * Nullable, because a failed or non-ok situation request sets null to mean "nothing to show".
     */
    val studySituationInfo = MutableLiveData<StudySituationInfo?>()
    val studyTotalInfo = MutableLiveData<StudyTotalInfo>()
    val knowledgeChartInfo = MutableLiveData<KnowledgeChartInfo>()
    val videoChartInfo = MutableLiveData<VideoChartInfo>()
    var cdataType = 1 //视频图表时间类型切换
    var edataType = 1 //知识预次图表时间类型切换
    /**
     * 0 means the signed-in user's own report. Every request passes this value on.
     */
    var otherUserId = 0
    var isVip = 0
    /**
     * @param courseCatId 课程分类id标识
     */
    fun getStudyTotal(context:Context?,courseCatId:Int){
        // isVip changes only on an ok response. If the request fails it keeps its last value,
        // starting at 0.
        apiLoader.getStudyTotal(courseCatId,otherUserId).subscribe(object : DefaultObserver<BaseResponse<StudyTotalInfo>>(context,false){
            override fun onSuccess(response: BaseResponse<StudyTotalInfo>) {
                if(response.isOk){
                    // setValue, unlike postValue, has to be called on the main thread, so this
                    // relies on DefaultObserver delivering results there.
                    studyTotalInfo.setValue(response.result)
                    isVip = response.result.is_vip
                }
            }
            override fun onFail(e: Throwable?) {
                LogUtils.eTag("CHMerror:$e")
            }
        })
    }
    /**
     * @param subjectId 课程科目id
     * @param dateType 时间类型
     */
    fun getStudyCourse(context:Context?,subjectId:Int,dateType:Int){
        Log.i("CHMerror22:","获取直播，录播，回放 发起网络请求！")
        apiLoader.getStudyCourse(subjectId,dateType,otherUserId).subscribe(object : DefaultObserver<BaseResponse<VideoChartInfo>>(context,true){
            override fun onSuccess(response: BaseResponse<VideoChartInfo>) {
                // A result whose data list is null is dropped, so the fragment's chart observer
                // can always iterate it.
                if(response.isOk && response.result.data != null){
                    videoChartInfo.setValue(response.result)
                }
            }
            override fun onFail(e: Throwable?) {
                LogUtils.eTag("CHMerror:$e")
            }
        })
    }
    /**
     * @param subjectId 考试科目id
     * @param dateType 数据类型
    */
    fun getStudyExam(context:Context?,subjectId:Int,dateType:Int){
        apiLoader.getStudyExam(subjectId,dateType,otherUserId).subscribe(object : DefaultObserver<BaseResponse<KnowledgeChartInfo>>(context,false){
            override fun onSuccess(response: BaseResponse<KnowledgeChartInfo>) {
                if(response.isOk){
                    knowledgeChartInfo.setValue(response.result)
                }
            }
            override fun onFail(e: Throwable?) {
                LogUtils.eTag("CHMerror:$e")
            }
        })
    }
    /**
     * @param courseCatId 课程分类id
     * @param csubjectId 课程科目id
     * @param esubjectId 考试科目id
     */
    fun getStudySituation(context:Context?,courseCatId:Int,csubjectId:Int,esubjectId:Int){
        // Only the two subject ids and otherUserId are sent. courseCatId is not passed to the
        // loader.
        apiLoader.getStudySituation(csubjectId,esubjectId,otherUserId).subscribe(object : DefaultObserver<BaseResponse<StudySituationInfo>>(context,false){
            override fun onSuccess(response: BaseResponse<StudySituationInfo>) {
                if(response.isOk){
                    studySituationInfo.setValue(response.result)
                }else{
                    // A non-ok response is shown the same way as a failure: setting null makes the
                    // fragment hide both the knowledge and exam sections.
                    studySituationInfo.setValue(null)
                }
            }
            override fun onFail(e: Throwable?) {
                studySituationInfo.setValue(null)
                LogUtils.eTag("CHMerror:$e")
            }
        })
    }

}
