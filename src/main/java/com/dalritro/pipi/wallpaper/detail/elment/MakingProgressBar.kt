/*
 * Draws a horizontal pill-shaped progress bar: a coloured track with rounded ends, covered from
 * the left by a white fill with a round cap at each end. onMeasure sets barWidth and barHeight
 * from the view's size, setCurProgress turns a 0–100 percentage into progressWidth and redraws,
 * and startProgress calls setCurProgress while an animator runs from 0 to 100 over the given time.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import unnamed.parseColor
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.blankj.utilcode.util.ConvertUtils
import unnamed.CipherUtil

class MakingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * These dp defaults apply only until the first measure pass replaces them.
     */
    private var barWidth = ConvertUtils.dp2px(251F)
    private var barHeight = ConvertUtils.dp2px(8F)
    private var progressWidth = 0f
    private var progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var dotPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        progressPaint.color = CipherUtil.decrypt("").parseColor()
        dotPaint.color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Left cap: a half disc of diameter barHeight, swept 180° counterclockwise from the top
        // through the left side to the bottom.
        canvas?.drawArc(0f, 0f, barHeight.toFloat(), barHeight.toFloat(), 270f, -180f, true, progressPaint)
        // The track body runs between the two cap centres, each inset by barHeight/2.
        canvas?.drawRect(barHeight/2f, 0f, barWidth.toFloat() - barHeight/2, barHeight.toFloat(), progressPaint)
        canvas?.drawArc(barWidth - barHeight * 1f, 0f, barWidth.toFloat(), barHeight.toFloat(), 270f, 180f, true, progressPaint)
        // The white fill is a circle, a bar progressWidth long, and a second circle centred at the
        // bar's end; at zero progress both circles overlap as one dot.
        canvas?.drawCircle(barHeight /2f, barHeight/2f, barHeight/2f, dotPaint)
        canvas?.drawRect(barHeight/2f, 0f, barHeight/2f + progressWidth, barHeight.toFloat(), dotPaint)
        canvas?.drawCircle(barHeight /2f + progressWidth, barHeight/2f, barHeight/2f, dotPaint)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the raw spec sizes are used and the mode is ignored, so under wrap_content the bar
        // takes the full space the parent offers.
        barWidth = MeasureSpec.getSize(widthMeasureSpec)
        barHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(barWidth, barHeight)
    }

    /**
     * 设置当前进度 0~100
     */
    fun setCurProgress(progress: Float) {
        // The fill travels barWidth − barHeight so that the moving circle stops inside the right
        // cap. For example, width 500 px and height 20 px at progress 50 give 480 × 0.5 = 240.
        progressWidth = (barWidth - barHeight) * (progress/100f)
        invalidate()
    }
    fun startProgress(time:Long) {
        // Each call makes a new animator. The time argument is its duration in milliseconds, and
        // the interpolator speeds up at the start and slows down near the end.
        val animator = ValueAnimator.ofFloat(0f, 100f)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener {
            // The cast holds because ofFloat yields Float values.
            setCurProgress(it.animatedValue as Float)
        }
        animator.duration = time
        animator.start()
    }
}
