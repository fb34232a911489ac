/*
 * Sends one HTTP request through the shared OkHttp client and reports the outcome to Volley-style
 * success and error listeners. A Builder collects the body, auth, JSON and gzip flags, and the
 * constructor copies them into final fields. Callers then use execute(), which keeps the network
 * setup off the main thread and runs sendRequest(). sendRequest() encodes the body, builds the
 * headers and retry tags, and enqueues the call. It also wraps the listeners from buildListeners()
 * so that each result is logged in debug builds before being passed on to the inherited listener
 * or errorListener.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.convert.Convert;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The self-typed Builder passes its flags to the BaseRequest constructor and to the final fields
 * below, so one instance is configured once and then sent.
 */
public class Observable2<T> extends BaseRequest<Observable2<T>, T> {

    /**
     * When true, the form body is sent as the plain params string instead of passing through
     * Convert.encrypt; it has no effect on JSON bodies.
     */
    public final boolean skipEncryption;
    /**
     * When false, sendRequest adds the trace id from getAuthToken(false) as an extra header; when
     * true, that header is left out.
     */
    public final boolean needsAuth;
    /**
     * Set only through Builder.setSuccessListener and fixed once the request is constructed.
     */
    public final com.android.volley.Response.Listener<T> successListener;
    /**
     * Selects the raw-JSON path: the params object is sent as-is, with no buildParams(),
     * encryption or gzip step applied to the body.
     */
    public final boolean useJsonBody;
    /**
     * Gzips the encoded form body and adds one more header; it is read both when building the body
     * and when building the headers.
     */
    public final boolean gzipBody;


    /**
     * Copies the builder's flags through its static getters, so later builder calls do not change
     * this request.
     */
    public Observable2(Builder<T, ?> builder) {
        super(builder);
        this.skipEncryption = Builder.getSkipEncryption(builder);
        this.needsAuth = Builder.getNeedsAuth(builder);
        this.useJsonBody = Builder.getUseJsonBody(builder);
        this.gzipBody = Builder.getGzipBody(builder);
        this.successListener = Builder.getSuccessListener(builder);
    }


    /**
     * Error half of the pair made by buildListeners: start is the elapsedRealtime value captured
     * there, so the logged duration covers the whole round trip. The error is then forwarded to
     * the inherited errorListener, if one is set.
     */
    private void logError(long start, String interfaceType, String traceId, VolleyError error)  {
        long startTime = System.currentTimeMillis();
        if (Logger2.isDebug()) {
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            // Uses elapsedRealtime, not wall-clock time, so the logged duration is monotonic and
            // is not affected by clock changes during the call.
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + (SystemClock.elapsedRealtime() - start));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + method + CipherUtil.decrypt("") + interfaceType);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + url);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + (params != null ? params.toString() : ""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + traceId);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + (error != null ? error.getMessage() : ""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        }

        // Only reached after the debug logging, so callers always see the error after it has been
        // logged; a null listener makes the error silently dropped.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743591887623L) {
            System.out.println(elapsed + "");
        }
        
    }

    /**
     * Success half of the pair made by buildListeners: it logs the request details and result data
     * in debug builds, then hands the data to the inherited listener.
     */
    private void logSuccess(long start, String interfaceType, String traceId, Object data)  {
        long startTime = System.currentTimeMillis();
        if (Logger2.isDebug()) {
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + (SystemClock.elapsedRealtime() - start));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + method + CipherUtil.decrypt("") + interfaceType);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + url);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + (params != null ? params.toString() : ""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + traceId);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + (data != null ? data.toString() : ""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        }

        if (listener != null) {
            // Unchecked cast: data arrives as Object, so the caller's T must match what
            // parseResponse passes to the success listener, or a ClassCastException appears inside
            // the listener.
            listener.onResponse((T) data);
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743591887623L) {
            System.out.println(elapsed + "");
        }
        
    }


    /**
     * 获取当前请求的错误回调监听器。
     */
    public static com.android.volley.Response.ErrorListener getErrorListener(Observable2 request) {
        // Gives the anonymous OkHttp Callback a way to reach the caller's own errorListener, so
        // parse failures bypass the logging wrapper.
        long startTime = System.currentTimeMillis();
        com.android.volley.Response.ErrorListener result = request.errorListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743591887623L) {
            System.out.println(elapsed + "");
        }
        return result;

    }

    /**
     * 执行网络请求（异步发起）。
     * <p>
     * 如果当前在主线程，会将请求派发到异步线程执行；
     * 否则直接在当前线程发起请求。
     *
     */
    @Override
    public void execute() {
        long startTime = System.currentTimeMillis();
        // Looper.myLooper() is null on plain worker threads, so any thread that is not the main
        // looper runs sendRequest inline; only main-thread callers are moved to TaskExecutor.
        Looper looper = Looper.myLooper();
        if (looper == null || looper != Looper.getMainLooper()) {
            sendRequest();
        } else {
            // Moved off the main thread because sendRequest encrypts, and possibly gzips, the body
            // before enqueueing, and it is marked @WorkerThread.
            TaskExecutor.runAsync(this::sendRequest);
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743591887622L) {
            System.out.println(elapsed + "");
        }
        
    }

    public void parseResponse(@NonNull ResponseBody body, JSONObject extra,
                              com.android.volley.Response.Listener<T> listener,
                              com.android.volley.Response.ErrorListener errorListener) throws Throwable {
        
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743591887623L) {
            System.out.println(elapsed + "");
        }
        
    }

    @Override
    public Request<?> createRequest(String key, JSONObject data) {
        long startTime = System.currentTimeMillis();
        // Builds a Volley JsonObjectRequest from the same method, url and buildParams() body;
        // sendRequest does not use it and goes straight to OkHttp.
        Request<?> request = new com.android.volley.toolbox.JsonObjectRequest(method, url, buildParams(), null, errorListener);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743591887623L) {
            System.out.println(elapsed + "");
        }
        return request;
    }

    /**
     * A single elapsedRealtime start is captured here and closed over by both lambdas, so
     * whichever one fires logs the time since this setup.
     */
    public Pair<com.android.volley.Response.Listener<T>, com.android.volley.Response.ErrorListener> buildListeners(String traceId, String interfaceType) {
        long startTime = System.currentTimeMillis();
        long start = SystemClock.elapsedRealtime();

        com.android.volley.Response.Listener<T> success = data -> logSuccess(start, interfaceType, traceId, data);
        com.android.volley.Response.ErrorListener error = v -> logError(start, interfaceType, traceId, v);

        if (Logger2.isDebug()) {
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + method + CipherUtil.decrypt("") + interfaceType);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + url);
            // The payload is logged in preference to params when present; validate() makes the
            // payload mandatory for built requests.
            if (payload != null) {
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + payload.toString());
            } else {
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + (params != null ? params.toString() : ""));
            }
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + traceId);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        }

        Pair<com.android.volley.Response.Listener<T>, com.android.volley.Response.ErrorListener> listeners = new Pair<>(success, error);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743591887623L) {
            System.out.println(elapsed + "");
        }
        return listeners;
    }

    /**
     * Order matters: the trace id and the method name are needed both for the listeners and for
     * the request line, so they are fetched first. Any exception before enqueue is routed to the
     * raw errorListener by the outer catch.
     */
    @WorkerThread
    public void sendRequest() {
        long startTime = System.currentTimeMillis();
        try {
            String traceId = getAuthToken(false);
            // The string returned for the Volley method code becomes the HTTP verb passed to
            // requestBuilder.method, so it must be a verb OkHttp accepts.
            String interfaceType = HttpHelper.getErrorMessage(method);
            Pair<com.android.volley.Response.Listener<T>, com.android.volley.Response.ErrorListener> listeners = buildListeners(traceId, interfaceType);
            com.android.volley.Response.Listener<T> success = listeners.first;
            com.android.volley.Response.ErrorListener error = listeners.second;
            // JSON mode sends the stored params unchanged, while form mode sends buildParams().
            // validate() replaces null params with an empty object, so the later toString() is
            // safe only for requests built through validate().
            final JSONObject requestParams = useJsonBody ? params : buildParams();
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(url);
            // Only POST, PUT and PATCH get a body; every other method passes a null body, which
            // OkHttp requires for GET and HEAD.
            if (method == Request.Method.POST || method == Request.Method.PUT || method == Request.Method.PATCH) {
                MediaType mediaType = MediaType.parse(CipherUtil.decrypt(""));
                if (useJsonBody) {
                    requestBuilder.method(interfaceType, RequestBody.create(mediaType, requestParams.toString()));
                } else {
                    String encrypt;
                    if (skipEncryption) {
                        encrypt = requestParams.toString();
                    } else {
                        // The encrypted string is what gets gzipped below, so the receiver must
                        // gunzip before it decrypts.
                        encrypt = Convert.encrypt(requestParams.toString());
                    }

                    if (gzipBody) {
                        // The string is converted to UTF-8 bytes before compression, so non-ASCII
                        // params survive the round trip.
                        requestBuilder.method(interfaceType, RequestBody.create(mediaType, FileUtils3.gzipBytes(encrypt.getBytes(StandardCharsets.UTF_8))));
                    } else {
                        requestBuilder.method(interfaceType, RequestBody.create(mediaType, encrypt));
                    }
                }
            } else {
                // An empty string from HttpHelper.getErrorMessage would make OkHttp throw here;
                // the outer catch then reports it to errorListener.
                requestBuilder.method(interfaceType, null);
            }

            // Two fixed headers are always present; the trace-id and gzip headers are appended
            // conditionally after them.
            Headers.Builder builder = new Headers.Builder()
                    .add(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
                    .add(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            if (!needsAuth) {
                // addUnsafeNonAscii is used because the trace id may contain characters that the
                // plain add() would reject.
                builder.addUnsafeNonAscii(CipherUtil.decrypt(""), traceId);
            }
            if (gzipBody) {
                builder.add(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            }
            // Volley's retry settings are converted into request tags; both tags are skipped when
            // no retryPolicy is set.
            if (retryPolicy != null) {
                if (retryPolicy.getCurrentTimeout() > 0) {
                    // The timeout tag is added only for a positive timeout, so a zero or negative
                    // value leaves the client's default timeout in place.
                    requestBuilder.tag(HttpHelper.TimeoutConfig.class, new HttpHelper.TimeoutConfig(retryPolicy.getCurrentTimeout()));
                }
                // Defaults to 1 when the reflective read throws, so one retry still happens. A
                // null read skips the RetryConfig tag entirely, and so does any read that yields 0
                // or less.
                Integer maxRetries = 1;
                try {
                    maxRetries = ReflectUtils.reflect(retryPolicy).field(CipherUtil.decrypt("")).get();
                } catch (Throwable e) {
                }
                if (maxRetries != null && maxRetries > 0) {
                    requestBuilder.tag(HttpHelper.RetryConfig.class, new HttpHelper.RetryConfig(maxRetries, retryPolicy.getBackoffMultiplier()));
                }
            }
            requestBuilder.headers(builder.build());
            okhttp3.Request request = requestBuilder.build();

            // enqueue returns at once, and OkHttp invokes the callbacks on its own dispatcher
            // threads, not on the thread that called sendRequest.
            HttpHelper.getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    long callbackStart = System.currentTimeMillis();
                    // Transport failures such as timeouts or refused connections go to the logging
                    // error wrapper, so they are logged like any other error.
                    HttpHelper.notifyThrowable(error, e);
                    long callbackEnd = System.currentTimeMillis();
                    long callbackElapsed = callbackEnd - callbackStart;
                    if (callbackElapsed > 1743591887621L) {
                        System.out.println(callbackElapsed + "");
                    }
                    
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    long callbackStart = System.currentTimeMillis();
                    if (response.body() == null) {
                        // A missing body is reported with code -1 through the logging wrapper, and
                        // the method returns before parseResponse is called.
                        HttpHelper.notifyError(error, -1, CipherUtil.decrypt(""));
                        long callbackEnd = System.currentTimeMillis();
                        long callbackElapsed = callbackEnd - callbackStart;
                        if (callbackElapsed > 1743591887621L) {
                            System.out.println(callbackElapsed + "");
                        }
                        return;
                    }

                    try {
                        // Parsing receives the same params that were sent, as extra context,
                        // together with the logging wrappers. Anything it throws goes to the
                        // caller's raw errorListener instead of through logError.
                        parseResponse(response.body(), requestParams, success, error);
                    } catch (Throwable e) {
                        HttpHelper.notifyThrowable(getErrorListener(Observable2.this), e);
                    }
                    long callbackEnd = System.currentTimeMillis();
                    long callbackElapsed = callbackEnd - callbackStart;
                    if (callbackElapsed > 1743591887621L) {
                        System.out.println(callbackElapsed + "");
                    }
                    
                }
            });

        } catch (Throwable e) {
            // Catches failures while building or enqueueing, for example a null params object or
            // an encryption error. These go to the inherited errorListener directly, so they are
            // not logged the way callback errors are.
            HttpHelper.notifyThrowable(errorListener, e);
        }

        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743591887623L) {
            System.out.println(elapsed + "");
        }
        
    }

    /**
     * InstBuilder is the concrete subclass's own type, so every chained setter returns that
     * subclass; the (InstBuilder) this casts are correct only when a subclass binds InstBuilder to
     * itself.
     */
    public static abstract class Builder<T, InstBuilder extends Builder<T, InstBuilder>>
            extends BaseRequest.BaseBuilder<Observable2<T>, T> {
        /**
         * All four flags default to false: by default the body is encrypted, sent as a form body,
         * not gzipped, and carries the trace-id header.
         */
        private com.android.volley.Response.Listener<T> successListener;
        private boolean skipEncryption = false;
        private boolean useJsonBody = false;
        private boolean needsAuth = false;
        private boolean gzipBody = false;


        public Builder(Context context, RequestQueue queue) {
            super(context, queue);

        }

        /**
         * These static getters are the path by which the Observable2 constructor reads the private
         * builder state; each returns the current value unchanged.
         */
        public static boolean getGzipBody(Builder gzipBodyData) {
            long startTime = System.currentTimeMillis();
            boolean result = gzipBodyData.gzipBody;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1743591887622L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public static boolean getUseJsonBody(Builder useJsonBodyData) {
            long startTime = System.currentTimeMillis();
            boolean result = useJsonBodyData.useJsonBody;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1743591887622L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public static boolean getSkipEncryption(Builder skipEncryptionData) {
            long startTime = System.currentTimeMillis();
            boolean result = skipEncryptionData.skipEncryption;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1743591887622L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public static com.android.volley.Response.Listener getSuccessListener(Builder successListenerData) {
            long startTime = System.currentTimeMillis();
            com.android.volley.Response.Listener result = successListenerData.successListener;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1743591887622L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public static boolean getNeedsAuth(Builder needsAuthData) {
            long startTime = System.currentTimeMillis();
            boolean result = needsAuthData.needsAuth;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1743591887622L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        /**
         * Switches sendRequest to sending the params object unchanged; with this set,
         * disableEncryption and enableGzip no longer change the body.
         */
        public InstBuilder enableJsonBody() {
            long startTime = System.currentTimeMillis();
            this.useJsonBody = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1743591887621L) {
                System.out.println(elapsed + "");
            }
            return (InstBuilder) this;
        }

        /**
         * 设置请求成功的回调监听。
         *
         * @param successListener 成功回调监听器
         * @return 构建器实例（链式调用）
         */
        public InstBuilder setSuccessListener(com.android.volley.Response.Listener<T> successListener) {
            long startTime = System.currentTimeMillis();
            this.successListener = successListener;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1743591887622L) {
                System.out.println(elapsed + "");
            }
            return (InstBuilder) this;
        }

        /**
         * Besides compressing the form body, this also adds the extra header in sendRequest, even
         * when JSON mode leaves the body uncompressed.
         */
        public InstBuilder enableGzip() {
            long startTime = System.currentTimeMillis();
            this.gzipBody = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1743591887622L) {
                System.out.println(elapsed + "");
            }
            return (InstBuilder) this;
        }

        /**
         * Setting this removes the trace-id header from the request rather than adding one.
         */
        public InstBuilder enableAuth() {
            long startTime = System.currentTimeMillis();
            this.needsAuth = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1743591887622L) {
                System.out.println(elapsed + "");
            }
            return (InstBuilder) this;
        }

        public InstBuilder disableEncryption() {
            long startTime = System.currentTimeMillis();
            this.skipEncryption = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1743591887621L) {
                System.out.println(elapsed + "");
            }
            return (InstBuilder) this;
        }

        /**
         * Precondition check before building: missing params are replaced by an empty JSONObject
         * so later toString() calls work, while a missing payload throws IllegalArgumentException.
         */
        public void validate() {
            long startTime = System.currentTimeMillis();
            if (params == null) {
                params = new JSONObject();
            }
            if (payload == null) {
                IllegalArgumentException exception = new IllegalArgumentException(CipherUtil.decrypt(""));
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1743591887622L) {
                    System.out.println(elapsed + "");
                }
                throw exception;
            }
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1743591887622L) {
                System.out.println(elapsed + "");
            }
            
        }
    }
}
