package com.dalritro.pipi.wallpaper.mine

import android.app.Application
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** About (mine tab) shows the app's version. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutActTest {
    @Test
    fun aboutShowsTheVersion() {
        Utils.init(RuntimeEnvironment.getApplication())
        val about = Robolectric.buildActivity(AboutAct::class.java).setup().get()
        val version = about.findViewById<TextView>(R.id.tvAboutVersion).text.toString()
        assertTrue(version, version.endsWith(AppUtils.getAppVersionName()) && version.isNotEmpty())
    }
}
