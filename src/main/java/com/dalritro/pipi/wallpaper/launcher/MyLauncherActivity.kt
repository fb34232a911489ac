/*
 * Launch screen. initData() first handles a notification tap, then registers a listener with
 * AppCore and turns its callbacks into codes: 200 continues into LauncherPresenter and 500 closes
 * the screen. The progress animation starts in initViews() whatever the launch status.
 */
package com.dalritro.pipi.wallpaper.launcher

import com.brimelor.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager
import unnamed.AppCore
import unnamed.CipherUtil
import unnamed.LaunchStatusListener
import unnamed.UserSessionManager

class MyLauncherActivity : BaseOldActivity() {

    /**
     * 启动页
     */

    companion object {
        @JvmField
        val LAUNCH_TAG = CipherUtil.decrypt("")
    }

    /**
     * Lazy, so the presenter is only built once proceedToMain() first runs.
     */
    private val launcherPresenter by lazy { LauncherPresenter(this) }


    override fun initData() {
        // 通知栏点击：主页已在运行时直接回到主页
        if (PushNotificationCustomManager.isFromPush(intent)) {
            PushNotificationCustomManager.handleNotificationClick(this, intent)
            // For a push tap while MainActivity is already running, handling the click is enough,
            // so this screen closes without registering the status listener.
            if (MainActivity.isStarted()) return finish()
        }
        // Only 200 and 500 are acted on; any other code does nothing.
        checkLaunchStatus { result ->
            when (result) {
                200 -> {
                    // 正常启动
                    proceedToMain()
                }
                500 -> {
                    // 关闭页面
                    finishActivity()
                }
            }
        }
    }

    private fun checkLaunchStatus(callback: (Int) -> Unit) {
        AppCore.setPageListener(this, object : LaunchStatusListener {
            override fun onStatusChanged(status: Int) {
                // Only status 2 maps to closing; every other status is ignored here.
                when (status) {
                    2 -> callback(500) // 关闭页面
                }
            }

            override fun onSuccess() {
                callback(200) // 启动成功
            }
        })
    }

    fun proceedToMain() {
        // The launch count is raised before the presenter starts, once for each successful launch
        // callback.
        UserSessionManager.incrementLaunchCount()
        launcherPresenter.start()
    }

    override fun getLayoutId(): Int = R.layout.activity_launcher

    override fun initViews() {
        super.initViews()
        // 设置启动动画并启动
        val progressBar = findViewById<LaunchProgressBar>(R.id.progressLaunch)
        progressBar.startProgressAnimation()
    }

    private fun finishActivity() {
        finish()
    }

    override fun isSwipeBackEnabled(): Boolean = false
}
