/*
 * Backs a corpus-creation screen. It checks the input and posts a new corpus entry as JSON, and it
 * loads a two-level category list into two parallel lists for a picker. It also uploads an image
 * and keeps the returned URL in imgUrl. Entry i of options2Items holds copies of the children of
 * optionsItems[i], and it is empty when that category has none. imgUrl keeps its old value until
 * an upload succeeds.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.ixrovia.common.api.CommonEduApiLoader
import com.ixrovia.common.api.DefaultObserver
import com.ixrovia.common.entity.FastChatClassifyInfo
import com.ixrovia.common.entity.UploadImage
import com.ixrovia.common.http.BaseResponse

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class FastCreateCorpusViewModule : ViewModel() {
    var corpusType = 1
    var catId = -1
    var imgUrl = ""
    var optionsItems: List<FastChatClassifyInfo> = ArrayList<FastChatClassifyInfo>()
    var options2Items: MutableList<MutableList<FastChatClassifyInfo>> = ArrayList()
    fun addCorpus(
        context: Context,
        title: String,
        content: String,
        type: Int,
        cat_id: Int,
        scene_id: Int
    ) {
        // The title is checked first, so an empty title stops here without checking the content,
        // and no request is sent.
        if (title.isEmpty()) {
            ToastUtils.showShort("请填写提问内容")
            return
        }
        // Empty content means missing reply text when type is 1 and a missing image for any other
        // type. Only the toast text differs between the two cases.
        if (content.isEmpty()) {
            if (type == 1) {
                ToastUtils.showShort("请填写回复内容")
            } else {
                ToastUtils.showShort("请上传图片")
            }
            return
        }
        val gson = Gson()
        // These five keys form the JSON body, for example
        // {"title":"Hi","content":"Hello","type":1,"cat_id":3,"scene_id":0}. HashMap does not fix
        // the key order.
        val map = HashMap<String, Any>()
        map["title"] = title
        map["content"] = content
        map["type"] = type
        map["cat_id"] = cat_id
        map["scene_id"] = scene_id

        CommonEduApiLoader().addCorpus(
            gson.toJson(map)
                .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        ).subscribe(object : DefaultObserver<BaseResponse<Any>>(context, true) {
            override fun onSuccess(response: BaseResponse<Any>) {
                // Only an ok response closes the screen, and this cast needs the given context to
                // be an Activity. Otherwise the server message is logged and shown, and the screen
                // stays open.
                if (response.isOk()) {
                    (context as Activity).finish()
                } else {
                    LogUtils.eTag("error:" + response.msg)
                    ToastUtils.showShort(response.msg)
                }
            }

            override fun onFail(e: Throwable?) {
                LogUtils.eTag("error:$e")
                ToastUtils.showShort(e?.message)
            }

        })

    }

    fun getCatList(context: Context) {
        CommonEduApiLoader().getCatList()
            .subscribe(object : DefaultObserver<BaseResponse<ArrayList<FastChatClassifyInfo>>>(
                context,
                false
            ) {
                override fun onSuccess(response: BaseResponse<ArrayList<FastChatClassifyInfo>>) {
                    if (response.isOk) {
                        // The category list is replaced outright, while options2Items is only
                        // appended to, one list per top-level category in the same order.
                        optionsItems = response.result
                        for (fastChatClassifyInfo in optionsItems) {
                            val options = ArrayList<FastChatClassifyInfo>()
                            if (fastChatClassifyInfo.children != null && fastChatClassifyInfo.children.isNotEmpty()
                                && fastChatClassifyInfo.children.size > 0
                            ) {
                                for (info in fastChatClassifyInfo.children) {
                                    // Each child is rebuilt as a new FastChatClassifyInfo from
                                    // just its id, name, pid and corpus_id.
                                    options.add(
                                        FastChatClassifyInfo(
                                            info.id, info.getName(), info.pid, info.corpus_id
                                        )
                                    )
                                }
                            }
                            // The list is added even when empty, so options2Items keeps the same
                            // indices as optionsItems.
                            options2Items.add(options)
                        }
                    } else {
                        // A non-ok response is only logged. No toast is shown, and the lists keep
                        // their earlier contents.
                        LogUtils.eTag("error:" + response.msg)
                    }
                }

                override fun onFail(e: Throwable?) {
                    LogUtils.eTag("error:$e")
                }
            })
    }

    fun uploadImage(context: Context, filePath: String) {
        val file = File(filePath)
        val requestFile = file
            .asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val requestPartFile = requestFile
        // The file is sent under the form field "file" with its own file name. The body streams
        // from the path given by the caller.
        val formData = MultipartBody.Part.createFormData("file", file.name, requestPartFile)

        CommonEduApiLoader().uploadImage(formData)
            .subscribe(object : DefaultObserver<BaseResponse<UploadImage>>(context, true) {
                override fun onSuccess(response: BaseResponse<UploadImage>) {
                    if (response.isOk) {
                        // A non-ok response is ignored here, so imgUrl stays unchanged.
                        imgUrl = response.result.url
                    }
                }

                override fun onFail(e: Throwable) {
                    Log.i("kkkkk", "onFail: -----$e")
                }
            })
    }


}
