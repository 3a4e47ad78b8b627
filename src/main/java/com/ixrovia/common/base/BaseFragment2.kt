package com.ixrovia.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Fragment base on a view binding taken from the subclass's type argument (its static
 * inflate(LayoutInflater, ViewGroup, boolean)). Once the view exists, init() runs, then
 * observeActions().
 */
abstract class BaseFragment2<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB

    abstract fun init()

    open fun observeActions() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        binding = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        observeActions()
    }

    /** One click handler for several views; the clicked view is both the receiver and `it`. */
    fun setOnClickListener(vararg views: View, onClick: View.(View) -> Unit) {
        views.forEach { view -> view.setOnClickListener { it.onClick(it) } }
    }
}
