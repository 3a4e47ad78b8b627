package com.ixrovia.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Activity base on a view binding and a view model, both taken from the subclass's type
 * arguments: the binding's static inflate(LayoutInflater) makes the content view, and the view
 * model is the activity's own, so its fragments reach the same instance through
 * ViewModelProvider(activity).
 */
abstract class BaseActivity2<VB : ViewBinding, VM : ViewModel> : BaseAutoActivity() {

    lateinit var binding: VB
    var vm: VM? = null

    abstract fun initData()

    abstract fun initView()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        binding = (types[0] as Class<VB>).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        vm = ViewModelProvider(this).get(types[1] as Class<VM>)
        initView()
        initData()
    }

    /** One click handler for several views; the clicked view is both the receiver and `it`. */
    fun setOnClickListener(vararg views: View, onClick: View.(View) -> Unit) {
        views.forEach { view -> view.setOnClickListener { it.onClick(it) } }
    }

    fun addFragment(@IdRes containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(containerId, fragment).commit()
    }

    fun replaceFragment(@IdRes containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    /** Hides the soft keyboard from the focused view. */
    fun hideSoftInputView() {
        currentFocus?.let {
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
