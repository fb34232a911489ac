/*
 * Shows the result of an image-to-video task. Two companion starters put the result video, a
 * source string and an auto-save flag into the Intent, and initView copies them into the view
 * model before it wires the buttons, a horizontal list of share targets and the video player. Save
 * requests go to the view model's saveVideo, and its saveState observer shows a dialog or toasts
 * on this screen. Each user action first checks login: logged-in users get an I2VTrack event,
 * others are sent to jumpLogin, and the action still goes ahead afterwards.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VTrack
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vResultBinding
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VResultVM
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.CipherUtil
import unnamed.DimenUtils
import unnamed.Logger2
import com.lxj.xpopup.XPopup

class I2VResultActivity : BaseNatureActivity<ActivityI2vResultBinding, I2VResultVM>() {

    /**
     * Created only in setupPlayer once a usable URL is found. It stays null otherwise, so every
     * use goes through a safe call.
     */
    private var playerMgr: I2VPlayerMgr? = null

    companion object Launcher {

        private val TAG = CipherUtil.decrypt("")

        private val EXTRA_VIDEO = CipherUtil.decrypt("")

        private val EXTRA_SOURCE = CipherUtil.decrypt("")

        private val EXTRA_AUTO_SAVE = CipherUtil.decrypt("")

        /**
         * Launches the screen with the auto-save flag set to true. initView reads the flag back
         * into viewModel.autoSave.
         */
        fun startWithSave(context: Context, video: I2VTaskResultVideo, source: String) {
            val intent = Intent(context, I2VResultActivity::class.java)
            intent.putExtra(CipherUtil.decrypt(""), video)
            intent.putExtra(CipherUtil.decrypt(""), source)
            intent.putExtra(CipherUtil.decrypt(""), true)
            context.startActivity(intent)
        }

        /**
         * Same as startWithSave, except that the flag is false.
         */
        fun startWithoutSave(context: Context, video: I2VTaskResultVideo, source: String) {
            val intent = Intent(context, I2VResultActivity::class.java)
            intent.putExtra(CipherUtil.decrypt(""), video)
            intent.putExtra(CipherUtil.decrypt(""), source)
            intent.putExtra(CipherUtil.decrypt(""), false)
            context.startActivity(intent)
        }
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * Returns without creating a player when the view model has no video, when the URL is empty,
     * or when the URL lacks the required substring. In those cases playerView is left
     * unconfigured.
     */
    private fun setupPlayer() {
        viewModel.video?.let { video ->
            val videoUrl = video.url
            if (videoUrl.isEmpty()) {
                return
            }

            // 判断在线链接
            if (!videoUrl.contains(CipherUtil.decrypt(""))) {
                return
            }

            playerMgr = I2VPlayerMgr(this, lifecycle)

            val playerView = binding.playerView

            // 设置圆角
            playerView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The corner radius is 24 dp converted to pixels for the view's context. The
                    // rectangle uses the view's width and height at the moment the outline is
                    // requested.
                    outline.setRoundRect(0, 0, view.width, view.height, DimenUtils.dp(24, view.context).toFloat())
                }
            }
            // Without clipToOutline the outline would only shape the shadow and would not crop the
            // video.
            playerView.clipToOutline = true

            // 设置播放器显示样式
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM // 缩放填充，去除黑边

            // 隐藏播放控制器
            playerView.useController = false

            // 播放
            playerMgr?.playVideo(playerView, videoUrl)
        }
    }

    /**
     * Builds a horizontal list with 12 dp gaps, holding every AppInfo value in declaration order.
     * Tapping an item's logo records a save event and passes that AppInfo to
     * AppLinkHelper.openApp.
     */
    private fun setupShareMediaList() {
        binding.shareMediaList
            .linear(orientation = RecyclerView.HORIZONTAL)
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(DimenUtils.dp(12, this@I2VResultActivity))
            }
            .setup {
                addType<AppLinkHelper.AppInfo>(R.layout.item_activity_i2v_result_share_media)

                R.id.iv_media_logo.onClick {
                    I2VTrack.logSave(viewModel.taskId, CipherUtil.decrypt(""), viewModel.sourceFrom)
                    AppLinkHelper.openApp(context, getModel<AppLinkHelper.AppInfo>())
                }

                onBind {
                    // This when has no else branch, so any new AppInfo constant needs its own icon
                    // here or the code will not compile.
                    val image = when(getModel<AppLinkHelper.AppInfo>()) {
                        AppLinkHelper.AppInfo.Wechat -> {
                            R.mipmap.ic_activity_i2v_result_share_media_wechat
                        }

                        AppLinkHelper.AppInfo.DouYin -> {
                            R.mipmap.ic_activity_i2v_result_share_media_douyin
                        }

                        AppLinkHelper.AppInfo.KS -> {
                            R.mipmap.ic_activity_i2v_result_share_media_kuaishou
                        }
                    }

                    itemView.findViewById<ImageView>(R.id.iv_media_logo).setImageResource(image)
                }
            }
            .models = AppLinkHelper.AppInfo.values().toList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The non-null cast means the Intent must carry a serializable I2VTaskResultVideo under
        // EXTRA_VIDEO, or initView throws.
        viewModel.video = intent.getSerializableExtra(EXTRA_VIDEO) as I2VTaskResultVideo
        viewModel.sourceFrom = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        // A missing flag defaults to true, the same value startWithSave puts.
        viewModel.autoSave = intent.getBooleanExtra(EXTRA_AUTO_SAVE, true)
        // A logged-in user gets a view event. Otherwise login is requested, and the rest of the
        // screen is still set up below.
        if (viewModel.isLoggedIn()) {
            I2VTrack.logView(viewModel.taskId, viewModel.sourceFrom)
        } else {
            viewModel.jumpLogin("", CipherUtil.decrypt(""))
        }

        binding.backButton.setOnClickListener(::onBackClick)
        binding.homeButton.setOnClickListener(::onHomeClick)
        binding.saveButton.setOnClickListener(::onSaveClick)

        viewModel.saveState.observe(this, ::onSaveStateChanged)

        setupShareMediaList()
        // The player is set up last, so a missing or unusable URL only leaves the player area
        // empty.
        setupPlayer()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onHomeClick(view: View) {
        if (viewModel.isLoggedIn()) {
            I2VTrack.logSave(viewModel.taskId, CipherUtil.decrypt(""), viewModel.sourceFrom)
        } else {
            viewModel.jumpLogin(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
        }
        // MainActivity is started whether or not the user is logged in, and this activity is not
        // finished here.
        startActivity(Intent(this, MainActivity::class.java))
    }

    private fun onSaveClick(view: View) {
        if (viewModel.isLoggedIn()) {
            I2VTrack.logSave(viewModel.taskId, CipherUtil.decrypt(""), viewModel.sourceFrom)
        } else {
            viewModel.jumpLogin(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
        }
        // saveVideo is called even right after a login request. Its outcome comes back through
        // saveState.
        viewModel.saveVideo(this)
    }

    /**
     * The Pair holds a state and a message, and only FAILED uses the message, appending it to the
     * error log. Every other state is ignored.
     */
    private fun onSaveStateChanged(pair : Pair<I2VResultVM.SaveState, String>) {
        when (pair.first) {
            I2VResultVM.SaveState.SUCCESS -> {
                showSaveSuccessDialog()
            }

            I2VResultVM.SaveState.SAVED -> {
                ToastUtils.showShort(CipherUtil.decrypt(""))
            }

            I2VResultVM.SaveState.FAILED -> {
                ToastUtils.showShort(CipherUtil.decrypt(""))
                Logger2.error(TAG, "${CipherUtil.decrypt("")}${pair.second}")
            }

            else -> {}
        }
    }

    /**
     * 保存成功弹窗
     */
    private fun showSaveSuccessDialog() {
        // 未登录 去登录
        if (!viewModel.isLoggedIn()) {
            viewModel.jumpLogin(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
        }

        // The lambda checks login again at the moment the dialog invokes it, separately from the
        // check above.
        val dialog = MakeResultSaveSuccessDialog(this, FunctionScene.IMG_TO_VIDEO) {
            // 未登录 去登录
            if (!viewModel.isLoggedIn()) {
                viewModel.jumpLogin(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
            }
        }

        XPopup.Builder(this)
            .asCustom(dialog)
            .show()
    }

    override fun onBackPressed() {
        // super runs first, so tracking or the login request happens after the default back
        // handling has been triggered.
        super.onBackPressed()

        // 执行统计打点
        if (viewModel.isLoggedIn()) {
            I2VTrack.logSave(viewModel.taskId, CipherUtil.decrypt(""), viewModel.sourceFrom)
        } else {
            viewModel.jumpLogin(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
        }
    }
}
