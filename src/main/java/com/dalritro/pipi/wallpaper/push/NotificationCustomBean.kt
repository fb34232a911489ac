/*
 * Extends the push payload with the text, layout and extra fields of a custom notification, and
 * maps the numeric targetPage to a PageTag.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.brimelor.wallpaper.base.bean.PageTag

@Keep
class NotificationCustomBean : JpushCustomBean() {
    /**展示的文案*/
    var copywritingContent = ""
    var className = ""
    var extra = ""
    /**
     * 展示布局样式
     */
    var layoutType = 0
    /**
     * 获取到达页面
     */
    val targetPage_2: PageTag
        get() {
            return if (targetPage == 1) {
                PageTag("")
            }else {
                PageTag("")
            }
        }

}
