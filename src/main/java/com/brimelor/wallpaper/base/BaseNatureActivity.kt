/*
 * Subclasses name their binding and view-model classes as generic arguments, and this base reads
 * them by reflection from its direct subclass's declaration. onCreate configures the status bar,
 * inflates the binding through its static inflate method and shows its root, then calls initView,
 * bindIntentData and both initData overloads in that order. onResume calls onPageShow, and the
 * view model is created through ViewModelProvider on first access.
 */
package com.brimelor.wallpaper.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 页面基类：按子类的泛型参数生成 ViewBinding 与 ViewModel，再调用初始化钩子
 */
abstract class BaseNatureActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {

    lateinit var binding: VB

    /**
     * Index 1 is the second generic argument, the view-model class.
     */
    val viewModel: VM by lazy {
        @Suppress("UNCHECKED_CAST")
        ViewModelProvider(this).get(typeArgument(1) as Class<VM>)
    }

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initData() {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun bindIntentData() {}

    open fun onPageShow() {}

    open fun isAdEnabled(): Boolean = true

    open fun shouldShowBanner(): Boolean = true

    open fun isLightStatusBar(): Boolean = true

    open fun isStatusBarTransparent(): Boolean = true

    open fun isSwipeBackEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isStatusBarTransparent()) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
        }
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = isLightStatusBar()
        // Index 0 must be a generated binding with a static inflate(LayoutInflater); invoke gets
        // null as its receiver because the method is static.
        @Suppress("UNCHECKED_CAST")
        binding = typeArgument(0).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        initView(savedInstanceState)
        bindIntentData()
        // Both overloads always run, the no-argument one first, so a subclass may override either
        // one.
        initData()
        initData(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        onPageShow()
    }

    /**
     * Works only when the class extending this base passes concrete classes directly; with a
     * further subclass or a type variable, one of these casts throws.
     */
    private fun typeArgument(index: Int): Class<*> =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<*>
}
