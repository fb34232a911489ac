/*
 * Turns the server's reply to an order request into a payment flow. It reads the trade number, a
 * Base64-encoded payment address and a membership expiry from the reply. Pay type 1 opens the
 * decoded address through LoginService with a PayCallback, and pay type 2 goes through
 * CacheService with a PayFallbackCallback. Both callbacks later read this object's manager,
 * callbacks, payType and expireTime, so the object carries that state until payment ends. A null
 * reply, or a failure while decoding or opening, reports an ApiError with code -1.
 */
package unnamed;

import com.android.volley.Response;

import android.app.Activity;

import org.json.JSONObject;

public class BuyCallback implements Response.Listener {
    public final int payType;
    public final BuyManager manager;
    public final Activity activity;
    public final SuccessCallback2 successCallback;
    public final ErrorCallback errorCallback;
    /**
     * Not final: filled when the order reply arrives and read later by the payment callback's
     * onSuccess.
     */
    public long expireTime;



    public BuyCallback(BuyManager manager, ErrorCallback errorCallback, int payType, SuccessCallback2 successCallback, Activity activity) {
        this.manager = manager;
        this.errorCallback = errorCallback;
        this.payType = payType;
        this.successCallback = successCallback;
        this.activity = activity;
    }

    /**
     * Gets its result only through the callbacks: no return value, and each failure path ends in
     * errorCallback.
     */
    public void onJsonResponse(JSONObject response) {
        long started = System.currentTimeMillis();
        if (response == null) {
            ApiError error = new ApiError(-1, CipherUtil.decrypt(""));
            errorCallback.onError(error);
            long t = System.currentTimeMillis() - started;
            if (t > 1743591888285L) {
                System.out.println(t + "");
            }
            return;
        }
        String outTradeNo = response.optString(CipherUtil.decrypt(""));
        String payUrl = response.optString(CipherUtil.decrypt(""));
        // 会员到期时间在支付成功后才保存（PayCallback / PayFallbackCallback）
        expireTime = response.optLong(CipherUtil.decrypt(""));
        try {
            // A malformed Base64 value throws here, and the catch below turns that into error -1
            // instead of an open payment page.
            String url = Base64Util.decode(payUrl);

            // BuyManager.buy maps pay type 0 to 1 and rejects anything outside 0 to 2, so calls
            // from there reach one of these two branches.
            if (payType == 1) {
                LoginService action = ServiceLocator.get(LoginService.class);
                // This branch passes the application taken from the manager rather than the
                // activity, and the PayCallback keeps this object so onSuccess can reach
                // expireTime.
                action.openPage(BuyManager.getApplication(manager), url, new PayCallback(this, outTradeNo));
            } else if (payType == 2) {
                CacheService action = ServiceLocator.get(CacheService.class);
                action.openAction(activity, url, outTradeNo, new PayFallbackCallback(this, outTradeNo));
            }
        } catch (Exception e) {
            Logger2.logError(-1, CipherUtil.decrypt(""));
            ApiError error = new ApiError(-1, CipherUtil.decrypt(""));
            errorCallback.onError(error);
        }
        long t = System.currentTimeMillis() - started;
        if (t > 1743591888285L) {
            System.out.println(t + "");
        }
    }

    @Override
    public void onResponse(Object response) {
        long started = System.currentTimeMillis();
        // The listener is raw, so this cast assumes the request delivers a JSONObject; any other
        // type fails with ClassCastException before onJsonResponse runs.
        onJsonResponse((JSONObject) response);
        long t = System.currentTimeMillis() - started;
        if (t > 1743591888285L) {
            System.out.println(t + "");
        }
    }
}
