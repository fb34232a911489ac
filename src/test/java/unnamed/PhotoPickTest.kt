/*
 * Drives the photo-pick flows in Robolectric. MediaPicker's host activity is built from the intent
 * that the caller started. The host's gallery request for ACTION_GET_CONTENT is answered with a
 * file Uri, and the outcome is awaited on the main looper. setUp points the app at a fresh
 * StandInServer for each test. The permission test runs ImageSelectFlow twice to reach the
 * settings view. The last test picks a face in ImgFaceSelectDialog by touching its preview at a
 * scaled point.
 */
package unnamed

import server.awaitMain
import server.pointAppAt
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import com.blankj.utilcode.util.Utils
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.FaceInfo
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.ImgFaceSelectDialog
import com.dalritro.pipi.wallpaper.elements.FaceSelectImageView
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
import server.StandInServer
import java.io.File

/** Picking a photo: the gallery pick, the scene's check against the stand-in server, the face-select dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoPickTest {
    private val server = StandInServer()
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        pointAppAt(app, server.start(0))
    }

    @After
    fun tearDown() = server.stop()

    /** Face detection can't be signed here (TCSignHelper's digest name is hidden), so no face is found: the picked photo gets the face-check error. */
    @Test
    fun photoWithNoFaceFoundShowsTheFaceCheckError() {
        // The bytes run from 0 to 63, so this is no decodable image; the test only needs a file
        // that a Uri can point at.
        val photo = File(app.cacheDir, "me.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<String>()
        MediaPicker.create(caller).setSelectScene(FunctionScene.VIDEO_FACE_CHANGE)
            .setResultListener(object : OnResultCallback<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia?>?) { results.add("picked") }
                override fun onCancel() { results.add("cancel") }
            })
        // The host is built from the exact intent that MediaPicker started, so it gets whatever
        // extras MediaPicker put on it.
        val host = Robolectric.buildActivity(MediaPicker.HostActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().get()
        // The host's first step must be a startActivityForResult for the gallery; receiveResult
        // below answers that same request.
        val gallery = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        // This answers the gallery as if the user had chosen the photo file.
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // The test waits until findViewById stops returning null, which means the tvChangeImg view
        // of the face-check error is on screen.
        awaitMain { host.findViewById<View>(R.id.tvChangeImg) }
        // While the error is shown, neither onResult nor onCancel may have been called.
        assertEquals(emptyList<String>(), results)
    }

    /** Image to video's photo takes its own check: with no face asked for, it is copied to the app's cache and handed on. */
    @Test
    fun imageToVideoPhotoWithNoFaceCheckIsCachedAndHandedOn() {
        val photo = File(app.cacheDir, "i2v.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picked = mutableListOf<LocalMedia?>()
        // With setCheckFace(false), no face detection is asked for, which the first test shows
        // finds nothing here.
        MediaPicker.create(caller).setSelectScene(FunctionScene.IMG_TO_VIDEO).setCheckFace(false)
            .setResultListener(object : OnResultCallback<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia?>?) { picked.addAll(result.orEmpty()) }
                // A cancel fails the test at once instead of leaving awaitMain to wait.
                override fun onCancel() = throw AssertionError("cancelled")
            })
        val host = Robolectric.buildActivity(MediaPicker.HostActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().get()
        val gallery = shadowOf(host).nextStartedActivityForResult.intent
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The media handed on must name a copy in externalCacheDir under the same file name, not
        // the original in cacheDir.
        assertEquals(File(app.externalCacheDir, "i2v.png").path, awaitMain { picked.firstOrNull() }.cacheFileName)
    }

    /** The permission's name is hidden, so it is denied at once: the first denial is let be, the second sends the user to settings. */
    @Test
    fun aPermissionDeniedTwiceLeadsToTheSettingsDialog() {
        AppManager.init(app, AppInfo2.Builder().setType(1).build()) // as MainApplication does (the login check reads it)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val request = ImageSelectFlow.SelectRequest(FunctionScene.VIDEO_FACE_CHANGE, PageTag(""))
        // Picking would mean the denied permission was skipped, so onMediaPicked fails the test;
        // cancel is allowed and ignored.
        val picked = object : MediaPickCallback {
            override fun onMediaPicked(media: LocalMedia) = throw AssertionError("picked without the permission")
            override fun cancel() {}
        }
        // The settings button's id comes from the base module's R, not from the app's R used
        // elsewhere in this class.
        val settingsButton = com.dalritro.pipi.wallpaper.base.R.id.tvSet
        ImageSelectFlow.startSelect(activity, request, picked)
        // After the first denial is handled, no settings button may be on screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.findViewById(settingsButton))

        // A second identical request must bring up the settings button. performClick would throw
        // on a null view if it were missing.
        ImageSelectFlow.startSelect(activity, request, picked)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(settingsButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the click, the settings view must be gone from the activity.
        assertNull(activity.findViewById(settingsButton))
        // The settings page must have been started for a result under PermissionHelper's camera
        // request code.
        assertEquals(PermissionHelper.RequestCodes.cameraRequestCode, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun theFaceTappedInTheFaceSelectDialogComesBackWithTheMedia() {
        val faces = mutableListOf(FaceInfo(0, 0, 100, 100), FaceInfo(200, 200, 100, 100))
        val media = LocalMedia().apply {
            detectResponse = DetectResponse().apply { imageWidth = 400; imageHeight = 400; faceInfos = faces }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val answers = mutableListOf<String>()
        ImgFaceSelectDialog.show(activity, ImgFaceSelectDialog.Params(media, FunctionScene.DUAL_FACE_IMG),
            object : ImgFaceSelectDialog.Callback {
                override fun onClose() { answers.add("close") }
                override fun onSure() { answers.add("sure") }
                override fun onChange() { answers.add("change") }
            })
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.clSure).performClick() // no face chosen yet: the dialog stays
        assertEquals(emptyList<String>(), answers)

        val preview = activity.findViewById<FaceSelectImageView>(R.id.imgPreView)
        // scale turns image pixels into view pixels and is taken from the width alone, so both
        // axes are assumed to scale alike. For example, a preview 800 pixels wide gives a scale of
        // 2.
        val scale = preview.measuredWidth / 400f
        val now = SystemClock.uptimeMillis()
        // Image point (250, 250) becomes view point (250·scale, 250·scale), for example (500, 500)
        // at a scale of 2. That point lies inside the box of faces[1], which covers 200 to 300 on
        // each axis if its numbers are left, top, width and height. Only ACTION_DOWN is sent, so
        // the choice must be made on the down event.
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250 * scale, 250 * scale, 0))
        activity.findViewById<View>(R.id.clSure).performClick()
        assertEquals(listOf("sure"), answers)
        // The tapped face must be written into the same media's detectResponse, which is how it
        // reaches the caller.
        assertEquals(faces[1], media.detectResponse.selectFaceInfo)
    }
}
