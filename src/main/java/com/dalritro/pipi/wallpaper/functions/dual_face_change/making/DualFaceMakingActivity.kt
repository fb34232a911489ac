/*
 * Shows a waiting screen while a dual-face image task runs, then either opens the result screen or
 * finishes as cancelled. start launches it for a result, passing a material and a media list
 * encoded as a JSON string. initView reads both into the view model and wires up observers, and
 * initData asks the view model to submit the task. A Success state goes to openResult, which sets
 * RESULT_OK; any other state shows a toast and sets RESULT_CANCELED. A back press logs an
 * analytics event with the elapsed seconds and shows a retain dialog, and only a true answer from
 * that dialog stops polling and leaves the screen.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceMakingBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.UserSessionManager
import unnamed.Callback3
import unnamed.DimenUtils
import unnamed.ImageLoader
import unnamed.MediaListCodec
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.StringDecoder
import kotlin.random.Random

class DualFaceMakingActivity :
    BaseNatureActivity<ActivityDualFaceMakingBinding, DualFaceMakingVM>() {
    companion object {
        private val EXTRA_MATERIAL = StringDecoder.decode("")
        private val EXTRA_PATH = StringDecoder.decode("")

        /**
         * The caller gets this request code back in onActivityResult, together with the RESULT_OK
         * or RESULT_CANCELED set here.
         */
        const val REQUEST_CODE = 10086

        fun start(context: Activity, materialBean: MaterialBean, mediaList: List<LocalMedia>) {
            context.startActivityForResult(
                Intent(context, DualFaceMakingActivity::class.java).apply {
                    putExtra(StringDecoder.decode(""), materialBean)
                    // The media list travels as one JSON string made by MediaListCodec, not as a
                    // parcelable list.
                    putExtra(StringDecoder.decode(""), MediaListCodec.toJson(mediaList))
                },
                REQUEST_CODE
            )
        }
    }

    override fun initData() {
        viewModel.submitTask(this)
    }

    override fun initView(savedInstanceState: Bundle?) {

        reportEvent(
            eventName = StringDecoder.decode(""),
        )

        // If the extra is missing, a decoded default string is parsed instead; addAll appends, so
        // any items already in mediaList stay.
        val mediaJson = intent.getStringExtra(EXTRA_PATH) ?: StringDecoder.decode("")
        viewModel.mediaList.addAll(MediaListCodec.fromJson(mediaJson))
        // The nullable cast turns a missing extra into a null material, so the thumbnail load is
        // skipped and later event fields fall back to empty strings.
        viewModel.material = intent.getSerializableExtra(EXTRA_MATERIAL) as MaterialBean?

        viewModel.material?.thumbUrl?.let {
            ImageLoader.load(
                view = binding.thumbImage,
                url = it,
                cornerSizePx = DimenUtils.dp(16, this)
            )
        }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        // 观察UI状态
        viewModel.uiStateData.observe(this, Observer { state ->
            when (state) {
                is DualFaceMakingVM.UiState.Success -> {
                    openResult(state.imgUrl)
                }

                else -> {
                    // Every state other than Success lands here, so any failure ends the screen
                    // with RESULT_CANCELED.
                    ToastUtils.showShort(StringDecoder.decode(""))
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        })

        viewModel.processTimeData.observe(
            this, Observer { progress ->
                val step = Random.nextInt(1, 3)
                // nextInt(1, 3) excludes 3, so step is 1 or 2; a progress of 30 shows as either 30
                // or 60, and toInt truncates any fraction.
                val value = progress * step
                binding.progressView.setProgress(value.toInt())
            }
        )

    }

    private fun reportEvent(
        elementName: String = "",
        eventName: String = "",
        unlockType: String = "",
        tempNo: String = "",
        progress: String = "",
        pause: String = ""
    ) {
        // The category comes from the static currentMaterialList on EffectsDetailAct and is empty
        // when that list or its category is null.
        val categoryName = EffectsDetailAct.currentMaterialList?.category?.categoryName ?: ""
        val scene = FunctionScene.DUAL_FACE_IMG
        SensorsEvents.track(
            StringDecoder.decode(""),
            SensorsEvents.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                elementName,
                eventName,
                categoryName,
                unlockType,
                UserSessionManager.getGender().code,
                tempNo,
                SceneMapper.getSceneName(scene),
                progress = progress,
                pause = pause,
                sceneCode = SceneMapper.getSceneCode(scene)
            )
        )
    }

    /**
     * The material parameter carries the image URL from the Success state, and orderInfo carries
     * the material bean.
     */
    private fun openResult(material: String) {
        MakeResultAct.start(
            this,
            MakeResultAct.WorkParams().apply {
                orderInfo = viewModel.material
            },
            material,
            FunctionScene.DUAL_FACE_IMG,
            BusinessScene.COMMON
        )
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // Whole seconds since submitTime, using integer division; for example, 12,500 ms gives 12.
        val progress = (System.currentTimeMillis() - viewModel.submitTime)/ 1000
        reportEvent(
            elementName = StringDecoder.decode(""),
            eventName = StringDecoder.decode(""),
            unlockType = viewModel.material?.unlockType()?.des ?: "",
            tempNo = viewModel.material?.videoNo ?: "",
            progress = progress.toString()
        )
        val callback = object : Callback3<Boolean> {
            override fun call(result: Boolean) {
                // A false answer keeps the user here, and polling continues.
                if (!result) {
                    return
                }
                viewModel.cancelPolling()
                // Calling super bypasses this override, so the dialog is not shown again and the
                // default back action runs.
                super@DualFaceMakingActivity.onBackPressed()
            }
        }

        val view = MakingRetainDialog(
            this,
            FunctionScene.DUAL_FACE_IMG,
            BusinessScene.COMMON,
            callback = callback
        )
        // The dialog opens on every back press, and the screen only closes through the callback
        // above.
        XPopup.Builder(this).asCustom(view).show()
    }
}
