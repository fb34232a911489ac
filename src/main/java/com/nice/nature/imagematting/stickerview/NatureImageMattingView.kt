/*
 * Lays image elements over a FrameLayout: each MattingRequest either fills the selected element or
 * adds a new centred one, which can then be dragged, tapped to select or long-pressed to ask for a
 * replacement. At most one element is selected at a time, marked by a SelectorDrawable background.
 * replacing is a one-shot flag that pauseSelection arms and the next setRequest consumes. The
 * callback hears of taps, long presses, replaceImage and clearSticker.
 */
package com.nice.nature.imagematting.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import unnamed.MattingRequest
import unnamed.SelectorDrawable

/**
 * 抠图贴纸视图：每次请求放入一个可拖动的图像元素；点选元素，长按选中的元素可替换它
 */
class NatureImageMattingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnReplaceClickCallBack {
        fun onReplace(elementCount: Int)
        fun onSelect()
        fun onPick()
        fun onDelete()
        fun onClear()
    }

    private val elements = mutableListOf<ImageView>()
    private var selected: ImageView? = null
    /**
     * Set by pauseSelection and cleared by the next setRequest; true only if an element was
     * selected when armed.
     */
    private var replacing = false
    private var autoUnSelect = true
    private var callBack: OnReplaceClickCallBack? = null

    fun getElementList(): List<View> = elements

    fun setNeedAutoUnSelect(need: Boolean) {
        autoUnSelect = need
    }

    fun setOnReplaceClickCallBack(callBack: OnReplaceClickCallBack) {
        this.callBack = callBack
    }

    /** 下一次请求替换当前选中的元素 */
    fun pauseSelection() {
        // With nothing selected this disarms replacing, so the next request adds a new element.
        replacing = selected != null
    }

    fun clearSelection() {
        select(null)
    }

    fun unselectAll() = clearSelection()

    fun replaceImage() {
        pauseSelection()
        callBack?.onPick()
    }

    fun clearSticker() {
        elements.forEach { removeView(it) }
        elements.clear()
        selected = null
        callBack?.onClear()
    }

    fun setMatting(request: MattingRequest, replace: Boolean) {
        if (replace) pauseSelection()
        setRequest(request)
    }

    fun setRequest(request: MattingRequest) {
        // Reuses the selected element only when replacing is armed, otherwise adds a new one; the
        // flag is cleared either way, so it covers one request.
        val target = selected?.takeIf { replacing } ?: newElement(request)
        replacing = false
        val source = request.source
        if (source is Bitmap) target.setImageBitmap(source) else Glide.with(this).load(source).into(target)
        select(target)
    }

    private fun newElement(request: MattingRequest): ImageView {
        // Bitmaps keep their own size; other sources get request.width percent of this view's
        // width, e.g. 40 on a 1000 px wide view gives 400 px.
        val side = if (request.source is Bitmap) LayoutParams.WRAP_CONTENT else (width * request.width / 100).toInt()
        val element = ImageView(context).apply { adjustViewBounds = true; scaleType = ImageView.ScaleType.FIT_CENTER }
        addView(element, LayoutParams(side, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        elements.add(element)
        attachGestures(element)
        return element
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachGestures(element: ImageView) {
        var lastX = 0f
        var lastY = 0f
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                select(element)
                callBack?.onSelect()
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                select(element)
                callBack?.onReplace(elements.size)
            }
        })
        // Drags by raw screen deltas, which the moving view's own translation does not shift; each
        // event also goes to the detector for taps and long presses, and returning true keeps the
        // gesture on this element.
        element.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> { lastX = event.rawX; lastY = event.rawY }
                MotionEvent.ACTION_MOVE -> {
                    v.translationX += event.rawX - lastX
                    v.translationY += event.rawY - lastY
                    lastX = event.rawX; lastY = event.rawY
                }
            }
            detector.onTouchEvent(event)
            true
        }
    }

    private fun select(element: ImageView?) {
        selected = element
        elements.forEach { it.background = if (it === element) SelectorDrawable(true, false) else null }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A release on empty space clears the selection when autoUnSelect is on; returning false
        // when it is off passes the touch on, so this view gets no later events of that gesture.
        if (autoUnSelect && event.actionMasked == MotionEvent.ACTION_UP) clearSelection()
        return autoUnSelect
    }
}
