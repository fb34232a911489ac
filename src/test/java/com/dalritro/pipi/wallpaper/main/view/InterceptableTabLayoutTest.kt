/*
 * Builds an InterceptableTabLayout with three tabs and gives it an intercept callback that records
 * each tapped position and claims only position 1. It then lays the bar out at 720 by 120 and
 * sends touch events to check which tab ends up selected.
 */
package com.dalritro.pipi.wallpaper.main.view

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen's tab bar: a tab the interceptor claims is not selected, the others are. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InterceptableTabLayoutTest {

    /**
     * A tap is a down and an up at the tab's centre, sent to the tab layout itself so the click
     * goes through its own touch handling. Idling the looper then runs any selection work the
     * click posted.
     */
    private fun tap(tabs: InterceptableTabLayout, tab: View) {
        val x = tab.left + tab.width / 2f
        val y = tab.top + tab.height / 2f
        val t = SystemClock.uptimeMillis()
        tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        tabs.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun interceptedTabStaysUnselected() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The app theme is set before the tab layout is built, because material tab layouts need a
        // theme that carries their attributes.
        activity.setTheme(com.dalritro.pipi.wallpaper.R.style.AppTheme)
        val tabs = InterceptableTabLayout(activity)
        repeat(3) { tabs.addTab(tabs.newTab().setText("tab $it")) }
        val claimed = mutableListOf<Int>()
        tabs.interceptTabClick = { position -> claimed.add(position); position == 1 }
        activity.setContentView(FrameLayout(activity).apply { addView(tabs, 720, 120) })
        tabs.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY))
        tabs.layout(0, 0, 720, 120)

        tap(tabs, tabs.getTabAt(1)!!.view)
        assertEquals(0, tabs.selectedTabPosition)
        tap(tabs, tabs.getTabAt(2)!!.view)
        assertEquals(2, tabs.selectedTabPosition)
        // Both taps reached the callback, including the claimed one, while only position 2 went on
        // to be selected.
        assertEquals(listOf(1, 2), claimed)
    }
}
