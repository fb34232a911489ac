/*
 * Keeps the chosen pay channel for a paywall. bindPayViews wires two views to selectPayType,
 * setAvailability hides the channel views that have no products, and getCurrentScene gives the
 * choice, which is ALI until a view is clicked or selectPayType is called.
 */
package unnamed

import android.view.View
import com.brimelor.wallpaper.base.enum_class.PayType

/** The paywall's pay channel switch (WeChat Pay / Alipay): shows the channels that have products and tells which one is picked. */
class PayTypeHelper {

    interface OnPayTypeChangeListener {
        fun onPayTypeChanged(type: PayType)
    }

    private var current = PayType.ALI
    private var wxView: View? = null
    private var aliView: View? = null
    private var listener: OnPayTypeChangeListener? = null

    fun bindPayViews(wxView: View, aliView: View, listener: OnPayTypeChangeListener) {
        this.wxView = wxView
        this.aliView = aliView
        this.listener = listener
        wxView.setOnClickListener { selectPayType(PayType.WX) }
        aliView.setOnClickListener { selectPayType(PayType.ALI) }
    }

    /**
     * Does nothing before bindPayViews, and hiding a view leaves current unchanged.
     */
    fun setAvailability(hasWx: Boolean, hasAli: Boolean) {
        wxView?.visibility = if (hasWx) View.VISIBLE else View.GONE
        aliView?.visibility = if (hasAli) View.VISIBLE else View.GONE
    }

    /**
     * Notifies the listener even when type equals the current one.
     */
    fun selectPayType(type: PayType) {
        current = type
        listener?.onPayTypeChanged(type)
    }

    fun getCurrentScene(): PayType = current
}
