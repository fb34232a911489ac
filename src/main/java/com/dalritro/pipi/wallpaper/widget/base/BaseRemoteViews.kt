/*
 * Base for a widget's RemoteViews: the subclass creates one RemoteViews instance lazily, and every
 * setter shares it, while bindData and updateViews fill it in. Changes stay local until
 * pushWidgetUpdate hands that instance to AppWidgetManager for widgetBean.appWidgetId. Helpers
 * build the launcher PendingIntent, draw a View into a bitmap and apply text colours.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.CipherUtil

abstract class BaseRemoteViews(var context: Context, var widgetBean: WidgetBean) {
    abstract fun createRemoteViews(): RemoteViews
    abstract fun getLayoutId(): Int
    abstract fun bindData()
    abstract fun updateViews()
    abstract fun getMinWidth(): Int
    open fun shouldRefresh(): Boolean = false
    abstract fun getWidgetType(): Int

    /**
     * Built only on the first getRemoteViews call; later calls return the same object, so
     * successive updates accumulate on it.
     */
    private val remoteViewsHolder = lazy { createRemoteViews() }

    private fun isBitmapSizeAllowed(bitmap: Bitmap, maxSize: Int): Boolean {
        //宽(px)*高(px)*4=内存使用情况（byte）  *1.5
        val totalMemory = ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight() * 4 * 1.5
        val byteCount = bitmap.allocationByteCount
        val allowed = byteCount < (totalMemory / maxSize)
        Tag.logDefault(CipherUtil.decrypt("") + totalMemory + CipherUtil.decrypt("") + byteCount + CipherUtil.decrypt("") + (totalMemory / maxSize) + CipherUtil.decrypt("") + allowed)
        return allowed
    }

    fun createPendingIntent(
        pId: Int,
        index: Int
    ): PendingIntent {
        val intent = Intent(context, MyLauncherActivity::class.java)
        intent.putExtra(CipherUtil.decrypt(""), widgetBean.appWidgetId)
        intent.putExtra(CipherUtil.decrypt(""), pId)
        intent.putExtra(CipherUtil.decrypt(""), index)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(
            context,
            widgetBean.appWidgetId + 1000,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun renderViewToBitmap(view: View, width: Int, height: Int): Bitmap {
        // EXACTLY specs force the measured size to width×height; layout must follow before draw
        // can render anything.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    fun setViewTextColor(viewId: Int, colorString: String?) {
        try {
            // Null or empty strings leave the colour unchanged; unparseable ones make parseColor
            // throw, and that exception is swallowed.
            if (!TextUtils.isEmpty(colorString)) {
                getRemoteViews().setTextColor(viewId, Color.parseColor(colorString))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 只更改view不刷新桌面
     */
    fun updateWidget() {
        updateViews()
    }

    /**
     * 刷新桌面
     */
    fun pushWidgetUpdate() {
        Tag.logDefault(CipherUtil.decrypt("") + widgetBean.appWidgetId)
        // Only this call reaches the host; updateWidget and refreshAll just edit the held
        // RemoteViews.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetBean.appWidgetId,getRemoteViews())
    }

    fun getRemoteViews(): RemoteViews {
        return remoteViewsHolder.value
    }

    fun refreshAll() {
        bindData()
        updateViews()
    }

    fun trackEvent(eventName: String?, widgetId: Int, position: Int = 1) {

    }

    fun loadImage(
        imageUrl: String?,
        viewId: Int,
        maxRetries: Int = 1, // Default retries to 1
        callback:()->Unit,
    ) {

    }

    companion object {
        /**
         * Seconds per time unit: 60 per minute, 3600 per hour, 86400 per day.
         */
        var secondsUnit = 1
        var minuteSeconds = 60
        var hourSeconds = 60 * 60
        var daySeconds = 24 * 60 * 60
    }


}
