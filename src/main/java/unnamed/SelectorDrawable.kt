/*
 * Builds a box with 12dp rounded corners and a 2dp border whose colour depends on selection.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.blankj.utilcode.util.ConvertUtils

/**
 * 列表项的选中框：选中时为强调色描边，未选中时为浅灰描边；filled 时再铺一层浅底色
 */
class SelectorDrawable(selected: Boolean, filled: Boolean = true) : GradientDrawable() {
    init {
        cornerRadius = ConvertUtils.dp2px(12f).toFloat()
        setStroke(ConvertUtils.dp2px(2f), if (selected) Color.parseColor("#FF7A2E") else Color.parseColor("#D0D0D0"))
        // The tinted fill needs both filled and selected, otherwise the inside stays transparent.
        setColor(if (filled && selected) Color.parseColor("#33FF7A2E") else Color.TRANSPARENT)
    }
}
