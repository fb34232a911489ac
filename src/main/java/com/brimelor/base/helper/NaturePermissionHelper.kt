/*
 * Runs a runtime-permission flow for two groups, RW and camera. Each request first checks whether
 * the permission is already granted. If not, and the stored denial count has reached the
 * threshold, it skips the system prompt and offers the settings dialog instead. Otherwise it shows
 * a pre-request dialog (only for logged-in users), then a hint popup, then the system request.
 * Denials are counted in SPUtils under two keys, so the counts persist between calls and app
 * launches. One shared weak reference tracks the hint popup, which is dismissed when the system
 * request returns.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import java.lang.ref.WeakReference
import unnamed.CipherUtil
import com.lxj.xpopup.XPopup
import unnamed.UserSessionManager

object NaturePermissionHelper {

    /**
     * onDenied also fires when the settings dialog is cancelled; confirming that dialog opens app
     * settings and calls neither method.
     */
    interface PermissionCallback {
        /**
         * 请求权限成功
         */
        fun onGranted()

        /**
         * 请求权限失败
         */
        fun onDenied()
    }

    /**
     * The reference is weak so this process-wide object does not keep the popup or its context
     * alive. It is replaced each time a hint is shown.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null
    /**
     * Number of stored denials at which the system prompt is skipped: on vivo one denial is
     * enough, elsewhere two.
     */
    private val denyThreshold: Int = if (RomUtils.isVivo()) 1 else 2

    /**
     * Preference keys for the persisted per-group denial counts.
     */
    @JvmField
    val rwRequestCountKey: String = CipherUtil.decrypt("")
    @JvmField
    val cameraRequestCountKey: String = CipherUtil.decrypt("")

    /**
     * Passed to startActivityForResult when opening settings, so the caller can match the returned
     * result to a group.
     */
    object RequestCodes {
        var rwRequestCode = 65537 // 存储权限的请求码
        var cameraRequestCode = 65538 // 相机权限的请求码
    }

    /**
     * Logged-out users skip the dialog and continue at once with true; otherwise the dialog's
     * choice is forwarded.
     */
    private fun doBefore2RequestPermission(
        activity: Activity,
        permsUsedTitle: String,
        permsUsedInfo: String,
        pipiFunc: (Boolean) -> Unit
    ) {

        if (!UserSessionManager.isUserLoggedIn()) {
            pipiFunc(true)
            return
        }

        XPopup.Builder(activity)
            .asCustom(Before2RequestPermissionDialog(
                activity,
                permsUsedTitle,
                permsUsedInfo,
                { isRequest ->
                    pipiFunc(isRequest)
                }
            ))
            .show()
    }

    fun requestPermission4RW(
        activity: Activity,
        permCallback: PermissionCallback,
        permsUsedTitle: String,
        permsUsedInfo: String,
        jumpAppTitle: String,
        jumpAppInfo: String
    ) {

        // Both permissions must be granted for the fast path.
        val permissionCheck =
            PermissionUtils.isGranted(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
        if (permissionCheck) {
            permCallback.onGranted()
            return
        }

        // Example: on a non-vivo device, two recorded denials make 2 >= 2, so the settings dialog
        // replaces the system prompt.
        if (getRwRequestCount() >= denyThreshold) {
            showRequestDialog(activity, jumpAppTitle, jumpAppInfo, RequestCodes.rwRequestCode, permCallback)
            return
        }

        // The permission request runs whatever the pre-request dialog returns
        doBefore2RequestPermission(activity, permsUsedTitle, permsUsedInfo, pipiFunc = { _ ->
            showPermissionHintDialog(activity, permsUsedInfo)

            PermissionUtils.permission(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
                .callback(RwPermissionCallback(permCallback, activity, jumpAppTitle, jumpAppInfo)).request()
        })

    }

    private fun showRequestDialog(
        activity: Activity,
        jumpAppTitle: String,
        jumpAppMsg: String,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        RequestPermissionDialog.show(
            activity,
            jumpAppTitle,
            jumpAppMsg,
            RequestDialogCallback(activity, requestCode, callback)
        )
    }

    /**
     * Any earlier hint is dismissed first, so at most one hint stays tracked. No animation is
     * used, so it appears at once beside the system prompt.
     */
    private fun showPermissionHintDialog(
        context: Context,
        permsUsedInfo: String
    ) {
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(PermissionHintDialog(context, permsUsedInfo))
        XPopup.Builder(context)
            .animationDuration(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }

    fun requestPermission4Camera(activity: Activity, callback: PermissionCallback) {

        val permissionCheck = PermissionUtils.isGranted(
            CipherUtil.decrypt("")
        )
        if (permissionCheck) {
            callback.onGranted()
            return
        }

        // Uses the same threshold as the RW path for denials recorded before this call.
        if (getCameraRequestCount() >= denyThreshold) {
            showRequestDialog(
                activity,
                CipherUtil.decrypt(""), CipherUtil.decrypt(""),
                RequestCodes.cameraRequestCode,
                callback
            )
            return
        }

        // The permission request runs whatever the pre-request dialog returns
        doBefore2RequestPermission(activity, CipherUtil.decrypt(""), CipherUtil.decrypt(""), { _ ->

            showPermissionHintDialog(activity, CipherUtil.decrypt(""))

            PermissionUtils.permission(
                CipherUtil.decrypt("")
            )
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        dismissHintDialog()
                        callback.onGranted()
                    }

                    // The count is incremented before being read back, so it is at least 1 here.
                    override fun onDenied() {
                        dismissHintDialog()
                        incrementCameraRequestCount()
                        val cameraRequestCount = getCameraRequestCount()
                        // Unlike the RW path, this compares against 0 and 1 rather than
                        // denyThreshold. The first denial reports onDenied, and the second and
                        // later show the settings dialog, on vivo too.
                        if (cameraRequestCount == 0 ||
                            cameraRequestCount == 1
                        ) {
                            callback.onDenied()
                            return
                        }
                        showRequestDialog(
                            activity,
                            CipherUtil.decrypt(""), CipherUtil.decrypt(""),
                            RequestCodes.cameraRequestCode,
                            callback
                        )
                    }
                }).request()
        })

    }


    /**
     * Any exception while building or launching the intent is printed and swallowed, and no
     * callback is invoked.
     */
    fun openAppSettingsForResult(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent(CipherUtil.decrypt(""))
            val uri = Uri.fromParts(CipherUtil.decrypt(""), activity.packageName, null)
            intent.setData(uri)
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts only grow; this helper never resets them, so after the threshold the system prompt
     * stays skipped.
     */
    fun incrementRwRequestCount() {
        val count = getRwRequestCount() + 1
        SPUtils.getInstance().put(rwRequestCountKey, count)
    }

    fun incrementCameraRequestCount() {
        val count = getCameraRequestCount() + 1
        SPUtils.getInstance().put(cameraRequestCountKey, count)
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    fun getRwRequestCount(): Int {
        return SPUtils.getInstance().getInt(rwRequestCountKey, 0)
    }

    fun getCameraRequestCount(): Int {
        return SPUtils.getInstance().getInt(cameraRequestCountKey, 0)
    }

    /** 存储权限申请的结果：拒绝满次数后引导去设置页 */
    private class RwPermissionCallback(
        private val callback: PermissionCallback,
        private val activity: Activity,
        private val jumpAppTitle: String,
        private val jumpAppInfo: String
    ) : PermissionUtils.SimpleCallback {
        /**
         * The hint is dismissed before the result is reported on both outcomes.
         */
        override fun onGranted() {
            dismissHintDialog()
            callback.onGranted()
        }

        /**
         * Example: on a non-vivo device the first denial stores 1, and 1 < 2 reports onDenied. The
         * second stores 2, which opens the settings dialog.
         */
        override fun onDenied() {
            dismissHintDialog()
            incrementRwRequestCount()
            if (getRwRequestCount() < denyThreshold) {
                callback.onDenied()
                return
            }
            showRequestDialog(activity, jumpAppTitle, jumpAppInfo, RequestCodes.rwRequestCode, callback)
        }
    }

    /** 去设置页弹窗：确认打开应用设置，取消即拒绝 */
    private class RequestDialogCallback(
        private val activity: Activity,
        private val requestCode: Int,
        private val callback: PermissionCallback
    ) : RequestPermissionDialog.Callback {
        /**
         * No callback follows; the outcome arrives only as an activity result carrying
         * requestCode.
         */
        override fun onConfirm() = openAppSettingsForResult(activity, requestCode)

        override fun onCancel() = callback.onDenied()
    }

}
