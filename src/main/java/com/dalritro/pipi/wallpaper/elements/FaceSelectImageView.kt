/*
 * A custom ImageView that outlines the faces listed in a detection response with rounded corner
 * brackets and lets the user pick one face by tapping it. setDetectResponse stores the response
 * and clears the cached rectangles. getRectList then scales each face's image coordinates to view
 * coordinates the first time it runs and caches the result. A touch-down finds the rectangle under
 * the finger, writes the matching face info back onto the response as its selection, and triggers
 * a redraw. onDraw strokes every cached rectangle, using the selected paint for the chosen index.
 */
package com.dalritro.pipi.wallpaper.elements

import unnamed.parseColor
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.brimelor.base.tc.DetectResponse
import unnamed.CipherUtil
import unnamed.DimenUtils
import unnamed.SensorsEvents

class FaceSelectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    
    /**
     * Both paints stroke a 6 dp outline, so a selected face differs from the others only by its
     * decrypted color.
     */
    private var selectedPaint = Paint().apply {
        color = CipherUtil.decrypt("").parseColor()
        style = Paint.Style.STROKE
        strokeWidth = DimenUtils.dpF(6, context)
    }
    private var normalPaint = Paint().apply {
        color = CipherUtil.decrypt("").parseColor()
        style = Paint.Style.STROKE
        strokeWidth = DimenUtils.dpF(6, context)
    }
    
    private val cornerRadius = DimenUtils.dp(5, context )
    /**
     * The selection is stored on this object through selectFaceInfo, so the caller that passed the
     * response in can read the user's choice.
     */
    private var detectResponse: DetectResponse? = null

    // 人脸框数据类
    data class FaceBox(
        val rect: RectF,
        val path: Path,
        var selected: Boolean
    )
    
    // 当前选中的人脸框索引
    private var selectedIndex = -1
    
    // 人脸框列表（按控件宽度缩放后的坐标）
    private val rectList = mutableListOf<RectF>()
    /**
     * The path is reused on every draw and reset at the start of each drawCorners call, so it is
     * not allocated again each frame.
     */
    private val cornerPath = Path()

    
    // 获取人脸框列表
    private fun getRectList(): MutableList<RectF> {
        if(rectList.size == 0){
            val resp = detectResponse ?: return rectList
            // For example, an image 1080 wide in a view measured 540 wide gives a scale of 2, so a
            // face at X=200, Y=100, 300×400 maps to RectF(100, 50, 250, 250).
            val scale = resp.imageWidth.toFloat() / measuredWidth.toFloat()
            for (faceInfo in resp.faceInfos ?: emptyList()) {
                val rectLeft = faceInfo.X/scale;
                val rectTop = faceInfo.Y/scale;
                val rectRight = faceInfo.Width/scale + rectLeft;
                val rectBottom = faceInfo.Height/scale + rectTop;
                
                rectList.add(RectF(rectLeft,rectTop,rectRight,rectBottom))
            }
        }
        return rectList
    }

    // 获取当前选中的人脸框
    private fun getSelectRect(): RectF? {
        if (selectedIndex == -1) {
            return null
        }
        val rects = getRectList()
        if (selectedIndex >= rects.size) {
            return null
        }
        return rects[selectedIndex]
    }

    private fun selectFaceAt( x: Float, y: Float) {
        // The old selection is cleared first, so a tap outside every box leaves no face selected.
        detectResponse?.selectFaceInfo = null
        this.selectedIndex = -1
        // When boxes overlap, the last box containing the point wins, because later indices
        // overwrite earlier ones.
        getRectList().forEachIndexed { index, rectF ->
            if(rectF.contains(x,y)){
                this.selectedIndex = index
            }
        }
        detectResponse?.faceInfos?.let {faceInfos ->
            if(selectedIndex==-1 || selectedIndex >= faceInfos.size)return;
            detectResponse?.selectFaceInfo = faceInfos[selectedIndex]
        }

    }

    // 绘制四个角的弧线
    private fun drawCorners(canvas: Canvas, rect: RectF,  selected: Boolean) {
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom


        // 清除之前的路径
        
        cornerPath.reset()
        
        // 左上角
        cornerPath.moveTo(left, top + (bottom - top) / 3f)
        // Each corner is an L whose arms run one third of the side, with the vertex rounded by a
        // quadratic curve of cornerRadius. For a 300×90 box at the origin with a radius of 15, the
        // top-left corner runs from (0,30) to (0,15), curves to (15,0), then runs to (100,0).
        cornerPath.lineTo(left, top + cornerRadius)
        cornerPath.quadTo(left, top, left + cornerRadius, top)
        cornerPath.lineTo(left + (right - left) / 3f, top)
        
        // 右上角
        cornerPath.moveTo(right - (right - left) / 3f, top)
        cornerPath.lineTo(right - cornerRadius, top)
        cornerPath.quadTo(right, top, right, top + cornerRadius)
        cornerPath.lineTo(right, top + (bottom - top) / 3f)
        
        // 左下角
        cornerPath.moveTo(left, bottom - (bottom - top) / 3f)
        cornerPath.lineTo(left, bottom - cornerRadius)
        cornerPath.quadTo(left, bottom, left + cornerRadius, bottom)
        cornerPath.lineTo(left + (right - left) / 3f, bottom)
        
        // 右下角
        cornerPath.moveTo(right - (right - left) / 3f, bottom)
        cornerPath.lineTo(right - cornerRadius, bottom)
        cornerPath.quadTo(right, bottom, right, bottom - cornerRadius)
        cornerPath.lineTo(right, bottom - (bottom - top) / 3f)

        if(selected){
            canvas.drawPath(cornerPath,selectedPaint)
        }else{
            canvas.drawPath(cornerPath,normalPaint)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        // The paint is chosen by comparing each box's index with selectedIndex.
        getRectList().forEachIndexed { index, rect ->
            drawCorners(canvas, rect, index == selectedIndex)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(event.action == MotionEvent.ACTION_DOWN){
            val x = event.x
            val y = event.y
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
                )
            )
            selectFaceAt( x, y)
            invalidate()
        }
        // The down event is handled above and then still passed to the base class, whose return
        // value is returned.
        return super.onTouchEvent(event)
    }

    fun setDetectResponse(detectResponse: DetectResponse) {
        this.detectResponse = detectResponse
        // Clearing the cache makes the next getRectList call rebuild the boxes from the new
        // response.
        this.rectList.clear()
    }
    
    fun hasSelectedFace(): Boolean {
        // The answer comes from the response's stored selection, not from selectedIndex.
        return detectResponse?.selectFaceInfo != null
    }
}
