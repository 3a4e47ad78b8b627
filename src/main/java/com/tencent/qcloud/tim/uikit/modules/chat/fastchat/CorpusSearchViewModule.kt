/*
 * Sends keyword, searchType and a fixed sceneId of 1 to the search API, and publishes a successful
 * result list through searchResultList, which the activity observes. Callers must set keyword and
 * searchType before calling getSearchList, because the request reads them when it is built. A
 * response that is not ok, and any error, is only logged, so observers keep the previous list.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.LogUtils
import com.ixrovia.common.api.CommonEduApiLoader
import com.ixrovia.common.api.DefaultObserver
import com.ixrovia.common.entity.CorpusInfo
import com.ixrovia.common.http.BaseResponse

class CorpusSearchViewModule : ViewModel() {

    val sceneId: Int = 1
    var searchType: Int = 1
    var keyword: String = ""
    val searchResultList: MutableLiveData<List<CorpusInfo>> = MutableLiveData()

    fun getSearchList(context: Context) {
        // The second argument to DefaultObserver is false, and the context is passed in for the
        // observer's own use.
        CommonEduApiLoader().getSearchList(keyword, searchType, sceneId)
            .subscribe(object : DefaultObserver<BaseResponse<ArrayList<CorpusInfo>>>(
                context,
                false
            ) {
                override fun onSuccess(response: BaseResponse<ArrayList<CorpusInfo>>) {
                    // Only an ok response updates the LiveData. Otherwise the message is logged
                    // and the last results stay on screen.
                    if (response.isOk) {
                        Log.i("kkkkk", "onSuccess: -------" + response.result.size)

                        searchResultList.value = response.result
                    } else {
                        LogUtils.eTag("error:" + response.msg)
                    }
                }

                override fun onFail(e: Throwable) {
                    LogUtils.eTag("error:" + e)
                }
            })
    }
}
