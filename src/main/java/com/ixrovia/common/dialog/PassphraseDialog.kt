/*
 * Shows a non-cancelable passphrase dialog through DialogManager, with the passphrase on an open
 * button and a cover image, and passes button clicks and dismissal on to optional listeners. The
 * open button hides the dialog before calling onOpenClick, while the close icon only hides it.
 * Both listeners are read when the click or dismiss happens, so they can be set after the dialog
 * is built.
 */
package com.ixrovia.common.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.ixrovia.common.R
import com.ixrovia.common.utils.GlideHelper
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 口令弹框
 */
class PassphraseDialog(
    mContext: Activity,
    commonImage: String,
    originPath: String,
    content: String
) {


    /**
     * Kotlin runs property initializers in order, so the layout must be inflated here before the
     * view lookups below can find their views.
     */
    private var dialogView: DialogView = DialogManager.getInstance().initView(mContext, R.layout.dialog_passphrase)
    private val mTvOpen: TextView = dialogView.findViewById(R.id.tv_open)
    private val mClose: ImageView = dialogView.findViewById(R.id.iv_close)
    private val mCover: RoundedImageView = dialogView.findViewById(R.id.iv_cover)
    private var buttonOnClickListener: ButtonOnClickListener? = null
    private var onDismissListener: OnDismissListener? = null

    private fun initData(mContext: Activity, commonImage: String, originPath: String, content: String) {
        setCancelable(false)

        mTvOpen.text = content

        // A non-empty image URL takes priority, and the path-based local icons are used only as a
        // fallback.
        if (commonImage.isNotEmpty()) {
            val options = GlideHelper.getCommonOptions()
            GlideHelper.loadUrl(mContext, commonImage, mCover, mContext.getDrawable(R.mipmap.icon_defaule_pic), options)
        } else {
            when {
                // A store path also contains the bonusPoint prefix, so it has to be excluded here.
                // For example, ".../i/modules/bonusPoint/store/a" matches only the next branch. A
                // path matching neither branch keeps the image the layout already shows.
                originPath.contains("i/modules/bonusPoint") && !originPath.contains("i/modules/bonusPoint/store") -> {
                    mCover.setImageResource(R.mipmap.icon_bonuspoint_index)
                }
                originPath.contains("i/modules/bonusPoint/store") -> {
                    mCover.setImageResource(R.mipmap.icon_bonuspoint_store)
                }
            }
        }
    }

    private fun initListener() {
        //口令跳转
        mTvOpen.setOnClickListener {
            hide()
            buttonOnClickListener?.onOpenClick()
        }
        //弹框关闭
        mClose.setOnClickListener {
            hide()
        }
        //弹框关闭
        dialogView.setOnDismissListener {
            onDismissListener?.onDismiss()
        }
    }

    fun show() {
        DialogManager.getInstance().show(dialogView)
    }

    fun hide() {
        DialogManager.getInstance().hide(dialogView)
    }
    /**
     * 设置是否可以通过点击屏幕和物理按键关闭弹出框
     */
    fun setCancelable(flag: Boolean) {
        dialogView.setCancelable(flag)
    }


    /**
     * 按钮点击事件
     */
    interface ButtonOnClickListener {
        fun onOpenClick()
    }

    fun setButtonOnClickListener(listener: ButtonOnClickListener?) {
        buttonOnClickListener = listener
    }

    /**
     * 弹框关闭
     */
    interface OnDismissListener {
        fun onDismiss()
    }

    fun setOnDismissListener(listener: OnDismissListener?) {
        onDismissListener = listener
    }
    /**
     * This block comes after every property declaration, so the inflated view and the found child
     * views are already assigned when initData and initListener run.
     */
    init {
        initData(mContext, commonImage, originPath, content)
        initListener()
    }


}
