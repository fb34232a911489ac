/*
 * Binds banner rows and, for each item, shows either a Lottie animation loaded from the URL or a
 * Glide-loaded image, never both views at once.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import java.util.Locale
import unnamed.CipherUtil
import com.bumptech.glide.Glide

class HomeBannerAdapter : BaseQuickAdapter<HomeBannerBean,BaseViewHolder>(R.layout.item_home_top_banner_list) {
    override fun convert(helper: BaseViewHolder, item: HomeBannerBean) {
        val item = item.thumbUrl
        val item_toLowerCase = item.lowercase(Locale.ROOT)

        // The match ignores case and compares against whatever CipherUtil.decrypt returns, while
        // the unmodified URL is still the one loaded.
        if (item_toLowerCase.contains(CipherUtil.decrypt(""))) {
            val lottieAnimationView = helper.getView<LottieAnimationView>(R.id.animCover)
            lottieAnimationView.setAnimationFromUrl(item)
            lottieAnimationView.visibility = View.VISIBLE
            lottieAnimationView.playAnimation()
            val imageView = helper.getView<ImageView>(R.id.image)
            imageView.visibility = View.GONE
        } else {
            val lottieAnimationView = helper.getView<LottieAnimationView>(R.id.animCover)
            // Cancelling and hiding the animation keeps a recycled holder that played one earlier
            // from leaving it running behind the image.
            lottieAnimationView.cancelAnimation()
            lottieAnimationView.visibility = View.GONE
            val imageView = helper.getView<ImageView>(R.id.image)
            imageView.visibility = View.VISIBLE
            Glide.with(context).load(item).into(imageView)
        }
    }
}
