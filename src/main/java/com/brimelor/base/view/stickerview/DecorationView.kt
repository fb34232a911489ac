/*
 * Draws a sticker's editing frame: a dashed rectangle inset by one icon size on each side, with
 * icons near the corners and a button bitmap centered near the bottom. The companion
 * ResourceLoader decodes the bitmaps and configures the paints once. It also writes icon and
 * button sizes into StickerPager's shared fields. All instances read these shared resources, so
 * loadResources must succeed before any DecorationView is constructed. Each view draws nothing
 * until a StickerPager is bound through bindPager, and which icons appear depends on the login
 * state, the current user id and the decoration flag.
 */
package com.brimelor.base.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import unnamed.CipherUtil
import unnamed.DimenUtils
import unnamed.MattingToolbarStyle
import unnamed.StickerPager
import unnamed.UserManager2
import unnamed.UserSessionManager
import unnamed.parseColor

/**
 * The bitmaps, paints and the shared Path live in the companion, so every instance shares them and
 * draws on the main thread.
 */
open class DecorationView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Construction fails fast unless a prior loadResources call had non-null Resources and
     * Context.
     */
    init {
        // loadResources() must run before any view is created
        if (!initialized) throw RuntimeException((CipherUtil.decrypt("")))
    }

    companion object ResourceLoader {
        private const val STROKE_WIDTH = 8

        /**
         * This is reassigned on every loadResources call, even when the bitmaps were already
         * loaded, so the center button can be toggled later.
         */
        private var decorationEnabled = true

        /**
         * Set only after a successful first load, so later calls skip decoding and the init check
         * passes from then on.
         */
        private var initialized = false

        private val framePath: Path = Path()

        private var frameBitmap: Bitmap? = null

        private var bottomRightBitmap: Bitmap? = null

        private var bottomLeftBitmap: Bitmap? = null

        private var badgeBitmap: Bitmap? = null

        private var centerBitmap: Bitmap? = null

        private val accentPaint = Paint()

        private val framePaint = Paint()

        fun loadResources(res: Resources?, context: Context?, assets: MattingToolbarStyle) {
            decorationEnabled = assets.replaceEnable
            // Loading happens at most once; a call with null res or context changes only the
            // decoration flag and leaves the view class unusable.
            if (res != null && context != null && !initialized) {
                frameBitmap = BitmapFactory.decodeResource(res, assets.copy)
                bottomRightBitmap = BitmapFactory.decodeResource(res, assets.rotate)
                badgeBitmap = BitmapFactory.decodeResource(res, assets.delete)
                bottomLeftBitmap = BitmapFactory.decodeResource(res, assets.mirror)
                centerBitmap = BitmapFactory.decodeResource(res, assets.replace)
                framePaint.color = assets.lineColor
                framePaint.style = Paint.Style.STROKE
                framePaint.isAntiAlias = true
                framePaint.strokeWidth = 8f
                accentPaint.color = CipherUtil.decrypt("").parseColor()
                accentPaint.style = Paint.Style.STROKE
                accentPaint.isAntiAlias = true
                accentPaint.strokeWidth = 8f
                // 15 px dashes with 15 px gaps go only on framePaint, which onDraw uses for the
                // rectangle and every bitmap.
                val dashPathEffect = DashPathEffect(floatArrayOf(15f, 15f), 0f)
                framePaint.pathEffect = dashPathEffect
                initialized = true
                // If the frame bitmap failed to decode, 50 dp stands in as the icon size that the
                // center button's placement relies on.
                val w = frameBitmap?.width ?: DimenUtils.dp(50f, context)
                StickerPager.iconSize = w
                StickerPager.buttonWidth = DimenUtils.dp(120f, context)
                StickerPager.buttonHeight = DimenUtils.dp(36f, context)
            }
        }
    }

    private var pager: StickerPager? = null
    private var drawEnabled: Boolean = true
    /**
     * A logged-out user always sees the center button; a logged-in user needs the decoration flag
     * on and an id matching neither decrypted value.
     */
    private fun canDrawCenter(): Boolean {
        if (!UserSessionManager.isUserLoggedIn()) return true
        if (!decorationEnabled) return false
        val userId = UserManager2.getUserId()
        return !(userId == (CipherUtil.decrypt("")) || userId == (CipherUtil.decrypt("")))
    }

    /**
     * Unlike the center check, these two checks hide their icons when logged out.
     */
    private fun canDrawBadge(): Boolean {
        return UserSessionManager.isUserLoggedIn() && UserManager2.getUserId() != (CipherUtil.decrypt(""))
    }

    private fun canDrawInnerFrame(): Boolean {
        return UserSessionManager.isUserLoggedIn() && UserManager2.getUserId() != (CipherUtil.decrypt(""))
    }
    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without a bound pager nothing is drawn, not even the frame.
        if (pager == null) return
        canvas.save()
        // The frame inset is the frame bitmap's size, or 50 dp per axis if it is missing; e.g.
        // with 50 px icons on a 400x300 view the rectangle spans (50,50) to (350,250).
        val iconWidth: Int = frameBitmap?.width ?: DimenUtils.dp(50f, this.getContext())
        val iconHeight: Int = frameBitmap?.height ?: DimenUtils.dp(50f, this.getContext())
        val left = iconWidth.toFloat()
        val top = iconHeight.toFloat()
        val right = (this.getWidth() - iconWidth).toFloat()
        val bottom = (this.getHeight() - iconHeight).toFloat()
        // The shared Path is reset before each edge so that each drawPath strokes one side only.
        framePath.reset()
        framePath.moveTo(left, top)
        framePath.lineTo(right, top)
        val framePaint: Paint = framePaint
        canvas.drawPath(framePath, framePaint)
        framePath.reset()
        framePath.moveTo(right, top)
        framePath.lineTo(right, bottom)
        canvas.drawPath(framePath, framePaint)
        framePath.reset()
        framePath.moveTo(right, bottom)
        framePath.lineTo(left, bottom)
        canvas.drawPath(framePath, framePaint)
        framePath.reset()
        framePath.moveTo(left, bottom)
        framePath.lineTo(left, top)
        canvas.drawPath(framePath, framePaint)
        // Flags 1 and 2 turn on anti-aliasing and bitmap filtering for the scaled icon draws
        // below.
        canvas.setDrawFilter(PaintFlagsDrawFilter(0, 3))
        // The top-left icon is centered on the frame's top-left corner, offset by half an icon.
        if (this.canDrawInnerFrame()) {
            val topLeftBitmap: Bitmap? = frameBitmap
            if (topLeftBitmap != null) {
                val halfWidth = iconWidth / 2
                val halfHeight = iconHeight / 2
                canvas.drawBitmap(
                    topLeftBitmap,
                    Rect(0, 0, iconWidth, iconHeight),
                    Rect(halfWidth, halfHeight, halfWidth + iconWidth, halfHeight + iconHeight),
                    framePaint
                )
            }
        }
        // Centered on the bottom-right corner: a 50x50 bitmap on 400x300 lands at
        // (325,225)-(375,275).
        val bitmap: Bitmap? = bottomRightBitmap
        if (bitmap != null) {
            canvas.drawBitmap(
                bitmap,
                Rect(0, 0, bitmap.width, bitmap.height),
                Rect(
                    this.getWidth() - bitmap.width - bitmap.width / 2,
                    this.getHeight() - bitmap.height - bitmap.height / 2,
                    this.getWidth() - bitmap.width / 2,
                    this.getHeight() - bitmap.height / 2
                ),
                framePaint
            )
        }
        if (this.canDrawBadge()) {
            // The badge sits at the top-right corner and only appears when the pager has more than
            // one page.
            val hasMultiplePages = ((if (pager != null) pager!!.pages else 0) > 1)
            if (hasMultiplePages) {
                val badge: Bitmap? = badgeBitmap
                if (badge != null) {
                    canvas.drawBitmap(
                        badge,
                        Rect(0, 0, badge.width, badge.height),
                        Rect(
                            this.getWidth() - badge.width - badge.width / 2,
                            badge.height / 2,
                            this.getWidth() - badge.width / 2,
                            badge.height + iconHeight / 2
                        ),
                        framePaint
                    )
                }
            }
        }
        // Width and source rectangle come from the frame icon's size, while the vertical placement
        // uses this bitmap's own height.
        val bottomLeft: Bitmap? = bottomLeftBitmap
        if (bottomLeft != null) {
            val halfWidth = iconWidth / 2
            canvas.drawBitmap(
                bottomLeft,
                Rect(0, 0, iconWidth, iconHeight),
                Rect(
                    halfWidth,
                    this.getHeight() - bottomLeft.height - bottomLeft.height / 2,
                    halfWidth + iconWidth,
                    this.getHeight() - bottomLeft.height / 2
                ),
                framePaint
            )
        }
        if (this.canDrawCenter()) {
            val center: Bitmap? = centerBitmap
            if (center != null) {
                // The button is centered horizontally and its bottom edge sits 1.5 icon sizes
                // above the view's bottom: with width 400, height 300, iconSize 50, button 120x36
                // it spans (140,189)-(260,225).
                val centerRect = Rect(
                    this.getWidth() / 2 - StickerPager.buttonWidth / 2,
                    (this.getHeight() - (StickerPager.iconSize * 1.5)).toInt() - StickerPager.buttonHeight,
                    this.getWidth() / 2 + StickerPager.buttonWidth / 2,
                    (this.getHeight() - (StickerPager.iconSize * 1.5)).toInt()
                )
                canvas.drawBitmap(
                    center,
                    Rect(0, 0, center.width, center.height),
                    centerRect,
                    framePaint
                )
            }
        }
        canvas.restore()
    }

    /**
     * The bound pager turns drawing on and supplies the page count for the badge; pass null to
     * stop drawing.
     */
    fun bindPager(s: StickerPager?, enabled: Boolean) {
        pager = s
        drawEnabled = enabled
    }
}
