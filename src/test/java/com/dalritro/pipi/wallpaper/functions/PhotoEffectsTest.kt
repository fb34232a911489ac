package com.dalritro.pipi.wallpaper.functions

import server.awaitMain
import server.pointUploadsAt
import android.app.Activity
import android.app.Application
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterListAdapter
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeExecAct
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonListAdapter
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import unnamed.ArtFilter
import java.io.File

/**
 * Cartoon and art filter from a picked photo: the item tapped is made by the server from the uploaded photo and
 * shown selected. (Saving isn't reached here: MediaSaver asks for a hidden permission name, which is denied.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoEffectsTest {
    /**
     * One server per test instance: setUp starts it and points uploads at it, and tearDown stops
     * it.
     */
    private val server = StandInServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Must run before any code under test that calls Utils.getApp.
        Utils.init(app)
        pointUploadsAt(app, server.start(0))
    }

    @After
    fun tearDown() = server.stop()


    /** Starts the screen [launch] opens with a picked photo, and taps item [position] of its list [listId]. */
    private fun <A : Activity> openAndTap(launch: (Activity, LocalMedia) -> Unit, listId: Int, position: Int): A {
        // The bytes only need to exist as a file. The tests check the result's file name, not the
        // content.
        val photo = File(app.cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val media = LocalMedia().apply {
            path = Uri.fromFile(photo).toString(); realPath = photo.path; cacheFileName = photo.path; fileName = photo.name
        }
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        launch(from, media)
        // The launched screen's class is read from the recorded intent, so one helper serves both
        // screens.
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val act = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()
        val list = act.findViewById<RecyclerView>(listId)
        // RecyclerView binds no view holders until it is measured and laid out. The 1080 × 400 box
        // must hold the tapped position, or findViewHolderForAdapterPosition returns null and the
        // !! throws.
        list.measure(0, 0); list.layout(0, 0, 1080, 400)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return act
    }

    @Test
    fun cartoonIsMadeFromTheUploadedPhoto() {
        val act = openAndTap<CartoonChangeExecAct>({ a, m -> CartoonChangeExecAct.launch(a, m) }, R.id.cartoonList, 1)
        val adapter = act.findViewById<RecyclerView>(R.id.cartoonList).adapter as CartoonListAdapter
        // The item's result stays null until the server's reply is applied, so awaitMain keeps
        // polling the main thread until it is set.
        val url = awaitMain { adapter.getItem(1).result?.resultUrl }
        assertEquals("face.png", url.substringAfterLast('/'))
        // Selection follows the tap: position 1 was tapped, so 1 must be selected.
        assertEquals(1, adapter.getSelectedPosition())
    }

    @Test
    fun artFilterIsMadeFromTheUploadedPhoto() {
        val act = openAndTap<ArtFilterExecAct>({ a, m -> ArtFilterExecAct.start(a, m) }, R.id.rvFilter, 1)
        val adapter = act.findViewById<RecyclerView>(R.id.rvFilter).adapter as ArtFilterListAdapter
        val url = awaitMain { (adapter.getItem(1) as ArtFilter).result?.resultUrl }
        assertEquals("face.png", url.substringAfterLast('/'))
        // Here selectedPosition is a property, where the cartoon adapter uses a getter method.
        assertEquals(1, adapter.selectedPosition)
    }
}
