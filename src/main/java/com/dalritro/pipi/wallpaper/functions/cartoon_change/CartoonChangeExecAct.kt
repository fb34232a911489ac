/*
 * Applies cartoon styles to a picked image. Launch puts the LocalMedia into the intent, and the
 * activity reads it back lazily and shows it as the preview. The presenter loads the style list
 * and applies a style when an item is clicked, reporting back through the CartoonChangeCallback
 * methods, which update the preview and the selected entry. The callback is registered in initView
 * and cleared in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.act_cartoon_change_execute.*

import unnamed.AnalyticsTracker
import unnamed.CartoonChangeCallback
import unnamed.CipherUtil
import com.bumptech.glide.Glide

class CartoonChangeExecAct : BaseActivity(), CartoonChangeCallback {
    companion object Launcher {
        fun launch(context: Context, localMedia: LocalMedia) {
            context.startActivity(Intent(context, CartoonChangeExecAct::class.java).apply {
                putExtra(CipherUtil.decrypt(""), localMedia)
            })
        }
    }

    /**
     * Read with the same decrypted extra key that launch writes; null if the extra is missing.
     */
    private val localMedia by lazy {
        intent.getParcelableExtra<LocalMedia>(CipherUtil.decrypt(""))
    }

    private fun getMedia(): LocalMedia? {
        return localMedia
    }

    override fun getLayoutId(): Int {
        return R.layout.act_cartoon_change_execute
    }

    private val adapter = CartoonListAdapter()

    private val presenter = CartoonChangeExecPresenter()

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearCallback()
    }

    override fun onExecResult(bean: CartoonChangeBean, position: Int, isLocal: Boolean) {
        // Hides the loading indicator shown on item click. A local result redisplays the picked
        // image; otherwise the result URL is loaded, or an empty string when no result is
        // attached.
        AnalyticsTracker.hideLoading()
        if (isLocal) {
            loadPreview()
        } else {
            Glide.with(this)
                .load(bean.result?.resultUrl ?: "")
                .into(imgPreView)
        }
        adapter.setSelectedPosition(position)
        // Redraws the whole list so both the previous and the new selection update.
        adapter.notifyDataSetChanged()
    }

    override fun initView() {
        super.initView()
        presenter.setCallback(this)
        cartoonList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        cartoonList.adapter = adapter
        loadPreview()
    }

    private fun loadPreview() {
        // Exceptions from parsing the path or loading the image are printed instead of thrown.
        try{
            Glide.with(this)
                .load(Uri.parse(getMedia()?.path))
                .into(imgPreView)
        }catch (e : Exception){
            e.printStackTrace()
        }

    }

    override fun onError(code: Int) {
        // Only code 100 hides the loading indicator and shows a toast; other codes change nothing
        // here.
        if (code == 100) {
            AnalyticsTracker.hideLoading()
            ToastUtils.showShort(CipherUtil.decrypt(""))
        }
    }

    override fun initData() {
        super.initData()
        presenter.updateBeans()
    }

    override fun onBeansLoaded(beans: ArrayList<CartoonChangeBean>) {
        adapter.setList(beans)
    }

    override fun initListeners() {
        super.initListeners()
        ivClose.setOnClickListener {
            finish()
        }
        btSave.setOnClickListener {
            presenter.saveResult(this)
        }
        adapter.setOnItemClickListener { _, _, position ->
            getMedia()?.let { media ->
                AnalyticsTracker.showLoading()
                presenter.selectItem(this, media, position)
            }
        }
    }
}
