/*
 * Every subclass gets the same onCreate sequence: it is registered in a shared list of live
 * activities, its layout is set, and then the hooks run in a fixed order from intent parsing
 * through views, listeners and data loading to onViewReady. onResume records the activity as
 * topActivity, and onDestroy removes it from the list and from topActivity.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Activity 基类：onCreate 里设置布局，再依次调用子类的初始化钩子
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun parseIntent() {}
    open fun initViewBinding() {}
    open fun initView() {}
    open fun initViews() {}
    open fun initFragments() {}
    open fun setupFragment() {}
    open fun initViewPager() {}
    open fun initData() {}
    open fun initListener() {}
    open fun initListeners() {}
    open fun bindListeners() {}
    open fun bindClickListeners() {}
    open fun setListeners() {}
    open fun initEvents() {}
    open fun registerEvents() {}
    open fun checkGender() {}
    open fun loadImage() {}
    open fun loadMaterials() {}
    open fun loadData() {}
    open fun requestData() {}
    open fun onViewReady() {}

    /** 回到前台时能否在本页展示开屏广告 */
    open fun canShowOpenAd(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityList.add(this)
        setContentView(getLayoutId())
        parseIntent()
        initViewBinding()
        initView()
        initViews()
        initFragments()
        setupFragment()
        initViewPager()
        initData()
        initListener()
        initListeners()
        bindListeners()
        bindClickListeners()
        setListeners()
        initEvents()
        registerEvents()
        checkGender()
        loadImage()
        loadMaterials()
        loadData()
        requestData()
        onViewReady()
    }

    override fun onResume() {
        super.onResume()
        // topActivity is the last one resumed; it is not cleared on pause, so it can point at an
        // activity no longer in front.
        topActivity = this
    }

    override fun onDestroy() {
        super.onDestroy()
        activityList.remove(this)
        // The identity check clears topActivity only if no other activity resumed since, so a
        // later activity's entry survives.
        if (topActivity === this) topActivity = null
    }

    companion object {
        private val activityList = mutableListOf<Activity>()

        @JvmStatic
        var topActivity: Activity? = null
            private set

        /**
         * Returns a copy, so callers can iterate while activities are created or destroyed.
         */
        @JvmStatic
        fun getActivityList(): List<Activity> = activityList.toList()
    }
}
