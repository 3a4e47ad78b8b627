/*
 * Loads corpus groups for scene 1 from one of two API calls and publishes them through one shared
 * LiveData. Both methods write to the same corpusResultList, so an observer sees whichever
 * response arrived last and cannot tell which call produced it. A non-ok response or a failed
 * request posts an empty list, so observers always get a value. The two calls differ only in the
 * endpoint and the boolean passed to DefaultObserver.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.LogUtils
import com.ixrovia.common.api.CommonEduApiLoader
import com.ixrovia.common.api.DefaultObserver
import com.ixrovia.common.entity.CorpusParentInfo
import com.ixrovia.common.http.BaseResponse
import java.util.ArrayList

class CorpusViewModel : ViewModel(){
    val sceneId = 1
    /**
     * Written with setValue, which LiveData requires on the main thread, so the observer callbacks
     * below must be delivered there.
     */
    val corpusResultList = MutableLiveData<List<CorpusParentInfo>>()

    @SuppressLint("CheckResult")
    fun getUserCorpusList(context: Context) {
        // The subscription result is discarded, so this ViewModel cannot cancel the request when
        // it is cleared.
        CommonEduApiLoader().getUserCorpusList(sceneId).subscribe(object : DefaultObserver<BaseResponse<ArrayList<CorpusParentInfo>>>(context, true) {
            override fun onSuccess(response: BaseResponse<ArrayList<CorpusParentInfo>>) {
                if (response.isOk) {
                    corpusResultList.value = response.result
                } else {
                    // An empty list rather than null, so observers can treat an error the same as
                    // having no corpus entries.
                    corpusResultList.value = arrayListOf()
                    LogUtils.eTag("error:" + response.msg)
                }
            }

            override fun onFail(e: Throwable?) {
                corpusResultList.value = arrayListOf()
                LogUtils.eTag("error:" + e)
            }
        })
    }

    @SuppressLint("CheckResult")
    fun getCorpusList(context: Context) {
        CommonEduApiLoader().getCorpusList(sceneId).subscribe(object : DefaultObserver<BaseResponse<ArrayList<CorpusParentInfo>>>(context, false) {
            override fun onSuccess(response: BaseResponse<ArrayList<CorpusParentInfo>>) {
                if (response.isOk) {
                    corpusResultList.value = response.result
                } else {
                    corpusResultList.value = arrayListOf()
                    LogUtils.eTag("error:" + response.msg)
                }
            }

            override fun onFail(e: Throwable?) {
                corpusResultList.value = arrayListOf()
                LogUtils.eTag("error:" + e)
            }
        })
    }
}
