package com.dalritro.pipi.wallpaper.mine

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ScriptedBackend
import server.awaitMain
import server.pointAppAt
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * My works: the backend's works are listed; edit, pick two, delete: they go from the backend and the list; a tap
 * outside edit mode shows the work's result; a reply without a list shows the empty state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineWorkActTest {
    private val works = mutableListOf<String>()
    private var listed = true // false: the reply leaves the list out

    /** The works list request gets the works; a request holding an array of ids deletes those. */
    private val tabsUp = CountDownLatch(1)
    private val backend = ScriptedBackend { body ->
        tabsUp.await(10, TimeUnit.SECONDS) // a reply comes after the tabs' views are up, as on a real network
        val ids = body.get("")?.takeIf { it.isJsonArray }?.asJsonArray
        synchronized(works) {
            ids?.forEach { works.remove(it.asString) }
            JsonObject().apply {
                if (ids == null && listed) add("", JsonArray().apply {
                    works.forEach { add(JsonObject().apply { addProperty("id", it); addProperty("worksUrl", "") }) }
                })
            }
        }
    }

    @After
    fun tearDown() = backend.stop()

    private fun open(): MineWorkAct {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        pointAppAt(app, backend.start())
        return Robolectric.buildActivity(MineWorkAct::class.java).setup().get().also {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            tabsUp.countDown()
        }
    }

    private fun shown(root: View, id: Int): List<View> =
        if (root.id == id && root.isShown) listOf(root)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it), id) } } ?: emptyList()

    @Test
    fun pickTwoAndDelete() {
        works += listOf("1", "2", "3")
        val act = open()
        val root = act.window.decorView
        val list = shown(root, R.id.rvWork).first() as RecyclerView // the first tab's
        val adapter = list.adapter as MineWorkAdapter
        awaitMain { adapter.data.takeIf { it.size == 3 } }
        act.findViewById<View>(R.id.tvEdit).performClick()
        for (i in listOf(0, 2)) {
            list.measure(720, 1280); list.layout(0, 0, 720, 1280)
            list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        }
        shown(root, R.id.tvDelete).single().performClick()
        shown(root, R.id.tvDelete).last().performClick() // the dialog's confirmation
        awaitMain { adapter.data.takeIf { it.size == 1 } }
        assertEquals(listOf("2"), works)
    }

    @Test
    fun aReplyWithoutAListShowsTheEmptyState() {
        listed = false
        val act = open()
        awaitMain { shown(act.window.decorView, R.id.clEmpty).firstOrNull() }
    }

    @Test
    fun aTapOnAWorkShowsItsResult() {
        works += "1"
        val act = open()
        val list = shown(act.window.decorView, R.id.rvWork).first() as RecyclerView
        awaitMain { (list.adapter as MineWorkAdapter).data.takeIf { it.size == 1 } }
        list.measure(720, 1280); list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(MakeResultAct::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }
}
