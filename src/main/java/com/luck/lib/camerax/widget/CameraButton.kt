/*
 * Draws a round capture button: a white outlined ring and a gradient-filled inner disc whose size
 * depends on an inset that animates on touch. A single-finger press that passes a 500 ms debounce
 * and the enabled flag grows the inset from 5 dp to 10 dp, which shrinks the disc. Lifting the
 * finger animates the inset back to 5 dp and notifies the listener. The view is measured square,
 * and the fill gradient is rebuilt whenever its size changes.
 */
package com.luck.lib.camerax.widget

import unnamed.parseColor
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.DebouncingUtils
import unnamed.CipherUtil
import unnamed.DimenUtils

class CameraButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    fun interface CaptureListener {
        /**
         * This is triggered when the actual button is lifted.
         *
         */
        fun onCaptureEnd()
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = DimenUtils.dpF(2f, context)
        style = Paint.Style.STROKE
        color = Color.WHITE
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = DimenUtils.dpF(2f, context)
        style = Paint.Style.FILL
    }

    private var animator: ValueAnimator? = null

    /**
     * Distance in pixels from the view edge to the filled disc; a larger value draws a smaller
     * disc.
     */
    private var inset = 0f


    private var listener: CaptureListener? = null
    fun setListener(captureListener: CaptureListener) {
        listener = captureListener
    }

    init {
        initInset()
    }

    private fun initInset() {
        inset = DimenUtils.dpF(5f, context)
    }

    private fun startShrinkAnimation() {
        // Stops a running press animation so it cannot keep overwriting inset while this one runs.
        animator?.cancel()
        animator = null

        val inner = DimenUtils.dpF(5f, context)

        // Starts from the current inset, so a release partway through a press animates back from
        // wherever the inset had reached.
        ValueAnimator.ofFloat(inset, inner).apply {
            addUpdateListener {
                val v = it.animatedValue as? Float ?: return@addUpdateListener
                inset = v
                invalidate()
            }
            duration = 50
            start()
        }
    }

    private fun startExpandAnimation() {
        val inner = DimenUtils.dpF(5f, context)
        val outer = DimenUtils.dpF(10f, context)

        animator = ValueAnimator.ofFloat(inner, outer).apply {
            addUpdateListener {
                val v = it.animatedValue as? Float ?: return@addUpdateListener
                inset = v
                invalidate()
            }
            duration = 50
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvas == null) return

        val cx = width / 2f
        val cy = height / 2f

        // The ring radius leaves 2% of the width as margin; for example, a width of 200 px gives
        // 96 px, and with an inset of 10 px the disc radius is 90 px.
        val outerRadius = width / 2f - 0.02f * width
        val innerRadius = width / 2f - inset

        canvas.drawCircle(
            cx, cy, outerRadius, strokePaint
        )

        canvas.drawCircle(
            cx, cy, innerRadius, fillPaint
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        // Events with more than one finger are ignored.
        if (event.pointerCount > 1) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false here means Android delivers no further events of this gesture,
                // so ACTION_UP and onCaptureEnd only follow an accepted press.
                if (DebouncingUtils.isValid(
                        this, 500L
                    ) && buttonCaptureEnabled
                ) {
                    startExpandAnimation()
                    return true
                }
                return false
            }

            MotionEvent.ACTION_UP -> {
                startShrinkAnimation()
                listener?.apply {
                    onCaptureEnd()
                }
                return true
            }

            else -> {
                return false
            }
        }
    }

    private var buttonCaptureEnabled = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both dimensions use the width spec, so the view is always as tall as it is wide, which
        // keeps both circles inside its bounds.
        val width = widthMeasureSpec
        super.onMeasure(width, width)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient runs diagonally across the square inside the inset as it was when the size
        // changed; it is not recreated while the inset animates.
        fillPaint.shader = LinearGradient(
            inset,
            inset,
            width - inset,
            height - inset,
            CipherUtil.decrypt("").parseColor(),
            CipherUtil.decrypt("").parseColor(),
            Shader.TileMode.CLAMP
        )
    }

    /**
     * When false, new presses are rejected at ACTION_DOWN; a press already in progress still
     * completes and notifies the listener.
     */
    fun setButtonCaptureEnabled(boolean: Boolean) {
        this.buttonCaptureEnabled = boolean
    }
}
