/*
 * The sticker wraps a watermark view created from a bean by a factory. After content changes,
 * scheduleUpdate resizes the sticker's layout to the content's measured size. createView must run
 * first, because it sets waterMarkView, and updateLayout dereferences that view.
 */
package unnamed

import android.content.Context
import android.view.View
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView

class WaterMarkSticker(
    private val context: Context,
    val bean: WaterMarkViewBean
) : BaseSticker(context, CipherUtil.decrypt("")) {
    var waterMarkView: BaseWaterMarkView? = null

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any = super.clone()

    override fun createView(): View {
        val view = WaterMarkViewFactory.create(context, bean)
        waterMarkView = view
        // The factory may return null, and this line fails in that case.
        return view!!
    }

    // 按水印内容的测量尺寸同步布局大小
    private fun updateLayout(sticker: WaterMarkSticker) {
        // Layout height is set first, because it is read back at the next height assignment.
        sticker.setLayoutHeight(sticker.waterMarkView!!.getViewContent().measuredHeight)
        val marginParams = sticker.marginParams()
        marginParams.width = sticker.waterMarkView!!.getViewContent().measuredWidth
        sticker.marginParams().height = sticker.layoutHeight().toInt()
        sticker.applyLayout()
    }

    fun scheduleUpdate() {
        // Nothing is scheduled while waterMarkView is null. Posting defers the resize to the
        // view's message queue rather than reading measured sizes immediately.
        waterMarkView?.post { updateLayout(this) }
    }
}
