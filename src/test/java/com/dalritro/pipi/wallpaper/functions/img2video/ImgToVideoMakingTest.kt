package com.dalritro.pipi.wallpaper.functions.img2video

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VDetailActivity
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VMakingActivity
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import server.pointUploadsAt

/** Image to video, as the making screen drives it: a sample item's video, two own photos made into one (the result is
 *  that task's, and the quota goes down), a failed task, own photos whose upload fails; the detail hands submitted photos to one making screen; its photo dialog, closed, takes no more photos. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImgToVideoMakingTest {
    private val server = StandInServer()
    private lateinit var app: Application
    /**
     * This is the base URL returned by the server, set only once the server has started in setUp.
     */
    private lateinit var base: String

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        base = server.start(0)
        pointUploadsAt(app, base)
    }

    @After
    fun tearDown() = server.stop()

    /** Makes [material] as the making screen does, until a video or an error comes. */
    private fun make(material: I2VMakeRawMaterial): I2VMakingVM {
        // listItem is copied from the material, so the view model works on the same item the
        // material was built for.
        val vm = I2VMakingVM().apply { rawMaterial = material; listItem = material.listItem }
        vm.submitTask(app)
        // Either LiveData being set ends the wait, and each caller then checks which one it
        // expected.
        idleUntil("neither a video nor an error came") { vm.videoResultLiveData.value != null || vm.statusLiveData.value != null }
        return vm
    }

    /**
     * Polls done for up to 30 seconds. Each round lets 200 ms of main-looper time pass so that
     * posted callbacks run, then sleeps 20 ms of real time so network threads can answer. If done
     * never turns true, the failure message is thrown.
     */
    private fun idleUntil(failure: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError(failure)
    }

    private fun makeVideo(material: I2VMakeRawMaterial): I2VTaskResultVideo =
        make(material).videoResultLiveData.value ?: throw AssertionError("the making failed")

    @Test
    fun sampleItemMakesTheSampleVideo() {
        // Only the sample origin URL and id are set, and the same sample is passed twice, so the
        // list has two entries like the own-photo case.
        val sample = LocalMedia().apply { i2VSampleOriginUrl = base + "media/s.png"; i2VSampleId = "s1" }
        val material = I2VHelper.buildMakeRawMaterial(listOf(sample, sample), I2VListItem(id = 1, materialName = "Motion"))
        assertEquals(I2VMakeRawMaterial.Type.SAMPLE, material.type)
        assertEquals(base + "media/i2v_1.mp4", makeVideo(material).url) // the item's own video
    }

    @Test
    fun aTaskTheServerNeverTakesEndsInTheErrorStateWithNoVideo() {
        val sample = LocalMedia().apply { i2VSampleOriginUrl = base + "media/s.png"; i2VSampleId = "s1" }
        // With the server stopped first, the submission gets no answer, so make ends on the error
        // status instead of a video.
        server.stop()
        val vm = make(I2VHelper.buildMakeRawMaterial(listOf(sample, sample), I2VListItem(id = 3, materialName = "Motion")))
        assertNotNull(vm.statusLiveData.value)
        assertNull(vm.videoResultLiveData.value)
        assertEquals(false, vm.isSubmitting)
    }

    /**
     * Writes two 40 by 60 PNG files, each filled with one solid color. These media carry no sample
     * URL or id, and the material built from them is checked to be CUSTOM.
     */
    private fun ownPhotos() = listOf(0xFF3F51B5.toInt(), 0xFFE91E63.toInt()).mapIndexed { i, color ->
        val file = File(app.cacheDir, "me$i.png")
        file.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        LocalMedia().apply { path = file.path; fileName = file.name; cacheFileName = file.path }
    }

    @Test
    fun twoOwnPhotosAreCombinedUploadedAndPolledToTheirTasksResultAndUseOneMaking() {
        val material = I2VHelper.buildMakeRawMaterial(ownPhotos(), I2VListItem(id = 2, materialName = "Motion"))
        assertEquals(I2VMakeRawMaterial.Type.CUSTOM, material.type)
        val video = makeVideo(material)
        // the task's result is the combined photo it named, as uploaded
        assertNotNull(server.stored(video.url.removePrefix(base)))
        // the app asks for its quota again once no task is left in the queue
        idleUntil("the quota did not go down") { I2VHelper.remainingQuota == I2VHelper.maxTaskCount - 1 }
    }

    @Test
    fun ownPhotosThatCannotBeUploadedEndInTheErrorState() {
        I2VHelper.remainingQuota = 1 // an earlier answer left a making; then the network goes
        server.stop()
        val vm = make(I2VHelper.buildMakeRawMaterial(ownPhotos(), I2VListItem(id = 2, materialName = "Motion")))
        assertNotNull(vm.statusLiveData.value)
        assertEquals(false, vm.isSubmitting)
    }

    @Test
    fun submittedPhotosOpenOneMakingScreenAlsoWhenTheDetailIsRecreated() {
        val item = I2VListItem(id = 1, materialName = "Motion")
        // The item travels in the i2v_item extra of the detail screen's intent.
        val detail = Robolectric.buildActivity(I2VDetailActivity::class.java,
            Intent(app, I2VDetailActivity::class.java).putExtra("i2v_item", item)).setup()
        val sample = LocalMedia().apply { i2VSampleOriginUrl = base + "media/s.png"; i2VSampleId = "s1" }
        detail.get().viewModel.submitMedia(listOf(sample, sample))
        // nextStartedActivity also removes the intent it returns, so the null check after recreate
        // only sees starts made after this point.
        assertEquals(I2VMakingActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        detail.recreate() // the screen turned: the photos already went to the making screen
        // A recreated detail must not start the making screen a second time for the same submitted
        // photos.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aClosedPhotoDialogNoLongerTakesCroppedPhotos() {
        val item = I2VListItem(id = 1, materialName = "Motion")
        val detail = Robolectric.buildActivity(I2VDetailActivity::class.java,
            Intent(app, I2VDetailActivity::class.java).putExtra("i2v_item", item)).setup().get()
        // The dialog opened by btn_make and closed by cancel_button must leave mediaPairs with no
        // observer, so cropped photos that arrive later reach nothing.
        detail.findViewById<View>(R.id.btn_make).performClick()
        detail.findViewById<View>(R.id.cancel_button).performClick()
        assertFalse(detail.viewModel.mediaPairs.hasObservers())
    }
}
