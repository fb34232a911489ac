/*
 * Picks one image through a builder that stores its settings and the result listener in companion
 * state, then starts HostActivity. HostActivity adds an empty PageFragment and opens the system
 * image chooser. It turns the returned Uri into a LocalMedia and, when the scene needs a face or
 * checkFace is set, runs that scene's check. finishWith then clears the shared state, closes the
 * host and calls the listener. Only one pick can be pending at a time, since the builder and
 * listener each live in a single static field.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.DualFaceMediaExecHelper
import com.luck.picture.lib.HairChangeMediaExecuteHelper
import com.luck.picture.lib.MediaExecuteHelper
import com.luck.picture.lib.MultiMediaExecuteHelper
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.lxj.xpopup.XPopup

/**
 * The photo picker: Android's own pick intent (ACTION_GET_CONTENT for an image, answered by the device's gallery),
 * run from a small host Activity. The served PictureSelector is not used: its own LocalMedia clashes with the app's
 * fork of it. For the scenes whose effect needs a face, and for image to video, the picked photo goes through its
 * scene's check before it is handed on: hair change HairChangeMediaExecuteHelper, dual face DualFaceMediaExecHelper,
 * image to video MultiMediaExecuteHelper (the face part only when it asks for one), the others MediaExecuteHelper
 * (each: copy or compress to cache, Tencent face detection); a failed check shows the face-check error, whose
 * "change photo" picks again.
 */
class MediaPicker private constructor(private val activity: Activity) {
    /**
     * These defaults give an unchecked pick: UNKNOWN is not in faceScenes and checkFace is false.
     */
    private var scene = FunctionScene.UNKNOWN
    private var fromPage = PageTag("")
    private var getPhotoMode = ""
    private var checkFace = false

    companion object {
        /**
         * Set by setResultListener and cleared by finishWith; a second pick started before the
         * first ends replaces both.
         */
        private var pending: MediaPicker? = null
        private var listener: OnResultCallback<LocalMedia>? = null
        /**
         * Scenes that get a check whatever checkFace says.
         */
        private val faceScenes = setOf(
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE, FunctionScene.IMG_FACE_CHANGE,
            FunctionScene.DUAL_FACE_IMG, FunctionScene.PORTRAIT_DRIVER, FunctionScene.VIP_MAKE_FREE_TRIAL,
            FunctionScene.HAIR_CHANGE, FunctionScene.IMG_TO_VIDEO
        )

        @JvmStatic
        fun create(activity: Activity) = MediaPicker(activity)

        /** Picks one photo with no face check. */
        @JvmStatic
        fun pick(activity: Activity, callback: MediaPickCallback) {
            create(activity).setResultListener(object : OnResultCallback<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // A null or empty result, or a null first item, counts as a cancel.
                    result?.firstOrNull()?.let { callback.onMediaPicked(it) } ?: callback.cancel()
                }

                override fun onCancel() = callback.cancel()
            })
        }
    }

    fun setSelectScene(scene: FunctionScene) = apply { this.scene = scene }
    fun setFromPage(page: PageTag) = apply { fromPage = page }
    fun setSelectorOpenType(type: String) = apply { getPhotoMode = type }
    fun setCheckFace(check: Boolean) = apply { checkFace = check }

    /** Starts the pick; [listener] gets the picked photo (face checked where the scene needs it) or the cancel. */
    fun setResultListener(listener: OnResultCallback<LocalMedia>) {
        // Stored before the host starts, because HostActivity reads both back in onActivityResult.
        pending = this
        Companion.listener = listener
        activity.startActivity(Intent(activity, HostActivity::class.java))
    }

    /** The picker's page: the scene checks that take a Fragment run in its view's lifetime. */
    class PageFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FrameLayout(inflater.context)
    }

    /** Hosts the system picker, the picker's page and the face check's dialogs. */
    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // On recreation the fragment manager restores the page fragment and the chooser
            // request is already out, so neither is repeated.
            if (savedInstanceState != null) return
            // commitNow makes the fragment exist at once, since onActivityResult takes it from
            // fragments.first().
            supportFragmentManager.beginTransaction().add(android.R.id.content, PageFragment()).commitNow()
            openGallery()
        }

        private fun openGallery() {
            // Request code 1 is not checked on return; this Activity starts no other request.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            val uri = data?.data
            val picker = pending
            // A cancelled chooser, a missing Uri or no pending picker (its static state already
            // cleared) ends as a cancel.
            if (resultCode != RESULT_OK || uri == null || picker == null) return finishWith(null)
            val media = toLocalMedia(uri)
            // E.g. pick() leaves the scene UNKNOWN and checkFace false, so the media goes back
            // unchecked.
            if (picker.scene !in faceScenes && !picker.checkFace) return finishWith(media)
            // The checking dialog stays up until finishWith or showFaceCheckError dismisses it.
            FaceCheckingDialogManager.show()
            val page = supportFragmentManager.fragments.first()
            val params = MediaExecuteHelper.Params(media, picker.scene, picker.getPhotoMode, picker.fromPage)
            when (picker.scene) {
                FunctionScene.HAIR_CHANGE -> HairChangeMediaExecuteHelper.execMediaCheck(page, params,
                    object : HairChangeMediaExecuteHelper.MediaCheckCallback {
                        override fun onSuccess(localMedia: LocalMedia) = finishWith(localMedia)
                        override fun onFailed(failMsg: String) = showFaceCheckError(picker.scene)
                    })
                FunctionScene.DUAL_FACE_IMG -> DualFaceMediaExecHelper.execMediaCheck(page,
                    DualFaceMediaExecHelper.DualFaceParams(media, picker.getPhotoMode, picker.fromPage),
                    object : DualFaceMediaExecHelper.DetectCallback {
                        override fun onDetected(resp: DetectResponse) =
                            finishWith(media.apply { detectResponse = resp })
                        override fun onFail(failMsg: String) = showFaceCheckError(picker.scene)
                    })
                // Only this branch passes checkFace on, wrapping the single photo in a list.
                FunctionScene.IMG_TO_VIDEO -> MultiMediaExecuteHelper.checkI2VMedia(page,
                    MultiMediaExecuteHelper.MultiMediaParams(listOf(media), picker.scene, picker.getPhotoMode,
                        picker.fromPage, picker.checkFace),
                    object : MultiMediaExecuteHelper.MediaCheckCallback {
                        override fun onSuccess(medias: List<LocalMedia>) = finishWith(medias.first())
                        override fun onResult(results: List<MultiMediaExecuteHelper.MediaCheckResult>) =
                            showFaceCheckError(picker.scene)
                    })
                else -> MediaExecuteHelper.execMedia(this, params, object : MediaExecCallback {
                    override fun onSuccess(detectResponse: DetectResponse) =
                        finishWith(media.apply { this.detectResponse = detectResponse })
                    override fun onFailed() = showFaceCheckError(picker.scene)
                })
            }
        }

        private fun showFaceCheckError(scene: FunctionScene) {
            // The checking dialog is removed before the error dialog shows, so the two never
            // stack.
            FaceCheckingDialogManager.dismiss()
            val dialog = FaceCheckErrorDialog(this, scene, object : FaceCheckErrorDialog.ErrorListener {
                // Reopens the chooser; its result comes back through onActivityResult with the
                // same pending picker and scene.
                override fun onChangeImage() = openGallery()
                // This button ends the pick as a cancel.
                override fun onPlay() = finishWith(null)
            })
            XPopup.Builder(this).asCustom(dialog).show()
        }

        /**
         * Fills LocalMedia from the Uri first, then lets the content resolver's columns override
         * name, size and real path where they exist.
         */
        private fun toLocalMedia(uri: Uri) = LocalMedia().apply {
            smartPath = uri.toString()
            if (uri.scheme == "file") realPath = uri.path.orEmpty()
            // For a Uri with no last segment the name starts empty.
            fileName = uri.lastPathSegment.orEmpty().substringAfterLast('/')
            contentResolver.query(uri, null, null, null, null)?.use {
                if (it.moveToFirst()) {
                    // getColumnIndex gives -1 for a missing column, so each value is read only
                    // when its column exists.
                    it.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { i -> i >= 0 }?.let { i -> fileName = it.getString(i) }
                    it.getColumnIndex(OpenableColumns.SIZE).takeIf { i -> i >= 0 }?.let { i -> size = it.getLong(i) }
                    // DATA can hold null; orEmpty keeps realPath non-null, so path falls back to
                    // smartPath below.
                    it.getColumnIndex(MediaStore.MediaColumns.DATA).takeIf { i -> i >= 0 }?.let { i -> realPath = it.getString(i).orEmpty() }
                }
            }
            // For a file Uri the size comes from the file itself, replacing any column value.
            if (uri.scheme == "file") size = java.io.File(realPath).length()
            path = realPath.ifEmpty { smartPath }
            // Decodes only the header: inJustDecodeBounds fills the size and MIME type without
            // allocating pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            width = bounds.outWidth
            height = bounds.outHeight
            mimeType = bounds.outMimeType.orEmpty()
        }

        private fun finishWith(media: LocalMedia?) {
            FaceCheckingDialogManager.dismiss()
            // The listener is read and both statics are cleared before the callback, so a new pick
            // started from inside it keeps its own state.
            val callback = listener
            pending = null
            listener = null
            finish()
            // A non-null media arrives as a one-item list.
            if (media == null) callback?.onCancel() else callback?.onResult(arrayListOf(media))
        }
    }
}
