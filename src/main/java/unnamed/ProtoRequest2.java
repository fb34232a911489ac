/*
 * Sends a protobuf request message over OkHttp and turns the reply into a typed protobuf message.
 * A Builder collects the request message and a prototype instance of the response type, and
 * create() checks the message before building the request. execute() keeps the work off the main
 * thread, and sendRequest() serializes the message as the body, adds timeout and retry tags and
 * enqueues the call. A reply is either parsed straight into the prototype's type or first
 * unwrapped from a NetProtobuf.Response envelope whose code must be 0. The parsed result reaches
 * the caller's listener through logging wrappers built by buildResponsePair, and createRequest
 * offers the same request as a Volley request.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ReflectUtils;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

/**
 * T is the response type; the request body may be any other Message type, held separately in
 * message.
 */
public class ProtoRequest2<T extends com.google.protobuf.Message> extends BaseRequest<ProtoRequest2<T>, T> {

    /**
     * Request payload, serialized with toByteArray() as the HTTP body; create() guarantees it is
     * non-null.
     */
    private final Message message;
    /**
     * Template for the response type: its newBuilderForType() is used to parse reply bytes into a
     * T.
     */
    private final T prototype;
    /**
     * When true, the reply body is taken as the bytes of T itself; when false, it is expected to
     * be a NetProtobuf.Response envelope.
     */
    private final boolean parseDirect;
    private final boolean sendHeaders;

    public ProtoRequest2(Builder<T> builder) {
        super(builder);
        this.message = Builder.getMessage(builder);
        // The builder hands back the prototype as a plain Message, so it is cast back to T here.
        this.prototype = (T) (Builder.getPrototype(builder));
        this.parseDirect = (Builder.isParseDirect(builder));
        this.sendHeaders = (Builder.isSendHeaders(builder));
    }

    /**
     * Fields are read by the request constructor through the static accessors below, so every
     * setter must run before create().
     */
    public static class Builder<T extends com.google.protobuf.Message> extends BaseRequest.BaseBuilder<ProtoRequest2<T>, T> {

        private T prototype;
        private Message message;
        private boolean parseDirect;
        private boolean sendHeaders = false;

        /**
         * Private, so outside callers obtain a builder through builderFor().
         */
        private Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Stores the given message as the response prototype, not as the request body; the body
         * must still be set with setMessage().
         */
        public static Builder withMessage(Builder builder, Message message) {
            return builder.setPrototype(message);
        }

        private Builder<T> setPrototype(T prototype) {
            this.prototype = prototype;
            return this;
        }

        public static boolean isParseDirect(Builder builder) {
            return builder.parseDirect;
        }

        public static boolean isSendHeaders(Builder builder) {
            return builder.sendHeaders;
        }

        public static Message getPrototype(Builder builder) {
            return builder.prototype;
        }

        public static Message getMessage(Builder builder) {
            return builder.message;
        }

        /**
         * Defaults params to an empty JSONObject, then rejects a builder with no request message
         * by throwing IllegalArgumentException.
         */
        public ProtoRequest2<T> create() {
            if (params == null) {
                params = new JSONObject();
            }
            if (message == null) {
                throw new IllegalArgumentException(StringDecoder.decrypt(""));
            }
            return new ProtoRequest2<>(this);
        }

        public Builder<T> setParseDirect() {
            this.parseDirect = true;
            return this;
        }

        public Builder<T> setSendHeaders() {
            this.sendHeaders = true;
            return this;
        }

        public <M extends Message> Builder<T> setMessage(M message) {
            this.message = message;
            return this;
        }

        @Override
        public BaseRequest build() {
            return create();
        }
    }

    /**
     * The response instance becomes the prototype; the builder is created with a null
     * RequestQueue, so this path relies on the OkHttp send rather than a queue.
     */
    public static <T extends com.google.protobuf.Message> Builder<T>
    builderFor(Context ctxt, T response) {
        return Builder.withMessage(new Builder<>(ctxt, null), response);
    }

    public static boolean isParseDirect(ProtoRequest2 request) {
        return request.parseDirect;
    }

    @WorkerThread
    public void sendRequest() {
        try {
            // The value from getAuthToken(false) is used both for logging and as the value of the
            // header below.
            String path = getAuthToken(false);
            // The wrapped listeners log timing and details before forwarding to listener and
            // errorListener.
            Pair<Listener<T>, ErrorListener> responsePair = buildResponsePair(path, null);
            Listener callback = responsePair.first;
            ErrorListener errorCallback = responsePair.second;
            MediaType mediaType = MediaType.parse(StringDecoder.decrypt(""));
            RequestBody body = RequestBody.create(mediaType, message.toByteArray());
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .method(HttpHelper.getErrorMessage(method), body);
            if (!sendHeaders) {
                Headers headers = new Headers.Builder()
                        .addUnsafeNonAscii(StringDecoder.decrypt(""), path)
                        .build();
                builder.headers(headers);
            }
            // Each tag is attached only when the retry policy supplies a usable value, so the
            // client applies its own defaults otherwise.
            if (retryPolicy != null) {
                if (retryPolicy.getCurrentTimeout() > 0) {
                    HttpHelper.TimeoutConfig timeoutConfig = new HttpHelper.TimeoutConfig(retryPolicy.getCurrentTimeout());
                    builder.tag(HttpHelper.TimeoutConfig.class, timeoutConfig);
                }
                // Defaults to 1 if the reflective read throws; if the field exists but holds null,
                // no retry tag is added at all.
                Integer maxCount = 1;
                try {
                    maxCount = (Integer) ReflectUtils.reflect(retryPolicy).field(StringDecoder.decrypt("")).get();
                } catch (Throwable e) {
                    // ignore
                }
                if (maxCount != null && maxCount > 0) {
                    HttpHelper.RetryConfig retryConfig =
                            new HttpHelper.RetryConfig(maxCount, retryPolicy.getBackoffMultiplier());
                    builder.tag(HttpHelper.RetryConfig.class, retryConfig);
                }
            }
            // enqueue returns at once; the callbacks below run later on the client's thread.
            HttpHelper.getClient().newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    HttpHelper.notifyThrowable(errorCallback, e);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // A missing body is reported as error code -1 without any parsing.
                    if (response.body() == null) {
                        HttpHelper.notifyError(errorCallback, -1, StringDecoder.decrypt(""));
                        return;
                    }
                    try {
                        // Any parse failure in either branch, including
                        // InvalidProtocolBufferException, falls through to the catch and reaches
                        // errorCallback.
                        if (isParseDirect(ProtoRequest2.this)) {
                            deliverParsed(ProtoRequest2.this, callback, ByteString.copyFrom(response.body().bytes()));
                        } else {
                            NetProtobuf.Response protoResponse =
                                    NetProtobuf.Response.parseFrom(response.body().bytes());
                            if (Logger2.isDebug()) {
                                // Integer division by 1000: a 7,999-byte payload gives 7 and is
                                // printed in full as JSON, while 8,000 bytes gives 8 and only the
                                // size is logged.
                                int kbCount = protoResponse.getData().size() / 1000;
                                if (kbCount <= 7) {
                                    Logger2.i(StringDecoder.decrypt(""),
                                            StringDecoder.decrypt("") + new JsonFormat().printToString(protoResponse));
                                } else {
                                    Logger2.i(StringDecoder.decrypt(""),
                                            StringDecoder.decrypt("") + kbCount + StringDecoder.decrypt("")
                                    );
                                }
                            }
                            // Code 0 means success; only then is the envelope's data field parsed
                            // into T, otherwise the envelope's code and msg go to the error path.
                            if (protoResponse.getCode() == 0) {
                                ProtoRequest2.deliverParsed(ProtoRequest2.this, callback,
                                        protoResponse.getData());
                            } else {
                                Logger2.i(StringDecoder.decrypt(""),
                                        StringDecoder.decrypt("")
                                );
                                HttpHelper.notifyError(errorCallback, protoResponse.getCode(), protoResponse.getMsg());
                            }
                        }
                    } catch (Throwable e) {
                        HttpHelper.notifyThrowable(errorCallback, e);
                    }
                }
            });
        } catch (Throwable e) {
            // Failures while building the call go straight to errorListener, bypassing the timing
            // log in errorCallback.
            HttpHelper.notifyThrowable(errorListener, e);
        }
    }

    /**
     * With no looper or a non-main looper the request is built on the calling thread; on the main
     * thread it is handed to TaskExecutor.runAsync instead.
     */
    @Override
    public void execute() {
        Looper looper = Looper.myLooper();
        if (looper == null || looper != Looper.getMainLooper()) {
            sendRequest();
            return;
        }
        TaskExecutor.runAsync(this::sendRequest);
    }

    /**
     * Static bridge so the anonymous OkHttp callback can reach the private parseResponse.
     */
    public static void deliverParsed(
            final ProtoRequest2 request,
            final Listener listener,
            final ByteString byteString) throws InvalidProtocolBufferException {
        request.parseResponse(listener, byteString);
    }

    /**
     * A null listener skips parsing entirely, so malformed bytes raise no error in that case.
     */
    private void parseResponse(
            final Listener<T> listener,
            final ByteString byteString) throws InvalidProtocolBufferException {
        if (listener == null) {
            return;
        }
        final T message = (T) prototype.newBuilderForType()
                .mergeFrom(byteString)
                .build();
        // Parsing happens on the calling thread; only the listener call is handed to
        // TaskExecutor2.
        TaskExecutor2.execute(() ->
                listener.onResponse(message)
        );
    }

    /**
     * params is ignored; the Volley request receives the raw listener and errorListener, so none
     * of the logging wrappers apply.
     */
    @Override
    public com.android.volley.Request<?> createRequest(String path, JSONObject params) {
        return new ProtoRequest.ProtoBytesRequest<>(
                method, url, path,
                message, prototype, parseDirect,
                listener, errorListener);
    }

    /**
     * start is taken when the pair is built, so the elapsed time logged later covers sending,
     * network time and parsing; params is unused.
     */
    public Pair<Listener<T>, ErrorListener> buildResponsePair(String path, JSONObject params) {
        long start = SystemClock.elapsedRealtime();

        Listener<T> callback = response -> logResponse(start, path, response);
        ErrorListener errorCallback = error -> logError(start, path, error);
        if (Logger2.isDebug()) {
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""));
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""));
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + method);
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + url);
            // Logs payload when it is set, otherwise the request message as JSON.
            if (this.payload != null) {
                Logger2.d(StringDecoder.decrypt(""),
                        StringDecoder.decrypt("") + this.payload.toString());
            } else {
                Logger2.d(StringDecoder.decrypt(""),
                        StringDecoder.decrypt("") + (message != null ? new JsonFormat().printToString(message) : ""));
            }
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + path);
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""));
        }
        return new Pair<>(callback, errorCallback);
    }

    private void logResponse(
            long start, String path, Message response) {
        if (Logger2.isDebug()) {
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""));
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + (SystemClock.elapsedRealtime() - start));
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + method);
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + url);
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + (message != null ? new JsonFormat().printToString(message) : ""));
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + path);
            // The response is printed as JSON unless its class has one of two specific simple
            // names, in which case a fixed line is logged instead.
            if (response != null && !response.getClass().getSimpleName().equals(StringDecoder.decrypt("")) && !response.getClass().getSimpleName().equals(StringDecoder.decrypt(""))) {
                Logger2.d(StringDecoder.decrypt(""),
                        StringDecoder.decrypt("") + new JsonFormat().printToString(response));
            } else {
                Logger2.d(StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""));
            }
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""));
        }
        // Logging runs only in debug builds, but forwarding to listener happens in every build.
        if (listener != null) {
            listener.onResponse((T) response);
        }
    }

    private void logError(long start, String path, VolleyError error) {
        if (Logger2.isDebug()) {
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""));
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + (SystemClock.elapsedRealtime() - start));
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + method);
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + url);
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + (message != null ? new JsonFormat().printToString(message) : ""));
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + path);
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + (error != null ? error.getMessage() : ""));
            Logger2.d(StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""));
        }
        // Forwards the error after logging; a null errorListener means the error is dropped
        // silently.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
