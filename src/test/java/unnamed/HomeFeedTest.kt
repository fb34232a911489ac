package unnamed

import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer

/** The home feed's requests (HomePresenter) against the stand-in server: categories, pages, a failed load and its retry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeFeedTest {
    private val server = StandInServer()
    private lateinit var app: Application

    /** What the presenter handed over, in order. */
    private val shown = mutableListOf<Any>()
    private val view = object : HomeView {
        override fun showCategories(categories: ArrayList<CategoryBean>) { shown.add(categories) }
        override fun showNoNet(msg: Int) { shown.add("no net") }
        override fun showHomeList(list: MutableList<ExecItem>) { shown.add(list) }
        override fun onRequestError(code: Int) { shown.add("error") }
    }
    private val presenter = HomePresenter(view)

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        pointAt(server.start(0))
    }

    @After
    fun tearDown() = server.stop()

    private fun pointAt(url: String) {
        val meta = app.applicationInfo.metaData ?: Bundle().also { app.applicationInfo.metaData = it }
        meta.putString(ApiHost.SETTING, url)
    }

    /** Runs the main looper until the presenter has handed over its next result. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> next(): T {
        val count = shown.size
        val end = System.currentTimeMillis() + 10_000
        while (shown.size == count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return shown.getOrElse(count) { throw AssertionError("no reply") } as T
    }

    @Test
    fun categoriesThenPagesOfACategory() {
        presenter.loadCategories("")
        val categories = next<List<CategoryBean>>()
        assertEquals(listOf("Hot", "New", "Funny"), categories.map { it.categoryName })

        presenter.loadCategory(categories[0], 1, 26, true)
        val first = next<List<MaterialBean>>()
        assertEquals(26, first.size)
        assertEquals("hot-0", first[0].materialId)
        presenter.loadCategory(categories[0], 2, 26, true)
        assertEquals(listOf("hot-26", "hot-27", "hot-28", "hot-29"), next<List<MaterialBean>>().map { it.materialId })

        var material: MaterialBean? = null
        presenter.executeMaterial("new-3") { material = it; shown.add(it) }
        next<MaterialBean>()
        assertEquals("New 4", material!!.name)
    }

    @Test
    fun failedCategoryLoadShowsNoNetAndRetryLoads() {
        server.stop()
        presenter.loadCategories("")
        assertEquals("no net", next<String>())

        pointAt(server.start(0))
        presenter.loadCategories("")
        assertEquals(3, next<List<CategoryBean>>().size)
    }
}
