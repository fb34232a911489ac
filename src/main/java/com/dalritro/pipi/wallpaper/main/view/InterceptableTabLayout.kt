/*
 * Extends TabLayout so a callback can veto a tap on a tab. When a finger lifts over a tab's view,
 * interceptTabClick receives that tab's position. If it returns true, the layout claims the touch
 * event instead of letting it reach the tab.
 */
package com.dalritro.pipi.wallpaper.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.tabs.TabLayout

/**
 * 可拦截Tab点击的TabLayout。
 */
class InterceptableTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * Returning true consumes the lift; when this is null or returns false, normal tab handling
     * runs.
     */
    var interceptTabClick: ((position: Int) -> Boolean)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            val tab = findTabAt(ev.x.toInt(), ev.y.toInt())
            if (tab != null && interceptTabClick != null) {
                if (interceptTabClick!!.invoke(tab.position)) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun findTabAt(x: Int, y: Int): Tab? {
        for (i in 0 until getTabCount()) {
            val view = getTabAt(i)?.view
            // The bounds checks include the edges, and the first tab whose view contains the point
            // wins.
            if (view != null && view.left <= x && view.right >= x && view.top <= y && view.bottom >= y) {
                return getTabAt(i)
            }
        }
        return null
    }
}
