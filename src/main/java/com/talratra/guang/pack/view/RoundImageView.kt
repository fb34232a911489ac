/*
 * Draws its image clipped to a rounded rectangle, using either four per-corner radii or, in circle
 * mode, half the shorter side. Both setters store their value and invalidate, and onDraw rebuilds
 * the clip path from the current size on every draw.
 */
package com.talratra.guang.pack.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 圆角图片：按四角半径（或自动取短边一半成圆形）裁剪绘制
 */
class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * Eight values, an x and a y radius per corner, ordered top-left, top-right, bottom-right,
     * bottom-left as Path.addRoundRect expects.
     */
    private val radii = FloatArray(8)
    private var autoCircle = false
    private val path = Path()
    private val rect = RectF()

    fun setAutoCircle(circle: Boolean) {
        autoCircle = circle
        invalidate()
    }

    fun setCusCorner(radius: Float) {
        setCusCorner(radius, radius, radius, radius)
    }

    fun setCusCorner(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        // Each radius is written twice, for x and y, and copyInto overwrites the array in place.
        floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
            .copyInto(radii)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        if (autoCircle) {
            // For a 100x60 view r is 30, which gives a pill shape; only a square view becomes a
            // true circle.
            val r = minOf(width, height) / 2f
            path.addRoundRect(rect, r, r, Path.Direction.CW)
        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW)
        }
        // Saving and restoring keeps the clip from applying to anything drawn after the image.
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}
