package com.luck.picture.lib

import server.awaitMain
import server.pointAppAt
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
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
import unnamed.MediaPicker
import unnamed.OnResultCallback
import java.awt.image.BufferedImage
import java.awt.image.BufferedImage.TYPE_INT_RGB
import java.io.File
import javax.imageio.ImageIO

/** The hair change scene's picked photo goes through the hair check: under 400 px it is refused before it is prepared. */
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

    /** Picks a [side] x [side] photo for the hair scene; returns whether the check copied it for the face detection. */
    private fun pick(side: Int): Boolean {
        val photo = File(app.cacheDir, "face$side.png").also { ImageIO.write(BufferedImage(side, side, TYPE_INT_RGB), "png", it) }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MediaPicker.create(caller).setSelectScene(FunctionScene.HAIR_CHANGE)
            .setResultListener(object : OnResultCallback<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia?>?) = throw AssertionError("no face can be detected here")
                override fun onCancel() {}
            })
        val host = Robolectric.buildActivity(MediaPicker.HostActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().get()
        val gallery = shadowOf(host).nextStartedActivityForResult.intent
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        awaitMain("no face-check error") { host.findViewById<View>(R.id.tvChangeImg) }
        return File(app.externalCacheDir, photo.name).exists()
    }

    /** The face detection itself can't be signed here (hidden names), so both end in the face-check error. */
    @Test
    fun photoUnder400PxIsRefusedBeforeTheFaceCheck() {
        assertEquals(false, pick(399))
        assertEquals(true, pick(400))
    }
}
