/*
 * Diary-style watermark view built on BaseWaterMarkView: its layout and content id come from
 * getters, and initViews binds seven TextViews and passes the bean given at construction to
 * setViewData. bindData sends later beans down the same path. It keeps its own view cache in place
 * of the base one.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.dalritro.pipi.wallpaper.base.R

/**
 * 纯记录日记水印
 */
class RecordWaterView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    waterMarkViewBean: WaterMarkViewBean
) : BaseWaterMarkView(context, attrs, defStyleAttr, waterMarkViewBean) {

    /**
     * Must stay a getter rather than a stored value, because the base constructor reads it before
     * this class's fields are initialized.
     */
    override val contentViewId: Int
        get() = R.id.llContent
    private lateinit var diaryView: TextView     //- 纯文记录
    private lateinit var locationView: TextView  //- 所在城市
    private lateinit var ageView: TextView       //- 年月
    private lateinit var heightView: TextView    //- 身高
    private lateinit var weightView: TextView    //- 体重
    private lateinit var babyNameView: TextView  //- 宝宝名字
    private lateinit var dateView: TextView      //- 日期

    override val layoutId: Int
        get() = R.layout.water_record

    @JvmField
    var recordViewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearCache() {
        // Clears only this class's map; the inherited viewCache is left as it is.
        recordViewCache.clear()
    }

    override fun findCachedView(viewId: Int): View? {
        return recordViewCache.getOrPut(viewId) {
            findViewById(viewId) ?: return null
        }
    }

    override fun initViews() {
        dateView = findViewById(R.id.tvDate)
        babyNameView = findViewById(R.id.tvBabyName)
        ageView = findViewById(R.id.tvBabyAge)
        heightView = findViewById(R.id.tvBabyHeight)
        weightView = findViewById(R.id.tvBabyWeight)
        locationView = findViewById(R.id.tvLocation)
        diaryView = findViewById(R.id.tvDiary)

        setViewData(waterMarkViewBean)
    }

    private fun setViewData( waterMarkViewBean: WaterMarkViewBean) {
    }

    override fun bindData(waterMarkViewBean: WaterMarkViewBean) {
        setViewData(waterMarkViewBean)
    }

}
