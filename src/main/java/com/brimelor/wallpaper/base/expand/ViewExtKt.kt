/*
 * View helpers for throttled clicks and a slide-out-left animation whose completion runs a
 * callback.
 */
package com.brimelor.wallpaper.base.expand

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dalritro.pipi.wallpaper.utils.R

// 防止短时间内重复点击
fun View.setOnThrottleClickListener(l: Long = 1000, mz: (View) -> Unit) {
    // Each call keeps its own timestamp in its closure; since it starts at zero, the first click
    // always passes.
    var lastClickTime = 0L
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // With l = 1000, clicks at t, t+400 and t+1000 fire the first and third, because a dropped
        // click leaves the timestamp unchanged.
        if (currentTime - lastClickTime >= l) {
            lastClickTime = currentTime
            mz(it)
        }
    }
}

fun View.slideOutLeft(onEnd: () -> Unit = {}) {
    val animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        // The animation does not change the view's visibility, so onEnd must hide or remove it if
        // needed.
        override fun onAnimationEnd(animation: Animation?) {
            onEnd()
        }
    })
    startAnimation(animation)
}
