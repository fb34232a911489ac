/*
 * Shows a generated hair-change result image and lets the user save it, open the hair-change
 * detail screen, or launch an external app for sharing. Callers go through start, which puts the
 * order bean in the static holder and passes the image URL as an intent extra. The activity loads
 * that URL into its image view and saves from the same URL. Every tap and each onStart goes
 * through reportClick, which sends a tracking event only while the holder carries a MineWorkBean.
 * Saving locks the save button and shows a modal loading dialog until the saver reports success or
 * failure.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SaveLoadingDialog
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.CipherUtil
import com.bumptech.glide.Glide
import unnamed.MediaSaver
import unnamed.OrderInfo
import com.lxj.xpopup.XPopup
import unnamed.SaveResultListener
import unnamed.SensorsEvents

class HairChangeMakeResultAct : BaseActivity() {


    companion object {
        /**
         * Shared by all instances and read by reportClick. It is null before start runs and after
         * onDestroy, and no events are tracked while it is null.
         */
        var holder: BeanHolder? = null

        fun start(context: Context, bean: BeanHolder, url: String) {
            // Set before the intent is sent, so the holder is already filled when the new
            // activity's onStart reports.
            holder = bean
            context.startActivity(Intent(context, HairChangeMakeResultAct::class.java).apply {
                // This key must match the one that imageUrl reads back.
                putExtra(CipherUtil.decrypt(""), url)
            })
        }
    }

    class BeanHolder {
        var bean: OrderInfo? = null
    }

    private val imageUrl: String by lazy {
        // Read once, on first use. A missing extra becomes an empty string, and both Glide and the
        // saver then receive that string.
        intent.getStringExtra(CipherUtil.decrypt("")) ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        holder = null
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen returns to the foreground, such as coming back from a share
        // app, so one visit can report several times.
        reportClick("", CipherUtil.decrypt(""))
    }

    override fun loadImage() {
        super.loadImage()
        Glide.with(this).asDrawable().load(imageUrl).into(findViewById<ImageView>(R.id.imageView))
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this::close)
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener(this::shareToWechat)
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener(this::shareToDouyin)
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener(this::shareToKuaishou)
        findViewById<LinearLayout>(R.id.llMain).setOnClickListener(this::openDetail)
        findViewById<LinearLayout>(R.id.llSave).setOnClickListener(this::saveImage)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_make_result
    }

    private fun shareToKuaishou(view: View) {
        // Tracks first, then hands off to AppLinkHelper. The image itself is not passed to the
        // target app here.
        reportClick(CipherUtil.decrypt(""), extra = CipherUtil.decrypt(""))
        AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.KS)
    }

    private fun shareToDouyin(view: View) {
        reportClick(CipherUtil.decrypt(""), extra = CipherUtil.decrypt(""))
        AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.DouYin)
    }

    private fun shareToWechat(view: View) {
        reportClick(CipherUtil.decrypt(""), extra = CipherUtil.decrypt(""))
        AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.Wechat)
    }

    private fun close(view: View) {
        finish()
    }

    private fun openDetail(view: View) {
        reportClick(CipherUtil.decrypt(""))
        HairChangeDetailAct.start(this, PageTag(CipherUtil.decrypt("")))
    }

    private fun reportClick(
        eventName: String,
        source: String = CipherUtil.decrypt(""),
        extra: String = ""
    ) {
        // The safe cast drops the event when the bean is null or is another OrderInfo type. Its
        // materialId becomes the template id, or an empty string when absent.
        val bean = (holder?.bean as? MineWorkBean) ?: return
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                function_type = CipherUtil.decrypt(""),
                work_type = CipherUtil.decrypt(""),
                click_page_name = eventName,
                click_page_source = source,
                template_id = bean.materialId ?: "",
                function_source_path_extra = extra,
            )
        )
    }

    private fun saveImage(view: View) {
        reportClick(CipherUtil.decrypt(""))
        // Disabled so that repeated taps cannot start a second save. Both callbacks turn it back
        // on.
        findViewById<LinearLayout>(R.id.llSave).isEnabled = false
        val loadingDialog = SaveLoadingDialog(this)
        // Outside touches cannot close the loading dialog, so it stays up until a save callback
        // dismisses it.
        XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(loadingDialog).show()
        MediaSaver.saveImage(this, imageUrl, object : SaveResultListener {
            override fun onSuccess() {
                findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                loadingDialog.dismiss()
                XPopup.Builder(this@HairChangeMakeResultAct)
                    .asCustom(
                        MakeResultSaveSuccessDialog(
                            this@HairChangeMakeResultAct,
                            callback = { index ->
                                if (index == 0) {
                                    // Indexes 0 and 1 report different events, and any other index
                                    // reports nothing.
                                    reportClick(
                                        CipherUtil.decrypt(""),
                                        CipherUtil.decrypt("")
                                    )
                                } else if (index == 1) {
                                    reportClick(CipherUtil.decrypt(""))
                                }
                            })
                    )
                    .show()
            }

            override fun onError(e: MediaSaveError) {
                findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                loadingDialog.dismiss()
                // Every MediaSaveError leads to the same short toast, and the error details are
                // not shown.
                ToastUtils.showShort(CipherUtil.decrypt(""))
            }
        })
    }

}
