/*
 * Shared OkHttp setup plus helpers that report failures to Volley error listeners. One lazily
 * built client applies 20-second defaults, then runs TimeoutInterceptor and RetryInterceptor in
 * that order. Each interceptor reads optional per-request settings (TimeoutConfig, RetryConfig)
 * from the request's tags, so callers opt in by tagging a request. notifyError and notifyThrowable
 * wrap a code and message, or an exception, in a Volley error and post the listener call through
 * TaskExecutor2.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {
    private volatile static OkHttpClient client;

    /**
     * 获取错误消息
     */
    public static String getErrorMessage(int code) {
        // Codes 0, 2, 3, 4 and 7 each return their own decrypted text; every other code falls
        // through to the default after the switch.
        switch (code) {
            case 0:
                return CipherUtil.decrypt("");
            case 2:
                return CipherUtil.decrypt("");
            case 3:
                return CipherUtil.decrypt("");
            case 4:
                return CipherUtil.decrypt("");
            case 7:
                return CipherUtil.decrypt("");
        }
        return CipherUtil.decrypt("");
    }

    public static OkHttpClient getClient() {
        // The client is built on the first call and kept in the volatile field, so later calls
        // reuse the same client.
        if (client == null) {
            // Interceptors run in the order added, so the timeout override is already on the chain
            // that the retry loop reuses for every attempt.
            client = new OkHttpClient.Builder()
                    .connectTimeout(20000, TimeUnit.MILLISECONDS)
                    .readTimeout(20000, TimeUnit.MILLISECONDS)
                    .writeTimeout(20000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new TimeoutInterceptor()) // 添加超时拦截器
                    .addInterceptor(new RetryInterceptor()) // 添加重试拦截器

                    .build();
        }
        return client;
    }

    public static void notifyError(com.android.volley.Response.ErrorListener listener, int code, String errMsg) {
        if (listener != null) {
            // The code and message travel inside a YGServerError, so listeners can read them from
            // the VolleyError they receive.
            YGServerError error = new YGServerError();
            error.setErrorCode(code);
            error.setMessage(errMsg);

            TaskExecutor2.post(() -> listener.onErrorResponse(error));
        }

    }

    public static void notifyThrowable(com.android.volley.Response.ErrorListener listener, Throwable exception) {
        if (Logger2.isDebugEnabled()) {
            exception.printStackTrace();
        }
        if (listener != null) {
            VolleyError error = new ParseError(exception);
            // Copying the stack trace makes the ParseError show where the original exception was
            // thrown rather than where it was wrapped.
            error.setStackTrace(exception.getStackTrace());
            TaskExecutor2.post(() -> listener.onErrorResponse(error));
        }
    }

    // 重试配置类
    public static class RetryConfig {
        /**
         * Extra attempts after the first one; 0 or less disables retrying.
         */
        public int maxRetries;
        public float backoffFactor;

        public RetryConfig(int maxRetries, float backoffFactor) {
            this.maxRetries = maxRetries;
            this.backoffFactor = backoffFactor;
        }
    }

    // 超时配置类
    public static class TimeoutConfig {
        /**
         * Overrides only the connect timeout; read and write keep the client's 20 s, and 0 or less
         * leaves the default.
         */
        public int timeoutMillis;

        public TimeoutConfig(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }
    }

    // 重试拦截器
    public static class RetryInterceptor implements Interceptor {
        private static final long baseDelayMillis = 2500; // 基础延迟为2500毫秒

        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);

            if (response != null && response.isSuccessful()) {
                return response;
            }

            try {
                RetryConfig retryConfig = request.tag(RetryConfig.class);
                if (retryConfig != null && retryConfig.maxRetries > 0) {
                    int retryCount = 0;
                    while (retryCount < retryConfig.maxRetries) {
                        retryCount++;
                        if (Logger2.isDebugEnabled()) {
                            Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + retryCount + CipherUtil.decrypt("") + retryConfig.maxRetries);
                        }

                        // The failed response is closed before re-sending so its body and
                        // connection are released.
                        response.close();
                        response = chain.proceed(request);
                        if (response.isSuccessful()) {
                            break;
                        }

                        // 如果不是最后1次重试，则等待一段时间再重试
                        if (retryCount < retryConfig.maxRetries) {
                            // Worked case: maxRetries 3 and backoffFactor 2 give up to 4 attempts
                            // in all, with 5000 ms waits before the second and third retries, none
                            // before the first retry and none after the last.
                            TimeUnit.MILLISECONDS.sleep((long) (retryConfig.backoffFactor * baseDelayMillis));
                        }
                    }
                }
            } catch (Throwable ignored) {

            }

            return response;
        }
    }

    // 超时拦截器
    public static class TimeoutInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();

            try {
                TimeoutConfig timeoutConfig = request.tag(TimeoutConfig.class);
                if (timeoutConfig != null && timeoutConfig.timeoutMillis > 0) {
                    // withConnectTimeout returns a new chain, hence the reassignment; proceeding
                    // on the old chain would ignore the override.
                    chain = chain.withConnectTimeout(timeoutConfig.timeoutMillis, TimeUnit.MILLISECONDS);
                }
                // 添加超时日志
                if (Logger2.isDebugEnabled()) {
                    RetryConfig retryConfig = request.tag(RetryConfig.class);
                    Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + (timeoutConfig != null ? timeoutConfig.timeoutMillis : 0) + CipherUtil.decrypt("") + (retryConfig != null ? retryConfig.maxRetries : 0));
                }
            } catch (Throwable ignored) {

            }

            // Proceeds on the possibly replaced chain so later interceptors and the connection see
            // the new timeout.
            return chain.proceed(chain.request());
        }
    }


}
