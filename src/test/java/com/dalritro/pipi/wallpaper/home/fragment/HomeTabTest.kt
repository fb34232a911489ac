package com.dalritro.pipi.wallpaper.home.fragment

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import server.pointAppAt
import java.time.Duration

/** The home tab as the user meets it: no network, retry, the category tabs and grid, paging, a tap on an item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeTabTest {
    private val server = StandInServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = server.stop()

    /**
     * The condition is checked before the first idle, so a condition that is already true returns
     * at once.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("no $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    @Test
    fun retryAfterNoNetShowsTheCategoriesOnceAndATapOpensTheMaterial() {
        Utils.init(app)
        pointAppAt(app, "http://127.0.0.1:9/") // nothing answers
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = HomeFragment().setFunctionScene(FunctionScene.VIDEO_FACE_CHANGE)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        val noNet = activity.findViewById<View>(R.id.clNoNetRoot)
        waitFor("no-network view") { noNet.visibility == View.VISIBLE }

        // Switching the base to the started server before the tap lets the retry's request
        // succeed.
        pointAppAt(app, server.start(0))
        noNet.performClick()
        val tabs = activity.findViewById<TabLayout>(R.id.tbHome)
        waitFor("categories") { tabs.tabCount > 0 }
        assertEquals(View.GONE, noNet.visibility)
        assertEquals(3, tabs.tabCount)

        // the first category's grid: its first page, and the second once the list is scrolled to its end
        val grid = activity.findViewById<RecyclerView>(R.id.listHomeTab)
        // A fixed measure and layout give the RecyclerView a size, so it binds item views and can
        // be scrolled to its end.
        grid.measure(720, 1280); grid.layout(0, 0, 720, 1280)
        @Suppress("UNCHECKED_CAST") val adapter = grid.adapter as BaseQuickAdapter<Any, *>
        // Only MaterialBean entries are counted, because the adapter's data is typed as Any and
        // can hold other items.
        val materials = { adapter.data.filterIsInstance<MaterialBean>().map { it.materialId } }
        waitFor("first page") { materials().isNotEmpty() }
        grid.scrollToPosition(adapter.itemCount - 1)
        // 30 items means both pages arrived, and the expected ids hot-0 to hot-29 check their
        // order and that no page repeats.
        waitFor("second page") { materials().size == 30 }
        assertEquals((0 until 30).map { "hot-$it" }, materials())

        grid.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        // Position headerLayoutCount is the first data item after any header views, so the tap
        // lands on hot-0.
        grid.findViewHolderForAdapterPosition(adapter.headerLayoutCount)!!.itemView.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(EffectsDetailAct::class.java.name, opened.component!!.className)
        // The detail gets the whole list and a position, and the item at pos must be the one that
        // was tapped.
        val list = opened.getSerializableExtra("materialList") as MaterialListBean
        assertEquals("hot-0", list.dataList[list.pos].materialId)
    }

    @Test
    fun aListThatFailsAfterItsTabIsGoneIsLetBe() {
        Utils.init(app)
        pointAppAt(app, "http://127.0.0.1:9/") // nothing answers
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val item = HomeItemFragment().withScene(FunctionScene.VIDEO_FACE_CHANGE).apply { setCategory(CategoryBean()) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, item).commitNow() // asks for its list
        // The fragment is removed right after its list request was sent, so the failure arrives
        // for a fragment that is gone.
        activity.supportFragmentManager.beginTransaction().remove(item).commitNow()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) } // the failure comes
    }
}
