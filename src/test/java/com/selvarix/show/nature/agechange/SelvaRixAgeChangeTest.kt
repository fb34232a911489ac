/*
 * Drives the age change screens against a local server with uploads enabled. A six-byte file is
 * the picked photo; the preview activity starts the edit activity with it, and the edit activity's
 * view model is watched through its live data. Choosing ELDER must give a Base64 result that
 * decodes to the same six bytes. Saving must report SUCCESS and write exactly one file under DCIM
 * holding those bytes.
 */
package com.selvarix.show.nature.agechange

import server.awaitMain
import server.pointUploadsAt
import android.app.Application
import android.os.Environment
import android.util.Base64
import com.blankj.utilcode.util.Utils
import com.luck.picture.lib.entity.LocalMedia
import com.nice.nature.enums.CommonPlayWayItemSaveState
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import java.io.File

/** Nature mode's age change: a picked photo is uploaded, the elder result shown and saved to the gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelvaRixAgeChangeTest {
    private val server = StandInServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun pickedPhotoGivesTheElderResultWhichIsSaved() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // pointUploadsAt is used rather than pointAppAt because this flow uploads the photo and
        // needs a non-empty device id.
        pointUploadsAt(app, server.start(0))
        val photo = byteArrayOf(7, 1, 2, 3, 4, 5)
        val file = File(app.cacheDir, "face.jpg").apply { writeBytes(photo) }
        val media = LocalMedia().apply { realPath = file.path; cacheFileName = file.path; fileName = "face.jpg" }

        val preview = Robolectric.buildActivity(SelvaRixAgeChangePreviewActivity::class.java).setup().get()
        SelvaRixAgeChangeEditActivity.start(preview, media)
        // The edit activity is built from the intent that the preview recorded, so it receives the
        // media passed to start.
        val edit = Robolectric.buildActivity(SelvaRixAgeChangeEditActivity::class.java,
            shadowOf(preview).nextStartedActivity).setup().get()
        val vm = edit.viewModel
        awaitMain { vm.resultUrlLiveData.value?.takeIf { it.isNotEmpty() } } // the uploaded original is shown

        // The adapter position is taken from the enum's ordinal, which matches only while the list
        // shows the items in declaration order.
        edit.binding.typeList.findViewHolderForAdapterPosition(SelvaRixPlayWayItemType.ELDER.ordinal)!!.itemView.performClick()
        // The result is accepted only once ELDER is selected and convertingLiveData is false, so
        // the original's URL shown earlier is not taken for it.
        val elder = awaitMain { vm.resultUrlLiveData.value?.takeIf { vm.selectedItem == SelvaRixPlayWayItemType.ELDER && vm.convertingLiveData.value == false } }
        assertArrayEquals(photo, Base64.decode(elder, Base64.NO_WRAP)) // the stand-in's effect is the photo itself

        edit.binding.saveButton.performClick()
        assertEquals(CommonPlayWayItemSaveState.SUCCESS, awaitMain { vm.saveStateLiveData.value })
        // single fails if the save wrote no file, or more than one, anywhere under DCIM.
        val saved = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).walk().single { it.isFile }
        assertArrayEquals(photo, saved.readBytes())
    }
}
