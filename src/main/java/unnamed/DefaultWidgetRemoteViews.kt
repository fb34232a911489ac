/*
 * Builds a clickable default widget whose layout is always widget_default_22. createRemoteViews
 * inflates that layout, and bindData then attaches a click intent to imgSet. Both steps take their
 * sizing values from the WidgetBean.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/**
 * 默认小组件
 */
class DefaultWidgetRemoteViews : BaseRemoteViews {

    /**
     * With no bean given, a fresh WidgetBean() supplies the sizing values.
     */
    constructor(context: Context, widgetBean: WidgetBean = WidgetBean()) : super(context, widgetBean)

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Widget type comes from colNum, and getMinWidth below returns rowNum.
     */
    override fun getWidgetType(): Int {
        return widgetBean.colNum
    }

    override fun getMinWidth(): Int {
        return widgetBean.rowNum
    }

    /**
     * Left empty, so a refresh changes no views.
     */
    override fun updateViews() {
    }

    override fun bindData() {
        // Arguments go in as (rowNum, colNum), following the two getters.
        val pendingIntent = createPendingIntent(getMinWidth(), getWidgetType())
        getRemoteViews().setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }

    /**
     * Calls the two-argument getLayoutId, not the override above that returns 0.
     */
    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(
            context.packageName,
            getLayoutId(getMinWidth(), getWidgetType())
        )
    }

    private fun getLayoutId(minWidth: Int, widgetType: Int): Int {
        return R.layout.widget_default_22
    }
}
