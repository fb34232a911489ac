package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setOnThrottleClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityHairChangeExecBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual.HairChangeManualDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.AnalyticsTracker
import unnamed.GrantCallback
import unnamed.PageTagHelper
import unnamed.StringDecoder
import unnamed.UserSessionManager
import unnamed.VipManager
import unnamed.loadFile
import unnamed.loadUrl

class HairChangeExecVBAct : BaseNatureActivity<ActivityHairChangeExecBinding, HairChangeExecVM>() {

    // region 跳转相关
    companion object HairChangeExecLauncher {
        private val clickKey = StringDecoder.decode("")

        @JvmField
        val extraKey = StringDecoder.decode("")

        fun start(context: Context, media: LocalMedia, gender: GenderEnum, tag: PageTag) {
            val intent = Intent(context, HairChangeExecVBAct::class.java)
            PageTagHelper.putTag(intent, tag)
            intent.putExtra(StringDecoder.decode(""), media)
            intent.putExtra(StringDecoder.decode(""), gender)
            context.startActivity(intent)
        }
    }

    // endregion

    private lateinit var helper: ChangeHairViewHelper
    private var manualDialogCount = 0

    override fun onBackPressed() {
        val currentMaterialName = if (viewModel.isAbTestApplicable()) {
            viewModel.testGroupHolder.currentMaterial()?.name ?: ""
        } else {
            viewModel.allocator.resultOf(helper.level)?.name ?: ""
        }
        viewModel.reportEvent(
            StringDecoder.decode(if (isPanelVisible()) "" else ""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            currentMaterialName
        )

        if (manualDialogCount < 2 && isPanelVisible()) {
            manualDialogCount++
            HairChangeManualDialog.show(
                this,
                viewModel.gender,
                viewModel.face?.faceShape ?: -1,
                object : HairChangeManualDialog.ManualDialogListener {
                    override fun onClose() {
                        super@HairChangeExecVBAct.onBackPressed()
                    }

                    override fun onSelect(bean: MaterialBean) {
                        if (viewModel.isAbTestApplicable()) {
                            helper.collapse()
                        }
                        viewModel.unlockWithMaterialId(bean)
                    }
                }
            )
            return
        }
        super.onBackPressed()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        viewModel.parseParams(intent)

        viewModel.reportEvent(StringDecoder.decode(""), action = StringDecoder.decode(""))

        helper = ChangeHairViewHelper(this, binding, viewModel.testGroupHolder)
        helper.setupViewByTestGroup()

        helper.startPulseAnimation()
        helper.setCloseCallback {
            showEditState()
        }

        binding.sourceImage.loadFile(viewModel.face?.cacheFileName.orEmpty(), 0)
        handleSelectOneOfThree(1)
        helper.applyLevel(1)

        // 点击返回
        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        // 点击第一个款式
        binding.optionOneButton.setOnClickListener {
            if (!DebouncingUtils.isValid(clickKey, 300L)) return@setOnClickListener
            if (viewModel.isAbTestApplicable()) {
                val pressed = viewModel.testGroupHolder.resultOf(helper.level)?.name ?: ""
                val oldResultStyleName = viewModel.testGroupHolder.resultOf(1)?.name ?: ""
                viewModel.reportStyleChange(
                    if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pressed,
                    if (!oldResultStyleName.isNullOrEmpty()) StringDecoder.decode("") else StringDecoder.decode("")
                )
                viewModel.testGroupHolder.level = 1
                showEditState()
            } else {
                val pressed = viewModel.allocator.resultOf(helper.level)?.name ?: ""
                val oldResultStyleName = viewModel.allocator.resultOf(1)?.name ?: ""
                viewModel.reportStyleChange(
                    if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pressed,
                    if (!oldResultStyleName.isNullOrEmpty()) StringDecoder.decode("") else StringDecoder.decode("")
                )
                handleSelectOneOfThree(1)
            }
            helper.applyLevel(1)
        }

        // 点击第二个款式
        binding.optionTwoButton.setOnClickListener {
            if (!DebouncingUtils.isValid(clickKey, 300L)) return@setOnClickListener
            if (viewModel.isAbTestApplicable()) {
                val pressed = viewModel.testGroupHolder.resultOf(helper.level)?.name ?: ""
                val oldResultStyleName = viewModel.testGroupHolder.resultOf(2)?.name ?: ""
                viewModel.reportStyleChange(
                    if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pressed,
                    if (!oldResultStyleName.isNullOrEmpty()) StringDecoder.decode("") else StringDecoder.decode("")
                )
                viewModel.testGroupHolder.level = 2
                showEditState()
            } else {
                val pressed = viewModel.allocator.resultOf(helper.level)?.name ?: ""
                val oldResultStyleName = viewModel.allocator.resultOf(2)?.name ?: ""
                viewModel.reportStyleChange(
                    if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pressed,
                    if (!oldResultStyleName.isNullOrEmpty()) StringDecoder.decode("") else StringDecoder.decode("")
                )
                handleSelectOneOfThree(2)
            }
            helper.applyLevel(2)
        }

        // 点击第三个款式
        binding.optionThreeButton.setOnClickListener {
            if (!DebouncingUtils.isValid(clickKey, 300L)) return@setOnClickListener
            if (viewModel.isAbTestApplicable()) {
                val pressed = viewModel.testGroupHolder.resultOf(helper.level)?.name ?: ""
                val oldResultStyleName = viewModel.testGroupHolder.resultOf(3)?.name ?: ""
                viewModel.reportStyleChange(
                    if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pressed,
                    if (!oldResultStyleName.isNullOrEmpty()) StringDecoder.decode("") else StringDecoder.decode("")
                )
                viewModel.testGroupHolder.level = 3
                showEditState()
            } else {
                val pressed = viewModel.allocator.resultOf(helper.level)?.name ?: ""
                val oldResultStyleName = viewModel.allocator.resultOf(3)?.name ?: ""
                viewModel.reportStyleChange(
                    if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pressed,
                    if (!oldResultStyleName.isNullOrEmpty()) StringDecoder.decode("") else StringDecoder.decode("")
                )
                handleSelectOneOfThree(3)
            }
            helper.applyLevel(3)
        }

        // 触摸原图
        binding.compareButton.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.resultImage.loadFile(viewModel.face?.cacheFileName.orEmpty(), 0)
                }
                MotionEvent.ACTION_UP -> {
                    if (viewModel.isAbTestApplicable()) {
                        viewModel.testGroupHolder.currentResult()?.resultUrl?.let { resultUrl ->
                            if (resultUrl.isEmpty()) {
                                binding.resultImage.loadFile(viewModel.face?.realPath.orEmpty(), 0)
                            } else {
                                binding.resultImage.loadUrl(resultUrl, 0)
                            }
                        }
                    } else {
                        binding.resultImage.loadUrl(viewModel.allocator.originalUrl() ?: "", 0)
                    }
                }
            }
            true
        }

        // 点击按钮
        binding.applyButton.setOnThrottleClickListener {
            viewModel.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            if (viewModel.isAbTestApplicable()) {
                if (helper.isExpanded()) {
                    // 展开时执行解锁
                    if (!UserSessionManager.isVip()) {
                        VipManager.showVipDialog(
                            this@HairChangeExecVBAct,
                            VipViewCommon.Params(
                                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                                FunctionScene.HAIR_CHANGE,
                                viewModel.testGroupHolder.changeBean()
                            ),
                            object : GrantCallback {
                                override fun onGrantSuccess() {
                                    viewModel.testGroupHolder.currentMaterial()?.let { viewModel.unlockWithMaterialId(it) }
                                }
                            }
                        )
                        return@setOnThrottleClickListener
                    }
                    viewModel.testGroupHolder.currentMaterial()?.let { viewModel.unlockWithMaterialId(it) }
                } else {
                    // 收起时展开
                    helper.expand()
                }
                return@setOnThrottleClickListener
            }
            if (!viewModel.allocator.originalUrl().isNullOrEmpty()) {
                handleSelectOneOfThree(viewModel.allocator.level)
                return@setOnThrottleClickListener
            }
            viewModel.switchToLevel(viewModel.allocator.level)
        }

        // 点击保存
        binding.saveButton.setOnClickListener {
            AnalyticsTracker.track(StringDecoder.decode(""))
            viewModel.onClickSave(this)
        }

        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading) {
                HairChangeMakingLoading.show(
                    this@HairChangeExecVBAct,
                    HairChangeMakingLoading.ParamsBean(
                        viewModel.face,
                        if (viewModel.isAbTestApplicable()) {
                            viewModel.testGroupHolder.changeBean()
                        } else {
                            viewModel.allocator.changeBean()
                        },
                        false,
                        PageTag(""),
                        viewModel.gender.code
                    ),
                    object : HairChangeMakingLoading.CompleteCallback {
                        override fun onComplete() {
                            viewModel.cancelUnlock()
                        }
                    }
                )
            } else {
                HairChangeMakingLoading.dismiss()
            }
        }

        viewModel.state.observe(this) { _ ->
            showPreviewState()

            if (viewModel.isAbTestApplicable()) {
                val currentResult = viewModel.testGroupHolder.currentResult()
                currentResult?.also {
                    viewModel.reportEvent(StringDecoder.decode(""), action = StringDecoder.decode(""), styleName = it.name)
                    if (it.resultUrl.isEmpty()) {
                        binding.resultImage.loadFile(viewModel.face?.realPath.orEmpty(), 0)
                    } else {
                        binding.resultImage.loadUrl(it.resultUrl, 0)
                    }
                }
            } else {
                binding.resultImage.loadUrl(viewModel.allocator.originalUrl() ?: "", 0)
                viewModel.reportEvent(
                    StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    styleName = viewModel.allocator.resultOf(viewModel.allocator.level)?.name ?: ""
                )
            }
            showTipIfNeeded()
        }

        viewModel.saveResult.observe(this) { result ->
            AnalyticsTracker.hideLoading()
            if (result is HairChangeSaveResult.Success) {
                SaveSuccessDialog.show(
                    this@HairChangeExecVBAct,
                    SaveSuccessDialog.ParamsBean(
                        viewModel.allocator.changeBean(),
                        false,
                        PageTag(""),
                        viewModel.gender.code
                    )
                )
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }

        viewModel.unlockResult.observe(this) { pair ->
            if (pair.second) {
                viewModel.reportEvent(
                    StringDecoder.decode(if (isPanelVisible()) "" else ""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pair.first.name ?: ""
                )
            }
            handleSelectOneOfThree(viewModel.testGroupHolder.level)
        }
    }

    private fun showPreviewState() {
        binding.saveButton.visibility = View.VISIBLE
        binding.editLayout.visibility = View.GONE
        binding.panelLayout.visibility = View.VISIBLE
        binding.highlightLevel1.visibility = View.GONE
        binding.highlightLevel2.visibility = View.GONE
        binding.tipLevel1.visibility = View.GONE
        binding.tipLevel2.visibility = View.GONE
    }

    private fun showEditState() {
        binding.saveButton.visibility = View.GONE
        binding.editLayout.visibility = View.VISIBLE
        binding.panelLayout.visibility = View.GONE
        binding.highlightLevel1.visibility = View.GONE
        binding.highlightLevel2.visibility = View.GONE
        binding.tipLevel1.visibility = View.GONE
        binding.tipLevel2.visibility = View.GONE
    }

    // 每种提示只显示一次
    private fun showTipIfNeeded() {
        if (!viewModel.isAbTestApplicable()) {
            if (viewModel.allocator.level == 1 && !viewModel.isLevelOneTipShown) {
                binding.tipLevel1.visibility = View.VISIBLE
                viewModel.isLevelOneTipShown = true
            } else if (viewModel.allocator.level == 2 && !viewModel.isLevelTwoTipShown) {
                binding.tipLevel2.visibility = View.VISIBLE
                viewModel.isLevelTwoTipShown = true
            }
            return
        }
        if (!helper.isPanelOpen()) return
        if (viewModel.testGroupHolder.level > 2) return
        if (viewModel.testGroupHolder.level == 1 && !viewModel.isLevelOneTipShown) {
            binding.highlightLevel1.visibility = View.VISIBLE
            viewModel.isLevelOneTipShown = true
        } else if (viewModel.testGroupHolder.level == 2 && !viewModel.isLevelTwoTipShown) {
            binding.highlightLevel2.visibility = View.VISIBLE
            viewModel.isLevelTwoTipShown = true
        }
    }

    private fun isPanelVisible(): Boolean {
        return binding.panelLayout.visibility == View.VISIBLE
    }

    private fun handleSelectOneOfThree(level: Int) {
        if (!viewModel.isAbTestApplicable()) {
            if (viewModel.allocator.isExecuted(level)) {
                showPreviewState()
                viewModel.allocator.imageUrl(level, StringDecoder.decode(""))?.let { url ->
                    if (url.isEmpty()) {
                        binding.resultImage.loadFile(viewModel.face?.realPath.orEmpty(), 0)
                    } else binding.resultImage.loadUrl(url, 0)
                }
            } else {
                showEditState()
            }
            viewModel.allocator.markSelected(level)
            return
        }
        if (viewModel.testGroupHolder.resultOf(level) == null) {
            showEditState()
        } else {
            viewModel.testGroupHolder.resultOf(level)?.resultUrl?.let { url ->
                if (url.isEmpty()) {
                    binding.resultImage.loadFile(viewModel.face?.realPath.orEmpty(), 0)
                } else binding.resultImage.loadUrl(url, 0)
            }
            showPreviewState()
        }
    }
}
