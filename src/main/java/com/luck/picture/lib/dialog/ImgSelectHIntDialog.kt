/*
 * A centered popup that shows an image-selection hint for one FunctionScene and logs both its
 * display and its dismissal with the scene's title and key from SceneMapper. Dismissing it stores
 * a true flag under hintKey in FlagStore. isEnabled reads a flag from FlagStore and defaults to
 * false.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.CipherUtil
import unnamed.FlagStore
import unnamed.LogHelper
import unnamed.SceneMapper

class ImgSelectHIntDialog(mContext: Context, val scene: FunctionScene) : BaseCenterPopupView(mContext) {
    
    private val context = mContext
    
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_img_select_hint
    }
    
    override fun onShow() {
        super.onShow()
        LogHelper.logDetailed(CipherUtil.decrypt(""), CipherUtil.decrypt(""), "", SceneMapper.sceneTitle(scene), "", SceneMapper.sceneKey(scene))
    }
    
    override fun onDismiss() {
        super.onDismiss()
        // The flag is set on every dismissal, not only through the confirm button, because
        // onSureClick simply calls dismiss().
        FlagStore.setFlag(context, hintKey, true)
        LogHelper.logDetailed(CipherUtil.decrypt(""), CipherUtil.decrypt(""), "", SceneMapper.sceneTitle(scene), "", SceneMapper.sceneKey(scene))
    }
    
    private fun onSureClick(v: View) {
        dismiss()
    }
    
    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.tvSure).setOnClickListener { v -> onSureClick(v) }
    }
    
    companion object {
        // Flag stored once the hint dialog has been dismissed
        @JvmField
        val hintKey: String = CipherUtil.decrypt("")
        
        /**
         * Returns false when no flag has been stored yet.
         */
        fun isEnabled(context: Context): Boolean {
            return FlagStore.getFlag(context, CipherUtil.decrypt(""), false)
        }
    }
}
