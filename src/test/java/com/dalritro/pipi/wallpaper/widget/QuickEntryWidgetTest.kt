/*
 * Creates the quick-entry widget through Robolectric's AppWidgetManager shadow, against a local
 * server. The test waits for the category text, then clicks the first thumbnail. The resulting
 * intent is replayed screen by screen: each started activity is built from the intent it got, the
 * looper is run, and the next started intent is taken, until one targets EffectsDetailAct. The
 * chain must open with the dispatcher and the launcher, end at MainActivity, and carry the
 * material id "hot-0" throughout.
 */
package com.dalritro.pipi.wallpaper.widget

import server.awaitMain
import server.pointAppAt
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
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
import java.time.Duration

/** The quick-entry widget binds the server's category and materials; a thumbnail tap opens the app at that material's detail. */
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
        // The category text stays empty until the server's reply is bound, so an empty or null
        // text counts as not yet arrived and awaitMain keeps polling.
        val category = awaitMain { widgets.getViewFor(id).findViewById<TextView>(R.id.tvCategory).text?.toString()?.takeIf { it.isNotEmpty() } }
        assertEquals("#Hot#", category)

        widgets.getViewFor(id).findViewById<android.view.View>(R.id.imgView1).performClick()
        // The click's started intent is recorded on the application shadow and read back from
        // there, not from any activity.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(LaunchDispatchAct::class.java.name, opened.component!!.className)
        assertEquals("hot-0", opened.getStringExtra(EffectsDetailAct.materialIdKey))

        // the tap's intent as the launcher gets it: each screen it starts is started in turn, up to that material's detail
        val screens = mutableListOf<String>()
        var next: Intent = opened
        // The loop stops at the first intent for EffectsDetailAct, which is never built. At that
        // point screens holds every screen before it and next holds the detail's intent; if no
        // activity is started within 10 s, awaitMain fails naming the last screen.
        while (next.component!!.className != EffectsDetailAct::class.java.name) {
            screens += next.component!!.className
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(screens.last()) as Class<Activity>, next).setup()
            next = awaitMain("nothing after ${screens.last()}") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the splash's time
                shadowOf(app).nextStartedActivity
            }
        }
        assertEquals(listOf(LaunchDispatchAct::class.java.name, MyLauncherActivity::class.java.name), screens.take(2))
        assertEquals(MainActivity::class.java.name, screens.last())
        // The final intent carries the material list as a Serializable extra, and its first entry
        // must still hold the id that the widget tap put in.
        assertEquals("hot-0", (next.getSerializableExtra("materialList") as MaterialListBean).dataList[0].materialId)
    }
}
