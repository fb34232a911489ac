/*
 * Runs the screen where an image-to-video job is started and watched. It reads the chosen material
 * from the launching intent into the view model. The two-image type submits the job at once, and
 * every other type shows a preview until the make button passes the VIP check. After submission
 * the idle buttons slide out and a making layout appears, with a timed progress animation and an
 * optional preview clip. The view model's live data then either opens the result screen or closes
 * this one with a status string, and back press branches on viewModel.isSubmitting.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VTrack
import unnamed.parseColor
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.Group
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.slideOutLeft
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vMakingBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.dialog.I2VUnFinishTipDialog
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import razerdp.basepopup.BasePopupWindow
import unnamed.CipherUtil
import unnamed.DimenUtils
import unnamed.GrantCallback
import unnamed.ImageLoader
import unnamed.ImageSelectFlow
import unnamed.MediaSelectCallback
import unnamed.UserSessionManager
import unnamed.VipManager
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * 首页上传图片后进入的视频生成页
 */
class I2VMakingActivity : BaseNatureActivity<ActivityI2vMakingBinding, I2VMakingVM>() {

    companion object {
        @JvmField
        val RESULT_KEY = CipherUtil.decrypt("")
        /**
         * start writes the material under this key and initData reads it back, so both sides
         * depend on this single key.
         */
        private val EXTRA_MATERIAL_KEY = CipherUtil.decrypt("")

        /**
         * Request code handed to startActivityForResult, so the launching activity can match the
         * result coming back from this screen.
         */
        const val REQUEST_CODE = 10000

        /**
         * Starts this screen for a result from the given activity; the material travels as a
         * Parcelable extra and is read back in initData.
         */
        fun start(activity: Activity, material: I2VMakeRawMaterial) {
            val intent = Intent(activity, I2VMakingActivity::class.java).apply {
                putExtra(EXTRA_MATERIAL_KEY, material)
            }
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
    /**
     * Assigned only inside playPreviewVideo, so it stays null whenever the tip view has no usable
     * video URL.
     */
    private var playerMgr: I2VPlayerMgr? = null
    //长视频生成过程中让进度条动起来的动画👇
    private var progressAnimator: Animator? = null

    /**
     * rawMaterial must be read before anything else here, because listItem, the tracking title and
     * the start branch below all come from it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // 获取传入的素材及其列表项
        viewModel.rawMaterial = intent.getParcelableExtra<I2VMakeRawMaterial>(EXTRA_MATERIAL_KEY)
        // If the extra is missing, listItem is null too, and neither the making flow nor the
        // preview is started below.
        viewModel.listItem = viewModel.rawMaterial?.listItem

        I2VTrack.trackPageShow(viewModel.statusText, viewModel.getItemTitle())

        // The make button always goes through the VIP check; only the automatic start below
        // bypasses it.
        binding.btnMake.setOnClickListener {
            // trackClick: 点击统计
            I2VTrack.trackClick(viewModel.statusText,CipherUtil.decrypt(""), viewModel.getItemTitle())


            checkVipAndStart()
        }

        // 左上角X close
        binding.ivClose.setOnClickListener {
            // Routing the close icon through onBackPressed gives it the same submitting versus
            // idle branching as the system back key.
            onBackPressed()
        }

        //接收到task结果
        viewModel.videoResultLiveData.observe(this) {
            // 跳转结果页
            navigateToResult(it)
        }
        //收到状态消息 带结果关闭页面
        viewModel.statusLiveData.observe(this) {
            // Any status message closes this screen with RESULT_CANCELED plus the status under
            // RESULT_KEY, instead of opening the result screen.
            finishWithResult(it)
        }

        //两张图类型直接开始制作，其它类型只显示素材预览
        viewModel.listItem?.let {
            // The TWO type submits as soon as the screen opens, without the make button or its VIP
            // check; all other types wait for a tap.
            if (it.imgType == I2VUploadImgType.TWO.type) {
                // 两张图 直接开始生成
                startMakingFlow()
            } else {
                // 其它类型 只显示原始素材预览
                showMaterialPreview()
            }
        }
    }
    /**
     * 显示原始素材预览
     * 从 viewModel.rawMaterial 中提取素材
     */
    private fun showMaterialPreview() {
        // Nothing is drawn when the material is missing or its media list is empty, so the layout
        // keeps its defaults.
        val material = viewModel.rawMaterial ?: return
        val medias = material.mediaList

        if (medias.isEmpty()) {
            return
        }
        // The wait text inserts item.waitTime divided by 60 into the pattern, formatted with a
        // fixed Chinese locale so the output does not follow the device locale.
        val item = material.listItem

        // 设置等待时间文本
        binding.tvWaitTime.text = String.format(Locale.CHINA, CipherUtil.decrypt(""), item.waitTime / 60)

        // The GROUP type hides the second frame and image and shows only the first media item.
        if (item.imgType == I2VUploadImgType.GROUP.type) {
            // Group 类型：单一图片
            binding.viewSecondFrame.visibility = View.GONE
            binding.ivSecondImage.visibility = View.GONE

            val firstImage = medias.first()
            // i2VSampleOriginUrl is used only when it is non-null and non-empty; null hits the
            // elvis and an empty value hits ifEmpty, and both fall back to cacheFileName.
            val coverUrl = firstImage.i2VSampleOriginUrl?.ifEmpty { firstImage.cacheFileName } ?: firstImage.cacheFileName

            ImageLoader.load(
                binding.ivFirstImage,
                coverUrl,
                DimenUtils.dp(24, this)
            )
        } else {
            // 其他类型：显示前两张图（圆角 24dp）
            // 第一张图（主图）- 从 medias 中取
            val firstImage = medias.first()
            val coverUrl = firstImage.i2VSampleOriginUrl?.ifEmpty { firstImage.cacheFileName } ?: firstImage.cacheFileName

            ImageLoader.load(
                binding.ivFirstImage,
                coverUrl,
                DimenUtils.dp(24, this)
            )

            // 第二张图（副图）
            if (medias.size > 1) {
                // The second image is loaded only when there are at least two media items; with a
                // single item, ivSecondImage keeps its layout state.
                val secondImage = medias[1]
                val secondCoverUrl = secondImage.i2VSampleOriginUrl?.ifEmpty { secondImage.cacheFileName } ?: secondImage.cacheFileName

                ImageLoader.load(
                    binding.ivSecondImage,
                    secondCoverUrl,
                    DimenUtils.dp(24, this)
                )
            }
        }
    }

    /**
     * The UI switch runs before submitTask, so the progress animation and making layout are
     * already showing while the task is sent.
     */
    private fun startMakingFlow() {
        // 切换到制作界面  隐藏开始制作按钮，显示制作中进度条
        switchToMakingUI()
        // 提交i2v合成任务
        viewModel.submitTask(this)
    }

    /**
     * VIP users start at once; everyone else starts only if the VIP dialog reports success.
     */
    private fun checkVipAndStart() {
        if (UserSessionManager.isVip()) {
            startMakingFlow()
        } else {
            // 非VIP 弹出VIP购买窗
            VipManager.showVipDialog(
                this,
                VipViewCommon.Params(
                    VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    FunctionScene.IMG_TO_VIDEO
                ),
                object : GrantCallback {
                    // A successful grant goes straight into the making flow, with no second tap
                    // needed.
                    override fun onGrantSuccess() {
                        startMakingFlow()
                    }

                    // Closing the dialog without a grant leaves the screen in its idle preview
                    // state.
                    override fun close() {
                        // 关闭后什么都不做 停留在当前页面
                    }
                }
            )
        }
    }

    /**
     * 自行处理返回键
     */
    override fun onBackPressed() {
        // 检查是否正在制作视频
        when {
            //制作中 弹窗提示
            viewModel.isSubmitting -> {
                // While submitting, back is tracked under viewModel.defaultText, the same label
                // switchToMakingUI uses for its page show, and the screen stays open until the
                // dialog is dismissed.
                I2VTrack.trackClick(viewModel.defaultText,CipherUtil.decrypt(""), viewModel.getItemTitle())
                showUnfinishedDialog()
            }
            //未在制作：重新选择图片
            else -> {
                // When idle, back reopens image selection; the callbacks reach this screen through
                // the weak reference.
                I2VTrack.trackClick(viewModel.statusText, CipherUtil.decrypt(""), viewModel.getItemTitle())
                // 通过弱引用持有页面引用
                val activityRef = WeakReference(this)

                // 按当前列表项构建选图参数
                viewModel.listItem?.let { item ->
                    val isJapanese = item.imgType == I2VUploadImgType.GROUP.type
                    // checkFace equal to 1 sets the special-style flag, and the type decides which
                    // samples pass the filter: TWO keeps samples whose combinType is 0, and every
                    // other type keeps those with 1.
                    val isSpecialStyle = item.checkFace == 1
                    val combinTypeInt = if (item.imgType == I2VUploadImgType.TWO.type) 0 else 1
                    // Each kept sample is copied into an I2VSampleItem holding its graph URL,
                    // graph id and combinType, in that order.
                    val samples = item.phToVodGraphDtos
                        .filter { it.combinType == combinTypeInt }
                        .map {
                            I2VSampleItem(
                                it.graphUrl,
                                it.graphId,
                                it.combinType
                            )
                        }

                    // Argument order is special style, then the GROUP-derived flag, then the
                    // filtered samples.
                    val params = I2VImgSelectParams(
                        isSpecialStyle, isJapanese, samples
                    )
                    ImageSelectFlow.requestImgToVideo(this, params, false, object :
                        MediaSelectCallback {
                        // Cancelling the new selection finishes this screen, so backing out of the
                        // picker also leaves the making page.
                        override fun cancel() {
                            // 从 WeakReference 获取页面，避免内存泄漏
                            val activity = activityRef.get()
                            // 用户取消选择，关闭当前页面
                            activity?.finish()
                        }

                        // A fresh instance of this screen is opened with material built from the
                        // newly picked media, and then this instance finishes.
                        override fun onResult(localMedias: List<LocalMedia>) {
                            // 从 WeakReference 获取页面，避免内存泄漏
                            val activity = activityRef.get() ?: return
                            // 获取当前操作的列表项
                            val currentItem = viewModel.listItem ?: return

                            // 构建新的素材对象
                            val newMaterial = I2VHelper.buildMakeRawMaterial(localMedias, currentItem)

                            // 以新素材重新打开制作页
                            I2VMakingActivity.start(activity, newMaterial)
                            activity.finish()
                        }
                    })
                }
            }
        }
    }
    /**
     * 跳转到结果界面
     */
    private fun navigateToResult(data: I2VTaskResultVideo) {
        // The result screen receives the task data and item title; finishing here keeps back
        // navigation from returning to the making page.
        I2VResultActivity.startWithSave(this, data, viewModel.getItemTitle())
        finish() // 关闭当前窗口
    }

    /**
     * 显示提示缩略图与预览视频
     */
    private fun updateTipView() {
        // Without a list item there is no thumbnail or video to show, so both keep their layout
        // defaults.
        val listItem = viewModel.listItem ?: return
        //缩略图
        val thumbUrl: String = listItem.thumbUrl

        //预览视频
        val videoUrl: String = listItem.videoUrl

        // An empty thumbUrl leaves the thumbnail at its layout visibility; only a non-empty one
        // makes it visible.
        if (thumbUrl.isNotEmpty()) {
            //显示图片
            binding.ivTipThumb.visibility = View.VISIBLE
            // The URL is trimmed before loading, so leading or trailing spaces in the item data do
            // not break the request.
            val url = thumbUrl.trim()

            ImageLoader.load(
                binding.ivTipThumb, url, DimenUtils.dp(24, binding.ivTipThumb.context)
            )
            //圆角处理
            binding.ivTipThumb.outlineProvider = object : ViewOutlineProvider() {
                // The outline is a round rect over the view's current size with 24dp corners;
                // setting clipToOutline below is what makes it actually crop the image.
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        DimenUtils.dpF(24, view.context)
                    )
                }
            }
            binding.ivTipThumb.clipToOutline = true
        }

        // The clip plays only when the URL is non-empty and contains the fixed marker string;
        // otherwise the player view is hidden.
        if (videoUrl.isNotEmpty() && videoUrl.contains(CipherUtil.decrypt(""))) {
            //播放预览视频
            playPreviewVideo(videoUrl)
        } else {
            //不满足条件 隐藏播放器
            binding.playerView.visibility = View.GONE
        }
    }


    /**
     * 进度条动画：
     * 1. 主进度条从30缓慢增加至最大值（300秒）
     * 2. 次要进度条从0循环到最大值，主进度动画结束后停止
     */
    private fun startProgressAnimation() {
        // Cancelling the previous main animator keeps repeated calls from leaving two animators
        // writing the main progress.
        progressAnimator?.cancel()

        // The range end comes from the progress bar's max in the layout, so both animators scale
        // with it.
        val maxProgress = binding.progressBar.max

        // 主进度条：30 → 最大值（300秒）
        val mainAnimator = ValueAnimator.ofInt(30, maxProgress).apply {
            interpolator = AccelerateDecelerateInterpolator()
            // The main bar takes 300000 ms, or 300 s, from 30 to max with ease-in-out; at 150 s
            // the curve sits at half the range, so with a max of 100 the bar reads 65.
            duration = 300000
            addUpdateListener { animation ->
                binding.progressBar.progress = animation.animatedValue as Int
            }
        }
        // The field keeps the main animator so the secondary listener can test whether it is still
        // running.
        progressAnimator = mainAnimator
        progressAnimator?.start()

        // 次要进度条：从0循环到最大值（每次5秒），直到主进度动画结束
        val secondaryAnimator = ValueAnimator.ofInt(0, maxProgress).apply {
            // The secondary bar sweeps from 0 to max every 5 s and restarts from 0 each time.
            duration = 5000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                binding.progressBar.secondaryProgress = animation.animatedValue as Int
            }
            // 检查主进度动画器状态
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                // The check runs only at a repeat boundary, so the secondary sweep can continue
                // for up to one more 5 s cycle after the main animator ends or is cancelled.
                override fun onAnimationRepeat(animation: Animator) {
                    // 如果主进度动画已不在运行，取消次要进度条的循环
                    if (progressAnimator?.isRunning != true) {
                        cancel()
                    }
                }
            })
        }

        secondaryAnimator.start()
    }

    /**
     * 切换到制作中界面
     */
    private fun switchToMakingUI() {
        // trackPageShow: 制作中页面展示统计
        I2VTrack.trackPageShow(viewModel.defaultText, viewModel.getItemTitle())

        // 隐藏原来的按钮们
        val actionsGroup = binding.groupActions

        // 执行左移动画
        hideViewsWithAnimation(actionsGroup) {
            //所有按钮隐藏后执行
            binding.groupActions.visibility = View.GONE
            // INVISIBLE, not GONE, keeps the idle hint's layout space, so views constrained to it
            // do not shift.
            binding.viewIdleHint.visibility = View.INVISIBLE
            binding.layoutMaking.visibility = View.VISIBLE
            
            // 启动制作中动画
            binding.makingAnimView.start()
        }

        // 设置制作时间提示文字
        val fullText = CipherUtil.decrypt("")
        // The highlight colour is applied only to the first occurrence of the highlight text
        // inside the full text.
        val highlightText = CipherUtil.decrypt("")

        val spannable = android.text.SpannableString(fullText).apply {
            val startIndex = fullText.indexOf(highlightText)
            val endIndex = startIndex + highlightText.length
            // 设置颜色
            setSpan(
                android.text.style.ForegroundColorSpan(CipherUtil.decrypt("").parseColor()),
                startIndex,
                endIndex,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The making tip is set right away, while the buttons are still sliding out.
        binding.tvMakingTip.text = spannable

        //主进度条
        startProgressAnimation()
        //提示插画
        updateTipView()
    }

    /**
     * The status comes back with RESULT_CANCELED, so the caller has to read RESULT_KEY from the
     * data even on a cancelled result.
     */
    private fun finishWithResult(status: String) {
        val data = Intent().apply {
            // 将状态字符串放入 Intent 的 extras 中
            putExtra(RESULT_KEY, status)
        }
        // 设置 Activity 的结果码为 RESULT_CANCELED，并附带数据
        setResult(RESULT_CANCELED, data)
        finish()
    }
    /**
     * 播放原始预览视频
     */
    private fun playPreviewVideo(videoUrl: String) {
        // 使用独立的 PlayerMgr 播放预览视频，传入 Lifecycle
        playerMgr = I2VPlayerMgr(this, lifecycle).apply {
            // A playback error hides the player view, leaving the thumbnail (if any) as the only
            // tip visual.
            errorCallback = object : I2VPlayerMgr.ErrorCallback {
                override fun onError() {
                    // 视频播放失败 隐藏播放器
                    binding.playerView.visibility = View.GONE
                }
            }
        }

        // The player gets the same 24dp rounded clipping as the thumbnail, zoom resize to fill the
        // frame, and no on-screen controls.
        binding.playerView.apply {
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        DimenUtils.dpF(24, view.context)
                    )
                }
            }
            // 视频显示效果调整
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            // 禁用控制器
            useController = false
        }
        // 播放视频
        playerMgr?.playVideo(binding.playerView, videoUrl)
    }

    /**
     * 通用方法：对Group中的所有视图执行左移动画
     * @param group 包含要动画的视图的Group
     * @param onAllAnimationsEnd 所有动画执行完毕后的回调
     */
    private fun hideViewsWithAnimation(
        group: Group,
        onAllAnimationsEnd: () -> Unit
    ) {
        // Each slide-out callback bumps a shared counter, and the final callback runs once, when
        // the counter equals the number of referenced views.
        val referencedIds = group.referencedIds
        var completedAnimations = 0
        val totalAnimations = referencedIds.size

        referencedIds.forEach { viewId ->
            val view = findViewById<View>(viewId)
            // Each referenced view is looked up in this activity's layout and slid out separately;
            // the lambda runs when that view's slide ends.
            view.slideOutLeft {
                // 每个动画结束后执行此回调
                completedAnimations++

                // 当所有动画都执行完毕时，执行最终的回调
                if (completedAnimations == totalAnimations) {
                    onAllAnimationsEnd()
                }
            }
        }
    }

    /**
     * 显示任务未完成弹窗，弹窗关闭时回调
     */
    private fun showUnfinishedDialog() {
        // 调用 I2VUnFinishTipDialog 的显示方法
        I2VUnFinishTipDialog.show(this, object : BasePopupWindow.OnDismissListener() {
            // Any dismissal of the unfinished dialog sets RESULT_OK with no data and closes the
            // screen.
            override fun onDismiss() {
                // 当弹窗关闭时，设置结果并结束当前 Activity
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    /**
     * Returning false tells the base activity not to use the light status bar style on this
     * screen.
     */
    override fun isLightStatusBar(): Boolean = false

}
