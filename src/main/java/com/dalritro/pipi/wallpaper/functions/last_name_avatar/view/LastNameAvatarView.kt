/*
 * Shows an image with rounded corners and draws outlined, shadowed text over it, sized to fill a
 * given rectangle. A Glide load puts the image into the inner ImageView and records its intrinsic
 * size. After the next layout pass the view works out an image-to-view scale and passes it to the
 * overlay, which multiplies the text rectangle by it before fitting the text. Stroke and shadow
 * settings live on the outer view and the overlay reads them while drawing, while fill color,
 * typeface and text live on the overlay. Nothing is drawn until setOverlayBounds has supplied a
 * rectangle and the text is non-empty.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.min
import unnamed.DimenUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition

class LastNameAvatarView : FrameLayout {
    private  val imageView: ImageView
    private  val overlayView: OverlayView
    private var strokeWidth = 2f
    private var strokeColor = Color.BLACK
    private var shadowRadius = 3f
    private var shadowDx = 1f
    private var shadowDy = 1f
    private var shadowColor = Color.BLACK
    private var scale = 1f
    /**
     * Intrinsic width and height of the last loaded drawable; stays null until a load succeeds,
     * and the scale fit does nothing while it is null.
     */
    private var imageSize: Pair<Int, Int>? = null
    /**
     * One rectangle reused on every draw, overwritten in onDraw with the scaled text area.
     */
    private val bounds = RectF()
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)
    init {
        imageView = ImageView(context).apply {
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so with adjustViewBounds the image takes
            // the full width and its height follows the image's aspect ratio.
            layoutParams = FrameLayout.LayoutParams(
                -1,
                -2
            )
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP

            // 👉 设置 Outline 为圆角矩形
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val w = view.width
                    val h = view.height
                    outline.setRoundRect(0, 0, w, h, DimenUtils.dpF(24, view.context))
                }
            }

            clipToOutline = true // 👉 启用裁剪轮廓
        }
        addView(imageView)
        // Fills the whole frame and is added after the image, so its text is drawn on top.
        overlayView = OverlayView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                -1,
                -1
            )
        }
        addView(overlayView)
    }

    inner class OverlayView(context: Context) : View(context) {
        private var textBounds: RectF? = null
        private val textPaint = Paint().apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }
        private val strokePaint = Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }

        private var text: String = ""
        private var textScale = 1f
        private var fillColor = Color.WHITE
        private var strokeColor = Color.WHITE

        /**
         * Coordinates are in image pixels, because onDraw multiplies them by the image-to-view
         * scale; the rect is stored as left, top, right, bottom.
         */
        fun setRect(x: Float, y: Float, w: Float, h: Float) {
            textBounds = RectF(x, y, x + w, y + h)
            invalidate()
        }

        fun setFillColor(color: Int) {
            fillColor = color
            invalidate()
        }

        /**
         * If the font file can't be loaded, the paint falls back to the default typeface and the
         * view still redraws.
         */
        fun setTypefaceFromPath(path: String) {
            try {
                val typeface = Typeface.createFromFile(path)
                textPaint.typeface = typeface
            } catch (e: Exception) {
                e.printStackTrace()
                textPaint.typeface = Typeface.DEFAULT
            }
            invalidate()
        }

        fun setTextValue(value: String) {
            text = value
            invalidate()
        }

        fun setTextScale(scaleValue: Float) {
            textScale = scaleValue
            invalidate()
        }

        /**
         * Writes the outer view's shadow fields, which drawFittedText reads.
         */
        fun applyShadow(radius: Float, dx: Float, dy: Float, color: Int) {
            shadowRadius = radius
            shadowDx = dx
            shadowDy = dy
            shadowColor = color
            invalidate()
        }

        public override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // With no rectangle set, nothing is drawn.
            val nonNullRect = textBounds ?: return

            // ⬅️ 根据放大缩小比例调整 bounds
            bounds.set(
                nonNullRect.left * textScale,
                nonNullRect.top * textScale,
                nonNullRect.right * textScale,
                nonNullRect.bottom * textScale
            )

            if (text.isNotEmpty()) {
                drawFittedText(canvas, bounds)
            }
        }

        /**
         * Grows the text size from 1 in steps of 1 while both the text width and the line height
         * stay under 90% of the box, then steps back one size. For example, with a 200x100 box the
         * limits are 180 wide and 90 high.
         */
        private fun drawFittedText(canvas: Canvas, bounds: RectF) {
            var textSize = 1f
            textPaint.textSize = textSize

            while (true) {
                val width = textPaint.measureText(text)
                val height = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
                if (width < bounds.width() * 0.9 && height < bounds.height() * 0.9) {
                    textSize += 1f
                    textPaint.textSize = textSize
                } else {
                    break
                }
            }

            textPaint.textSize = textSize - 1

            val x = bounds.centerX()
            // Ascent is negative and descent positive, so subtracting half their sum puts the
            // middle of the glyph box on centerY. For example, ascent -30 and descent 10 give y =
            // centerY + 10.
            val y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2

            // 设置描边 + 填充
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            // The stroke is drawn first and the fill over it, so the fill covers the inner half of
            // the outline.
            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth = strokeWidth
            // Uses the outer view's stroke color set by setStroke, not the overlay's own
            // strokeColor field.
            textPaint.color = this@LastNameAvatarView.strokeColor
            canvas.drawText(text, x, y, textPaint)

            textPaint.style = Paint.Style.FILL
            textPaint.color = fillColor
            canvas.drawText(text, x, y, textPaint)
        }
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViews() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // Caches each successful lookup; entries stay until clearViews, even if the view is later
        // removed.
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }
}

    fun setCustomFont(fontPath: String) {
        overlayView.setTypefaceFromPath(fontPath)
    }

    fun setFontColor(color: Int) {
        overlayView.setFillColor(color)
    }

    fun setText(text: String) {
        overlayView.setTextValue(text)
    }

    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        overlayView.applyShadow(radius, dx, dy, color)
    }

    /**
     * Stored on the outer view and read by the overlay at draw time, so only a redraw is needed.
     */
    fun setStroke(width: Float, color: Int) {
        strokeWidth = width
        strokeColor = color
        overlayView.invalidate()
    }

    /** 🔹 设置可见文字区域 */
    fun setOverlayBounds(x: Int, y: Int, width: Int, height: Int) {
        overlayView.setRect(x.toFloat(), y.toFloat(), width.toFloat(), height.toFloat())
    }

/**
 * A CustomTarget built with no size asks Glide for the original size, so the intrinsic width and
 * height below are the decoded image dimensions.
 */
fun loadImage(url: String) {
    Glide.with(context)
        .load(url)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                imageView.setImageDrawable(resource)

                // ✅ 获取图片原始宽高
                val w = resource.intrinsicWidth
                val h = resource.intrinsicHeight
                imageSize = w to h

                fitOverlayOnLayout()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // no-op
            }
        })
}

/**
 * Waits for the next layout, because the new drawable resizes the ImageView through
 * adjustViewBounds. The listener removes itself, so it runs once per load.
 */
private fun fitOverlayOnLayout() {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)

            imageSize?.let { (w, h) ->
                val viewW = width
                val viewH = height
                // For example, a 1080x1080 view and a 2160x1440 image give scaleX 0.5 and scaleY
                // 0.75, so the scale is 0.5.
                val scaleX = viewW / w.toFloat()
                val scaleY = viewH / h.toFloat()
                scale = min(scaleX, scaleY)

                // ⬅️ 将缩放比例传给 overlay
                overlayView.setTextScale(scale)
            }
        }
    })

}
 var viewCache: MutableMap<Int, View> = mutableMapOf()

fun clearViews() {
    viewCache.clear()
}

/**
 * findViewById searches this view and its children, and a result is cached only when it is
 * non-null.
 */
fun findCachedView(id: Int): View? {
    return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
}

}
