/*
 * Base fragment that inflates a subclass-supplied view binding, then calls initView and initData
 * once the view exists. It also resolves view models. The default viewModel is built lazily by
 * reading the subclass's generic type arguments. Other view models come from fragment- or
 * activity-scoped providers that are created on first use and then reused.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * fragment基类
 */
abstract class BaseNatureFragment<VB : ViewBinding, VM : ViewModel> : Fragment(),
    View.OnClickListener {
    lateinit var binding: VB
    private var fragmentProvider: ViewModelProvider? = null
    private var activityProvider: ViewModelProvider? = null


    /**
     * This only works when the concrete class extends this one directly with concrete type
     * arguments, otherwise the casts fail. NewInstanceFactory requires a no-argument constructor.
     */
    private val viewModelLazy: Lazy<VM> = lazy {
        // the second type argument of the concrete subclass is the view model class
        val aClass =
            (this.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(aClass)
    }


    val viewModel: VM by viewModelLazy

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so reading it before this point throws.
        binding = createBinding(inflater, container)
        return binding.root
    }

    abstract fun initView()

    open fun initData() {}

    open fun isLazyLoadEnabled(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {}

    open fun <T : ViewModel> getFragmentViewModel(aClass: Class<T>): T {
        if (fragmentProvider == null) {
            fragmentProvider = ViewModelProvider(this)
        }
        return fragmentProvider!!.get(aClass)
    }

    /**
     * This is scoped to the activity, so fragments of the same activity share one instance.
     * requireActivity throws if the fragment is detached.
     */
    open fun <T : ViewModel> getActivityViewModel(aClass: Class<T>): T {
        if (activityProvider == null) {
            activityProvider = ViewModelProvider(requireActivity())
        }
        return activityProvider!!.get(aClass)
    }

    /**
     * initView always runs before initData, and both run after binding is set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

}
