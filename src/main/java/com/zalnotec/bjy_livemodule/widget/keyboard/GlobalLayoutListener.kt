/*
 * Reports when the keyboard shows or hides to a callback, once per change.
 */
package com.zalnotec.bjy_livemodule.widget.keyboard

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 布局变化时按可见高度判断输入法是否弹出：遮住根布局超过四分之一高度算弹出；
 * 回调参数为 是否弹出、输入法高度、可见高度、根布局高度
 */
class GlobalLayoutListener(private val root: View, private val onKeyboardChange: (Boolean, Int, Int, Int) -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {
    private var lastShow: Boolean? = null

    override fun onGlobalLayout() {
        val rect = Rect()
        root.getWindowVisibleDisplayFrame(rect)
        val total = root.rootView.height
        val keyboard = total - rect.bottom
        // With a root height of 2000 and a visible bottom of 1200, the keyboard is 800, which is
        // above 500, so it counts as shown. A root height of zero never counts as shown.
        val isShow = total > 0 && keyboard > total / 4
        // lastShow starts as null, so the first layout always reports.
        if (isShow != lastShow) {
            lastShow = isShow
            onKeyboardChange(isShow, keyboard, rect.height(), total)
        }
    }
}
