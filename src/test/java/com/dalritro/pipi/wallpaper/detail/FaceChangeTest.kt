package com.dalritro.pipi.wallpaper.detail

import server.awaitMain
import server.pointUploadsAt
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.portrait_driver.PortraitDriverAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import java.io.File

/**
 * Face change from the detail screen with a saved face: a material's unlock type decides whether it is made (free),
 * offered VIP first (with one free trial making), or held behind a rewarded ad; the making pipeline (upload, submit, poll)
 * against the stand-in server; back on main's VIP offer after a popup over it;
 * the portrait driver's screen (the same pipeline's other entry) with the server's categories.
 * (MakingAct itself ends at once here: its intent extras' keys are hidden, so it gets no material; README.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceChangeTest {
    private val server = StandInServer()
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var media: LocalMedia

    @Before
    fun setUp() {
        Utils.init(app)
        pointUploadsAt(app, server.start(0))
        val photo = File(app.cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        media = LocalMedia().apply {
            path = Uri.fromFile(photo).toString(); realPath = photo.path; cacheFileName = photo.path; fileName = photo.name
        }
    }

    @After
    fun tearDown() = server.stop()


    private fun idle(times: Int = 20) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    /** The shown view with [id] drawn last (the topmost popup's). */
    private fun top(view: View, id: Int): View? {
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) top(view.getChildAt(i), id)?.let { return it }
        return view.takeIf { it.id == id && it.isShown }
    }

    private fun tap(activity: Activity, id: Int) {
        (top(activity.window.decorView, id) ?: throw AssertionError("not shown")).performClick()
        idle()
    }

    private fun startedScreens() = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()

    /** Opens the detail screen of one material and taps "set" there and on the saved-face list. */
    private fun setOnDetail(vipStatus: Int): Activity {
        val material = MaterialBean(materialId = "m1", name = "M1", videoNo = "v1", vipStatus = vipStatus)
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        EffectsDetailAct.start(from, MaterialListBean(CategoryBean(), arrayListOf(material), 0), EffectsDetailAct.Params(FunctionScene.IMG_FACE_CHANGE))
        val detail = Robolectric.buildActivity(EffectsDetailAct::class.java, shadowOf(from).nextStartedActivity).setup().visible().get()
        idle()
        // a face picked before (saved after the first-visit guide wrote its flag: both share the one hidden prefs key)
        SpecialEffectsModuleHelper.saveSelectedMedia(media, 0)
        SpecialEffectsModuleHelper.selectMyFace(0)
        tap(detail, R.id.tvSet) // the guide's (or the page's) "set"
        tap(detail, R.id.tvSet) // the saved-face list's "set"
        return detail
    }

    @Test
    fun freeMaterialGoesToMaking() {
        setOnDetail(vipStatus = 2)
        assertTrue(startedScreens().contains(MakingAct::class.java.name))
    }

    @Test
    fun vipMaterialForAUserWhoIsNotVipOpensTheOfferAndIsNotMade() {
        val detail = setOnDetail(vipStatus = 1)
        idle(100)
        assertNotNull(top(detail.window.decorView, R.id.vipList))
        assertTrue(MakingAct::class.java.name !in startedScreens())
    }

    @Test
    fun afterOneFreeTrialMakingTheOfferHasNoTrial() {
        val detail = setOnDetail(vipStatus = 1)
        idle(100)
        assertNotNull(top(detail.window.decorView, R.id.btnFreeTrial))
        // the trial's making (MakingAct's extras share one hidden key: the material goes in it, the scene by hand)
        val material = EffectsDetailAct.currentMaterialList!!.dataList.first()
        val intent = Intent(app, MakingAct::class.java).putExtra("", GsonUtils.toJson(MakingAct.MakeParams(material, media)))
        val making = Robolectric.buildActivity(MakingAct::class.java, intent).create().get()
        MakingAct::class.java.getDeclaredField("businessScene").apply { isAccessible = true }.set(making, BusinessScene.VIP_MAKE_FREE_TRIAL)
        awaitMain { making.takeIf { it.isFinishing } }
        assertTrue(making.isFinishing)
        val again = setOnDetail(vipStatus = 1)
        idle(100)
        assertNotNull(top(again.window.decorView, R.id.vipList))
        assertNull(top(again.window.decorView, R.id.btnFreeTrial))
    }

    /** On main: the offer from its VIP tag, the agreement over it for the auto-renew product; back closes the offer, not main. */
    @Test
    @Config(application = MainApplication::class) // as main runs
    fun backAfterThePopupOverTheOfferClosesTheOffer() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        idle()
        tap(main, R.id.imgGrantVip)
        awaitMain { top(main.window.decorView, R.id.rlGrantVip) } // the server's products
        tap(main, R.id.rlGrantVip)
        tap(main, R.id.tvAgree)
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) main.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        idle(100)
        assertNull(top(main.window.decorView, R.id.vipList))
        assertNull(top(main.window.decorView, R.id.tvExit)) // main's exit dialog
    }

    @Test
    fun adMaterialIsNotUnlockedWhenTheAdFailsOrIsClosed() {
        val detail = setOnDetail(vipStatus = 0)
        tap(detail, R.id.clPlayAd) // no ad can be had here: it fails
        idle(100)
        tap(detail, R.id.ivClose)
        assertTrue(MakingAct::class.java.name !in startedScreens())
    }

    @Test
    fun portraitDriverShowsTheServersCategories() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        PortraitDriverAct.start(from)
        val screen = Robolectric.buildActivity(PortraitDriverAct::class.java, shadowOf(from).nextStartedActivity).setup().visible().get()
        val tabs = screen.findViewById<TabLayout>(R.id.tbHome)
        awaitMain { tabs.tabCount.takeIf { it > 0 } }
        assertEquals(3, tabs.tabCount)
    }

    private class Task : SubmitTaskCallback {
        var submitted: SubmitTaskBean? = null
        var result: FaceTaskVideoInfo? = null
        var failure: TaskFailure? = null
        override fun onSubmitted(bean: SubmitTaskBean) { submitted = bean }
        override fun onVideoReady(videoInfo: FaceTaskVideoInfo) { result = videoInfo }
        override fun onError(error: TaskFailure) { failure = error }
    }

    private fun make(): Task {
        val task = Task()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoChangeFaceHelper.start(activity, RequestTaskParams("a1", "v1", "m1", ""), media, FunctionScene.VIDEO_FACE_CHANGE, task)
        awaitMain { task.result ?: task.failure }
        return task
    }

    @Test
    fun makingUploadsThePhotoAndTheServersResultComesBack() {
        val task = make()
        assertNotNull(task.submitted)
        assertEquals("face.png", task.result!!.videoUrl.substringAfterLast('/'))
    }

    @Test
    fun makingWithTheServerGoneEndsInAnError() {
        server.stop()
        assertEquals(TaskError.OSS_UPLOAD_ERROR, make().failure!!.error)
    }
}
