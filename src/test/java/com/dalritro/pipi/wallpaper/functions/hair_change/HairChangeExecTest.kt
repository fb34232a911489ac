package com.dalritro.pipi.wallpaper.functions.hair_change

import server.awaitMain
import server.pointUploadsAt
import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.brimelor.wallpaper.base.bean.PageTag
import com.blankj.utilcode.util.Utils
import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVM
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeSaveResult
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StandInServer
import unnamed.AppInfo2
import unnamed.AppManager
import java.io.File

/**
 * The hair editor: stylist level 1 is made by the server from the uploaded photo, and the result is saved; the
 * detect result's way on to the editor (VIP only) opens the VIP offer for a user who isn't VIP.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HairChangeExecTest {
    private val server = StandInServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Utils.init(app)
        // start is given port 0, so the server picks a free port, and uploads are pointed at the
        // base address it returns.
        pointUploadsAt(app, server.start(0))
        AppManager.init(app, AppInfo2.Builder().setType(1).build()) // as MainApplication's request config (the A/B test reads it)
    }

    @After
    fun tearDown() = server.stop()


    @Test
    fun levelOneIsMadeFromTheUploadedPhotoAndSaved() {
        // Four arbitrary bytes are enough, because the check below only compares the name that the
        // result URL ends with.
        val photo = File(app.cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val vm = HairChangeExecVM().apply {
            media = LocalMedia().apply {
                // The same path goes into every path field of the media, so whichever field the
                // view model reads for the upload finds the file.
                path = photo.path; realPath = photo.path; cacheFileName = photo.path; fileName = photo.name
            }
            gender = GenderEnum.BOY
        }
        vm.unlockByHairstylist(1)
        // awaitMain waits until the repository holds a result for level 1, and a result URL ending
        // in face.png shows that the result came from the uploaded file.
        assertEquals("face.png", awaitMain { vm.repository.findResultAt(1) }.resultUrl.substringAfterLast('/'))
        // Save is called only once the awaited result exists, so there is something to save.
        vm.onClickSave(app)
        assertTrue(awaitMain { vm.saveResult.value } is HairChangeSaveResult.Success)
    }

    @Test
    fun noPhotoToUploadEndsTheLoading() {
        // No media is set, so there is nothing to upload.
        val vm = HairChangeExecVM().apply { gender = GenderEnum.BOY }
        vm.unlockByHairstylist(1)
        // takeIf gives null while the value is true or unset, so the wait goes on until loading is
        // switched off.
        awaitMain("the loading stayed on") { vm.loadingLiveData.value?.takeIf { !it } }
    }

    @Test
    fun theDetectResultOpensTheVipOfferForAUserWhoIsNotVip() {
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val photo = File(app.cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        HairChangeDetectResultDialog.show(act, GenderEnum.BOY,
            LocalMedia().apply { path = photo.path; realPath = photo.path; cacheFileName = photo.path }, PageTag(""))
        // The action button and then the VIP list are each awaited until shown, because the dialog
        // and the offer appear through work posted to the main looper.
        awaitMain { act.window.decorView.findViewById<View>(R.id.action_button)?.takeIf { it.isShown } }.performClick()
        awaitMain { act.window.decorView.findViewById<View>(R.id.vipList)?.takeIf { it.isShown } }
    }
}
