/*
 * Mutable bottom-tab holder whose icon ids start at 0 and whose fragment starts as null.
 */
package unnamed

import androidx.fragment.app.Fragment

/**
 * 主界面底部的一个 tab：标题、选中与未选中的图标、对应的页面
 */
class TabItem {
    var title: String = ""
    var fragment: Fragment? = null
    var selectedIcon: Int = 0
    var normalIcon: Int = 0
}
