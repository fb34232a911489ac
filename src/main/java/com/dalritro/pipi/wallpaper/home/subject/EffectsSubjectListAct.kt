/*
 * Shows the works of one subject. start() puts a subject key and an optional image URL into an
 * Intent. initView() reads them back and places a HomeItemFragment in flContainer in SUBJECT_LIST
 * mode, passing it the key. It shows the hero image only when a URL was supplied.
 */
package com.dalritro.pipi.wallpaper.home.subject

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import unnamed.CipherUtil
import unnamed.ImageLoader

class EffectsSubjectListAct : BaseActivity() {

    /**
     * 专题作品列表Activity
     * 用于显示特定专题下的作品列表
     */
    
    override fun initView() {
        super.initView()
        
        // A missing key falls back to an empty string, so the fragment never receives null.
        val subjectKey = intent.getStringExtra(EXTRA_SUBJECT_KEY) ?: ""
        
        // 替换Fragment以显示专题列表
        supportFragmentManager.beginTransaction().apply {
            // replace() drops any fragment already in flContainer, so the container ends up
            // holding only this list.
            replace(R.id.flContainer, HomeItemFragment().apply {
                // 设置为专题列表模式
                withScene(FunctionScene.SUBJECT_LIST)
                withImageUrl(subjectKey)
            })
            commit()
        }
        
        // 处理专题大图
        val imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL) ?: ""
        findViewById<View>(R.id.viewBack).setOnClickListener {
            finish()
        }
        
        findViewById<ImageView>(R.id.imgHero).apply {
            // A missing extra has become an empty string above, so it takes the GONE branch just
            // like a blank URL.
            if (!imageUrl.isNullOrEmpty()) {
                ImageLoader.load(this, imageUrl)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }
    
    override fun getLayoutId(): Int {
        return R.layout.activity_effects_subject_list
    }
    
    companion object {
        private val EXTRA_SUBJECT_KEY = CipherUtil.decrypt("")
        private val EXTRA_IMAGE_URL = CipherUtil.decrypt("")

        fun start(context: Context, subjectKey: String, imageUrl: String?) {
            val intent = Intent(context, EffectsSubjectListAct::class.java).apply {
                putExtra(CipherUtil.decrypt(""), subjectKey)
                // When imageUrl is null the extra is left unset, and initView() then hides
                // imgHero.
                imageUrl?.let {
                    putExtra(CipherUtil.decrypt(""), it)
                }
            }
            context.startActivity(intent)
        }
    }
}
