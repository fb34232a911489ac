/*
 * Draws a horizontal progress track as three rounded rectangles: a filled background, an outline
 * stroke and a progress fill on top. onMeasure records the view's size, and onSizeChanged then
 * places both rectangles inset by the stroke width. startProgressAnimation animates a value from 0
 * to 95 over 1500 ms. Each frame calls setCurProgress, which moves the fill's right edge and
 * redraws, and the optional listener is told when 95 is reached.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R

class LaunchProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * Default size in pixels, overwritten by onMeasure before the rectangles are laid out.
     */
    private var width = ConvertUtils.dp2px(218f)
    private var height = ConvertUtils.dp2px(10f)
    private var strokeWidth = ConvertUtils.dp2px(1F).toFloat()
    private var backgroundPaint = Paint()
    private var strokePaint = Paint()
    private var progressPaint = Paint()

    private val backgroundRect = RectF()
    private val progressRect = RectF()

    /**
     * Computed once at construction from the default height (10dp minus two 1dp strokes, so 8dp in
     * pixels), not from the measured height.
     */
    private val cornerRadius = height - 2 * strokeWidth

    init {
        // 初始化画笔样式
        backgroundPaint.apply {
            color = ColorUtils.getColor(R.color.bg_launch_progressbar)
        }

        strokePaint.apply {
            strokeWidth = this@LaunchProgressBar.strokeWidth
            color = ColorUtils.getColor(R.color.stroke_launch_progressbar)
            style = Paint.Style.STROKE
        }

        progressPaint.apply {
            color = ColorUtils.getColor(R.color.progress_launch_progressbar)
        }
    }

    private fun setCurProgress(progress: Float) {
        // Only the right edge moves, and the left stays at strokeWidth. With width 600 and stroke
        // 3, progress 50 gives right = 594 * 0.5 = 297.
        progressRect.right = (width - strokeWidth * 2) * (progress / 100f)
        invalidate() // 重绘视图
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            // 绘制背景圆角矩形
            drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)

            // 绘制描边
            drawRoundRect(backgroundRect, cornerRadius, cornerRadius, strokePaint)

            // 绘制进度圆角矩形
            drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
        }
    }

    /**
     * Uses the spec sizes whatever the measure mode is, so the view takes exactly the size its
     * parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 获取宽高测量大小
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 设置背景矩形
        backgroundRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
        // 设置进度矩形
        progressRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
    }

    /**
     * @describe 完成回调接口
     */
    interface OnCompleteListener {
        /**
         * 进度完成
         */
        fun onComplete()
    }

    /**
     * 开始进度条动画
     */
    fun startProgressAnimation(listener: OnCompleteListener? = null) {
        // 设置进度动画
        val animator = ValueAnimator.ofFloat(0f, 95f)
        animator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            setCurProgress(progress)
            // 95 is the end value, delivered on the animator's final frame, so the listener fires
            // once when the animation finishes.
            if (progress == 95f) {
                listener?.onComplete()
            }
        }
        animator.duration = 1500 // 动画持续时间（毫秒）
        animator.start()
    }
}
