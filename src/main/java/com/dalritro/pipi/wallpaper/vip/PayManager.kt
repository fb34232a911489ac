/*
 * Drives VIP purchases: it fetches the product list, routes a pay request to the in-app-buy
 * service by product kind and sign type, and reacts to the result with tracking events, success or
 * failure dialogs and a session refresh. pay() first sends a side request, then takes either
 * signPay(), whose result is handed to the page's helper as a CheckTask, or execCommonPayTask(),
 * whose success shows the success dialog and whose failure may offer a retry. checkOrder4Ali()
 * later verifies such a CheckTask with the server and reports progress codes to its callback. The
 * only shared state is a main-looper handler that delays a login check after a direct payment, and
 * clearPendingMessages() cancels that pending check.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.talratra.guang.base.services.function.FunctionInnerBuy
import com.dalritro.pipi.wallpaper.vip.bean.CheckOrderBean
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.PayFailedDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PaySuccessfulDialog
import org.json.JSONObject
import unnamed.ApiError
import unnamed.ApiRequests
import unnamed.AppCore
import unnamed.CipherUtil
import unnamed.FileResultCallback
import unnamed.NetworkCallbacks
import unnamed.PayListener
import unnamed.PayTask2
import com.lxj.xpopup.XPopup
import unnamed.SensorsEvents
import unnamed.UserSessionManager

object PayManager {

    /**
     * Created lazily on the main looper, so the delayed login check runs on the UI thread
     * whichever thread posted it; handleMessage ignores the message's fields, so each queued
     * message triggers one requestLoginCheck.
     */
    private val postLoginHandler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                UserSessionManager.requestLoginCheck()
            }
        }
    }

    /**
     * 清除待处理消息
     */
    fun clearPendingMessages() {
        // Passing null removes every queued message and callback of this handler, which cancels
        // the login check scheduled by execCommonPay if it has not fired yet.
        postLoginHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 获取商品列表
     */
    fun getProductList(
        onError: () -> Unit = {},
        onResult : (ArrayList<VipProductBean>)->Unit = {}
    ) {
        val apiRequests = ApiRequests()
        val json = JSONObject()
        // The request body carries whether the pay app is installed, sent as a boolean.
        json.put(CipherUtil.decrypt(""), isPayAppInstalled())
        apiRequests.postSync(json, object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null body, or a payload that Gson turns into null, ends in onError instead of
                // onResult; an empty but parsed list still goes to onResult.
                val list: ArrayList<VipProductBean>? =
                    if (json == null) null else GsonUtils.fromJson<ArrayList<VipProductBean>>(
                        json.optString(CipherUtil.decrypt("")),
                        GsonUtils.getListType(VipProductBean::class.java)
                    )
                if (list != null) {
                    onResult.invoke(list)
                } else {
                    onError.invoke()
                }
            }

            override fun onFailure(json: JSONObject?) {
                onError.invoke()
            }
        })
    }

    fun isPayAppInstalled(): Boolean {
        return AppUtils.isAppInstalled(CipherUtil.decrypt(""))
    }

    private fun canPay(payTask: PayTask2): Boolean {
        return true
    }

    fun pay(payTask: PayTask2) {
        Tag.logMessage(CipherUtil.decrypt("") + payTask.payType.des)
        if (canPay(payTask)) {
            // The side request goes out before the purchase starts, and its response is not
            // awaited or used by the payment flow.
            postPayRequest()
            // Products recognised by isSignedProduct go through dispatchPay and its signType
            // switch; every other product takes the direct buy path.
            if (isSignedProduct(payTask.product)) {
                dispatchPay(payTask)
            } else {
                execCommonPayTask(payTask)
            }

        }
    }

    private fun dispatchPay(payTask: PayTask2) {
        val product = payTask.product
        // signType 1 uses the contract purchase for any pay type. signType 2 proceeds only with
        // PayType.ALI, and then falls through to the direct buy. Any other combination, such as
        // signType 2 with a different pay type, only shows a toast, and no purchase starts.
        if (product.signType == 1) {
            signPay(payTask)
        } else if (product.signType == 2 && payTask.payType == PayType.ALI) {
            delegatePay(payTask)
        } else {
            ToastUtils.showShort(CipherUtil.decrypt(""))
        }
    }

    private fun signPay(payTask: PayTask2) {
        SensorsEvents.track(
            CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""),
                "", "", UserSessionManager.getGender().code, payTask.orderInfo?.execId ?: "", payTask.orderNo, "",
                "", 0, "", payTask.orderInfo?.extName ?: "", "", payTask.product.showGoodsName ?: "",
                payTask.payStatus, "")
        )
        // If getInnerBuy() returns null, nothing happens and no callback runs. A successful result
        // is not reported to a PayListener here; verifyPayTask stores it as a CheckTask so that
        // checkOrder4Ali can confirm the order later.
        AppCore.getInnerBuy()?.purchase(buildBuyParams(payTask),
            { verifyPayTask(payTask, it) }) { logPayResult(it) }
    }

    private fun execCommonPayTask(payTask: PayTask2) {
        val payCallback = payTask.payCallback
        // needCheck is read once, before buying, so its value at this moment decides whether a
        // failure later opens the retry dialog.
        val isCheck = payTask.needCheck
        val params = buildBuyParams(payTask)
        SensorsEvents.track(
            CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""),
                "", "", UserSessionManager.getGender().code, payTask.orderInfo?.execId ?: "", payTask.orderNo, "",
                payTask.payType.des, 0, "", payTask.orderInfo?.extName ?: "", "", payTask.product.showGoodsName ?: "", payTask.payStatus, "")
        )
        // Success goes to execCommonPay and failure goes to onQueryResult; with no buy service,
        // both are skipped silently.
        AppCore.getInnerBuy()?.buy(payTask.activity, payTask.payType.code, params,
            { res ->
                execCommonPay(payTask, payCallback, res)
            }) { error -> onQueryResult(isCheck, payTask, payCallback, error) }
    }

    private fun execCommonPay(
        payTask: PayTask2,
        payCallback: PayListener?,
        result: FunctionInnerBuy.PayResult
    ) {
        SensorsEvents.track(
            CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                CipherUtil.decrypt(""), CipherUtil.decrypt(""), "", CipherUtil.decrypt(""),
                "", "", UserSessionManager.getGender().code, payTask.orderInfo?.execId ?: "", payTask.orderNo, "",
                payTask.payType.des, 0, "", payTask.orderInfo?.extName ?: "", "", payTask.product.showGoodsName ?: "", payTask.payStatus, ""))
        Tag.logMessage(CipherUtil.decrypt("") + result.value)
        // Queues message 4096 (1 shl 12) to run after 1000 ms; the handler does not read the code.
        // clearPendingMessages can still cancel it in that window.
        postLoginHandler.sendEmptyMessageDelayed(1 shl 12, 1000)
        // payCallback.onSuccess runs only once the user closes the success dialog, not when the
        // payment itself completes.
        showPaySuccessDialog(payTask) {
            payCallback?.onSuccess()
        }
    }

    private fun delegatePay(payTask: PayTask2) {
        execCommonPayTask(payTask)
    }

    fun isSignedProduct(product: VipProductBean): Boolean {
        // Kotlin == compares string contents here, not references.
        return product.commodityProperty == CipherUtil.decrypt("")
    }

    private fun postPayRequest() {
        val json = JSONObject()
        json.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
        json.put(CipherUtil.decrypt(""), 1)
        val apiRequests = ApiRequests()
        apiRequests.postList(json, object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(json: JSONObject?) {
            }

            override fun onFailure(json: JSONObject?) {
            }
        })
    }

    private fun buildBuyParams(payTask: PayTask2): FunctionInnerBuy.ProductParams {
        val params = FunctionInnerBuy.ProductParams()
        params.setProductId(resolveGoodsId(payTask.product))
        // Every purchase asks for exactly one unit.
        params.setCount(1)
        return params
    }

    private fun resolveGoodsId(product: VipProductBean): String? {
        val discountList = product.discountList
        // The first discount entry wins: with a discountList of [A, B], A.actualGoodsId is used. A
        // null or empty list falls back to showGoodsId.
        return if (discountList != null && discountList.size > 0) {
            discountList[0]!!.actualGoodsId
        } else {
            product.showGoodsId
        }
    }

    private fun logPayResult(error: ApiError) = Tag.logMessage(CipherUtil.decrypt(""))

    private fun onQueryResult(
        isCheck: Boolean,
        payTask: PayTask2,
        payCallback: PayListener?,
        error: ApiError
    ) {
        // With checking on, the user chooses. Close (0) reports an UNKNOWN failure. Retry (1)
        // clears the checking flag and runs execCommonPayTask again with the same task, and
        // needCheck then decides whether a second failure shows the dialog again. Without
        // checking, the error message is toasted and the failure is reported at once.
        if (isCheck) showPayFailedDialog(payTask) { i ->
            when (i) {
                0 -> {
                    payCallback?.onPayFailed(PayFailScene.UNKNOWN)
                }

                1 -> {
                    payTask.setChecking(false)
                    execCommonPayTask(payTask)
                }
            }
        }
        else {
            ToastUtils.showShort(CipherUtil.decrypt("") + error.getMessage())
            payCallback?.onPayFailed(PayFailScene.UNKNOWN)
        }
    }

    private fun verifyPayTask(
        payTask: PayTask2,
        result: FunctionInnerBuy.PayResult
    ) {
        Tag.logMessage(CipherUtil.decrypt("") + result.value)
        // If payViewHelper is null, the purchase result is simply dropped.
        payTask.payViewHelper?.setCheckTask(CheckTask(payTask, result))
    }

    public fun checkOrder4Ali(
        activity: Activity,
        task: CheckTask,
        commonCallBack: FileResultCallback<Int, Int>?
    ) {
        val payTask = task.payTask
        val payResult = task.orderResult
        val payParam = payResult.value
        // An empty payment value ends the check without calling commonCallBack at all.
        if (TextUtils.isEmpty(payParam)) {
            return
        }
        val json = JSONObject()
        json.put(CipherUtil.decrypt(""), payParam)
        ApiRequests().postCreate(json, object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // onSuccess(0) only signals that the server answered, and it fires before the body
                // is inspected. A verified order adds onSuccess(200) after the success dialog
                // closes, and an unverified one adds onFailed(0). A null body or unparseable data
                // yields only the 0 signal.
                commonCallBack?.onSuccess(0)
                if (json != null) {
                    val bean = GsonUtils.fromJson<CheckOrderBean>(
                        json.optString(CipherUtil.decrypt("")),
                        CheckOrderBean::class.java
                    )
                    if (bean != null) {
                        if (bean.checkStatus) {
                            SensorsEvents.track(
                                CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                                    CipherUtil.decrypt(""), CipherUtil.decrypt(""), "", CipherUtil.decrypt(""),
                                    "", "", UserSessionManager.getGender().code, payTask.orderInfo?.execId ?: "", payTask.orderNo, "",
                                    "", 0, "", payTask.orderInfo?.extName ?: "", "", payTask.product.showGoodsName ?: "", payTask.payStatus, "")
                            )
                            showPaySuccessDialog(payTask) {
                                commonCallBack?.onSuccess(200)
                            }
                            // Unlike the direct buy path, the login check here runs immediately
                            // instead of going through the delayed handler.
                            UserSessionManager.requestLoginCheck()
                        } else {
                            commonCallBack?.onFailed(0)
                        }
                    }
                }
            }

            override fun onFailure(json: JSONObject?) {
                commonCallBack?.onFailed(0)
            }
        })
    }

    private fun showPaySuccessDialog(payTask: PayTask2, onClose: () -> Unit) {
        // 支付成功弹框
        XPopup.Builder(payTask.activity)
            .dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .asCustom(
                PaySuccessfulDialog(payTask, object : PaySuccessfulDialog.PaySuccessfulCallback{
                    override fun close() {
                        onClose.invoke()
                    }
                }))
            .show()
    }

    private fun showPayFailedDialog(payTask: PayTask2, onAction: (Int) -> Unit) {
        // Uses the same non-dismissable setup; close maps to 0 and retry maps to 1, the codes that
        // onQueryResult switches on.
        XPopup.Builder(payTask.activity)
            .dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .asCustom(PayFailedDialog(payTask, object : PayFailedDialog.PayFailedCallback {
                override fun close() {
                    onAction.invoke(0)
                }

                override fun onRetry() {
                    onAction.invoke(1)
                }
            }))
            .show()
    }

}
