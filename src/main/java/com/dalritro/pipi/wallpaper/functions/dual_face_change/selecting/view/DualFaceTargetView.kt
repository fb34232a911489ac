/*
 * Builds one target tile from five child views in a ConstraintLayout: an 88dp sample image, a
 * selection border, a small user-image inset anchored bottom-end, a plain background border and a
 * selection mark anchored bottom-center. select and deselect swap which of the two borders is
 * visible, toggle the mark and set View.isSelected. setUserImg loads an image into the inset and
 * shows it, while clearUserImg empties and hides it. Children are added in init in declaration
 * order, and ConstraintLayout draws them in that order, so later views such as the mark paint over
 * earlier ones.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import unnamed.parseColor
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLImageView
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import unnamed.CipherUtil
import unnamed.DimenUtils
import unnamed.ImageLoader

class DualFaceTargetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // 示例图片视图
    private val sampleImageView = ImageView(context).apply {
        id = ViewGroup.generateViewId()
        layoutParams = LayoutParams(
            DimenUtils.dp(88, context), DimenUtils.dp(88, context)
        ).apply {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            // With start and end both constrained to the parent, the image is centred
            // horizontally; in the 96dp-wide tile, 4 + 88 + 4 = 96dp.
            setMargins(DimenUtils.dp(4, context), DimenUtils.dp(4, context), DimenUtils.dp(4, context), 0)
        }
    }

    // 选中状态边框视图
    private val selectedBorder = BLView(context).apply {
        // A height of 0 is a match-constraint size, so the height is computed from the width
        // through the dimensionRatio set below.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            0
        ).apply {
            dimensionRatio = CipherUtil.decrypt("")
        }
        // The 1.5dp stroke with 20dp corners is only shown while selected, so the view starts
        // GONE.
        background = DrawableCreator.Builder()
            .setStrokeWidth(DimenUtils.dpF(1.5f, context))
            .setStrokeColor(CipherUtil.decrypt("").parseColor())
            .setCornersRadius(DimenUtils.dpF(20, context))
            .build()
        visibility = GONE
    }

    // 填充框
    private val userImageView = BLImageView(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(
            DimenUtils.dp(42, context), DimenUtils.dp(42, context)
        ).apply {
            // LayoutParams has neither setPadding nor background, so those calls in this block
            // resolve to the image view itself, giving the inset its 2dp padding and stroked
            // frame.
            val padding = DimenUtils.dp(2, context)
            val bottomMargin = DimenUtils.dp(14, context)
            setPadding(padding, padding, padding, padding)
            // The 14dp bottom margin holds the 42dp inset above the parent's bottom edge at the
            // end side.
            setMargins(0, 0, 0, bottomMargin)
            background = DrawableCreator.Builder()
                .setStrokeWidth(DimenUtils.dpF(1.5f, context))
                .setStrokeColor(CipherUtil.decrypt("").parseColor())
                .setCornersRadius(DimenUtils.dpF(20, context))
                .build()
            bottomToBottom = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }
        // The inset stays hidden until setUserImg is called.
        visibility = GONE
    }

    // 背景边框
    private val backgroundBorder = BLView(context).apply {
        layoutParams = LayoutParams(
            DimenUtils.dp(88, context), DimenUtils.dp(88, context)
        ).apply {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            setMargins(DimenUtils.dp(4, context), DimenUtils.dp(4, context), DimenUtils.dp(4, context), 0)
        }
        // This 2dp stroke with 16dp corners sits over the same 88dp box as the sample image and
        // frames it while the tile is unselected.
        background = DrawableCreator.Builder()
            .setStrokeWidth(DimenUtils.dpF(2f, context))
            .setStrokeColor(CipherUtil.decrypt("").parseColor())
            .setCornersRadius(DimenUtils.dpF(16, context))
            .build()
        // Starting visible matches the deselected state, since the selected border and mark start
        // GONE.
        visibility = VISIBLE
    }


    // 选中标记图标
    private val selectedIcon = ImageView(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(
            DimenUtils.dp(16, context), DimenUtils.dp(10, context)
        ).apply {
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            setMargins(0, 0, 0, DimenUtils.dp(-1, context))
        }
        adjustViewBounds = true
        setImageResource(R.mipmap.ic_dual_face_target_selected)
        visibility = GONE
    }

    /**
     * Draw order follows this add order, so backgroundBorder draws over the sample image and the
     * mark draws on top of everything.
     */
    init {
        // 添加到ViewGroup
        addView(sampleImageView)
        addView(selectedBorder)
        addView(userImageView)
        addView(backgroundBorder)
        addView(selectedIcon)
    }

    /**
     * 设置示例图片
     */
    fun setSampleImg(imgUrl: String) {
        ImageLoader.load(sampleImageView, imgUrl, DimenUtils.dp(16, context))
    }

    /**
     * 设置用户自定义图片
     */
    fun setUserImg(imgUrl: String) {
        ImageLoader.load(userImageView, imgUrl, DimenUtils.dp(20, context))
        // The inset is made visible right after the load request, without waiting for the image to
        // arrive.
        userImageView.visibility = VISIBLE
    }

    /**
     * 取消选中状态
     */
    fun deselect() {
        // On a ViewGroup, setting isSelected also passes the state to the children, which affects
        // any state-based drawables they use.
        isSelected = false
        selectedIcon.visibility = GONE
        selectedBorder.visibility = GONE
        backgroundBorder.visibility = VISIBLE
    }

    /**
     * 设置选中状态
     */
    fun select() {
        // There is no check of the previous state here; the bundle view keeps only one tile
        // selected by deselecting the old one first.
        isSelected = true
        selectedIcon.visibility = VISIBLE
        selectedBorder.visibility = VISIBLE
        backgroundBorder.visibility = GONE
    }

    /**
     * 清除用户图片
     */
    fun clearUserImg() {
        // Resource id 0 clears the drawable; only the user inset is reset, and the sample image
        // stays as it was.
        userImageView.setImageResource(0)
        userImageView.visibility = GONE
    }
}
