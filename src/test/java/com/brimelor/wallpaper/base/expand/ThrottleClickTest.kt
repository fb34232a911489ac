package com.brimelor.wallpaper.base.expand

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A throttled view runs a tap, drops taps inside the window after it, and does not hold back other views. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThrottleClickTest {

    @Test
    fun dropsOnlyTapsInsideTheWindowOfTheSameView() {
        val context = RuntimeEnvironment.getApplication()
        val taps = mutableListOf<String>()
        // the window is the real clock's: wide, so that a slow machine's late wake-up stays inside it
        val a = View(context).apply { setOnThrottleClickListener(2000) { taps.add("a") } }
        val b = View(context).apply { setOnThrottleClickListener(2000) { taps.add("b") } }

        a.performClick()
        b.performClick() // another view: not throttled by a's tap
        Thread.sleep(500)
        a.performClick() // inside a's window: dropped
        Thread.sleep(1500)
        a.performClick() // the window counts from the last run tap, not the dropped one
        assertEquals(listOf("a", "b", "a"), taps)
    }
}
