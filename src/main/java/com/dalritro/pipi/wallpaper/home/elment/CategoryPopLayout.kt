/*
 * Shows an overlay of category chips in a flow layout. Tapping a chip marks it selected, reports
 * its index to the listener and hides the overlay. The content is inflated during init, so setTabs
 * and selectPosition can find the flow container as soon as the view is constructed. setTabs
 * rebuilds all chips, and selectPosition only accepts indices of existing chips, so tabs must be
 * set before selecting. The close button or a tap on the overlay's own background hides it, and
 * show makes it visible again.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import com.nex3z.flowlayout.FlowLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.OnSelectListener

class CategoryPopLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs){

    private var tabList: ArrayList<CategoryBean>

    var onSelectListener:OnSelectListener? = null

    /**
     * Holds the last index that selectPosition accepted; it stays 0 until then, even when there
     * are no chips.
     */
    var position = 0

    init {
        initLayout() // at once, not posted: the categories may come before a posted inflate runs
        tabList = ArrayList<CategoryBean>()
    }

    /**
     * Selection is applied before the listener runs, so the listener already sees the updated
     * position and highlighted chip.
     */
    private fun selectAndHide(position: Int)
    {
        selectPosition(position)
        onSelectListener?.onSelect(position)
        this@CategoryPopLayout.visibility = GONE
    }

    private fun initLayout()
    {
        inflateLayout()
        bindCloseButton()
        bindOutsideClick()
    }

    private fun bindCloseButton()
    {
        this@CategoryPopLayout.findViewById<ImageView>(R.id.imgHomeCategoryClose).setOnClickListener {
            this@CategoryPopLayout.visibility = GONE
        }
    }

    private fun bindOutsideClick()
    {
        this@CategoryPopLayout.setOnClickListener {
            this@CategoryPopLayout.visibility = GONE
        }
    }

    private fun inflateLayout()
    {
        LayoutInflater.from(context).inflate(R.layout.layout_home_category_pop_list,this)
    }

    /**
     * Each chip is inflated unattached and then added explicitly, and its click handler captures
     * its index in data. The rebuilt chips all start unselected, and only the first entry gets the
     * hot icon.
     */
    fun setTabs(data: ArrayList<CategoryBean>)
    {
        tabList.clear()
        tabList.addAll(data)
        this.findViewById<FlowLayout>(R.id.listHomeCategoryPop).removeAllViews()
        data.forEachIndexed { index, category ->
            val tabView = LayoutInflater.from(context).inflate(R.layout.item_home_category_pop_list,this.findViewById<FlowLayout>(R.id.listHomeCategoryPop),false)
            tabView.setOnClickListener {
                selectAndHide(index)
            }
            tabView.findViewById<TextView>(R.id.tvHomeCategoryListItem).text = category.categoryName
            if(index == 0)
            {
                var hotImageView = tabView.findViewById<ImageView>(R.id.icHomeCategoryListItemHot)
                hotImageView.setImageResource(R.mipmap.ic_home_tab_hot)
                hotImageView.visibility = View.VISIBLE
            }
            this.findViewById<FlowLayout>(R.id.listHomeCategoryPop).addView(tabView)
        }
    }

    fun selectPosition(position:Int):CategoryPopLayout
    {
        // Out-of-range input, such as -1 or 5 with five chips, is silently ignored and leaves
        // position unchanged.
        if(position >= 0 && position < this@CategoryPopLayout.findViewById<FlowLayout>(R.id.listHomeCategoryPop).childCount) {
            this.position = position
            this@CategoryPopLayout.findViewById<FlowLayout>(R.id.listHomeCategoryPop).children.forEach {
                it.isSelected = false
            }
            this@CategoryPopLayout.findViewById<FlowLayout>(R.id.listHomeCategoryPop).getChildAt(position).isSelected = true
        }
        return this
    }

    fun withOnSelectListener(onSelectListener: OnSelectListener): CategoryPopLayout
    {
        this.onSelectListener = onSelectListener
        return this
    }

    fun show()
    {
        this.visibility = VISIBLE
    }
}
