/*
 * Receives a payment's outcome: onSuccess, or onPayFailed with the scene of the failure.
 */
package unnamed

import com.dalritro.pipi.wallpaper.vip.PayFailScene

/**
 * 一次支付的结果
 */
interface PayListener {
    fun onSuccess()

    fun onPayFailed(scene: PayFailScene)
}
