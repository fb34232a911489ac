/*
 * Receives the outcome of the payment page opened for pay type 1 and finishes the order. On
 * success it logs the trade number, persists the expiry that BuyCallback read from the order
 * reply, gives the caller a PayResult holding the trade number, then reports event code 200. On
 * error it logs, forwards the code and message as an ApiError, and reports the same code in the
 * event.
 */
package unnamed;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

public class PayCallback implements ActionCallback {
    public final BuyCallback callback;
    public final String outTradeNo;



    public PayCallback(BuyCallback callback, String outTradeNo) {
        this.callback = callback;
        this.outTradeNo = outTradeNo;
    }

    @Override
    public void onSuccess() {
        long started = System.currentTimeMillis();
        Logger2.logSuccess(outTradeNo);
        FunctionInnerBuy.PayResult result = new FunctionInnerBuy.PayResult();
        result.setValue(outTradeNo);
        // Persisting before the success callback means a queryMember made inside that callback
        // already sees the new expiry.
        BuyManager.updateExpireTime(callback.manager, callback.expireTime);
        callback.successCallback.onSuccess(result);
        BuyManager.reportEvent(callback.manager, outTradeNo, callback.payType, 200, "");
        long t = System.currentTimeMillis() - started;
        if (t > 1743591888284L) {
            System.out.println(t + "ms)");
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        long started = System.currentTimeMillis();
        Logger2.logError(errorCode, errorMsg);
        callback.errorCallback.onError(new ApiError(errorCode, errorMsg));
        // The payment error code and message are passed to the caller and to the tracked event
        // unchanged.
        BuyManager.reportEvent(callback.manager, outTradeNo, callback.payType, errorCode, errorMsg);
        long t = System.currentTimeMillis() - started;
        if (t > 1743591888284L) {
            System.out.println(t + "ms)");
        }
    }

}
