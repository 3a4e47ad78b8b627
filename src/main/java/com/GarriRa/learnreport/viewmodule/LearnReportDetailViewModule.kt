/*
 * Holds the data for a report screen about another account, whose id is otherUserId. Each fetch
 * method asks the shared loader for one result, subscribes a DefaultObserver built from the
 * caller's Context, and on success publishes the result into its own LiveData only when isOk()
 * holds. Failures are only logged, so observers keep whatever value they had. Set otherUserId
 * before calling any fetch method, because each request reads it at call time. Nothing in this
 * class writes categoryId or openReportParams.
 */
package com.garrira.learnreport.viewmodule

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.blankj.utilcode.util.LogUtils
import com.garrira.learnreport.api.LearnReportApiLoader
import com.garrira.learnreport.bean.OpenReportParames
import com.garrira.learnreport.response.CatInfo
import com.garrira.learnreport.response.StudyTotalInfo
import com.ixrovia.common.api.DefaultObserver
import com.ixrovia.common.http.BaseResponse

class LearnReportDetailViewModule : ViewModel() {

    /**
     * Stays 0 until a caller sets it, and any request made before then is sent with 0.
     */
    var otherUserId = 0

    /**
     * Comes from the loader's getInstance(), which every request in this class goes through.
     */
    private var apiLoader: LearnReportApiLoader = LearnReportApiLoader.getInstance()

    var categoryId: MutableLiveData<Int> = MutableLiveData()

    val catList: MutableLiveData<List<CatInfo>> = MutableLiveData()

    fun getStudyTotal(context: Context) {
        // The literal 2 is passed to the loader unchanged, next to otherUserId.
        apiLoader.getStudyTotal(2, otherUserId)
            .subscribe(object : DefaultObserver<BaseResponse<StudyTotalInfo?>?>(context, false) {
                override fun onSuccess(baseResponse: BaseResponse<StudyTotalInfo?>) {
                    if (baseResponse.isOk()) {
                        studyTotalInfo.value = baseResponse.result
                    }
                }

                override fun onFail(e: Throwable?) {
                    LogUtils.eTag("CHMerror:$e")
                }
            })
    }

    /**
     * Although declared below getStudyTotal, it is initialised while the object is built, so it
     * exists before any callback can write to it.
     */
    val studyTotalInfo: MutableLiveData<StudyTotalInfo> = MutableLiveData()


    /**
     * Fills catList. A response that is not OK leaves the previous list in place.
     */
    fun getCat(context: Context) {
        apiLoader.getCat(otherUserId)
            .subscribe(object : DefaultObserver<BaseResponse<ArrayList<CatInfo>?>?>(context, false) {
                override fun onSuccess(baseResponse: BaseResponse<ArrayList<CatInfo>?>) {
                    if (baseResponse.isOk()) {
                        catList.value = baseResponse.result
                    }
                }

                override fun onFail(e: Throwable?) {
                    LogUtils.eTag("CHMerror:$e")
                }
            })
    }

    /**
     * 获取当前被查看账号的 购买学习报告状态
     */
    fun getUserBuyStudyStatus(context: Context) {
        apiLoader.getUserBuyStudyStatus(otherUserId)
            .subscribe(object : DefaultObserver<BaseResponse<Int?>?>(context, false) {
                override fun onSuccess(baseResponse: BaseResponse<Int?>) {
                    if (baseResponse.isOk()) {
                        // The result type is nullable, so an OK response with no result stores
                        // null here.
                        isBuyLesson.value = baseResponse.result
                    }
                }

                override fun onFail(e: Throwable?) {
                    LogUtils.eTag("CHMerror:$e")
                }
            })
    }

    /**
     * 当前被查看账号的 购买学习报告状态
     */
    val isBuyLesson: MutableLiveData<Int> = MutableLiveData()

    /**
     * The methods of this class never assign it. Callers set and read it.
     */
    var openReportParams: MutableLiveData<OpenReportParames> = MutableLiveData()

}
