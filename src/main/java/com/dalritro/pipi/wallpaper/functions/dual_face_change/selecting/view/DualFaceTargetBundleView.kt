/*
 * Lays out two DualFaceTargetView tiles side by side and keeps at most one of them selected,
 * reporting the selected tile as index 0 for left or 1 for right. Both taps and selectIndex go
 * through setSelectedView, which deselects the previous tile before selecting the new one and then
 * notifies onSelectionChangedListener. setUserMedia writes into whichever tile is currently
 * selected, so after clearSelection it does nothing. The left tile is selected during
 * construction, before any listener can be assigned, so that first selection is never reported.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.luck.picture.lib.entity.LocalMedia
import unnamed.DimenUtils

class DualFaceTargetBundleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 左右两个目标视图
    private val leftImageView = DualFaceTargetView(context)
    private val rightImageView = DualFaceTargetView(context)

    // 当前选中的视图
    private var selectedView: DualFaceTargetView? = null

    // 选中状态变更监听
    var onSelectionChangedListener: ((index: Int) -> Unit)? = null

    /**
     * These indices are shared by the listener callback, getSelectedIndex, clearUserImage and
     * selectIndex.
     */
    companion object {
        const val LEFT_INDEX = 0
        const val RIGHT_INDEX = 1
    }

    init {
        orientation = HORIZONTAL

        // 左侧目标视图
        leftImageView.layoutParams = LayoutParams(
            DimenUtils.dp(96, context), DimenUtils.dp(110, context)
        )

        // 右侧目标视图
        rightImageView.layoutParams = LayoutParams(
            DimenUtils.dp(96, context), DimenUtils.dp(110, context)
        ).apply {
            // Only the right tile gets a 12dp start margin, which is the gap between the two
            // 96x110dp tiles.
            setMargins(DimenUtils.dp(12, context), 0, 0, 0)
        }

        // 添加到ViewGroup
        addView(leftImageView)
        addView(rightImageView)

        // 设置点击事件
        setupClickListeners()

        // 默认选中左侧
        setSelectedView(leftImageView)
    }

    private fun setupClickListeners() {
        leftImageView.setOnClickListener {
            setSelectedView(leftImageView)
        }

        rightImageView.setOnClickListener {
            setSelectedView(rightImageView)
        }
    }

    /**
     * 设置选中的视图
     */
    private fun setSelectedView(targetView: DualFaceTargetView) {
        // Selecting the tile that is already selected returns here, so repeated taps never re-fire
        // the listener.
        if (targetView == selectedView) return

        // 取消之前选中项的选中状态
        selectedView?.deselect()

        // 设置新的选中项
        selectedView = targetView.apply { select() }

        // 通知选中状态变更
        val index = if (targetView != leftImageView) RIGHT_INDEX else LEFT_INDEX
        // The index is derived by comparing only against the left tile, so any other tile reports
        // RIGHT_INDEX.
        onSelectionChangedListener?.invoke(index)
    }

    /**
     * 获取当前选中的索引
     */
    fun getSelectedIndex(): Int {
        // The result is -1 only when nothing is selected, which happens after clearSelection.
        return when (selectedView) {
            leftImageView -> LEFT_INDEX
            rightImageView -> RIGHT_INDEX
            else -> -1
        }
    }

    /**
     * 设置示例图片
     */
    fun setSampleImgList(sampleImgList: List<String>) {
        // A list with fewer than two URLs leaves both tiles unchanged, and entries after the
        // second are ignored.
        if (sampleImgList.isEmpty() || sampleImgList.size < 2) return
        leftImageView.setSampleImg(sampleImgList[0])
        rightImageView.setSampleImg(sampleImgList[1])
    }

    /**
     * 清除选中状态
     */
    fun clearSelection() {
        // The listener is not notified here, and getSelectedIndex returns -1 until a tile is
        // selected again.
        selectedView?.deselect()
        selectedView = null
    }

    /**
     * 清除指定位置的用户图片
     */
    fun clearUserImage(index: Int) {
        // Any index other than 0 or 1 is silently ignored.
        when (index) {
            LEFT_INDEX -> leftImageView.clearUserImg()
            RIGHT_INDEX -> rightImageView.clearUserImg()
        }
    }

    /**
     * 设置用户媒体内容
     */
    fun setUserMedia(localMedia: LocalMedia) {
        // The media's cacheFileName is the image source; with no selected tile the call has no
        // effect.
        selectedView?.setUserImg(localMedia.cacheFileName)
    }

    /**
     * 选中指定索引的视图
     */
    fun selectIndex(index: Int) {
        // An unknown index is ignored, and an index that is already selected produces no callback.
        when (index) {
            LEFT_INDEX -> setSelectedView(leftImageView)
            RIGHT_INDEX -> setSelectedView(rightImageView)
        }
    }
}
