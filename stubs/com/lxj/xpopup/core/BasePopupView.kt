// Replacement for XPopup's BasePopupView (com.lxj.xpopup, not served): a full-window layer added to the
// Activity's content view, with the popup's own layout inside it. show() creates it once (initPopupContent,
// onCreate), adds it and calls doAfterShow/onShow; dismiss() removes it and calls onDismiss (and onDestroy when
// it is destroyed on dismiss or its Activity ends). Back (the key, which it takes first, or the Activity's back
// dispatcher) and taps outside dismiss it as its PopupInfo says; when it closes, the popup below takes the key again.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class BasePopupView(context: Context) : FrameLayout(context) {

    @JvmField
    var popupInfo: PopupInfo = PopupInfo()

    private var implView: View? = null
    private var created = false
    private var destroyed = false

    private val isShow: Boolean get() = parent != null

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!onBackPressed() && popupInfo.isDismissOnBackPressed) dismiss()
        }
    }

    private val destroyObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            dismiss()
            destroy()
        }
    }

    init {
        isClickable = true
    }

    open fun getImplLayoutId(): Int = 0

    open fun getMaxWidth(): Int = 0

    val popupImplView: View get() = implView ?: this

    /** The container the layout is inflated into; [initPopupContent] adds it in the subclasses. */
    protected fun addImplView(container: ViewGroup): View {
        val v = LayoutInflater.from(context).inflate(getImplLayoutId(), container, false)
        container.addView(v)
        implView = v
        return v
    }

    open fun initPopupContent() {}

    open fun onCreate() {}

    open fun doAfterShow() {
        onShow()
    }

    open fun onShow() {}

    open fun onDismiss() {}

    open fun onDestroy() {}

    /** true when the popup has handled the back key itself. */
    open fun onBackPressed(): Boolean = false

    private fun hostActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    open fun show(): BasePopupView {
        if (isShow) return this
        val act = hostActivity() ?: return this
        if (!created) {
            created = true
            initPopupContent()
            onCreate()
        }
        setBackgroundColor(if (popupInfo.hasShadowBg) Color.parseColor("#7F000000") else Color.TRANSPARENT)
        val root = act.findViewById<ViewGroup>(android.R.id.content) ?: return this
        root.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // the back key comes to the popup first, before the Activity's own onBackPressed
        isFocusableInTouchMode = true
        requestFocus()
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) backCallback.handleOnBackPressed()
            keyCode == KeyEvent.KEYCODE_BACK
        }
        if (act is ComponentActivity) {
            backCallback.isEnabled = true
            act.onBackPressedDispatcher.addCallback(act, backCallback)
            act.lifecycle.addObserver(destroyObserver)
        }
        doAfterShow()
        return this
    }

    open fun dismiss() {
        if (!isShow) return
        backCallback.remove()
        val root = parent as ViewGroup
        root.removeView(this)
        // the popup below, if any, takes the back key again
        (root.childCount - 1 downTo 0).map { root.getChildAt(it) }.firstOrNull { it is BasePopupView }?.requestFocus()
        onDismiss()
        if (popupInfo.isDestroyOnDismiss) destroy()
    }

    fun dismissWith(after: Runnable?) {
        dismiss()
        after?.run()
    }

    private fun destroy() {
        if (destroyed) return
        destroyed = true
        (hostActivity() as? ComponentActivity)?.lifecycle?.removeObserver(destroyObserver)
        onDestroy()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            val impl = implView
            if (impl == null || !isInside(impl, event)) dismiss()
        }
        return true
    }

    private fun isInside(v: View, e: MotionEvent): Boolean {
        val loc = IntArray(2)
        v.getLocationOnScreen(loc)
        return e.rawX >= loc[0] && e.rawX < loc[0] + v.width && e.rawY >= loc[1] && e.rawY < loc[1] + v.height
    }
}
