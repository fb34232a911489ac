package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

/**
 * One picture on an ImageMattingView: its bitmap placed at ([x], [y]) in view pixels, scaled by [scale];
 * [mirrored] draws it flipped left to right.
 */
class StickerElement(
    context: Context,
    var bitmap: Bitmap?,
    var x: Float,
    var y: Float,
    var mirrored: Boolean
) {
    var scale = 1f
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

    /** The element's box in view pixels. */
    fun bounds(): RectF {
        val b = bitmap ?: return RectF(x, y, x, y)
        return RectF(x, y, x + b.width * scale, y + b.height * scale)
    }

    /** Scales the element down to fit a [width] x [height] view once it is laid out. */
    fun fitInto(width: Int, height: Int) {
        val b = bitmap ?: return
        if (width <= 0 || height <= 0) return
        scale = minOf(1f, (width - 2 * x) / b.width, (height - 2 * y) / b.height).coerceAtLeast(0.05f)
    }

    fun draw(canvas: Canvas) {
        val b = bitmap ?: return
        val m = Matrix()
        if (mirrored) {
            m.postScale(-1f, 1f)
            m.postTranslate(b.width.toFloat(), 0f)
        }
        m.postScale(scale, scale)
        m.postTranslate(x, y)
        canvas.drawBitmap(b, m, paint)
    }
}
