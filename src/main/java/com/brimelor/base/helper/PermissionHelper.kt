/*
 * Runs two runtime-permission flows, one checking a pair of permissions and one checking a single
 * permission, and steers each by a denial count stored in SPUtils. A request passes straight
 * through if already granted; otherwise the stored count chooses between a dialog whose confirm
 * button opens a screen for this app's package and a path of optional pre-request dialog, hint
 * overlay and system prompt. Each system-prompt result closes the overlay, sends a SensorsEvents
 * event and, on denial, raises the count so later requests escalate. Shared state is the weak
 * reference to the current hint overlay plus the two persisted counters.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import java.lang.ref.WeakReference
import unnamed.CipherUtil
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.UserSessionManager

object PermissionHelper {

    /**
     * Held weakly so this process-wide object does not keep the overlay, and the Context it was
     * built with, alive after the screen goes away; showHintDialog replaces it and
     * dismissHintDialog reads it.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null
    @JvmField
    val rwDenyCountKey = CipherUtil.decrypt("")
    @JvmField
    val cameraDenyCountKey = CipherUtil.decrypt("")
    // Number of denials after which the settings dialog replaces the system prompt
    private val denyLimit = if (RomUtils.isVivo()) 1 else 2

    /**
     * Codes passed to startActivityForResult by openAppSettings, so the calling Activity can tell
     * in onActivityResult which flow the settings screen returned from.
     */
    object RequestCodes {
        var rwRequestCode = 0x00010001
        var cameraRequestCode = 0x00010002
    }

    /**
     * Reports through callback exactly once per path shown here, either immediately, from the
     * settings dialog's cancel, or from the system prompt's result; the settings dialog's confirm
     * path calls neither method, leaving the result to the Activity.
     */
    fun requestPermission4RW(activity: Activity, params: Params, callback: PermissionCallback) {
        if (PermissionUtils.isGranted(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""))) {
            callback.onGranted()
        }else {
            // Example with denyLimit 2: first call sees count 0 and prompts; a denial makes it 1
            // and reports onDenied; the second call prompts again, a denial makes it 2 and opens
            // the settings dialog; every later call skips the prompt entirely.
            if (getRwDenyCount() >= denyLimit) {
                showRequestDialog(activity, CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),RequestCodes.rwRequestCode, callback)
            } else {
                doBefore2RequestPermission(activity,CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")){
                    // The overlay is shown before the system prompt and closed in both prompt
                    // outcomes, so it stays on screen exactly while the prompt is pending.
                    showHintDialog(activity, CipherUtil.decrypt(""))
                    // Event for the prompt being shown; the scene from params is mapped to both a
                    // detail value and a page id for the event properties.
                    SensorsEvents.track(
                        CipherUtil.decrypt(""),
                        SensorsEvents.buildProperties(
                            CipherUtil.decrypt(""),
                            CipherUtil.decrypt(""),
                            CipherUtil.decrypt(""),
                            CipherUtil.decrypt(""),
                            functionSceneDetail = SceneMapper.map2FnDetail(params.scene),
                            pageFrom = SceneMapper.map2FnDetailId(params.scene)
                        )
                    )
                    PermissionUtils.permission(
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt("")
                    )
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onDenied() {
                                dismissHintDialog()
                                // Incremented before reading it back, so denyCount below already
                                // includes this denial.
                                increaseRwDenyCount()
                                SensorsEvents.track(
                                    CipherUtil.decrypt(""),
                                    SensorsEvents.buildProperties(
                                        CipherUtil.decrypt(""),
                                        CipherUtil.decrypt(""),
                                        CipherUtil.decrypt(""),
                                        CipherUtil.decrypt(""),
                                        functionSceneDetail = SceneMapper.map2FnDetail(params.scene),
                                        pageFrom = SceneMapper.map2FnDetailId(params.scene)
                                    )
                                )
                                val denyCount = getRwDenyCount()
                                // Counts of 0 or 1 just report the denial; 2 or more switch to the
                                // settings dialog, which then decides the callback itself.
                                if (denyCount == 0 || denyCount == 1) {
                                    callback.onDenied()
                                } else {
                                    showRequestDialog(activity, CipherUtil.decrypt(""),
                                        CipherUtil.decrypt(""),RequestCodes.rwRequestCode, callback)
                                }
                            }

                            override fun onGranted() {
                                SensorsEvents.track(
                                    CipherUtil.decrypt(""),
                                    SensorsEvents.buildProperties(
                                        CipherUtil.decrypt(""),
                                        CipherUtil.decrypt(""),
                                        CipherUtil.decrypt(""),
                                        CipherUtil.decrypt(""),
                                        functionSceneDetail = SceneMapper.map2FnDetail(params.scene),
                                        pageFrom = SceneMapper.map2FnDetailId(params.scene)
                                    )
                                )
                                // Overlay is dismissed after the event is sent but before the
                                // caller runs, so caller UI does not sit under the overlay.
                                dismissHintDialog()
                                callback.onGranted()
                            }
                        })
                        .request()
                }
            }
        }
    }

    /**
     * Same sequence as requestPermission4RW, using the camera counter and request code; on Vivo
     * (denyLimit 1) the second call already goes to the settings dialog.
     */
    fun requestPermission4Camera(activity: Activity, params: Params, callback: PermissionCallback) {
        if (PermissionUtils.isGranted(CipherUtil.decrypt("")))
            callback.onGranted()
        else {
            if (getCameraDenyCount() >= denyLimit) {
                showRequestDialog(activity, CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),  RequestCodes.cameraRequestCode, callback)
            } else {
                doBefore2RequestPermission(activity, CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")){
                    showHintDialog(activity, CipherUtil.decrypt(""))
                    SensorsEvents.track(
                        CipherUtil.decrypt(""),
                        SensorsEvents.buildProperties(
                            CipherUtil.decrypt(""),
                            CipherUtil.decrypt(""),
                            CipherUtil.decrypt(""),
                            CipherUtil.decrypt(""),
                            functionSceneDetail = SceneMapper.map2FnDetail(params.scene),
                            pageFrom = SceneMapper.map2FnDetailId(params.scene)
                        )
                    )
                    PermissionUtils.permission(CipherUtil.decrypt(""))
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onDenied() {
                                dismissHintDialog()
                                increaseCameraDenyCount()
                                SensorsEvents.track(
                                    CipherUtil.decrypt(""),
                                    SensorsEvents.buildProperties(
                                        CipherUtil.decrypt(""),
                                        CipherUtil.decrypt(""),
                                        CipherUtil.decrypt(""),
                                        CipherUtil.decrypt(""),
                                        functionSceneDetail = SceneMapper.map2FnDetail(params.scene),
                                        pageFrom = SceneMapper.map2FnDetailId(params.scene)
                                    )
                                )
                                val denyCount = getCameraDenyCount()
                                if (denyCount == 0 || denyCount == 1) {
                                    callback.onDenied()
                                } else {
                                    showRequestDialog(activity, CipherUtil.decrypt(""),
                                        CipherUtil.decrypt(""),RequestCodes.cameraRequestCode, callback)
                                }
                            }

                            override fun onGranted() {
                                SensorsEvents.track(
                                    CipherUtil.decrypt(""),
                                    SensorsEvents.buildProperties(
                                        CipherUtil.decrypt(""),
                                        CipherUtil.decrypt(""),
                                        CipherUtil.decrypt(""),
                                        CipherUtil.decrypt(""),
                                        functionSceneDetail = SceneMapper.map2FnDetail(params.scene),
                                        pageFrom = SceneMapper.map2FnDetailId(params.scene)
                                    )
                                )
                                dismissHintDialog()
                                callback.onGranted()
                            }
                        })
                        .request()
                }
            }
        }
    }

    /**
     * For users not logged in, the callback runs synchronously with true and no dialog appears;
     * otherwise it runs later with the value Before2RequestPermissionDialog passes back.
     */
    private fun doBefore2RequestPermission(activity: Activity, title: String, content: String, callback:(isOk: Boolean)->Unit) {
        if (!UserSessionManager.isUserLoggedIn()) {
            callback(true)
            return
        }

        XPopup.Builder(activity)
            .asCustom(Before2RequestPermissionDialog(activity, title, content) {
                callback(it)
            })
            .show()
    }

    /**
     * Confirm only launches openAppSettings and does not call the PermissionCallback, so the
     * result must be handled by the Activity via its request code; cancel reports onDenied.
     */
    private fun showRequestDialog(activity: Activity, title: String, content: String, requestCode:Int, callback: PermissionCallback) {
        RequestPermissionDialog.show(activity, title, content, object : RequestPermissionDialog.Callback {
            override fun onConfirm() {
                openAppSettings(activity, requestCode)
            }

            override fun onCancel() {
                callback.onDenied()
            }
        })
    }

    private fun showHintDialog(context: Context,title: String) {
        // Closes any overlay still showing so two hint overlays never stack when requests overlap.
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(PermissionHintDialog(context, title))
        // No shadow and no animation, so the overlay appears at once behind the system prompt
        // without dimming the screen.
        XPopup
            .Builder(context)
            .hasShadowBg(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }

    // the keys are hidden (""): the slot may hold another part's value, then no denial is counted
    fun getRwDenyCount(): Int {
        // runCatching turns any exception from the read into the default 0, so the flow treats an
        // unreadable count as no prior denials.
        return runCatching { SPUtils.getInstance().getInt(rwDenyCountKey, 0) }.getOrDefault(0)
    }

    fun getCameraDenyCount(): Int {
        return runCatching { SPUtils.getInstance().getInt(cameraDenyCountKey, 0) }.getOrDefault(0)
    }

    fun increaseRwDenyCount(): Unit {
        // Read-then-write: the stored value becomes the current count plus one, so a count that
        // failed to read restarts at 1.
        SPUtils.getInstance().put(rwDenyCountKey, getRwDenyCount() + 1)
    }

    fun increaseCameraDenyCount(): Unit {
        SPUtils.getInstance().put(cameraDenyCountKey, getCameraDenyCount() + 1)
    }


    /**
     * Implemented by callers; the flows above call at most one method per path, and never on the
     * settings-confirm path.
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    @Keep
    data class Params(
        val scene: FunctionScene,
        var fromPage: PageTag
    ) {
        /**
         * Overrides the data-class toString, concatenating two strings from CipherUtil.decrypt
         * with scene and fromPage, and closing with ")".
         */
        override fun toString(): String {
            return CipherUtil.decrypt("") + scene + CipherUtil.decrypt("") + fromPage + ")"
        }
    }

    /**
     * Opens the screen named by the action string, with a URI built from a scheme string and this
     * app's package name; any exception from starting it, such as no Activity handling the intent,
     * is printed and swallowed, so the caller gets no signal.
     */
    fun openAppSettings(activity: Activity,  requestCode: Int) {
        try {
            val intent = Intent(CipherUtil.decrypt(""))
            val uri = Uri.fromParts(CipherUtil.decrypt(""), activity.packageName, null)
            intent.data = uri
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
