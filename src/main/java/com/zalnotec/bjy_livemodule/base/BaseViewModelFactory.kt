/*
 * Returns whatever creator builds, whichever class is asked for.
 */
package com.zalnotec.bjy_livemodule.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 用给定的函数创建 ViewModel，带构造参数的 ViewModel 由它创建
 */
class BaseViewModelFactory<VM : ViewModel>(private val creator: () -> VM) : ViewModelProvider.Factory {
    /**
     * Because of the unchecked cast, a mismatched type fails later at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
