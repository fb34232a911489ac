/*
 * Routes each launch. When the session manager reports exiting, it sends the user to login.
 * Otherwise it forwards the Intent it was started with to MyLauncherActivity. It finishes in both
 * branches.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import unnamed.CipherUtil
import unnamed.LoginRouter
import unnamed.UserSessionManager

class LaunchDispatchAct : AppCompatActivity() {

    /**
     * 启动分发Activity
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_launch_dispatch)
        dispatchLaunch()
    }

    private fun dispatchLaunch() {
        if (UserSessionManager.isExiting()) {
            Tag.logWithTag(CipherUtil.decrypt(""))
            LoginRouter.routeToLogin(this)
            finish()
        } else {
            Tag.logWithTag(CipherUtil.decrypt(""))
            // Reusing the incoming Intent keeps its extras, so MyLauncherActivity can still check
            // whether it came from a push notification.
            val intent = intent
            intent.setClass(this, MyLauncherActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
