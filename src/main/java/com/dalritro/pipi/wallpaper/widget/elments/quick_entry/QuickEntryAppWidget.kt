/*
 * Widget receiver built on BaseAppWidget that handles one broadcast case and reports analytics
 * through SensorsEvents. When an intent's int extra equals 1003, onReceive tracks an event, and
 * then execChange waits on MaterialWidgetLoader.fetchBean before registering a WidgetBean with
 * WidgetManager. getWidgetBean supplies a coded bean for each id, and onDeleted tracks a removal
 * event.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.base.BaseAppWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.CipherUtil
import unnamed.MaterialWidgetLoader
import unnamed.SensorsEvents

class QuickEntryAppWidget : BaseAppWidget() {

    /**
     * Tracks one event with page, action, previous-location and current-location properties.
     */
    private fun reportDefaultEvent() {
        val properties = SensorsEvents.buildProperties(
            pageName = CipherUtil.decrypt(""),
            actionName = CipherUtil.decrypt(""),
            preLocation = CipherUtil.decrypt(""),
            curLocation = CipherUtil.decrypt("")
        )
        SensorsEvents.track(CipherUtil.decrypt(""), properties)
    }

    private fun execChange(context: Context, intent: Intent) {
        MaterialWidgetLoader.fetchBean(true) { materialWidgetBean ->
            val widgetId = intent.getIntExtra(CipherUtil.decrypt(""), -1)
            Tag.logMessage(CipherUtil.decrypt("") + widgetId)
            // A missing extra gives -1, and then no widget is registered.
            if (widgetId != -1) {
                val bean = WidgetBean(widgetId)
                bean.code = CipherUtil.decrypt("")
                WidgetManager.addWidget(context, widgetId, bean)
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // super.onReceive runs before these checks, even when an argument is null.
        if (context == null) return
        if (intent == null) return

        // Any value other than 1003, including -1 for a missing extra, does nothing here.
        when (intent.getIntExtra(CipherUtil.decrypt(""), -1)) {
            1003 -> {
                reportDefaultEvent()
                execChange(context, intent)
            }
        }

    }

    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        return WidgetBean(appWidgetId).also {
            it.code = CipherUtil.decrypt("")
        }
    }

    /**
     * Tracks one event per call rather than one per id in appWidgetIds, and leaves out the
     * curLocation property.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        val properties = SensorsEvents.buildProperties(
            pageName = CipherUtil.decrypt(""),
            actionName = CipherUtil.decrypt(""),
            preLocation = CipherUtil.decrypt("")
        )
        SensorsEvents.track(CipherUtil.decrypt(""), properties)
    }

}
