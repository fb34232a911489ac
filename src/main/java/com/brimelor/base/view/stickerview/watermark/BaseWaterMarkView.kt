/*
 * Provides the shared base for watermark overlay views: the constructor inflates the subclass's
 * layout into this FrameLayout, lets the subclass look up its children, then records the content
 * view. Subclasses supply layoutId, contentViewId, initViews and bindData, and use the set*
 * helpers to fill TextViews from a WaterMarkViewBean. Each helper uses a switch or an emptiness
 * check to choose visibility, and some cut long text. Views found through findCachedView are kept
 * in viewCache until clearCache empties it.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import unnamed.CipherUtil

/**
 * 基础水印视图
 */
abstract class BaseWaterMarkView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val waterMarkViewBean: WaterMarkViewBean
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * In setLimitedText, a city longer than this many characters is cut to this length and given a
     * decrypted suffix.
     */
    private val longTruncateLength = 10
    /**
     * Name limit for setTruncatedText: a 7-character name becomes its first 5 characters plus a
     * decrypted suffix.
     */
    private val shortTruncateLength = 5

    /**
     * Assigned only after initViews returns, so subclasses must not read it from initViews.
     */
    lateinit var viewContent: View

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

     /**
      * Runs inside the base constructor before any subclass property initializer, so layoutId and
      * contentViewId must be getters that need no subclass state.
      */
     init {
         initView()
     }
    /**
     * 清理缓存
     */
    open fun clearCache() {
        viewCache.clear()
    }

    /**
     * 获取布局ID
     */
    abstract val layoutId: Int

    /**
     * 获取内容视图ID
     */
    abstract val contentViewId: Int

    private fun initView() {
        // Attaches the inflated layout as children of this view, so the findViewById calls that
        // follow search it.
        LayoutInflater.from(context).inflate(layoutId, this, true)
        initViews()
        viewContent = findViewById(contentViewId)
    }

    /**
     * 初始化视图
     */
    abstract fun initViews()

    /**
     *  绑定数据
     */
    abstract fun bindData(waterMarkViewBean: WaterMarkViewBean)

    /**
     * 从缓存中查找视图
     */
    open fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) {
            // This return leaves findCachedView itself, so an id with no view yields null and is
            // not stored; it is searched again on the next call.
            findViewById(viewId) ?: return null
        }
    }

    /**
     * 设置拼接显示（身高：xxx，体重：xxx）
     */
    fun setDualLabels(
        view: TextView,
        view1: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        needSymbol: Boolean = true,
        llHeight: View? = null,
        llWeight: View? = null,
    ) {
        // When a container such as llHeight is passed, only its visibility changes and the
        // TextView keeps its own; otherwise the TextView itself is shown or hidden.
        if (waterMarkViewBean.heightSwitch) {
            if (needSymbol) {
                // With needSymbol the height sits between two decrypted strings; without it only
                // the trailing one is added.
                view.text = "${CipherUtil.decrypt("")}${waterMarkViewBean.height}${CipherUtil.decrypt("")}"
            } else {
                view.text = "${waterMarkViewBean.height}${CipherUtil.decrypt("")}"
            }
            llHeight?.run {
                this.visibility = View.VISIBLE
            } ?: run {
                view.visibility = View.VISIBLE
            }
        } else {
            llHeight?.run {
                this.visibility = View.GONE
            } ?: run {
                view.visibility = View.GONE
            }
        }

        // Weight follows the same rules as height, using view1 and llWeight.
        if (waterMarkViewBean.weightSwitch) {
            if (needSymbol) {
                view1.text = "${CipherUtil.decrypt("")}${waterMarkViewBean.weight}${CipherUtil.decrypt("")}"
            } else {
                view1.text = "${waterMarkViewBean.weight}${CipherUtil.decrypt("")}"
            }
            llWeight?.run {
                this.visibility = View.VISIBLE
            } ?: run {
                view1.visibility = View.VISIBLE
            }
        } else {
            llWeight?.run {
                this.visibility = View.GONE
            } ?: run {
                view1.visibility = View.GONE
            }
        }
    }

    /**
     * 设置带前缀的年龄文本
     */
    fun setPrefixedText(
        view: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        prefix: String = CipherUtil.decrypt("")
    ) {
        // Shown only when age is non-empty and ageSwitch is on; otherwise hidden, with the old
        // text left in place.
        if (!waterMarkViewBean.age.isNullOrEmpty() && waterMarkViewBean.ageSwitch == true) {
            view.text = "${prefix}${waterMarkViewBean.age}"
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * 设置日期文本，可附带星期（date + " " + week）
     */
    fun setCombinedText(
        view: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        isWeek: Boolean = true
    ) {
        // Sets text only; visibility is never changed here.
        if (isWeek) {
            view.text = "${waterMarkViewBean.date} ${waterMarkViewBean.week}"
        } else {
            view.text = waterMarkViewBean.date
        }
    }

    /**
     * 设置内容文本
     */
    fun setSequenceText(
        view: TextView,
        waterMarkViewBean: WaterMarkViewBean
    ) {
        if (!waterMarkViewBean.content.isNullOrEmpty() && waterMarkViewBean.contentSwitch == true) {
            view.text = waterMarkViewBean.content
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * 设置性别文本
     */
    fun setPlainText(
        view: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        llSex: View? = null,
    ) {
        // Only the switch is checked; unlike age, the sex value is not tested for emptiness.
        if (waterMarkViewBean.sexSwitch) {
            view.text = "${CipherUtil.decrypt("")}${waterMarkViewBean.sex}"

            llSex?.run {
                this.visibility = View.VISIBLE
            } ?: run {
                view.visibility = View.VISIBLE
            }
        } else {
            llSex?.run {
                this.visibility = View.GONE
            } ?: run {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * 设置城市文字，超长时截断
     */
    fun setLimitedText(
        view: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        isShowPrex: Boolean = false,
        llLocation: View? = null,

    ) {
        if (!waterMarkViewBean.city.isNullOrEmpty() && waterMarkViewBean.citySwitch == true) {
            // Example: a 12-character city keeps its first 10 characters plus the suffix, while a
            // 10-character city is kept whole.
            val city = if (waterMarkViewBean.city!!.length > longTruncateLength) {
                waterMarkViewBean.city!!.subSequence(0, longTruncateLength).toString() + CipherUtil.decrypt("")
            } else {
                waterMarkViewBean.city
            }
            // The prefix is added after truncation, so it does not count toward the 10-character
            // limit.
            val text = if (isShowPrex) {
                "${CipherUtil.decrypt("")}${city}"
            } else {
                city
            }
            view.text = text

            llLocation?.run {
                this.visibility = View.VISIBLE
            } ?: run {
                view.visibility = View.VISIBLE
            }
        } else {
            llLocation?.run {
                this.visibility = View.GONE
            } ?: run {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * 设置名字，超长时截断
     */
    fun setTruncatedText(
        view: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        shouldCheckAge: Boolean = true,
    ) {
        // A null name counts as length 0, so it passes through unchanged.
        val text = if ((waterMarkViewBean.name?.length ?: 0) > shortTruncateLength) {
            // With shouldCheckAge, a long name is cut only when the age will also be shown; if age
            // is off or empty the full name is used.
            if (shouldCheckAge) {
                if (waterMarkViewBean.ageSwitch && !waterMarkViewBean.age.isNullOrEmpty()) {
                    waterMarkViewBean.name?.subSequence(0, shortTruncateLength).toString() + CipherUtil.decrypt("")
                } else {
                    waterMarkViewBean.name
                }
            } else {
                waterMarkViewBean.name?.subSequence(0, shortTruncateLength).toString() + CipherUtil.decrypt("")
            }
        } else {
            waterMarkViewBean.name
        }

        view.text = text
    }
}
