package unnamed

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupAnimation

/**
 * 弹窗构建：收集显示选项，asCustom 把它们交给弹窗，随后由弹窗自己 show()
 */
class PopupBuilder {

    class Builder(context: Context) {
        private val info = PopupInfo()

        fun hasShadowBg(has: Boolean) = apply { info.hasShadowBg = has }

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { info.isDismissOnTouchOutside = dismiss }

        fun dismissOnBackPressed(dismiss: Boolean) = apply { info.isDismissOnBackPressed = dismiss }

        fun isDestroyOnDismiss(destroy: Boolean) = apply { info.isDestroyOnDismiss = destroy }

        fun enableDrag(enable: Boolean) = apply { info.enableDrag = enable }

        fun popupAnimation(animation: PopupAnimation) = apply { info.popupAnimation = animation }

        fun animationDuration(duration: Int) = apply { info.animationDuration = duration }

        fun asCustom(popupView: BasePopupView?): BasePopupView {
            val popup = requireNotNull(popupView)
            popup.popupInfo = info
            return popup
        }
    }
}
