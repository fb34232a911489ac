package com.dalritro.pipi.wallpaper.launcher

import server.ScriptedBackend
import server.awaitMain
import server.pointAppAt
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct
import android.view.View
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppForegroundAdWatcher
import unnamed.OpenAdEvent
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The program's start from the launcher intent (one cold start): splash, the first-run guide (gender, first make, its
 * VIP offer closed), main screen with its tabs, and its exit; a return from the background asks for the open ad; a first
 * make reply without materials ends its loading.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val open = mutableListOf<Activity>()
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        closeAll()
    }

    /** Ends every screen opened so far (a later start begins on a fresh task, as after the user closed the app). */
    private fun closeAll() {
        controllers.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        controllers.clear()
        open.clear()
    }

    /** Starts the app from its MAIN/LAUNCHER intent and follows each screen it opens until none opens for a while. */
    private fun launch(): Activity {
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return settle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        controllers += controller
        open += controller.setup().get()
    }

    private fun settle(): Activity {
        var quiet = 0
        while (quiet < 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
            // Android ends a screen that finished
            controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
            val next = shadowOf(app).nextStartedActivity
            if (next != null) { start(next); quiet = 0 } else quiet++
        }
        return open.last { !it.isFinishing }
    }

    private fun tap(activity: Activity, id: Int) = activity.window.decorView.findViewById<View>(id).performClick()

    private fun tabs(main: Activity) = main.findViewById<TabLayout>(R.id.tabLayout)!!.tabCount

    @Test
    fun coldStartReachesMainAndBackOpensTheExitDialog() {
        pointAppAt(app, "http://127.0.0.1:9/") // nothing answers: no ad config, no exit ad, the start goes on
        val guide = launch()
        assertTrue(open.first { it is MyLauncherActivity }.isFinishing)
        assertTrue("$guide", guide is GenderSelectAct)
        tap(guide, R.id.imgGirl)
        tap(guide, R.id.tvEntrance)
        val firstMake = settle()
        assertTrue("$firstMake", firstMake is FirstMakeAct)
        tap(firstMake, R.id.tvPass) // no making: the VIP offer
        settle()
        tap(firstMake, R.id.imgBack) // the offer's close
        val main = settle()
        assertTrue("$main", main is MainActivity)
        assertEquals(4, tabs(main))

        main.onBackPressed()
        settle()
        assertTrue(ExitDialog::class.java.name, main.window.decorView.findViewById<View>(R.id.tvExit)?.isShown == true)
    }

    /** Catches the open-ad request the main screen gets. */
    class OpenAdAsked {
        var asked = false

        @Subscribe
        fun onOpenAd(event: OpenAdEvent) {
            asked = true
        }
    }

    @Test
    fun backFromTheBackgroundAsksForTheOpenAd() {
        AppForegroundAdWatcher.startedActivityCount = 0 // a new process: no screen of an earlier test counts
        val controller = Robolectric.buildActivity(GenderSelectAct::class.java).setup()
        controllers += controller
        val openAd = OpenAdAsked()
        EventBus.getDefault().register(openAd)
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        controller.start().resume()
        EventBus.getDefault().unregister(openAd)
        assertTrue(openAd.asked)
    }

    @Test
    fun aFirstMakeReplyWithoutMaterialsEndsTheLoading() {
        val screenUp = CountDownLatch(1)
        val backend = ScriptedBackend { screenUp.await(10, TimeUnit.SECONDS); JsonObject() } // it succeeds, with no material list
        pointAppAt(app, backend.start())
        try {
            val controller = Robolectric.buildActivity(FirstMakeAct::class.java).setup().visible()
            controllers += controller
            val shownOn = ActivityUtils.getTopActivity() // where the app puts its loading
            val loading = { shownOn.window.decorView.findViewById<View>(R.id.tvInfo) }
            assertTrue(loading() != null)
            screenUp.countDown()
            awaitMain("the loading stayed") { (loading() == null).takeIf { it } }
        } finally {
            backend.stop()
        }
    }
}
