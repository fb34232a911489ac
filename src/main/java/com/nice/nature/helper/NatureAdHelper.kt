/*
 * Loads the AD_22005 ad for an activity and shows it once loaded.
 */
package com.nice.nature.helper

import android.app.Activity
import com.brimelor.base.ad.AdTag
import unnamed.AdPresenter

/**
 * 自然模式的插屏广告（切换 tab 时）
 */
object NatureAdHelper {
    fun showAd(activity: Activity) {
        AdPresenter.AdPresenterBuilder(AdTag.AD_22005).showOnLoad().build().load(activity)
    }
}
