/*
 * Keeps an ad token and a request cooldown in one key-value store, and drives the two network
 * calls that update them. submitRequest posts a keyed event. On success, reportPurchase stores the
 * slot id under tokenKey, notifies the in-app purchase service, answers the callback and tracks a
 * success status; on failure, handleLoadError takes over. fetchToken posts a plain event and, on
 * success, saves the boot-relative time under lastRequestKey, which getRemainingCooldown later
 * reads to count down a 60-second window. Both paths send errors to the caller through
 * notifyError, and all access goes through the lazily created singleton.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONException;
import org.json.JSONObject;

public class AdTokenManager {

    /**
     * Store keys for the saved token and the last fetch time. Both live in the same named store
     * that getToken, getRemainingCooldown, reportPurchase and fetchToken open.
     */
    private static final String tokenKey = CipherUtil.decrypt("");
    private static final String lastRequestKey = CipherUtil.decrypt("");

    /**
     * 上报状态
     * @param success 成功/失败
     */
    private void reportStatus(boolean success) {
        // Builds the status properties and tracks them only when an Analytics service is
        // registered. A JSONException skips tracking, but the debug log below still runs with
        // whatever props already holds.
        long startTime = System.currentTimeMillis();
        JSONObject props = new JSONObject();
        try {
            props.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            props.put(CipherUtil.decrypt(""), success ? CipherUtil.decrypt("") : CipherUtil.decrypt(""));
            Analytics analytics = ServiceLocator.getService(Analytics.class);
            if (analytics != null) {
                analytics.track(CipherUtil.decrypt(""), props);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AppCore.isLogEnabled()) {
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + props.toString());
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591896229L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 单例实现
     */
    public static final class SingletonHolder {
        /**
         * Created on first access to SingletonHolder, so the JVM's class-initialization locking
         * yields one instance without explicit synchronization.
         */
        private static final AdTokenManager instance = new AdTokenManager();

        private SingletonHolder() {}

        public static AdTokenManager getInstance() {
            long startTime = System.currentTimeMillis();
            AdTokenManager obj = instance;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591896228L) {
                System.out.println(cost + "");
            }
            return obj;
        }
    }

    /**
     * Private, so instances come only from the holder.
     */
    private AdTokenManager() {}

    /**
     * 获取单例
     */
    public static AdTokenManager getInstance() {
        long startTime = System.currentTimeMillis();
        AdTokenManager obj = SingletonHolder.getInstance();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591896229L) {
            System.out.println(cost + "");
        }
        return obj;
    }

    /**
     * 获取 Token
     * @return token 字符串，可能为空
     */
    public String getToken() {
        long startTime = System.currentTimeMillis();
        // An absent key returns the empty default, which hasToken then treats as no token.
        String token = KvStoreProvider.getStore(CipherUtil.decrypt("")).decodeString(tokenKey, "");
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591896229L) {
            System.out.println(cost + "");
        }
        return token;
    }

    /**
     * 是否已有 Token
     * @return true 已有，false 无
     */
    public boolean hasToken() {
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty treats both null and the empty string as missing.
        boolean result = !TextUtils.isEmpty(getToken());
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591896229L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 获取冷却秒数
     * @return 剩余秒数
     */
    public long getCooldownSeconds() {
        long startTime = System.currentTimeMillis();
        // Uses a fixed 60-second window; getRemainingCooldown does the arithmetic.
        long cooldown = getRemainingCooldown(60L);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591896229L) {
            System.out.println(cost + "");
        }
        return cooldown;
    }

    /**
     * 获取剩余冷却秒数
     * @param minSeconds 冷却时长（秒），不大于 0 时取 60
     * @return 冷却秒数
     */
    private long getRemainingCooldown(long minSeconds) {
        long startTime = System.currentTimeMillis();
        // A zero or negative window falls back to 60 seconds, so callers cannot disable the
        // cooldown this way.
        if (minSeconds <= 0) {
            minSeconds = 60L;
        }
        // The stored value is the SystemClock.elapsedRealtime() reading saved on fetchToken's
        // success path. A value of 0 means no successful fetch has been recorded, so there is no
        // cooldown.
        long lastRequest = KvStoreProvider.getStore(CipherUtil.decrypt("")).decodeLong(lastRequestKey, 0L);
        if (lastRequest == 0L) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591896229L) {
                System.out.println(cost + "");
            }
            return 0L;
        }
        // elapsedRealtime counts from device boot, so a reading saved before a reboot can exceed
        // the current clock. A non-positive difference is treated as no cooldown.
        long elapsed = SystemClock.elapsedRealtime() - lastRequest;
        if (elapsed <= 0) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591896229L) {
                System.out.println(cost + "");
            }
            return 0L;
        }
        // Rounds up to whole seconds. With a 60 s window and 12,500 ms elapsed, (60,000 − 12,500)
        // / 1000 = 47.5, which becomes 48. With 61,000 ms elapsed the result is −1, which the next
        // line clamps to 0.
        long remaining = (long) Math.ceil((minSeconds * 1000.0 - elapsed) / 1000.0);
        long result = remaining >= 0 ? remaining : 0L;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591896229L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 提交请求，成功后保存 Token 并上报状态
     * @param callback 结果回调
     */
    public void submitRequest(String adslotId, String adslotType, NetworkService.ResultCallback callback) {
        long startTime = System.currentTimeMillis();
        // A new client is built for each request, and results reach the caller only through the
        // two lambdas below.
        AdReportClient client = new AdReportClient(AppCore.getApplication());
        client.postKeyedEvent(adslotId, adslotType,
            response -> {
                // The slot id, not any field of the response, is what reportPurchase stores as the
                // token. The response is passed through to the callback as raw data.
                reportPurchase(adslotId, callback, response);
            },
            error -> {
                handleLoadError(callback, error);
            }
        );
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591896229L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 请求成功：通知内购服务、保存 Token 并回调
     * @param token token
     * @param callback 回调
     * @param raw 返回数据
     */
    private void reportPurchase(String token, NetworkService.ResultCallback callback, JSONObject raw) {
        long startTime = System.currentTimeMillis();
        // The purchase service is optional. When it is absent, the sync is skipped but the token
        // is still saved and success is still reported.
        FunctionInnerBuy buyService = AppCore.getInnerBuy();
        if (buyService != null) {
            // Neither sync callback changes any state here, so the token save below does not
            // depend on the sync outcome.
            buyService.syncToken(token, new SuccessCallback2() {
                @Override
                public void onSuccess(Object data) {
                    long startTime = System.currentTimeMillis();
                    onTokenReady((String) data);
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1743591896228L) {
                        System.out.println(cost + "");
                    }
                }
                public void onTokenReady(String token) {
                    long startTime = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1743591896228L) {
                        System.out.println(cost + "");
                    }
                }
            }, new ErrorCallback() {
                @Override
                public void onError(ApiError error) {
                    long startTime = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1743591896228L) {
                        System.out.println(cost + "");
                    }
                }
            });
        }
        // Once this is written, hasToken returns true and getToken returns this value on later
        // calls.
        KvStoreProvider.getStore(CipherUtil.decrypt("")).encode(tokenKey, token);
        if (callback != null) {
            callback.onResult(true, CipherUtil.decrypt(""), CipherUtil.decrypt(""), raw);
        }
        // The success status is tracked only after the caller's callback has been invoked.
        reportStatus(true);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591896229L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 发送请求，成功后记录请求时间
     * @param callback 结果回调
     */
    public void fetchToken(String requestId, NetworkService.ResultCallback callback) {
        long startTime = System.currentTimeMillis();
        AdReportClient client = new AdReportClient(AppCore.getApplication());
        client.postEvent(requestId,
            response -> {
                long startTime2 = System.currentTimeMillis();
                // Saving the boot-relative time starts the cooldown. Only a successful fetch
                // updates it, so failed fetches do not delay the next attempt.
                KvStoreProvider.getStore(CipherUtil.decrypt("")).encode(lastRequestKey, SystemClock.elapsedRealtime());
                if (callback != null) {
                    callback.onResult(true, CipherUtil.decrypt(""), CipherUtil.decrypt(""), response);
                }
                long cost2 = System.currentTimeMillis() - startTime2;
                if (cost2 > 1743591896229L) {
                    System.out.println(cost2 + "");
                }
            },
            error -> {
                // Unlike submitRequest's error path, fetch failures track no status event.
                handleError(callback, error);
            }
        );
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591896229L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 加载错误处理
     * @param callback 回调
     * @param error Volley 错误
     */
    private void handleLoadError(NetworkService.ResultCallback callback, VolleyError error) {
        long startTime = System.currentTimeMillis();
        // Forwards the error to the caller, then tracks a failure status, mirroring the success
        // report in reportPurchase.
        notifyError(error, callback);
        reportStatus(false);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591896229L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 处理错误
     * @param callback 回调
     * @param error Volley 错误
     */
    private void handleError(NetworkService.ResultCallback callback, VolleyError error) {
        long startTime = System.currentTimeMillis();
        notifyError(error, callback);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591896229L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 通知错误
     * @param error Volley 错误
     * @param callback 回调
     */
    private void notifyError(VolleyError error, NetworkService.ResultCallback callback) {
        long startTime = System.currentTimeMillis();
        // Default code and message used for transport-level failures. Only a YGServerError
        // replaces them, with the server's error code and message.
        String code = CipherUtil.decrypt("");
        String message = CipherUtil.decrypt("");
        if (error instanceof YGServerError) {
            YGServerError serverError = (YGServerError) error;
            code = String.valueOf(serverError.getErrorCode());
            message = serverError.getMessage();
        }
        if (callback != null) {
            // Failures pass an empty JSONObject rather than null, so callbacks can read the
            // payload without a null check.
            callback.onResult(false, code, message, new JSONObject());
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591896229L) {
            System.out.println(cost + "");
        }
    }
}
