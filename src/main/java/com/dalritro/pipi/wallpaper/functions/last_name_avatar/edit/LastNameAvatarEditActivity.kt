/*
 * Lets the user type a short name onto an avatar template and save the result as an image in the
 * gallery. initView reads the material from the launching Intent into the view model. It then sets
 * up the avatar preview's overlay area, stroke, colours, shadow and optional custom font, and
 * wires the name field and the save button. Typed text passes an input filter and a length limit,
 * and afterTextChanged pushes it into the preview. Saving runs in a fixed order: non-empty name,
 * VIP check, storage permission, then drawing the preview into a bitmap that is written on the IO
 * dispatcher.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.webkit.URLUtil
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setOnThrottleClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarEditBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.CipherUtil
import unnamed.GalleryWriter
import com.blankj.utilcode.util.KeyboardUtils
import unnamed.SensorsEvents
import unnamed.UserSessionManager
import unnamed.VipManager
import unnamed.DimenUtils
import unnamed.parseColor
import unnamed.showShort

/**
 * 姓氏头像编辑页面
 * 
 * 功能：
 * 1. 显示和编辑姓氏头像
 * 2. 支持自定义文字内容
 * 3. 支持保存图片
 * 4. 处理存储权限申请
 */
class LastNameAvatarEditActivity : BaseNatureActivity<ActivityLastNameAvatarEditBinding, LastNameAvatarEditVM>() {

    /**
     * Holds the launch helper and the constants shared by the filter, the text watcher and
     * initView.
     */
    companion object {
        /** 最大输入名称长度 */
        private const val MAX_NAME_LENGTH = 5
        
        /** 材质数据的Intent键名 */
        private val EXTRA_MATERIAL = CipherUtil.decrypt("")

        /**
         * Puts the material into the Intent as a Parcelable extra, which initView reads back with
         * getParcelableExtra.
         */
        fun start(context: Context, material: LastNameAvatarMaterial) {
            val intent = Intent(context, LastNameAvatarEditActivity::class.java)
            intent.putExtra(CipherUtil.decrypt(""), material)
            context.startActivity(intent)
        }
    }

    /**
     * 姓氏输入过滤器
     * 
     * 不匹配规则的输入将被丢弃
     */
    class NameInputFilter : InputFilter {
        /**
         * Returning null keeps the typed or pasted chunk unchanged, and returning an empty
         * replacement drops all of it.
         */
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            val pattern = Regex(CipherUtil.decrypt(""))
            // Regex.matches needs the whole chunk to fit the pattern, so a paste where any
            // character fails is rejected as a unit.
            if (source != null && !pattern.matches(source)) {
                return ""
            }
            return null
        }
    }

    /**
     * This editor page turns off the base activity's banner.
     */
    override fun shouldShowBanner(): Boolean {
        return false
    }

    /**
     * 请求存储权限
     * 
     * @return 是否已授权
     */
    private suspend fun requestStoragePermission(): Boolean = suspendCoroutine { continuation ->
        PermissionHelper.requestPermission4RW(
            this, 
            PermissionHelper.Params(FunctionScene.LAST_NAME_AVATAR, PageTag(CipherUtil.decrypt(""))),
            object : PermissionHelper.PermissionCallback {
                // The suspended caller stays paused until one of these callbacks resumes it with
                // the user's decision.
                override fun onGranted() {
                    continuation.resume(true)
                }

                override fun onDenied() {
                    continuation.resume(false)
                }
            }
        )
    }

    /**
     * 保存卡片图片
     * 
     * 功能：
     * 1. 捕获卡片视图
     * 2. 保存图片
     * 3. 显示保存结果
     */
    private fun saveCardImage() {
        // lifecycleScope runs on the main thread, which the view capture below needs; the
        // coroutine is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            
            // 捕获卡片视图
            val cardBitmap = captureView(binding.avatarView)
            
            // 保存图片
            val success = saveBitmap(cardBitmap)
            
            // The success and failure messages are shown in two ways, one through Toast and one
            // through the showShort extension.
            if (success) {
                Toast.makeText(this@LastNameAvatarEditActivity, CipherUtil.decrypt(""), Toast.LENGTH_SHORT).show()
            } else {
                CipherUtil.decrypt("").showShort(this@LastNameAvatarEditActivity)
            }
        }
    }

    /**
     * 在IO线程保存图片
     * 
     * @return 是否保存成功
     */
    private suspend fun saveBitmap(bitmap: Bitmap): Boolean = suspendCoroutine { continuation ->
        lifecycleScope.launch(Dispatchers.IO) {
            // Errors thrown while writing are caught and reported as false, so the suspended
            // caller still resumes and shows the failure message.
            try {
                continuation.resume(GalleryWriter.saveToGallery(this@LastNameAvatarEditActivity, bitmap))
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resume(false)
            }
        }
    }

    /**
     * 捕获视图为Bitmap
     * 
     * @param view 要捕获的视图
     * @return 捕获的Bitmap
     */
    private fun captureView(view: View): Bitmap {
        // The bitmap takes the view's current laid-out size; a view not yet measured has zero
        // size, and createBitmap throws on that.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // Draws the view and its children as they look now, so the typed name, stroke and shadow
        // all end up in the saved image.
        view.draw(canvas)
        return bitmap
    }

    /**
     * 设置输入框及其监听
     */
    private fun setupEditText() {
        // 为头像视图添加点击事件
        binding.avatarView.setOnClickListener {
            // Tapping the preview opens the keyboard on the name field, so the user edits the text
            // by tapping the avatar.
            KeyboardUtils.showSoftInput(binding.nameEdit)
        }
         
        // 设置输入过滤器
        binding.nameEdit.filters = arrayOf(NameInputFilter(), InputFilter.LengthFilter(MAX_NAME_LENGTH))
        
        // 监听编辑框焦点变化
        binding.nameEdit.setOnFocusChangeListener { editText, hasFocus ->
            if (hasFocus) {
                // Reports only when the field gains focus; losing focus sends nothing.
                reportEvent(eventAction = CipherUtil.decrypt(""), eventName = CipherUtil.decrypt(""))
            }
        }
        
        // 监听编辑框点击事件
        binding.nameEdit.setOnClickListener { editText ->
            reportEvent(eventAction = CipherUtil.decrypt(""), eventName = CipherUtil.decrypt(""))
        }
        
        // The text watcher is the only path that copies the field's text into the avatar preview.
        binding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 由 afterTextChanged 统一处理
            }
            // Second guard behind LengthFilter: for example, "ABCDEFG" (7 chars) becomes "ABCDE"
            // and setText fires this watcher again. That second call updates the preview, so this
            // call returns early. setSelection(5) puts the cursor after the kept text.
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                val raw = s.toString()
                
                // 超出最大长度时重新设置文本
                val finalText = if (raw.length > MAX_NAME_LENGTH) raw.substring(0, MAX_NAME_LENGTH) else raw
                if (finalText != raw) {
                    binding.nameEdit.setText(finalText)
                    binding.nameEdit.setSelection(MAX_NAME_LENGTH)
                    return
                }
                // 更新预览
                binding.avatarView.setText(finalText)
            }
        })
    }

    /**
     * Every event carries the same page and zone values plus the material name, which is blank
     * when no material was passed.
     */
    private fun reportEvent(eventAction: String = "", eventName: String) {
        SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(eventPage = CipherUtil.decrypt(""), eventZone = CipherUtil.decrypt(""), eventAction = eventAction,
            eventName = eventName, materialName = viewModel.material?.name ?: ""))
    }

    /**
     * The event is sent after super.onBackPressed, so it is reported even while the activity is
     * finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        reportEvent(eventAction = CipherUtil.decrypt(""), eventName = CipherUtil.decrypt(""))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // FLAG_SECURE blocks screenshots and screen recording of this page and hides its content
        // in the recent-apps view.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        
        // 获取传入的材质数据
        val material = intent.getParcelableExtra<LastNameAvatarMaterial>(EXTRA_MATERIAL)
        viewModel.material = material
        binding.nameText.setText(viewModel.material?.name ?: CipherUtil.decrypt(""))
        reportEvent(eventName = CipherUtil.decrypt(""))
        // Runs before the coroutine below, which may call fetchCustomFont later.
        viewModel.initFontCache(this@LastNameAvatarEditActivity)

        // 设置点击监听器
        binding.backView.setOnClickListener {
            // Routing the back button through onBackPressed means it sends the same back event as
            // the system back gesture.
            onBackPressed()
        }

        // Checks run in order: empty name, then VIP status, then permission. Each failed check
        // stops the save with a message or dialog.
        binding.saveButton.setOnThrottleClickListener {
            reportEvent(eventAction = CipherUtil.decrypt(""), eventName = CipherUtil.decrypt(""))
            if (binding.nameEdit.text.isEmpty()) {
                CipherUtil.decrypt("").showShort(this)
                return@setOnThrottleClickListener
            }
            
            // 检查VIP状态
            if (!UserSessionManager.isVip()) {
                // 显示VIP对话框
                VipManager.showVipDialog(this, VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.LAST_NAME_AVATAR))
                // After the VIP dialog nothing is saved, and the user must press save again.
                return@setOnThrottleClickListener
            }
            
            // 所有条件满足，执行保存操作
            lifecycleScope.launch {
                // 先进行权限申请
                val hasPermission = requestStoragePermission()
                // A denied permission shows a message and skips the capture and write.
                if (!hasPermission) {
                    Toast.makeText(this@LastNameAvatarEditActivity, CipherUtil.decrypt(""), Toast.LENGTH_SHORT).show()
                    return@launch
                }
                
                // 保存图片
                saveCardImage()
            }
        }

        // Sets up the preview in a coroutine, and without a material the view keeps its default
        // look.
        lifecycleScope.launch {
            with(binding){
                val material = viewModel.material ?: return@launch
                // The overlay bounds, stroke and colours come from the material's info block, and
                // the colour strings are converted with parseColor.
                avatarView.loadImage(material.baseImgUrl)
                // 设置覆盖图区域
                avatarView.setOverlayBounds(material.info.x, material.info.y, material.info.w, material.info.h)
                // 设置描边样式
                avatarView.setStroke(DimenUtils.dpF(material.info.strokeWidth, avatarView.context),material.info.strokeColor.parseColor())
                // 设置字体颜色
                avatarView.setFontColor(material.info.fontColor.parseColor())
                // 设置字体阴影
                avatarView.setShadow(5f, 2f, 2f,material.info.shadowColor.parseColor())

                // Custom fonts are loaded only when resourceUrl is a valid URL; otherwise the
                // avatar view keeps its current font.
                if (!URLUtil.isValidUrl(material.resourceUrl)) return@launch
                // 设置自定义字体
                val fontFile = viewModel.fetchCustomFont() ?: return@launch
                // A null result from fetchCustomFont ends the coroutine early and leaves the font
                // unchanged.
                avatarView.setCustomFont(fontFile.absolutePath)
            }
        }

        // 设置输入框
        setupEditText()
    }

}
