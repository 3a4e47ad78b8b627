/*
 * Displays a single image at full size and lets the user send it. initData reads "imageUrl" from
 * the extras and loads it into the photo view through GlideEngine. The back button only closes the
 * screen. The send button posts EVENT_SEND_IMG carrying that URL and then closes.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat.photopreview

import android.os.Bundle

import com.ixrovia.common.base.BaseActivity2
import com.ixrovia.common.utils.EventBusUtils
import com.ixrovia.common.utils.EventCode
import com.ixrovia.common.utils.EventMessage
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tim.uikit.databinding.ActivityPhotoViewPreviewBinding

/**
 * 图片放大预览界面
 */
class PhotoViewPreviewActivity : BaseActivity2<ActivityPhotoViewPreviewBinding, PhotoViewPreviewViewModule>() {

    /**
     * This stays null when the launching bundle has no "imageUrl". It is still passed as is to the
     * image loader and to the send event.
     */
    private var imageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        intent.extras?.let { bundle->
            imageUrl = bundle.getString("imageUrl")
        }

        GlideEngine.loadImage(binding.photoView, imageUrl)
    }

    override fun initView() {
        initStatusBarDarkColor(com.ixrovia.common.R.color.color_black)
        initListener()
    }

    private fun initListener() {
        setOnClickListener(binding.photoViewBack, binding.sendBtn) {
            when (this) {
                binding.photoViewBack -> {
                    finish()
                }

                binding.sendBtn -> {
                    EventBusUtils.post(EventMessage(EventCode.EVENT_SEND_IMG, imageUrl))
                    finish()
                }
            }
        }
    }


}
