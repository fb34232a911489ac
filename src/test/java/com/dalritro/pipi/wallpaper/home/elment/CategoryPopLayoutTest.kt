/*
 * Builds the category pop-up in a bare activity and fills it with three named categories. It
 * checks the FlowLayout rows, then what a tap does to the listener, the selection and the pop-up's
 * visibility.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.nex3z.flowlayout.FlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.OnSelectListener

/** The home's category pop-up: it lists every category, and a tap picks that one and closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryPopLayoutTest {
    @Test
    fun listsAllCategoriesAndATapPicksOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pop = CategoryPopLayout(activity)
        activity.setContentView(pop)
        // The looper is idled after attaching, so any posted work runs before the tabs are set.
        shadowOf(Looper.getMainLooper()).idle()
        pop.setTabs(arrayListOf("Hot", "New", "Funny").mapTo(ArrayList()) { CategoryBean().apply { categoryName = it } })

        val list = pop.findViewById<FlowLayout>(R.id.listHomeCategoryPop)
        // Each child of the flow layout is one category row, so reading their text in child order
        // checks the order as well as the names.
        val names = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tvHomeCategoryListItem).text.toString()
        }
        assertEquals(listOf("Hot", "New", "Funny"), names)

        var picked = -1
        pop.withOnSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int) { picked = position }
        }).selectPosition(0).show()
        list.getChildAt(2).performClick()
        assertEquals(2, picked)
        assertTrue(list.getChildAt(2).isSelected)
        assertFalse(list.getChildAt(0).isSelected)
        // After the pick, the pop-up hides itself by going GONE.
        assertEquals(View.GONE, pop.visibility)
    }
}
