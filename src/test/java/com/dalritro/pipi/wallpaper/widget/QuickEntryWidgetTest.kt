package com.dalritro.pipi.wallpaper.widget

import server.awaitMain
import server.pointAppAt
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The quick-entry widget binds the server's category and materials; a thumbnail tap opens that material's detail. */
@RunWith(RobolectricTestRunner::class)
class QuickEntryWidgetTest {
    private val server = StandInServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun widgetBindsTheServersMaterialsAndATapOpensOne() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        pointAppAt(app, server.start(0))

        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget) // runs onUpdate
        val category = awaitMain { widgets.getViewFor(id).findViewById<TextView>(R.id.tvCategory).text?.toString()?.takeIf { it.isNotEmpty() } }
        assertEquals("#Hot#", category)

        widgets.getViewFor(id).findViewById<android.view.View>(R.id.imgView1).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(LaunchDispatchAct::class.java.name, opened.component!!.className)
        assertEquals("hot-0", opened.getStringExtra(EffectsDetailAct.materialIdKey))

        // the launcher hands the tap's extras on to main, which opens that material's detail
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtras(opened)).setup()
        val detail = awaitMain { shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className == EffectsDetailAct::class.java.name } }
        assertEquals("hot-0", (detail.getSerializableExtra("materialList") as MaterialListBean).dataList[0].materialId)
    }
}
