/*
 * Runs an Alipay payment for CacheService and opens links in a viewer. openAction calls
 * PayTask.payV2 on a new thread, because that call blocks until the user is done. It then posts
 * the outcome to the main thread, so the callback may touch UI.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在后台线程调起支付，结果回到主线程（9000 为支付成功）
 */
public class AlipayService implements CacheService {
    private static final String PAY_SUCCESS = "9000";

    @Override
    public void openAction(Activity activity, String orderInfo, String outTradeNo, ActionFallbackCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result.get("resultStatus");
            main.post(() -> {
                if (PAY_SUCCESS.equals(status)) {
                    callback.onSuccess();
                } else {
                    int code;
                    // A status that is not a number, or is null, maps to code -1. For example,
                    // "6001" becomes 6001, and the memo text goes with it.
                    try {
                        code = Integer.parseInt(status);
                    } catch (NumberFormatException e) {
                        code = -1;
                    }
                    callback.onError(code, result.get("memo"));
                }
            });
        }).start();
    }

    @Override
    public void save(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the intent start from a context that is not an Activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
