/*
 * Wraps its children and paints a gradient border over them after they are drawn. Each drawn
 * border flips useSecond, so the two colour sets take turns from one draw to the next. The view
 * schedules no redraws of its own: the colours change only when something invalidates it, such as
 * setMultiColors or setAdMarqueeViewStyle.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 跑马灯边框：围绕广告内容绘制一圈渐变色边框，每次刷新时两组颜色交替。
 */
public class AdMarqueeView extends FrameLayout {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int[] firstColors;
    private int[] secondColors;
    private boolean useSecond;

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        setAdMarqueeViewStyle(1);
    }

    /** 边框样式：边框宽度（dp） */
    public void setAdMarqueeViewStyle(int style) {
        // Width is the style times the density; style 1 at density 3.0 gives a 3px stroke.
        borderPaint.setStrokeWidth(style * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setMultiColors(int[] colors, int[] otherColors) {
        firstColors = colors;
        secondColors = otherColors;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // When no second set is given, the first set is used on every turn.
        int[] colors = useSecond && secondColors != null ? secondColors : firstColors;
        // A SweepGradient needs at least two colours; returning here also leaves useSecond
        // unflipped.
        if (colors == null || colors.length < 2) {
            return;
        }
        useSecond = !useSecond;
        // A stroke is centred on its path, so insetting by half the width keeps the whole border
        // inside the view.
        float half = borderPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // The shader is rebuilt on each draw because the colours and the centre can change between
        // draws.
        borderPaint.setShader(new SweepGradient(rect.centerX(), rect.centerY(), colors, null));
        canvas.drawRect(rect, borderPaint);
    }
}
