package com.luck.picture.lib

import server.pointAppAt
import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import java.io.File

/** The hair change's photo check: a photo under 400 px is refused before it is prepared for face detection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HairPhotoCheckTest {
    private val server = StandInServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Utils.init(app)
        pointAppAt(app, server.start(0))
    }

    @After
    fun tearDown() = server.stop()

    /** Runs the check on a [side] x [side] photo; returns the media once the check has answered. */
    private fun check(side: Int): LocalMedia {
        val photo = File(app.cacheDir, "face$side.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val media = LocalMedia().apply {
            path = photo.path; smartPath = Uri.fromFile(photo).toString(); realPath = photo.path
            fileName = photo.name; size = 4; width = side; height = side
        }
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment(R.layout.item_activity_hair_change_exec_haircut_list)
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var answered = false
        HairChangeMediaExecuteHelper.execMediaCheck(fragment,
            MediaExecuteHelper.Params(media, FunctionScene.HAIR_CHANGE, "", PageTag("")),
            object : HairChangeMediaExecuteHelper.MediaCheckCallback {
                override fun onSuccess(localMedia: LocalMedia) { answered = true }
                override fun onFailed(failMsg: String) { answered = true }
            })
        val end = System.currentTimeMillis() + 10_000
        while (!answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        assertTrue(answered)
        return media
    }

    @Test
    fun photoUnder400PxIsRefusedBeforeItIsPrepared() {
        assertEquals("", check(399).cacheFileName.orEmpty())
        assertTrue(check(400).cacheFileName.orEmpty().endsWith("face400.png"))
    }
}
