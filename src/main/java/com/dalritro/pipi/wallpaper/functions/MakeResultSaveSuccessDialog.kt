/*
 * A centered popup shown after a result is saved, which reports to its callback and loads an ad.
 * Tapping tvKnow reports 1 and then dismisses. Detaching from the window reports 0 whether or not
 * the button was tapped. Event setup also starts loading the ad into the flAd container.
 */
package com.dalritro.pipi.wallpaper.functions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdCallback3
import unnamed.AdPresenter
import unnamed.Callback3

@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(context: Context, private val callback: Callback3<Int>) : BaseCenterPopupView(context) {

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        callback.call(0)
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_result_save_success
    }

    override fun initEvents() {
        super.initEvents()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            callback.call(1)
            dismiss()
        }
        loadAd()
    }

    private fun loadAd() {
        // An ad needs an Activity, so when the context is not one the method returns and no ad is
        // requested.
        val act = context as? Activity ?: return
        val builder = AdPresenter.AdPresenterBuilder(AdTag.AD_33004).showOnLoad()
        val adCallback = AdCallback3()
        adCallback.setContainer(findViewById<FrameLayout>(R.id.flAd))
        builder.withContainer(adCallback)
            .build().load(act)
    }

}
