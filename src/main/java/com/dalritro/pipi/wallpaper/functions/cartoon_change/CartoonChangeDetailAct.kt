/*
 * Shows the cartoon change detail screen. The close button finishes it, and the set button opens
 * an image picker whose picked media is handed to CartoonChangeExecAct, which starts a new screen
 * on top of this one.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent

import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.activity_cartoon_change_detail.*

import unnamed.ImageSelectFlow
import unnamed.MediaPickCallback

class CartoonChangeDetailAct : BaseActivity() {
    companion object Launcher {
        /**
         * Starts the screen with no extras, so callers pass no input state.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, CartoonChangeDetailAct::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cartoon_change_detail
    }

    override fun initListeners() {
        super.initListeners()
        ivClose.setOnClickListener {
            finish()
        }
        ivSet.setOnClickListener {
            ImageSelectFlow.startSelect(this, ImageSelectFlow.SelectRequest(fromPage = PageTag("")), object : MediaPickCallback {
                override fun onMediaPicked(media: LocalMedia) {
                    CartoonChangeExecAct.launch(this@CartoonChangeDetailAct, media)
                }

                // Cancelling the picker leaves this screen as it is.
                override fun cancel() {}
            })
        }
    }
}
