/*
 * Hosts a CameraX PreviewView that fills this container, and on every measure pass forces the
 * container's own height to the value SizeCalculator derives from the incoming width and height.
 * Callers bind a Preview use case to the surface provider returned by getSurfaceProvider.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import unnamed.SizeCalculator

/**
 * 拍照界面的 预览区域场景
 */
class CameraPreviewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val previewView = PreviewView(context)

    init {
        previewView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(previewView)
    }

    fun getSurfaceProvider(): Preview.SurfaceProvider {
        return previewView.surfaceProvider
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 测量前调整自身高度
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val adjustedHeight = SizeCalculator.calculatePreviewHeight(width, height)
        // EXACTLY overrides whatever height mode the parent passed, so the MATCH_PARENT
        // PreviewView always receives the calculated height.
        val finalHeightSpec = MeasureSpec.makeMeasureSpec(adjustedHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, finalHeightSpec)
    }


}
