/*
 * Sets the subclass layout, then calls initViews before initData, so views exist when data code
 * runs; isSwipeBackEnabled is not read in this class.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 旧页面基类：设置布局后调用 initViews、initData
 */
abstract class BaseOldActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun initViews() {}

    open fun initData() {}

    /** 是否允许侧滑返回 */
    open fun isSwipeBackEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        initData()
    }
}
