/*
 * Elements are kept in a list drawn in order, so later ones paint on top, and one selected index
 * (-1 for none) is shared by drawing, dragging and the corner buttons. Touch handling changes the
 * selection and element positions and reports each step through the callback; the host answers a
 * replace request by passing a bitmap to setBitmap4CurSelectElement. Elements are fitted to the
 * view size when added, when replaced and whenever the size changes.
 */
package com.brimelor.base.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.StickerElement

/**
 * The sticker canvas: a background bitmap with picture elements over it. A touch selects the element under the
 * finger (framed) and drags it; the selected element's top-left corner deletes it and its top-right corner asks
 * for a replacement picture ([OnReplaceClickCallBack.onReplaceClick], answered by [setBitmap4CurSelectElement]).
 */
class ImageMattingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * onSelected receives the element's index in the list; deleting an earlier element shifts the
     * indices of the later ones.
     */
    interface OnReplaceClickCallBack {
        fun onReplaceClick()
        fun onTouchDown()
        fun onTouchUp()
        fun onDeleteClick()
        fun onSelected(index: Int)
    }

    private val elements = mutableListOf<StickerElement>()
    /**
     * Every read goes through getOrNull, so -1 or a stale index simply means no frame, no drag and
     * no corner buttons.
     */
    private var selected = -1
    private var background: Bitmap? = null
    /**
     * When false, tapping empty space keeps the current selection instead of clearing it.
     */
    private var needAutoUnSelect = true
    private var callback: OnReplaceClickCallBack? = null
    /**
     * Previous pointer position; each move shifts the selected element by the difference from it.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Side of the square hit area around each corner button, 24dp in pixels; the drawn circles use
     * half of it as their radius.
     */
    private val cornerSize = 24f * resources.displayMetrics.density
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = Color.WHITE
    }
    private val deletePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val replacePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLUE }

    fun setNeedAutoUnSelect(need: Boolean) { needAutoUnSelect = need }

    fun setOnReplaceClickCallBack(callback: OnReplaceClickCallBack?) { this.callback = callback }

    fun setBackgroundBitmap(bitmap: Bitmap?) {
        background = bitmap
        invalidate()
    }

    fun addElement(element: StickerElement, select: Boolean) {
        // onSizeChanged refits every element once the real size is known, so adding before layout
        // still ends up fitted.
        element.fitInto(width, height)
        elements.add(element)
        if (select) select(elements.size - 1)
        invalidate()
    }

    /**
     * Does nothing when nothing is selected, for instance if the selection was cleared between the
     * replace request and this answer.
     */
    fun setBitmap4CurSelectElement(bitmap: Bitmap) {
        val element = elements.getOrNull(selected) ?: return
        element.bitmap = bitmap
        element.fitInto(width, height)
        invalidate()
    }

    fun clearElements() {
        elements.clear()
        selected = -1
        invalidate()
    }

    fun unselectAll() {
        selected = -1
        invalidate()
    }

    /** Drops the selection frame, so the view draws only the pictures (before it is saved). */
    fun reset() = unselectAll()

    private fun select(index: Int) {
        selected = index
        callback?.onSelected(index)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        elements.forEach { it.fitInto(w, h) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The background is stretched to the whole view, ignoring its aspect ratio.
        background?.let { canvas.drawBitmap(it, null, Rect(0, 0, width, height), null) }
        elements.forEach { it.draw(canvas) }
        // The frame and buttons are drawn after all elements so they stay on top; with no
        // selection drawing ends here.
        val element = elements.getOrNull(selected) ?: return
        val box = element.bounds()
        canvas.drawRect(box, framePaint)
        canvas.drawCircle(box.left, box.top, cornerSize / 2, deletePaint)
        canvas.drawCircle(box.right, box.top, cornerSize / 2, replacePaint)
    }

    /**
     * True when (x, y) lies inside the cornerSize square centred on (cx, cy).
     */
    private fun corner(x: Float, y: Float, cx: Float, cy: Float) =
        RectF(cx - cornerSize / 2, cy - cornerSize / 2, cx + cornerSize / 2, cy + cornerSize / 2).contains(x, y)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                callback?.onTouchDown()
                lastX = event.x
                lastY = event.y
                // The corner buttons are tested before element hits, so a tap on a button
                // overlapping another element acts on the button.
                elements.getOrNull(selected)?.bounds()?.let { box ->
                    if (corner(event.x, event.y, box.left, box.top)) {
                        elements.removeAt(selected)
                        selected = -1
                        callback?.onDeleteClick()
                        invalidate()
                        return true
                    }
                    if (corner(event.x, event.y, box.right, box.top)) {
                        callback?.onReplaceClick()
                        return true
                    }
                }
                // indexOfLast picks the topmost element under the finger, matching the draw order.
                val hit = elements.indexOfLast { it.bounds().contains(event.x, event.y) }
                // A hit goes through select so the host hears onSelected; a miss clears the
                // selection without any callback.
                if (hit >= 0) select(hit) else if (needAutoUnSelect) selected = -1
                invalidate()
            }
            // Drags whatever is selected, including an element selected by this same gesture's
            // down event; with nothing selected only the last point is updated.
            MotionEvent.ACTION_MOVE -> {
                elements.getOrNull(selected)?.let {
                    it.x += event.x - lastX
                    it.y += event.y - lastY
                    invalidate()
                }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> callback?.onTouchUp()
        }
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true
    }
}
