/*
 * Opens MineStyleAct against a scripted backend whose answers come from the mutable works list,
 * then enters edit mode, picks the first and third works and deletes them. The backend decides by
 * the request body: a body holding an array of ids removes those ids and gets an object without a
 * list, and any other body gets the remaining works. The test passes when the adapter is down to
 * one row and the backend holds only work 2.
 */
package com.dalritro.pipi.wallpaper.mine

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.ScriptedBackend
import server.awaitMain
import server.pointAppAt

/** My styles (hair works): the backend's works are listed; edit, pick two, delete: they go from the backend and the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineStyleActTest {
    private val works = mutableListOf<String>()

    /** The works list request gets the works; a request holding an array of ids deletes those. */
    private val backend = ScriptedBackend { body ->
        val ids = body.get("")?.takeIf { it.isJsonArray }?.asJsonArray
        // Removal and listing happen under one lock, so a listing never sees a delete that is half
        // done.
        synchronized(works) {
            ids?.forEach { works.remove(it.asString) }
            JsonObject().apply {
                if (ids == null) add("", JsonArray().apply {
                    works.forEach { add(JsonObject().apply { addProperty("id", it); addProperty("worksUrl", "") }) }
                })
            }
        }
    }

    @After
    fun tearDown() = backend.stop()

    private fun open(): MineStyleAct {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        pointAppAt(app, backend.start())
        return Robolectric.buildActivity(MineStyleAct::class.java).setup().get()
    }

    /**
     * Collects every shown view with the given id by walking the tree depth first. The delete
     * button and the dialog's confirmation share an id, so only views that are shown tell them
     * apart.
     */
    private fun shown(root: View, id: Int): List<View> =
        if (root.id == id && root.isShown) listOf(root)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it), id) } } ?: emptyList()

    @Test
    fun pickTwoAndDelete() {
        works += listOf("1", "2", "3")
        val act = open()
        val root = act.window.decorView
        val list = act.findViewById<RecyclerView>(R.id.rvWork)
        val adapter = list.adapter as MineStyleAdapter
        awaitMain { adapter.data.takeIf { it.size == 3 } }
        act.findViewById<View>(R.id.tvEdit).performClick()
        for (i in listOf(0, 2)) {
            // Layout is redone before each pick, because findViewHolderForAdapterPosition needs
            // laid-out rows and a pick may rebind them.
            list.measure(720, 1280); list.layout(0, 0, 720, 1280)
            list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        }
        // Before the dialog opens, exactly one shown view has this id, and single fails if there
        // are more.
        shown(root, R.id.tvDelete).single().performClick()
        shown(root, R.id.tvDelete).last().performClick() // the dialog's confirmation
        // One row is left because works 1 and 3 were deleted, so the backend holds only 2.
        awaitMain { adapter.data.takeIf { it.size == 1 } }
        assertEquals(listOf("2"), works)
    }
}
