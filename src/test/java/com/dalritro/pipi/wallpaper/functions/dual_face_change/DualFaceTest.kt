package com.dalritro.pipi.wallpaper.functions.dual_face_change

import server.pointUploadsAt
import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.tc.FaceInfo
import com.brimelor.base.tc.TCFaceTemplateInfoItem
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingVM
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.DualFaceSelectingDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
import unnamed.OssUploader
import unnamed.SelectedMediaStore
import unnamed.UserSessionManager

/** Dual face change: the selection's VIP gate and slots, and the making of two photos into the result image. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DualFaceTest {
    private val server = StandInServer()
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The two template items give the material two face slots, which the selection test fills with
     * pick(0) and pick(1).
     */
    private val material = MaterialBean(materialId = "hot-2", videoNo = "hot-2", faceType = 1,
        parsedTemplateInfoList = listOf(TCFaceTemplateInfoItem("a", FaceInfo()), TCFaceTemplateInfoItem("b", FaceInfo())))

    @Before
    fun setUp() {
        Utils.init(app)
        pointUploadsAt(app, server.start(0))
    }

    @After
    fun tearDown() = server.stop()

    private fun photo(name: String, color: Int): LocalMedia {
        val file = File(app.cacheDir, name)
        // A 40 × 60 bitmap filled with one color and written as a PNG at quality 100. A different
        // color per call keeps the two files distinct.
        file.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return LocalMedia().apply { path = file.path; fileName = file.name; cacheFileName = file.path }
    }

    /**
     * Runs the main-looper tasks that fall due within the next 100 ms of Robolectric's clock, so
     * short posted delays fire too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun nextOffersVipToOthersAndWaitsForBothSlots() {
        // Both photos are stored before the dialog opens, so its library lists them.
        SelectedMediaStore.addMedia(photo("a.png", 0xFF3F51B5.toInt()))
        SelectedMediaStore.addMedia(photo("b.png", 0xFFE91E63.toInt()))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = DualFaceSelectingDialog(activity, material).apply { showPopupWindow() }
        idle()
        val next = dialog.contentView.findViewById<View>(R.id.next_button)

        // The user is not VIP yet, so this Next must show the VIP list and start no screen.
        next.performClick()
        idle()
        assertEquals(true, activity.window.decorView.findViewById<View>(R.id.vipList)?.isShown)
        assertNull(shadowOf(app).nextStartedActivity)

        // From here on the user is VIP. The dialog stays open, so the same Next button is tapped
        // again.
        UserSessionManager.saveUserInfo(DeviceUserInfo().apply { vip = 1 })
        // The library view's second child is taken as the list that holds the photo items.
        val library = dialog.contentView.findViewById<ViewGroup>(R.id.user_img_lib_view).getChildAt(1) as ViewGroup
        // The library is measured and laid out before each tap, so its children exist and can take
        // a click.
        val pick = { i: Int -> // a frame's layout, then a tap on the library's photo i
            library.measure(720, 100); library.layout(0, 0, 720, 100)
            library.getChildAt(i).findViewById<View>(R.id.csl_user_img).performClick()
        }
        pick(0) // the left slot
        next.performClick()
        // With only one slot filled, Next still starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)

        pick(1) // then the right one
        next.performClick()
        // With both slots filled, Next starts the making screen.
        assertEquals(DualFaceMakingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun twoPhotosAreUploadedSubmittedAndPolledToTheResultImage() {
        val second = photo("me1.png", 0xFFE91E63.toInt())
        val vm = DualFaceMakingVM().apply {
            material = this@DualFaceTest.material
            mediaList.addAll(listOf(photo("me0.png", 0xFF3F51B5.toInt()), second))
        }
        vm.submitTask(app)
        // A real-time cap of 30 s. The loop idles the main looper and sleeps, so the upload,
        // submit and poll steps running off the main thread can move on between checks.
        val end = System.currentTimeMillis() + 30_000
        while (vm.uiStateData.value == null && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        // If the state is anything other than Success, the cast fails the test.
        val result = vm.uiStateData.value as DualFaceMakingVM.UiState.Success
        // The downloaded result must equal the second photo's bytes exactly.
        assertArrayEquals(File(second.cacheFileName).readBytes(), URL(result.imgUrl).readBytes())
    }
}
