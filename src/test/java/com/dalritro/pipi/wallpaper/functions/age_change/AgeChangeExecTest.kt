package com.dalritro.pipi.wallpaper.functions.age_change

import server.awaitMain
import server.pointUploadsAt
import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.dalritro.pipi.wallpaper.R
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import server.ScriptedBackend
import server.StandInServer
import java.io.File

/**
 * Age change from a picked photo: a free age is made by the server from the uploaded photo; a VIP age for a user
 * who isn't VIP is not made; a failed submit, or a storage key reply without its config, shows its error. (Saving isn't reached here: MediaSaver asks for a hidden permission name, which is denied.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgeChangeExecTest {
    private val server = StandInServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Utils.init(app)
        pointUploadsAt(app, server.start(0))
    }

    @After
    fun tearDown() = server.stop()


    private fun open(): AgeChangeExecAct {
        val photo = File(app.cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val media = LocalMedia().apply {
            path = Uri.fromFile(photo).toString(); realPath = photo.path; cacheFileName = photo.path; fileName = photo.name
        }
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AgeChangeExecAct.launcher.startWithMedia(from, media, AgeChangeExecAct.Type.CHANGE_TO_OLD)
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(AgeChangeExecAct::class.java, intent).setup().get()
    }

    private fun tap(act: AgeChangeExecAct, position: Int): AgeChangeBean {
        val list = act.findViewById<RecyclerView>(R.id.rvAge)
        list.measure(0, 0); list.layout(0, 0, 1080, 400)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return (list.adapter as AgeListAdapter).getItem(position)
    }

    @Test
    fun freeAgeIsMadeFromTheUploadedPhoto() {
        val bean = tap(open(), 1)
        val url = awaitMain { bean.ageChangeTaskBean }.resultUrl
        assertEquals("face.png", url.substringAfterLast('/'))
    }

    @Test
    fun vipAgeIsNotMadeForAUserWhoIsNotVip() {
        val bean = tap(open(), 3)
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertNull(bean.ageChangeTaskBean)
    }

    @Test
    fun aFailedSubmitShowsItsError() {
        val act = open()
        server.stop() // the upload's storage key can't be had
        val bean = tap(act, 1)
        awaitMain { ShadowToast.shownToastCount().takeIf { it >= 2 } }
        assertEquals(2, ShadowToast.shownToastCount()) // the uploader's, then the age task's error
        assertNull(bean.ageChangeTaskBean)
    }

    @Test
    fun aStorageKeyReplyWithoutItsConfigShowsTheError() {
        val backend = ScriptedBackend { JsonObject() } // the key request succeeds, with nothing in it
        pointUploadsAt(app, backend.start())
        try {
            val bean = tap(open(), 1)
            awaitMain { ShadowToast.shownToastCount().takeIf { it >= 2 } }
            assertNull(bean.ageChangeTaskBean)
        } finally {
            backend.stop()
        }
    }
}
