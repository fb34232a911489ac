/*
 * Contract with two calls: openAction, given an activity, order data, a trade number and a
 * fallback callback, and save, given a context and a URL.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 支付宝支付服务
 */
public interface CacheService {
    void openAction(Activity activity, String orderInfo, String outTradeNo, ActionFallbackCallback callback);

    void save(Context context, String url);
}
