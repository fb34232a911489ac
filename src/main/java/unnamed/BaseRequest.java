/*
 * Base for SDK network requests. A generic builder collects the context, queue, method, URL, body,
 * parameters, listeners and retry policy, and the constructor copies them into fields. execute()
 * then gives the Volley queue a request built by the subclass. The body comes from merging payload
 * and params into a new JSON object and signing it through RequestParams; the header comes from
 * RequestParams.buildDeviceInfo. The self-referencing type parameters let subclasses and their
 * builders name their own types, and T is the response type given to the success listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's request: what its builder collected (method, url, body, listeners, retry policy), the common
 * parameters and device header every request carries, and the Volley send that the Volley-based kinds use.
 */
public abstract class BaseRequest<S extends BaseRequest<S, T>, T> {

    protected final Context context;
    protected final RequestQueue queue;
    protected int method;
    protected String url;
    protected JSONObject params;
    protected JSONObject payload;
    protected Response.Listener<T> listener;
    protected Response.ErrorListener errorListener;
    protected DefaultRetryPolicy retryPolicy;

    /**
     * Each field takes the builder's reference as is, so the JSON objects and listeners are shared
     * with the builder, not cloned.
     */
    protected BaseRequest(BaseBuilder<S, T> builder) {
        this.context = builder.context;
        this.queue = builder.queue;
        this.method = builder.method;
        this.url = builder.url;
        this.params = builder.params;
        this.payload = builder.payload;
        this.listener = builder.listener;
        this.errorListener = builder.errorListener;
        this.retryPolicy = builder.retryPolicy;
    }

    /** The Volley request that carries this one; the device header goes in {@code token}. */
    public abstract Request<?> createRequest(String token, JSONObject data);

    public void execute() {
        // The header is built before the body, and both go to the subclass's createRequest, which
        // decides how they are attached.
        queue.add(createRequest(getAuthToken(false), buildParams()));
    }

    /** The body: the caller's payload with the common parameters (and the device info) added. */
    public JSONObject buildParams() {
        // Payload is copied before params, so on a shared key params wins; for example, payload
        // {a:1} with params {a:2} gives {a:2}.
        JSONObject out = new JSONObject();
        // A JSONException ends the copying where it happened, and the partly filled object is
        // still signed and returned.
        try {
            copy(payload, out);
            copy(params, out);
        } catch (JSONException ignored) {
        }
        return RequestParams.buildSignedRequest(out, context);
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        // A null source is skipped, so a request with no body or no params still gets the common
        // fields.
        if (from == null) {
            return;
        }
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            to.put(key, from.get(key));
        }
    }

    /** The device header sent with each request (JSON of the device info). */
    public String getAuthToken(boolean withUser) {
        return RequestParams.buildDeviceInfo(context).toString();
    }

    public abstract static class BaseBuilder<S extends BaseRequest<S, T>, T> {
        protected final Context context;
        protected final RequestQueue queue;
        /**
         * Method defaults to POST unless setMethod changes it.
         */
        protected int method = Request.Method.POST;
        protected String url;
        protected JSONObject params;
        protected JSONObject payload;
        protected Response.Listener<T> listener;
        protected Response.ErrorListener errorListener;
        protected DefaultRetryPolicy retryPolicy;

        public BaseBuilder(Context context, RequestQueue queue) {
            // Only the application context is kept, so neither the builder nor its request holds
            // on to an Activity.
            this.context = context.getApplicationContext();
            // A null queue falls back to the shared queue from RequestQueueProvider.
            this.queue = queue != null ? queue : RequestQueueProvider.getQueue(context);
        }

        public BaseBuilder<S, T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public BaseBuilder<S, T> setBody(JSONObject body) {
            this.payload = body;
            return this;
        }

        public BaseBuilder<S, T> setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public BaseBuilder<S, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public BaseBuilder<S, T> setOnSuccess(Response.Listener<T> listener) {
            this.listener = listener;
            return this;
        }

        public BaseBuilder<S, T> setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public BaseBuilder<S, T> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public BaseBuilder<S, T> setRetries(int retries) {
            // Uses a 10000 ms timeout and a backoff multiplier of 1; Volley adds timeout times
            // multiplier on each retry, so setRetries(2) waits 10 s, then 20 s, then 40 s over
            // three attempts. Whichever of setRetries and setRetryPolicy is called last sets the
            // policy.
            this.retryPolicy = new DefaultRetryPolicy(10000, retries, 1f);
            return this;
        }

        public abstract BaseRequest build();
    }
}
