/*
 * Opens the landscape portrait screen with a 40x60 PNG, against a local server with uploads
 * enabled. The test waits until the matting view holds an element and processing has ended, then
 * saves and expects a non-empty file somewhere under the DCIM directory.
 */
package com.selvarix.show.nature.landscape

import server.awaitMain
import server.pointUploadsAt
import android.app.Application
import android.graphics.Bitmap
import android.os.Environment
import com.blankj.utilcode.util.Utils
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import java.io.File

/** Nature mode's landscape portrait: the picked photo comes back as a portrait on a landscape, saved to the gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelvaRixLandscapePortraitTest {
    private val server = StandInServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun portraitIsPlacedAndTheImageSaved() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        pointUploadsAt(app, server.start(0))
        val file = File(app.cacheDir, "me.png")
        // The bitmap is written as a real PNG file. The quality argument of 100 has no effect,
        // since PNG is lossless.
        file.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val media = LocalMedia().apply { realPath = file.path; cacheFileName = file.path; fileName = "me.png" }

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SelvaRixLandscapePortraitActivity.start(host, media)
        val page = Robolectric.buildActivity(SelvaRixLandscapePortraitActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        // The element and the end of processing are awaited separately, and the save is clicked
        // only once both hold. The processing state counts as ended only when it is false; a null
        // value keeps the wait going.
        awaitMain { page.binding.mattingView.getElementList().firstOrNull() }
        awaitMain { page.viewModel.getProcessingState().value?.takeIf { !it } } // the loading ends

        page.binding.saveButton.performClick()
        // The gallery is searched recursively, so the saved image is found whatever subfolder or
        // name it gets, as long as it is a non-empty file.
        val gallery = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "")
        assertTrue(gallery.walk().any { it.isFile && it.length() > 0 })
    }
}
