/*
 * Runs a sticker editing screen: the user picks a category, picks a sticker, places or replaces
 * their own images on top, and saves the result as an image. The presenter loads categories and
 * reports them to onCategoriesLoaded, which builds one page per category and links the tabs to the
 * pager. When a sticker is chosen, onStickerSelected loads its layers, and currentRequestId is
 * used to drop results that arrive after a newer selection. Saving needs read/write permission
 * first, and then the presenter renders flStickerRoot.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import unnamed.parseColor
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.base.view.stickerview.ImageMattingView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import kotlinx.android.synthetic.main.act_img_sticker_detail.*

import unnamed.CategoryStickerCallback
import unnamed.CipherUtil
import unnamed.DecorationHelper
import unnamed.StickerElement
import unnamed.StickerLoader

class ImgStickerDetailAct : BaseActivity(), CategoryStickerCallback {

    companion object {
        /**
         * 启动详情页
         */
        fun start(context: Context, bean: ImgStickerBean? = null) {
            // The sticker travels as JSON under a key computed by CipherUtil.decrypt, and initData
            // computes that key the same way, so the two calls must stay identical. With a null
            // bean no extra is added and the screen opens with no preselected sticker.
            val intent = Intent(context, ImgStickerDetailAct::class.java)
            if (null != bean) {
                intent.putExtra(CipherUtil.decrypt(""), GsonUtils.toJson(bean))
            }
            context.startActivity(intent)
        }
    }

    private val adapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * The presenter is created on first access with this activity as its listener; onDestroy calls
     * clearListener on it after the superclass teardown.
     */
    private val presenter by lazy { ImgStickerDetailPresenter().apply { listener = this@ImgStickerDetailAct } }
    /** 当前请求唯一标识，用于防止竞态条件 */
    var currentRequestId: String = ""

    override fun getLayoutId(): Int = R.layout.act_img_sticker_detail

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearListener()
    }

    override fun initView() {
        super.initView()
        vpImage.adapter = adapter
        //禁止左右滑动
        vpImage.isUserInputEnabled = false
        // Up to four pages on each side of the current one stay alive, so switching between nearby
        // tabs keeps their fragments instead of recreating them.
        vpImage.offscreenPageLimit = 4

        imgMattingView.setNeedAutoUnSelect(false)
    }

    override fun initData() {
        super.initData()
        DecorationHelper.drawDecoration(this)
        try {
            // A missing extra becomes an empty string and parsing is skipped; malformed JSON
            // throws, is caught and logged, and selectedSticker is left unset.
            val stickerBeanStr = intent.getStringExtra(CipherUtil.decrypt("")) ?: ""
            if (stickerBeanStr.isNotEmpty()) {
                val stickerBean = GsonUtils.fromJson(stickerBeanStr, ImgStickerBean::class.java)
                presenter.selectedSticker = stickerBean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadData() {
        super.loadData()
        // The loaded list comes back through onCategoriesLoaded, which fills the pager and the
        // tabs.
        presenter.loadCategories()
    }

    override fun setListeners() {
        super.setListeners()
        imgBack.setOnClickListener {
            finish()
        }

        imgMattingView.setOnReplaceClickCallBack(object : ImageMattingView.OnReplaceClickCallBack {
            override fun onReplaceClick() {
                // Replace captures an image with the IMG_STICKER scene and swaps it into the
                // currently selected element; capture errors are ignored.
                presenter.selectAndCapture(this@ImgStickerDetailAct, ImgStickerDetailPresenter.SceneWrapper(FunctionScene.IMG_STICKER), object : ImgStickerDetailPresenter.CaptureCallback {
                    override fun onSuccess(bitmap: Bitmap) {
                        imgMattingView.setBitmap4CurSelectElement(bitmap)
                    }

                    override fun onError(error: TaskError) {
                    }

                })
            }

            override fun onTouchDown() {
            }

            override fun onTouchUp() {
            }

            override fun onDeleteClick() {
            }

            override fun onSelected(index: Int) {
            }

        })

        tvAddImage.setOnClickListener {
            startCapture()
        }

        tvConfirm.setOnClickListener {
            requestMattingPermission()
        }

        // TabLayout选中监听
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                setTabStyle(tab, true)
                // Tab positions and pager positions share indices because the mediator binds them
                // one to one, so the tab position also works as the category index.
                presenter.selectCategory(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                setTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun onCategoriesLoaded(list: List<CategoryBean>) {
        val fragments = mutableListOf<Fragment>()
        // Each category gets its own fragment, and its list index is passed through
        // setSelectedPosition.
        list.forEachIndexed { index, categoryBean ->
            val fragment = ImgStickerImageFragment()
            fragment.setCategory(categoryBean)
            fragment.setSelectedPosition(index)
            fragment.setPresenter(presenter)
            fragments.add(fragment)
        }

        TabLayoutMediator(tbCategory, vpImage) { tab: TabLayout.Tab, position: Int ->
            if (position < list.size) {
                val tabView: View? = LayoutInflater.from(this@ImgStickerDetailAct)
                    .inflate(R.layout.layout_img_sticker_category_tab, null)
                tabView?.apply {
                    val categoryBean = list[position]
                    findViewById<TextView>(R.id.tvTabItem)?.text = categoryBean.categoryName
                    tag = position
                }
                tab.customView = tabView
                // Only position 0 starts in the selected style; every later change of style goes
                // through the tab listener.
                setTabStyle(tab, position == 0)
            }
        }.attach()

        // The fragments are supplied after the mediator attaches, and notifyDataSetChanged makes
        // the pager and tabs show one entry per category.
        adapter.setFragments(fragments).notifyDataSetChanged()
    }

    override fun onStickerSelected(category: CategoryBean, sticker: ImgStickerBean) {
        // 更新请求标识，使之前请求的结果失效，防止竞态条件导致显示错误数据
        currentRequestId = System.currentTimeMillis().toString()
        // The id is copied into a local so the loader carries the value for this request, while
        // currentRequestId may be overwritten by a later selection.
        val requestId = currentRequestId

        StickerLoader(this, sticker, requestId).load(object : StickerLoader.LoadCallback {
            override fun onStickersLoaded(layouts: List<ImgStickerLayout>, loadRequestId: String) {
                // 检查请求是否过期
                if (loadRequestId != currentRequestId) {
                    return
                }
                Tag.logMessage(loadRequestId + CipherUtil.decrypt(""))
                imgMattingView.unselectAll()

                flBackground.removeAllViews()
                // flClear records whether a foreground layer has already been handled in this
                // list.
                var flClear = false

                layouts.forEach { layout ->
                    when (layout.type) {
                        1 -> {//背景
                            val imageView = ImageView(this@ImgStickerDetailAct).apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                scaleType = ImageView.ScaleType.CENTER_CROP
                            }

                            // Background layers that come before any foreground go into
                            // flBackground as full-size, center-cropped views; later ones become
                            // the matting view's background instead. For types [1, 2, 1], the
                            // first goes to flBackground and the second to imgMattingView.
                            if (flClear) {
                                imgMattingView.setBackgroundBitmap(layout.bitmap)
                            } else {
                                flBackground.addView(imageView)
                            }

                            imageView.setImageBitmap(layout.bitmap)
                        }

                        2 -> {//前景层(添加到imgMattingView作为元素) 要先清空其他元素
                            // Each foreground layer clears the existing elements, so only the last
                            // one in the list remains. Layer types other than 1 and 2 are skipped.
                            imgMattingView.clearElements()

                            val element = StickerElement(
                                this@ImgStickerDetailAct,
                                layout.bitmap,
                                50f,
                                50f,
                                false
                            )
                            imgMattingView.addElement(element, true)

                            flClear = true
                        }
                    }
                }
            }
        })
    }

    override fun onPageSelected(index: Int) {
    }

    // 切换tab，字体颜色和小横杠
    private fun setTabStyle(tab: TabLayout.Tab, isSelect: Boolean) {
        // The text colour switches between two colours parsed from CipherUtil strings. INVISIBLE
        // rather than GONE keeps the indicator's space, so the tab layout does not shift when the
        // selection changes.
        tab.customView?.apply {
            findViewById<TextView>(R.id.tvTabItem).setTextColor(
                if (isSelect) CipherUtil.decrypt("").parseColor()
                else CipherUtil.decrypt("").parseColor()
            )
            findViewById<View>(R.id.vTabItem).visibility = if (isSelect) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun startCapture() {
        // Uses the default SceneWrapper. Unlike a foreground layer, the captured image is added
        // alongside the existing elements without clearing them.
        presenter.selectAndCapture(this, ImgStickerDetailPresenter.SceneWrapper(), object : ImgStickerDetailPresenter.CaptureCallback {
            override fun onSuccess(bitmap: Bitmap) {
                val element = StickerElement(
                    this@ImgStickerDetailAct,
                    bitmap,
                    50f,
                    50f,
                    false
                )
                imgMattingView.addElement(element, true)
            }

            override fun onError(error: TaskError) {
            }

        })
    }

    private fun requestMattingPermission() {
        PermissionHelper.requestPermission4RW(
            this,
            PermissionHelper.Params(
                FunctionScene.UNKNOWN,
                PageTag("")
            ),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    // The matting view is reset before the presenter renders flStickerRoot to an
                    // image.
                    imgMattingView.reset()
                    presenter.saveViewAsImage(this@ImgStickerDetailAct, flStickerRoot)
                }

                override fun onDenied() {
                    // If permission is denied, a short toast is shown and nothing is saved.
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                }
            })
    }
}
