/*
 * Builds Volley requests that send a protobuf message as the request body and decode a protobuf
 * reply into the caller's chosen message type. A ProtoRequestBuilder collects a prototype message,
 * a body and a raw flag, and buildRequest hands them to a ProtoRequest. ProtoRequest's
 * createRequest wraps them in a ProtoBytesRequest bound to a token. That inner request serializes
 * the body, sends the token as a header and keeps the reply as raw bytes. On delivery it either
 * parses those bytes straight into the prototype's type or first unwraps a NetProtobuf.Response
 * envelope whose code decides success or error, and each outcome passes back through ProtoRequest,
 * which logs the exchange when Logger2 is enabled before calling the listeners from BaseRequest.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtoRequest<T extends Message> extends BaseRequest<ProtoRequest<T>, T> {


    /**
     * Default instance whose builder decodes replies; its concrete class fixes the type T handed
     * to the listener.
     */
    private final T prototype;
    /**
     * Message serialized as the request payload; buildRequest rejects a null body, so it is set
     * whenever construction goes through the builder.
     */
    private final Message body;
    /**
     * When true the reply bytes are the message itself rather than a NetProtobuf.Response
     * envelope.
     */
    private boolean raw;
    private int mode;

    /**
     * Copies builder state through the builder's static accessors, since its fields are private;
     * the cast to T is unchecked and relies on the builder holding a prototype of type T, as
     * builderFor ensures.
     */
    @SuppressWarnings("unchecked")
    public ProtoRequest(ProtoRequestBuilder<T> builder) {
        super(builder);
        this.body = ProtoRequestBuilder.getBody(builder);
        this.prototype = (T) ProtoRequestBuilder.getPrototype(builder);
        this.raw = ProtoRequestBuilder.isRaw(builder);
        this.mode = 0;
    }

    /**
     * Returns a builder tied to the queue RequestQueueProvider gives for this context and already
     * holding initMsg as the prototype; setBody must still be called before buildRequest, which
     * otherwise throws.
     */
    public static <T extends Message> ProtoRequestBuilder<T> builderFor(Context context, T initMsg) {
        long time = System.currentTimeMillis();
        ProtoRequestBuilder<T> builder = ProtoRequestBuilder.withPrototype(
                new ProtoRequestBuilder<>(context, RequestQueueProvider.getQueue(context)), initMsg);
        time = System.currentTimeMillis() - time;
        if (time > 1743591887629L) {
            System.out.println(String.valueOf(time));
        }
        return builder;
    }

    /**
     * When logging is on, writes method, url, body as JSON, token and the reply, then hands the
     * reply to the listener inherited from BaseRequest. A null reply, or one whose simple class
     * name matches either of two decoded names, is not printed as JSON; a fixed line is logged
     * instead.
     */
    @SuppressWarnings("unchecked")
    private void deliverResponse(String token, Message response) {
        long time = System.currentTimeMillis();
        if (Logger2.isEnabled()) {
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + method);
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + url);
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + (body != null ? new JsonFormat().printToString(body):""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + token);
            if (response != null && !response.getClass().getSimpleName().equals(StringDecoder.decrypt(""))
                    && !response.getClass().getSimpleName().equals(StringDecoder.decrypt(""))) {
                Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + new JsonFormat().printToString(response));
            } else {
                Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            }
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        }
        if (listener != null) {
            ((Response.Listener) listener).onResponse(response);
        }
        time = System.currentTimeMillis() - time;
        if (time > 1743591887630L) {
            System.out.println(String.valueOf(time));
        }
    }

    /**
     * Logs like deliverResponse but with the error's message in place of the reply, an empty
     * string for a null error, then forwards the error to errorListener if one is set.
     */
    private void deliverError(String token, VolleyError error) {
        long time = System.currentTimeMillis();
        if (Logger2.isEnabled()) {
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + method);
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + url);
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + (body != null ? new JsonFormat().printToString(body):""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + token);
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + (error != null ? error.getMessage() : ""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        }
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        time = System.currentTimeMillis() - time;
        if (time > 1743591887630L) {
            System.out.println(String.valueOf(time));
        }
    }


    /**
     * Wraps the two private deliver methods in listeners that capture token, so each reply or
     * error from the Volley request is logged with the token it was sent with before reaching the
     * caller. The request is only built and returned here, not added to any queue.
     */
    @Override
    public Request<?> createRequest(final String token, JSONObject params) {
        long time = System.currentTimeMillis();
        Response.Listener proxySl = (Response.Listener<Message>) response -> deliverResponse(token, response);
        Response.ErrorListener el = error -> deliverError(token, error);
        // The body goes in as MessageLite; the inner request serializes it each time getBody is
        // called.
        Request request = new ProtoBytesRequest<T>(method, url, token, body, prototype, raw, proxySl, el);
        // A retry policy from the builder wins; otherwise the first attempt times out after 10,000
        // ms and there is one retry, and with backoff multiplier 1 Volley's DefaultRetryPolicy
        // raises the retry's timeout to 10,000 + 10,000 × 1 = 20,000 ms.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        }
        if (Logger2.isEnabled()) {
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + method);
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + url);
            // When the base request carries a JSON payload, that payload is logged instead of the
            // protobuf body.
            if (payload != null) {
                Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + payload.toString());
            } else {
                Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + (body != null ? new JsonFormat().printToString(body) : ""));
            }
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + token);
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        }
        time = System.currentTimeMillis() - time;
        if (time > 1743591887630L) {
            System.out.println(String.valueOf(time));
        }
        return request;
    }

    /**
     * Volley request whose parsed result is just byte[]; decoding into T is left to
     * deliverResponse, so it runs wherever Volley delivers results rather than in
     * parseNetworkResponse.
     */
    public static class ProtoBytesRequest<T extends Message> extends Request<byte[]> {
        public static final int DEFAULT_FLAG = 0;
        private final String token;
        private final Response.Listener<T> listener;
        private final MessageLite body;
        private final T prototype;
        private final boolean raw;
        /**
         * Guards the read of listener in deliverParsed.
         */
        private final Object lock = new Object();


        @SuppressWarnings("unchecked")
        public ProtoBytesRequest(
                int method,
                String url,
                String token,
                MessageLite body,
                T prototype,
                boolean raw,
                Response.Listener<T> listener,
                @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.token = token;
            this.body = body;
            this.listener = listener;
            this.prototype = prototype;
            this.raw = raw;
        }

        /**
         * Builds a fresh T from the prototype's builder and merges the bytes into it, so fields
         * absent from the bytes keep the type's defaults, not the prototype's values. Malformed
         * bytes throw InvalidProtocolBufferException, which handleResponse turns into a
         * ParseError.
         */
        private void deliverParsed(ByteString r) throws InvalidProtocolBufferException {
            long time = System.currentTimeMillis();
            if (listener != null) {
                Response.Listener<T> current;
                synchronized (lock) {
                    current = listener;
                }
                current.onResponse((T) prototype.newBuilderForType().mergeFrom(r).build());
            }
            time = System.currentTimeMillis() - time;
            if (time > 1743591887629L) {
                System.out.println(String.valueOf(time));
            }
        }

        /**
         * Keeps the HTTP body bytes unchanged and attaches cache metadata parsed from the headers;
         * any exception here becomes a ParseError response instead of propagating.
         */
        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            long time = System.currentTimeMillis();
            try {
                Response<byte[]> callbacks2 = Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
                time = System.currentTimeMillis() - time;
                if (time > 1743591887628L) {
                    System.out.println(String.valueOf(time));
                }
                return callbacks2;
            } catch (Exception e) {
                Response<byte[]> callbacks2 = Response.error(new ParseError(e));
                time = System.currentTimeMillis() - time;
                if (time > 1743591887628L) {
                    System.out.println(String.valueOf(time));
                }
                return callbacks2;
            }
        }

        /**
         * The content type is one decoded constant, the same for every request.
         */
        @Override
        public String getBodyContentType() {
            long time = System.currentTimeMillis();
            String str = StringDecoder.decrypt("");
            time = System.currentTimeMillis() - time;
            if (time > 1743591887628L) {
                System.out.println(String.valueOf(time));
            }
            return str;
        }

        /**
         * Routes the reply bytes by mode and envelope code. For example, an envelope with code 0
         * delivers its data field parsed as T, while code 7 produces a YGServerError carrying 7
         * and the envelope's msg. Any throwable raised inside, including parse failures and
         * exceptions thrown by the listener, is caught and delivered as a ParseError.
         */
        public void handleResponse(byte[] response) {
            long time = System.currentTimeMillis();
            try {
                // In raw mode the payload is the message itself, not wrapped in a Response envelope
                if (raw) {
                    // copyFrom copies the array, so the ByteString does not share the response
                    // buffer.
                    deliverParsed(ByteString.copyFrom(response));
                } else {
                    NetProtobuf.Response result = NetProtobuf.Response.parseFrom(response);
                    if (Logger2.isEnabled()) {
                        // Size counts the data field in whole thousands of bytes, rounded down:
                        // 7,999 bytes gives 7 and the whole envelope is printed as JSON, while
                        // 8,000 gives 8 and only the size is logged.
                        int size = result.getData().size() / 1000;
                        if (size <= 7) {
                            Logger2.logInfo(StringDecoder.decrypt(""),
                                    StringDecoder.decrypt("") + new JsonFormat().printToString(result));
                        } else {
                            Logger2.logInfo(StringDecoder.decrypt(""),
                                    StringDecoder.decrypt("") + size + StringDecoder.decrypt(""));
                        }
                    }
                    // Only code 0 counts as success; every other value becomes a server error.
                    int code = result.getCode();
                    if (code == 0) {
                        deliverParsed(result.getData());
                    } else {
                        YGServerError error = new YGServerError();
                        error.setErrorCode(code);
                        error.setMessage(result.getMsg());
                        // This is Volley's Request.deliverError, which calls the error listener
                        // given to the constructor, i.e. ProtoRequest's logging deliverError.
                        deliverError(error);
                    }
                }
            } catch (Throwable error) {
                if (Logger2.isEnabled()) {
                    error.printStackTrace();
                }
                // Wrapping in ParseError keeps a Volley error type, and copying the stack trace
                // makes it point at where the original failure occurred.
                ParseError err = new ParseError(error);
                err.setStackTrace(error.getStackTrace());
                deliverError(err);
            }
            time = System.currentTimeMillis() - time;
            if (time > 1743591887628L) {
                System.out.println(String.valueOf(time));
            }
        }

        /**
         * Serializes the body on each call; a null body returns null, which Volley treats as no
         * request body.
         */
        @Override
        public byte[] getBody() {
            long time = System.currentTimeMillis();
            byte[] bytes;
            if (body != null) {
                bytes = body.toByteArray();
                time = System.currentTimeMillis() - time;
                if (time > 1743591887628L) {
                    System.out.println(String.valueOf(time));
                }
                return bytes;
            } else {
                time = System.currentTimeMillis() - time;
                if (time > 1743591887628L) {
                    System.out.println(String.valueOf(time));
                }
                return null;
            }
        }

        /**
         * With a non-empty token the map holds only the token, under a decoded header name, and
         * headers from the base getHeaders are not added; with a null or empty token the base
         * headers are returned unchanged.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long time = System.currentTimeMillis();
            if (!TextUtils.isEmpty(token)) {
                HashMap<String, String> headerMap = new HashMap<>();
                headerMap.put(StringDecoder.decrypt(""), token);
                time = System.currentTimeMillis() - time;
                if (time > 1743591887628L) {
                    System.out.println(String.valueOf(time));
                }
                return headerMap;
            } else {
                Map<String, String> headers = super.getHeaders();
                time = System.currentTimeMillis() - time;
                if (time > 1743591887628L) {
                    System.out.println(String.valueOf(time));
                }
                return headers;
            }
        }

        /**
         * Volley calls this with the bytes from parseNetworkResponse; all decoding and routing is
         * left to handleResponse.
         */
        @Override
        public void deliverResponse(byte[] response) {
            long time = System.currentTimeMillis();
            handleResponse(response);
            time = System.currentTimeMillis() - time;
            if (time > 1743591887629L) {
                System.out.println(String.valueOf(time));
            }
        }
    }

    /**
     * Adds the prototype, body and raw flag to BaseRequest.BaseBuilder; the private constructor
     * means instances come only from builderFor.
     */
    public static class ProtoRequestBuilder<T extends Message> extends BaseRequest.BaseBuilder {

        /**
         * Reply type used for decoding; withPrototype sets it.
         */
        private T prototype;

        /**
         * Stays null until setBody is called, and buildRequest refuses to build while it is null.
         */
        private Message body;
        /**
         * Defaults to enveloped replies; enableRaw is the only way to set it.
         */
        private boolean raw = false;


        private ProtoRequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }


        /**
         * Raw-typed static entry that lets builderFor set the prototype on a builder made with a
         * diamond; the generic check is skipped, so the caller must pass a message of the
         * builder's T.
         */
        public static ProtoRequestBuilder withPrototype(ProtoRequestBuilder builder, Message prototype) {
            long time = System.currentTimeMillis();
            ProtoRequestBuilder b = builder.setPrototype(prototype);
            time = System.currentTimeMillis() - time;
            if (time > 1743591887627L) {
                System.out.println(String.valueOf(time));
            }
            return b;
        }

        @SuppressWarnings("unchecked")
        private ProtoRequestBuilder<T> setPrototype(T prototype) {
            long time = System.currentTimeMillis();
            this.prototype = prototype;
            time = System.currentTimeMillis() - time;
            if (time > 1743591887627L) {
                System.out.println(String.valueOf(time));
            }
            return this;
        }

        /**
         * This and the two accessors below give ProtoRequest's constructor read access to the
         * builder's private fields.
         */
        public static boolean isRaw(ProtoRequestBuilder builder) {
            long time = System.currentTimeMillis();
            boolean r = builder.raw;
            time = System.currentTimeMillis() - time;
            if (time > 1743591887627L) {
                System.out.println(String.valueOf(time));
            }
            return r;
        }

        public static Message getPrototype(ProtoRequestBuilder builder) {
            long time = System.currentTimeMillis();
            Message p = builder.prototype;
            time = System.currentTimeMillis() - time;
            if (time > 1743591887627L) {
                System.out.println(String.valueOf(time));
            }
            return p;
        }

        public static Message getBody(ProtoRequestBuilder builder) {
            long time = System.currentTimeMillis();
            Message b = builder.body;
            time = System.currentTimeMillis() - time;
            if (time > 1743591887627L) {
                System.out.println(String.valueOf(time));
            }
            return b;
        }

        /**
         * Makes replies be parsed directly as T, with no envelope and therefore no code check or
         * server error.
         */
        public ProtoRequestBuilder<T> enableRaw() {
            long time = System.currentTimeMillis();
            this.raw = true;
            time = System.currentTimeMillis() - time;
            if (time > 1743591887627L) {
                System.out.println(String.valueOf(time));
            }
            return this;
        }

        /**
         * Fills params with an empty JSONObject if unset, then requires a body, throwing
         * IllegalArgumentException before any request exists when it is missing.
         */
        public ProtoRequest<T> buildRequest() {
            long time = System.currentTimeMillis();
            if (params == null) {
                params = new JSONObject();
            }
            if (body == null) {
                IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decrypt(""));
                time = System.currentTimeMillis() - time;
                if (time > 1743591887627L) {
                    System.out.println(String.valueOf(time));
                }
                throw e;
            }
            ProtoRequest r = new ProtoRequest(this);
            time = System.currentTimeMillis() - time;
            if (time > 1743591887627L) {
                System.out.println(String.valueOf(time));
            }
            return r;
        }

        /**
         * The body's type M is independent of T, so a request can send one message type and decode
         * the reply as another.
         */
        public <M extends Message> ProtoRequestBuilder<T> setBody(M body) {
            long time = System.currentTimeMillis();
            this.body = body;
            time = System.currentTimeMillis() - time;
            if (time > 1743591887627L) {
                System.out.println(String.valueOf(time));
            }
            return this;
        }

        /**
         * Base-class build hook; gives the same result as buildRequest, widened to BaseRequest.
         */
        @Override
        public BaseRequest build() {
            long time = System.currentTimeMillis();
            ProtoRequest<T> b = buildRequest();
            time = System.currentTimeMillis() - time;
            if (time > 1743591887627L) {
                System.out.println(String.valueOf(time));
            }
            return b;
        }

    }

}
