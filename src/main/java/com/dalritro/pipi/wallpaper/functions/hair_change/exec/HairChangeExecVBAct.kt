/*
 * Shows a hair-change screen for one picked photo, where the user switches between three style
 * slots, compares the result with the original, unlocks or generates a style and saves it. Two
 * paths run side by side throughout. When viewModel.useTestGroup() is true, state comes from
 * viewModel.testGroupHolder and the ChangeHairViewHelper panel; otherwise it comes from
 * viewModel.repository. initView fills the view model from the intent, builds the helper, wires
 * the listeners and observes four LiveData streams that drive the dialogs and the result image.
 * The visibility of panelLayout, set by showPreviewState and showEditState, is the shared UI state
 * that isPanelVisible reads back.
 */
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
import unnamed.ImageLoader
import unnamed.PageTagHelper
import unnamed.StringDecoder
import unnamed.UserSessionManager
import unnamed.VipManager

/**
 * Screen for applying one of three hairstyle slots to the photo passed in through start.
 */
class HairChangeExecVBAct : BaseNatureActivity<ActivityHairChangeExecBinding, HairChangeExecVM>() {

    // region 跳转相关
    companion object HairChangeExecLauncher {
        /**
         * All three option buttons use this one key in DebouncingUtils.isValid, so a tap on any
         * option blocks taps on every option for 300 ms, not only repeats of the same button.
         */
        private val clickKey = StringDecoder.decode("")

        @JvmField
        val extraKey = StringDecoder.decode("")

        /**
         * Puts the page tag, the picked media and the gender into the intent;
         * viewModel.initFromIntent reads them back, so the keys here must match the keys it uses.
         */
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
    /**
     * Counts how often a back press was turned into the manual dialog. Presses one and two raise
     * it from 0 to 1 and from 1 to 2; the third press sees 2 and leaves the screen.
     */
    private var manualDialogCount = 0

    /**
     * The event is reported on every back press, before deciding whether the dialog takes over the
     * press.
     */
    override fun onBackPressed() {
        // The name comes from the test-group selection or the repository result at helper.level,
        // and falls back to an empty string when there is none.
        val currentMaterialName = if (viewModel.useTestGroup()) {
            viewModel.testGroupHolder.selectedMaterial?.name ?: ""
        } else {
            viewModel.repository.findResultAt(helper.level)?.name ?: ""
        }
        viewModel.reportSaveEvent(
            StringDecoder.decode(if (isPanelVisible()) "" else ""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            currentMaterialName
        )

        // The press is intercepted only in the preview state, when panelLayout is visible.
        if (manualDialogCount < 2 && isPanelVisible()) {
            manualDialogCount++
            HairChangeManualDialog.show(
                this,
                viewModel.gender,
                viewModel.media?.faceShape ?: -1,
                object : HairChangeManualDialog.ManualDialogListener {
                    override fun onClose() {
                        // Calls the Activity's own back handling and skips this override, so
                        // closing the dialog neither reports again nor reopens the dialog.
                        super@HairChangeExecVBAct.onBackPressed()
                    }

                    override fun onSelect(bean: MaterialBean) {
                        if (viewModel.useTestGroup()) {
                            // In the test group the panel is collapsed before the unlock starts.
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
        // Must run first, because media, gender and the repository level are all read below.
        viewModel.initFromIntent(intent)

        viewModel.reportSaveEvent(StringDecoder.decode(""), eventType = StringDecoder.decode(""))

        // The helper is built around the view model's testGroupHolder and set up to match the test
        // group before any level is applied.
        helper = ChangeHairViewHelper(this, binding, viewModel.testGroupHolder)
        helper.setupViewByTestGroup()

        helper.startPulseAnimation()
        // When the helper closes, the screen goes back to the edit state.
        helper.closeCallback = {
            showEditState()
        }

        ImageLoader.load(binding.sourceImage, viewModel.media?.cacheFileName.orEmpty(), 0)
        // Opens on slot 1: handleSelectOneOfThree picks the preview or edit state for it, then
        // applyLevel brings the helper in line.
        handleSelectOneOfThree(1)
        helper.applyLevel(1)

        // 点击返回
        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        // 点击第一个款式
        binding.optionOneButton.setOnClickListener {
            // A tap within 300 ms of an earlier option tap is dropped.
            if (!DebouncingUtils.isValid(clickKey, 300L)) return@setOnClickListener
            if (viewModel.useTestGroup()) {
                // pressed is the name at the slot still applied in the helper, because applyLevel
                // runs only after the branch. oldResultStyleName belongs to the tapped slot, and
                // whether it is empty picks the last event argument.
                val pressed = viewModel.testGroupHolder.findResultAt(helper.level)?.name ?: ""
                val oldResultStyleName = viewModel.testGroupHolder.findResultAt(1)?.name ?: ""
                viewModel.reportSaveEvent(
                    if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pressed,
                    if (!oldResultStyleName.isNullOrEmpty()) StringDecoder.decode("") else StringDecoder.decode("")
                )
                // The test group sets the holder level directly and always shows the edit state,
                // even if slot 1 already has a result.
                viewModel.testGroupHolder.level = 1
                showEditState()
            } else {
                val pressed = viewModel.repository.findResultAt(helper.level)?.name ?: ""
                val oldResultStyleName = viewModel.repository.findResultAt(1)?.name ?: ""
                viewModel.reportSaveEvent(
                    if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pressed,
                    if (!oldResultStyleName.isNullOrEmpty()) StringDecoder.decode("") else StringDecoder.decode("")
                )
                // The repository path shows the preview if slot 1 was already executed and the
                // edit state if not.
                handleSelectOneOfThree(1)
            }
            // Runs after the event is reported in both paths, so the report above still sees the
            // old helper.level.
            helper.applyLevel(1)
        }

        // 点击第二个款式
        binding.optionTwoButton.setOnClickListener {
            // Same flow as option one, for slot 2.
            if (!DebouncingUtils.isValid(clickKey, 300L)) return@setOnClickListener
            if (viewModel.useTestGroup()) {
                val pressed = viewModel.testGroupHolder.findResultAt(helper.level)?.name ?: ""
                val oldResultStyleName = viewModel.testGroupHolder.findResultAt(2)?.name ?: ""
                viewModel.reportSaveEvent(
                    if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pressed,
                    if (!oldResultStyleName.isNullOrEmpty()) StringDecoder.decode("") else StringDecoder.decode("")
                )
                viewModel.testGroupHolder.level = 2
                showEditState()
            } else {
                val pressed = viewModel.repository.findResultAt(helper.level)?.name ?: ""
                val oldResultStyleName = viewModel.repository.findResultAt(2)?.name ?: ""
                viewModel.reportSaveEvent(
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
            // Same flow as option one, for slot 3.
            if (!DebouncingUtils.isValid(clickKey, 300L)) return@setOnClickListener
            if (viewModel.useTestGroup()) {
                val pressed = viewModel.testGroupHolder.findResultAt(helper.level)?.name ?: ""
                val oldResultStyleName = viewModel.testGroupHolder.findResultAt(3)?.name ?: ""
                viewModel.reportSaveEvent(
                    if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pressed,
                    if (!oldResultStyleName.isNullOrEmpty()) StringDecoder.decode("") else StringDecoder.decode("")
                )
                viewModel.testGroupHolder.level = 3
                showEditState()
            } else {
                val pressed = viewModel.repository.findResultAt(helper.level)?.name ?: ""
                val oldResultStyleName = viewModel.repository.findResultAt(3)?.name ?: ""
                viewModel.reportSaveEvent(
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
                // While the finger is down, the original cached photo replaces the result image.
                MotionEvent.ACTION_DOWN -> {
                    ImageLoader.load(binding.resultImage, viewModel.media?.cacheFileName.orEmpty(), 0)
                }
                MotionEvent.ACTION_UP -> {
                    // On release the current result comes back. In the test group an empty URL
                    // falls back to realPath, and a missing result or null URL leaves the original
                    // in place.
                    if (viewModel.useTestGroup()) {
                        viewModel.testGroupHolder.currentResult()?.resultUrl?.let { resultUrl ->
                            if (resultUrl.isEmpty()) {
                                ImageLoader.load(binding.resultImage, viewModel.media?.realPath.orEmpty(), 0)
                            } else {
                                ImageLoader.load(binding.resultImage, resultUrl, 0)
                            }
                        }
                    } else {
                        ImageLoader.load(binding.resultImage, viewModel.repository.imageUrl(viewModel.repository.level, ""), 0)
                    }
                }
            }
            // Consuming every event is what makes ACTION_UP reach this listener after ACTION_DOWN.
            true
        }

        // 点击按钮
        binding.applyButton.setOnThrottleClickListener {
            viewModel.reportSaveEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            // In the test group, a visible panel means unlock and a hidden panel means expand it
            // first.
            if (viewModel.useTestGroup()) {
                if (helper.isPanelVisible()) {
                    // 展开时执行解锁
                    if (!UserSessionManager.isVip()) {
                        // A non-VIP user gets the VIP dialog, and the unlock runs only from
                        // onGrantSuccess.
                        VipManager.showVipDialog(
                            this@HairChangeExecVBAct,
                            VipViewCommon.Params(
                                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                                FunctionScene.HAIR_CHANGE,
                                viewModel.testGroupHolder.changeBean()
                            ),
                            object : GrantCallback {
                                override fun onGrantSuccess() {
                                    viewModel.testGroupHolder.selectedMaterial?.let { viewModel.unlockWithMaterialId(it) }
                                }
                            }
                        )
                        // Returns so that the direct unlock below does not run before the grant.
                        return@setOnThrottleClickListener
                    }
                    viewModel.testGroupHolder.selectedMaterial?.let { viewModel.unlockWithMaterialId(it) }
                } else {
                    // 收起时展开
                    helper.expand()
                }
                return@setOnThrottleClickListener
            }
            // A non-empty URL means this slot already has a result, so it is shown instead of
            // being unlocked again.
            if (viewModel.repository.imageUrl(viewModel.repository.level, "").isNotEmpty()) {
                handleSelectOneOfThree(viewModel.repository.level)
                return@setOnThrottleClickListener
            }
            // Otherwise a new result is requested for the repository's current level.
            viewModel.unlockByHairstylist(viewModel.repository.level)
        }

        // 点击保存
        binding.saveButton.setOnClickListener {
            // The loading shown here is hidden in the saveResult observer, whatever the outcome.
            AnalyticsTracker.showLoading(StringDecoder.decode(""))
            viewModel.onClickSave(this)
        }

        // true shows the making dialog with the change bean from whichever path is active, and
        // false dismisses it. The dialog's completion cancels the pending unlock through
        // cancelUnlock.
        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading) {
                HairChangeMakingLoading.show(
                    this@HairChangeExecVBAct,
                    HairChangeMakingLoading.ParamsBean(
                        viewModel.media,
                        if (viewModel.useTestGroup()) {
                            viewModel.testGroupHolder.changeBean()
                        } else {
                            viewModel.repository.changeBean()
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
                HairChangeMakingLoading.dismissCurrent()
            }
        }

        // Any state emission switches to preview, loads the current result and reports it.
        viewModel.stateLiveData.observe(this) { _ ->
            showPreviewState()

            if (viewModel.useTestGroup()) {
                val currentResult = viewModel.testGroupHolder.currentResult()
                currentResult?.also {
                    viewModel.reportSaveEvent(StringDecoder.decode(""), eventType = StringDecoder.decode(""), priceName = it.name)
                    if (it.resultUrl.isEmpty()) {
                        // An empty result URL falls back to the original photo.
                        ImageLoader.load(binding.resultImage, viewModel.media?.realPath.orEmpty(), 0)
                    } else {
                        ImageLoader.load(binding.resultImage, it.resultUrl, 0)
                    }
                }
            } else {
                ImageLoader.load(binding.resultImage, viewModel.repository.imageUrl(viewModel.repository.level, ""), 0)
                viewModel.reportSaveEvent(
                    StringDecoder.decode(""),
                    eventType = StringDecoder.decode(""),
                    priceName = viewModel.repository.findResultAt(viewModel.repository.level)?.name ?: ""
                )
            }
            // Must come after showPreviewState, which hides every tip and highlight, or a tip
            // shown first would be hidden again.
            showTipIfNeeded()
        }

        viewModel.saveResult.observe(this) { result ->
            AnalyticsTracker.hideLoading()
            // Every result other than Success ends in the short toast.
            if (result is HairChangeSaveResult.Success) {
                SaveSuccessDialog.show(
                    this@HairChangeExecVBAct,
                    SaveSuccessDialog.ParamsBean(
                        viewModel.repository.changeBean(),
                        false,
                        PageTag(""),
                        viewModel.gender.code
                    )
                )
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }

        // pair.second true reports the unlocked material's name. Either way the slot at
        // testGroupHolder.level is refreshed.
        viewModel.unlockResult.observe(this) { pair ->
            if (pair.second) {
                viewModel.reportSaveEvent(
                    StringDecoder.decode(if (isPanelVisible()) "" else ""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pair.first.name ?: ""
                )
            }
            handleSelectOneOfThree(viewModel.testGroupHolder.level)
        }
    }

    /**
     * Preview state: save button and panel visible, edit layout hidden. After this isPanelVisible
     * returns true.
     */
    private fun showPreviewState() {
        binding.saveButton.visibility = View.VISIBLE
        binding.editLayout.visibility = View.GONE
        binding.panelLayout.visibility = View.VISIBLE
        binding.highlightLevel1.visibility = View.GONE
        binding.highlightLevel2.visibility = View.GONE
        binding.tipLevel1.visibility = View.GONE
        binding.tipLevel2.visibility = View.GONE
    }

    /**
     * Edit state, the reverse of preview: panel and save button hidden, edit layout shown, so
     * isPanelVisible returns false.
     */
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
        // The repository path uses the tipLevel views and needs no panel check.
        if (!viewModel.useTestGroup()) {
            if (viewModel.repository.level == 1 && !viewModel.isLevelOneTipShown) {
                binding.tipLevel1.visibility = View.VISIBLE
                viewModel.isLevelOneTipShown = true
            } else if (viewModel.repository.level == 2 && !viewModel.isLevelTwoTipShown) {
                binding.tipLevel2.visibility = View.VISIBLE
                viewModel.isLevelTwoTipShown = true
            }
            return
        }
        // This is the helper's own panel check, not isPanelVisible below, which reads panelLayout.
        if (!helper.isPanelVisible()) return
        // Level 3 and above have no highlight.
        if (viewModel.testGroupHolder.level > 2) return
        if (viewModel.testGroupHolder.level == 1 && !viewModel.isLevelOneTipShown) {
            binding.highlightLevel1.visibility = View.VISIBLE
            viewModel.isLevelOneTipShown = true
        } else if (viewModel.testGroupHolder.level == 2 && !viewModel.isLevelTwoTipShown) {
            binding.highlightLevel2.visibility = View.VISIBLE
            viewModel.isLevelTwoTipShown = true
        }
    }

    /**
     * True in the preview state. Used for event labels and to decide whether a back press opens
     * the manual dialog.
     */
    private fun isPanelVisible(): Boolean {
        return binding.panelLayout.visibility == View.VISIBLE
    }

    /**
     * Chooses the preview or edit state for a slot and loads its image when one exists.
     */
    private fun handleSelectOneOfThree(level: Int) {
        if (!viewModel.useTestGroup()) {
            // Only an executed slot shows the preview. A null URL loads nothing, and an empty one
            // falls back to the original photo.
            if (viewModel.repository.isExecuted(level)) {
                showPreviewState()
                viewModel.repository.imageUrl(level, StringDecoder.decode(""))?.let { url ->
                    if (url.isEmpty()) {
                        ImageLoader.load(binding.resultImage, viewModel.media?.realPath.orEmpty(), 0)
                    } else ImageLoader.load(binding.resultImage, url, 0)
                }
            } else {
                showEditState()
            }
            // The slot is marked selected whether or not it was executed.
            viewModel.repository.markSelected(level)
            return
        }
        // In the test group a slot with no result opens the edit state; this path does not change
        // any level.
        if (viewModel.testGroupHolder.findResultAt(level) == null) {
            showEditState()
        } else {
            viewModel.testGroupHolder.findResultAt(level)?.resultUrl?.let { url ->
                if (url.isEmpty()) {
                    ImageLoader.load(binding.resultImage, viewModel.media?.realPath.orEmpty(), 0)
                } else ImageLoader.load(binding.resultImage, url, 0)
            }
            showPreviewState()
        }
    }
}
