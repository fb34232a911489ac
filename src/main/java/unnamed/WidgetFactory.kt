package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews

/**
 * 按 widget 的 code 生成其视图：快捷入口小组件登记的 code 为快捷入口，其余为默认小组件
 */
object WidgetFactory {
    /**
     * Builds a new QuickEntryAppWidget on every call only to read the code it reports for the same
     * appWidgetId. Any widget whose code differs from that gets DefaultWidgetRemoteViews.
     */
    fun createWidgetViews(context: Context, bean: WidgetBean): BaseRemoteViews =
        if (bean.code == QuickEntryAppWidget().getWidgetBean(bean.appWidgetId).code) QuickEntryRemoteViews(context, bean)
        else DefaultWidgetRemoteViews(context, bean)
}
