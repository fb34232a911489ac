/*
 * onItemClick routes a tapped age: the original item shows the photo, an item with a finished task
 * shows its result, and an unlocked or free item, or any item for a VIP user, is submitted. Other
 * items go to the VIP dialog or an ad unlock. submit uploads the photo once and caches its URL,
 * then posts the age task and reports the outcome to a TaskListener. onTaskSucceeded changes the
 * preview only while that item is still selected, and save stores the selected result image.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.bean.UnlockType
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import unnamed.AnalyticsTracker
import unnamed.ApiRequests
import unnamed.CipherUtil
import com.bumptech.glide.Glide
import unnamed.MediaSaver
import unnamed.NetworkCallbacks
import unnamed.OssUploadCallback
import unnamed.OssUploader
import unnamed.SaveResultListener
import unnamed.TaskListener
import unnamed.UserSessionManager
import unnamed.VipManager

/**
 * Age change: the picked photo and a row of target ages. An age is unlocked as its bean says (free, a rewarded ad,
 * VIP), then made by the server (the photo uploaded, the age task submitted); the result can be saved.
 */
class AgeChangeExecAct : BaseActivity() {
    /**
     * Each direction carries an int code for the intent extra and the scene passed to the VIP
     * dialog and to the ad unlock.
     */
    enum class Type(val code: Int, val scene: FunctionScene) {
        CHANGE_TO_YOUNG(0, FunctionScene.AGE_CHANGE_YOUNG),
        CHANGE_TO_OLD(1, FunctionScene.AGE_CHANGE_OLD);

        companion object {
            /**
             * An unknown code, such as 7, falls back to CHANGE_TO_YOUNG.
             */
            fun fromCode(code: Int): Type = values().firstOrNull { it.code == code } ?: CHANGE_TO_YOUNG
        }
    }

    /**
     * The internal constructor keeps other modules to the single launcher held in the companion.
     */
    class Launcher internal constructor() {
        fun startWithMedia(act: Activity, media: LocalMedia, type: Type) {
            act.startActivity(Intent(act, AgeChangeExecAct::class.java).putExtra(EXTRA_MEDIA, media).putExtra(EXTRA_TYPE, type.code))
        }
    }

    companion object {
        private const val EXTRA_MEDIA = "media"
        private const val EXTRA_TYPE = "type"
        val launcher = Launcher()
    }

    private val adapter by lazy(AgeAdapterFactory)
    private var media: LocalMedia? = null
    private var type = Type.CHANGE_TO_YOUNG
    /**
     * The uploaded photo's URL. It stays empty until the first upload succeeds and is then reused
     * for every later age.
     */
    private var uploadedUrl = ""

    override fun getLayoutId(): Int = R.layout.act_age_change_exec

    override fun initView() {
        media = intent.getParcelableExtra(EXTRA_MEDIA)
        // The type travels as its code and is mapped back here. A missing extra gives
        // CHANGE_TO_YOUNG.
        type = Type.fromCode(intent.getIntExtra(EXTRA_TYPE, Type.CHANGE_TO_YOUNG.code))
        // Three target ages per direction; for example, CHANGE_TO_OLD gives 50, 60 and 70.
        val ages = if (type == Type.CHANGE_TO_OLD) listOf(50, 60, 70) else listOf(5, 10, 15)
        val icon = if (type == Type.CHANGE_TO_OLD) R.mipmap.img_age_change3 else R.mipmap.img_age_change1
        // The photo as it is, then the ages: the first free, the second unlocked by an ad, the third for VIP
        val beans = arrayListOf(AgeChangeBean(0, 0, getString(R.string.age_change_original), itemType = 0))
        // i indexes a three-entry array, so the age lists must stay at three entries. A fourth age
        // would throw ArrayIndexOutOfBoundsException.
        ages.forEachIndexed { i, age ->
            beans.add(AgeChangeBean(icon, age, getString(R.string.age_change_years, age), vipStatus = intArrayOf(2, 0, 1)[i]))
        }
        findViewById<RecyclerView>(R.id.rvAge).apply {
            layoutManager = LinearLayoutManager(this@AgeChangeExecAct, RecyclerView.HORIZONTAL, false)
            adapter = this@AgeChangeExecAct.adapter
        }
        adapter.setList(beans)
        adapter.setOnItemClickListener { _, _, position -> onItemClick(position) }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btSave).setOnClickListener { save() }
        // null shows the picked photo itself until an age result exists.
        showPreview(null)
    }

    private fun onItemClick(position: Int) {
        val bean = adapter.getItemOrNull(position) ?: return
        // Selection moves before the branch, so even a tap that ends in a dialog or an ad leaves
        // this item selected for save and for onTaskSucceeded.
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        when {
            bean.itemType == 0 -> showPreview(null)
            // A finished task shows its stored result without a new request.
            bean.ageChangeTaskBean != null -> showPreview(bean.ageChangeTaskBean?.resultUrl)
            // A VIP user skips every unlock step, whatever the item's unlock type.
            bean.isUnlock || bean.unlockType() == UnlockType.Free || UserSessionManager.isVip() -> submit(bean)
            bean.unlockType() == UnlockType.VIP -> VipManager.showVipDialog(
                this,
                VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, type.scene, bean),
                AgeChangeExecActGrantCallback(AgeChangeExecActUnlockAction(bean, this, position))
            )
            else -> SpecialEffectsModuleHelper.tryAdUnlock(this, MakeEffectsExtParams().apply {
                this.bean = bean
                scene = type.scene
                // The age number as text identifies this item for the ad unlock.
                objectId = bean.age.toString()
            }, object : SpecialEffectsModuleHelper.UnlockCallback {
                override fun onUnlocked() = AgeChangeExecActUnlockAction(bean, this@AgeChangeExecAct, position).invoke()
            })
        }
    }

    /**
     * Refreshes the unlocked row and submits its item. An out-of-range pos only triggers the
     * refresh.
     */
    fun unlockItem(pos: Int) {
        adapter.notifyItemChanged(pos)
        adapter.getItemOrNull(pos)?.let { submit(it) }
    }

    fun onTaskSucceeded(bean: AgeChangeBean) {
        // Identity check: a result that arrives after the user picked another age does not replace
        // the preview.
        if (adapter.getItemOrNull(adapter.selectedPosition) === bean) showPreview(bean.ageChangeTaskBean?.resultUrl)
    }

    private fun submit(bean: AgeChangeBean) {
        val listener: TaskListener = AgeChangeExecActTaskCallback(bean, this)
        // With no photo extra, nothing is submitted and no loading is shown.
        val photo = media ?: return
        AnalyticsTracker.showLoading()
        upload(photo) { url ->
            if (url.isEmpty()) return@upload listener.onError(TaskError.OSS_UPLOAD_ERROR)
            // The body holds the age, the uploaded URL and the constant 1, under keys returned by
            // CipherUtil.decrypt.
            val body = JSONObject()
            body.put(CipherUtil.decrypt(""), bean.age)
            body.put(CipherUtil.decrypt(""), url)
            body.put(CipherUtil.decrypt(""), 1)
            ApiRequests().postNotify(body, object : NetworkCallbacks.ResponseCallback {
                override fun onSuccess(response: JSONObject?) {
                    val result = response?.optString(CipherUtil.decrypt(""))
                        ?.let { GsonUtils.fromJson(it, AgeChangeTaskBean::class.java) }
                    // A response with no parsable task, or with an empty resultUrl, counts as an
                    // execution failure rather than a success.
                    if (result == null || result.resultUrl.isEmpty()) listener.onError(TaskError.TASK_EXECUTE_FAILED)
                    else listener.onSuccess(result)
                }

                // A failed request is reported as a submit failure, kept apart from the execution
                // failure above.
                override fun onFailure(response: JSONObject?) = listener.onError(TaskError.TASK_SUBMIT_FAILED)
            })
        }
    }

    private fun upload(photo: LocalMedia, done: (String) -> Unit) {
        // Reuses the first successful upload, so picking several ages uploads the photo only once.
        if (uploadedUrl.isNotEmpty()) return done(uploadedUrl)
        OssUploader.upload(this, OssParameters().apply {
            ossFilePath = OssUploader.StoragePaths.deviceDir + photo.fileName
            contentType = OssUploader.StoragePaths.rootDir
            // Uses the cached file name when there is one and falls back to the real path when it
            // is empty.
            path = photo.cacheFileName.ifEmpty { photo.realPath }
        }, object : OssUploadCallback {
            override fun onSuccess(url: String) {
                uploadedUrl = url
                done(url)
            }

            // Failure is signalled with an empty URL, which submit turns into OSS_UPLOAD_ERROR.
            // Nothing is cached, so the next tap uploads again.
            override fun onFailure() = done("")
        })
    }

    private fun showPreview(url: String?) {
        val view = findViewById<ImageView>(R.id.imgPreView)
        if (url == null) Glide.with(this).load(Uri.parse(media?.path.orEmpty())).into(view)
        else Glide.with(this).load(url).into(view)
    }

    private fun save() {
        val bean = adapter.getItemOrNull(adapter.selectedPosition)
        val url = bean?.ageChangeTaskBean?.resultUrl
        // Nothing can be saved on the original item or before a result exists, so a toast asks the
        // user to pick an age.
        if (url.isNullOrEmpty()) return ToastUtils.showShort(R.string.age_change_pick_age)
        AnalyticsTracker.showLoading()
        MediaSaver.saveImage(this, url, object : SaveResultListener {
            override fun onSuccess() {
                AnalyticsTracker.hideLoading()
                // The save event carries the saved age as text to the success dialog.
                SaveSuccessDialog.show(this@AgeChangeExecAct, SaveSuccessEventHelper().apply { ageId = bean.age.toString() })
            }

            override fun onError(error: MediaSaveError) {
                AnalyticsTracker.hideLoading()
                ToastUtils.showShort(R.string.detail_save_failed)
            }
        })
    }
}
