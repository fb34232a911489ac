/*
 * Builds JSON requests and sends them through a Volley request queue. A caller gets a
 * RequestBuilder from newBuilder, sets the url, params or param array, method, priority, listeners
 * and retry policy, then calls build, which copies every setting into a new manager. sendRequest
 * or sendSecureRequest then builds a signed body from device info, wraps the params into a JSON
 * object, creates a JsonObjectRequest and adds it to the queue. Volley's results come back through
 * onSuccess and onError, which log the request details and then pass the result to the caller's
 * listeners.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one configured request. The fields are public and are read only when a send method runs,
 * so changing them after build but before sending changes what goes out.
 */
public class ApiRequestManager {

    /**
     * Computed once, when the class loads, through CipherUtil.decrypt, and used as the tag for
     * every log line this class writes.
     */
    public static final String logTag = CipherUtil.decrypt("");

    public Context context;
    /**
     * build replaces a null params with an empty object, so a manager made through the builder
     * starts with non-null params; buildParams sends them only when paramArray is null or empty.
     */
    public JSONObject params;
    public JSONArray paramArray;
    public RequestQueue requestQueue;
    /**
     * build throws when the url is null, so a manager made through the builder always starts with
     * one.
     */
    @NonNull
    public String url;
    public Response.Listener<JSONObject> successListener;
    public Response.ErrorListener errorListener;
    public RetryPolicy retryPolicy;
    /**
     * A Volley Request.Method constant; the builder defaults it to POST.
     */
    public int method;
    /**
     * Passed unchanged as the last argument to the JsonObjectRequest constructor; the builder
     * defaults it to 0.
     */
    public int priority;

    /**
     * Copies each builder setting through the builder's static getters and does no checks of its
     * own. build has already defaulted params and checked the url before calling this.
     */
    public ApiRequestManager(RequestBuilder builder) {
        this.params = RequestBuilder.getParams(builder);
        this.paramArray = RequestBuilder.getParamArray(builder);
        this.url = RequestBuilder.getUrl(builder);
        this.successListener = RequestBuilder.getSuccessListener(builder);
        this.errorListener = RequestBuilder.getErrorListener(builder);
        this.context = RequestBuilder.getContext(builder);
        this.retryPolicy = RequestBuilder.getRetryPolicy(builder);
        this.requestQueue = RequestBuilder.getRequestQueue(builder);
        this.method = RequestBuilder.getMethod(builder);
        this.priority = RequestBuilder.getPriority(builder);
    }

    /**
     * Runs as Volley's error callback for the request made in buildRequest. It logs the method,
     * url, params, the exact body that was sent and the error message, writing an empty string
     * when params or the error is null, and then forwards the error.
     */
    private void onError(String requestBody, VolleyError error) {
        long start = System.currentTimeMillis();
        Logger2.log(logTag, CipherUtil.decrypt(""));
        Logger2.log(logTag, CipherUtil.decrypt(""));
        Logger2.log(logTag, CipherUtil.decrypt("") + method);
        Logger2.log(logTag, CipherUtil.decrypt("") + url);
        Logger2.log(logTag, CipherUtil.decrypt("") + (params != null ? params.toString() : ""));
        Logger2.log(logTag, CipherUtil.decrypt("") + requestBody);
        Logger2.log(logTag, CipherUtil.decrypt("") + (error != null ? error.getMessage() : ""));
        Logger2.log(logTag, CipherUtil.decrypt(""));
        // With no listener set, a failure is only logged and the caller gets no signal.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1743591887588L){
           System.out.println(time+"");
        }
    }

    /**
     * The usual entry point: the builder's queue comes from RequestQueueProvider.getQueue for this
     * context, so requests made this way go into that shared queue.
     */
    public static RequestBuilder newBuilder(Context context) {
        long start = System.currentTimeMillis();
        RequestBuilder re = RequestBuilder.create(context, RequestQueueProvider.getQueue(context));
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1743591887588L){
           System.out.println(time+"");
        }
        return re;
    }

    /**
     * Runs as Volley's success callback. It logs the same request details as onError plus the
     * response text, then passes the response to successListener if one is set.
     */
    private void onSuccess(String requestBody, JSONObject response) {
        long start = System.currentTimeMillis();
        Logger2.log(logTag, CipherUtil.decrypt(""));
        Logger2.log(logTag, CipherUtil.decrypt(""));
        Logger2.log(logTag, CipherUtil.decrypt("") + method);
        Logger2.log(logTag, CipherUtil.decrypt("") + url);
        Logger2.log(logTag, CipherUtil.decrypt("") + (params != null ? params.toString() : ""));
        Logger2.log(logTag, CipherUtil.decrypt("") + requestBody);
        Logger2.log(logTag, CipherUtil.decrypt("") + (response != null ? response.toString() : ""));
        Logger2.log(logTag, CipherUtil.decrypt(""));
        if (successListener != null) {
            successListener.onResponse(response);
        }
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1743591887588L){
           System.out.println(time+"");
        }
    }

    /**
     * Builds the signed body first, then the params object, then the request, and only then
     * enqueues it. A JSONException thrown while building the body is caught and printed, so
     * nothing is sent and neither listener is ever called. requestQueue must be non-null, or add
     * throws a NullPointerException.
     */
    public final void sendRequest() {
        long start = System.currentTimeMillis();
        try {
            String requestBody = buildSignedBody(false);
            JSONObject requestObject = buildParams();
            Request<?> request = buildRequest(requestBody, requestObject);
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1743591887587L){
           System.out.println(time+"");
        }
    }

    /**
     * Same steps as sendRequest, but it passes true, so the signature comes from
     * Convert.convertSecure instead of Convert.convert.
     */
    public final void sendSecureRequest() {
        long start = System.currentTimeMillis();
        try {
            String requestBody = buildSignedBody(true);
            JSONObject requestObject = buildParams();
            Request<?> request = buildRequest(requestBody, requestObject);
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1743591887587L){
           System.out.println(time+"");
        }
    }

    /**
     * Both the params object and the signed body string go to JsonObjectRequest. The callbacks
     * capture requestBody, so the success and error logs show the same body that was handed to the
     * request.
     */
    public Request<?> buildRequest(String requestBody, JSONObject jsonRequest) {
        long start = System.currentTimeMillis();
        Request<JSONObject> request = new JsonObjectRequest(
            method,url,
                jsonRequest,
                requestBody,
                response -> onSuccess(requestBody, response),
                error -> onError(requestBody, error),
                priority
        );
        // without a configured policy: 10 s timeout, one retry, no backoff growth
        if (retryPolicy != null){
            // A policy from the caller is used as is, with no adjustment.
            request.setRetryPolicy(retryPolicy);
        }else {
            request.setRetryPolicy(new DefaultRetryPolicy(10000,1,1f));
        }

        Logger2.log(logTag, CipherUtil.decrypt(""));
        Logger2.log(logTag, CipherUtil.decrypt(""));
        Logger2.log(logTag, CipherUtil.decrypt("") + method);
        Logger2.log(logTag, CipherUtil.decrypt("") + url);
        // The array is logged whenever it is set, even when it is empty, but buildParams sends an
        // empty array's params object instead. An empty array with params {"a":1} therefore logs
        // [] while the object params are sent.
        if (paramArray != null) {
            Logger2.log(logTag, CipherUtil.decrypt("") + paramArray.toString());
        } else {
            Logger2.log(logTag, CipherUtil.decrypt("") + (params != null ? params.toString() : ""));
        }
        Logger2.log(logTag, CipherUtil.decrypt("") + requestBody);
        Logger2.log(logTag, CipherUtil.decrypt(""));
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1743591887588L){
           System.out.println(time+"");
        }
        return request;
    }

    /**
     * Picks which payload to wrap. For example, a paramArray of [1,2] goes to
     * RequestParams.wrapArray, while a null or empty array makes params go to
     * RequestParams.wrapInData.
     */
    public JSONObject buildParams() {
        long start = System.currentTimeMillis();
        // a non-empty array takes precedence over the object params
        JSONObject object = paramArray != null && paramArray.length() > 0 ? RequestParams.wrapArray(paramArray) : RequestParams.wrapInData(params);
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1743591887588L){
           System.out.println(time+"");
        }
        return object;
    }

    /**
     * Starts from RequestParams.buildDeviceInfo, adds the current time, computes the signature
     * over that map and stores it, and then appends extra info. The fields added by
     * ExtraInfoReporter come after the signature is computed, so they are not inputs to it.
     */
    public String buildSignedBody(boolean secure) throws JSONException {
        long start = System.currentTimeMillis();
        JSONObject deviceInfoMap = RequestParams.buildDeviceInfo(context);
        // The timestamp makes each call produce a different body and signature. Because each send
        // builds a fresh body, each send is signed anew.
        deviceInfoMap.put(CipherUtil.decrypt(""), System.currentTimeMillis());
        String sign = secure ? Convert.convertSecure(deviceInfoMap) : Convert.convert(deviceInfoMap);
        // The signature must be computed before it is put into the map, or its own key would
        // become part of its input.
        deviceInfoMap.put(CipherUtil.decrypt(""), sign);
        ExtraInfoReporter.appendExtraInfo(deviceInfoMap);
        String re = deviceInfoMap.toString();
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1743591887588L){
           System.out.println(time+"");
        }
        return re;
    }

    /**
     * Collects the request settings for build. Its constructor is private, so instances come only
     * from create, which newBuilder calls. The static getters below are how the outer constructor
     * reads each setting.
     */
    public static class RequestBuilder {

        private String url;
        private JSONObject params;
        private JSONArray paramArray;
        private Context context;
        /**
         * Requests are POST unless setMethod changes this.
         */
        private int method = Request.Method.POST;
        private int priority = 0;
        private Response.Listener<JSONObject> successListener;
        private Response.ErrorListener errorListener;
        private RequestQueue requestQueue;
        private RetryPolicy retryPolicy;

        private RequestBuilder(Context context) {
            this.context = context;
        }

        /**
         * Defaults params, requires a url, and then creates the manager. The context, queue,
         * listeners and paramArray are not checked here. The builder is not reset afterwards, so a
         * second build returns another manager that holds the same params and array objects.
         */
        public ApiRequestManager build() {
            long start = System.currentTimeMillis();
            // A null params becomes an empty object, so the manager and its logging always start
            // with an object to work with.
            if (params == null) {
                params = new JSONObject();
            }
            // Only a null url is rejected here; an empty string passes this check.
            if (url == null) {
                IllegalArgumentException quick = new IllegalArgumentException(CipherUtil.decrypt(""));
                long end = System.currentTimeMillis();
                long time = end - start;
                if (time > 1743591887586L){
                   System.out.println(time+"");
                }
                throw quick;
            }
            // The constructor reads the fields only after the checks above, so it sees the
            // defaulted params.
            ApiRequestManager d =  new ApiRequestManager(this);
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return d;
        }

        /**
         * Leaving this null makes buildRequest fall back to a 10 second timeout with one retry.
         */
        public RequestBuilder setRetryPolicy(RetryPolicy retryPolicy) {
            long start = System.currentTimeMillis();
            this.retryPolicy = retryPolicy;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return this;
        }

        /**
         * Returns the field as it is; like the other static getters, it exists for
         * ApiRequestManager's constructor.
         */
        public static Response.ErrorListener getErrorListener(RequestBuilder builder) {
            long start = System.currentTimeMillis();
            Response.ErrorListener re = builder.errorListener;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return re;
        }

        public static Context getContext(RequestBuilder builder) {
            long start = System.currentTimeMillis();
            Context re = builder.context;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return re;
        }

        public static int getPriority(RequestBuilder builder) {
            long start = System.currentTimeMillis();
            int re = builder.priority;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return re;
        }

        /**
         * The queue given here is where sendRequest and sendSecureRequest later enqueue requests.
         * A null queue is accepted here but causes a NullPointerException at send time.
         */
        public static RequestBuilder create(Context context, RequestQueue requestQueue) {
            long start = System.currentTimeMillis();
            RequestBuilder re = new RequestBuilder(context);
            re.requestQueue = requestQueue;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return re;
        }

        public static JSONObject getParams(RequestBuilder builder) {
            long start = System.currentTimeMillis();
            JSONObject re = builder.params;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return re;
        }

        /**
         * Declared with the raw Listener type; the constructor stores the value in a
         * Listener<JSONObject> field.
         */
        public static Response.Listener getSuccessListener(RequestBuilder builder) {
            long start = System.currentTimeMillis();
            Response.Listener re = builder.successListener;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return re;
        }

        public static int getMethod(RequestBuilder builder) {
            long start = System.currentTimeMillis();
            int re = builder.method;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return re;
        }

        public static JSONArray getParamArray(RequestBuilder builder) {
            long start = System.currentTimeMillis();
            JSONArray re = builder.paramArray;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return re;
        }

        public static String getUrl(RequestBuilder builder) {
            long start = System.currentTimeMillis();
            String re = builder.url;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return re;
        }

        public static RequestQueue getRequestQueue(RequestBuilder builder) {
            long start = System.currentTimeMillis();
            RequestQueue re = builder.requestQueue;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return re;
        }

        public static RetryPolicy getRetryPolicy(RequestBuilder builder) {
            long start = System.currentTimeMillis();
            RetryPolicy re = builder.retryPolicy;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return re;
        }

        /**
         * A non-empty array replaces params in the payload that is sent; onSuccess and onError
         * still log params.
         */
        public RequestBuilder setParamArray(JSONArray paramArray) {
            long start = System.currentTimeMillis();
            this.paramArray = paramArray;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return this;
        }

        /**
         * Stored unchanged and passed on to JsonObjectRequest; no range is checked.
         */
        public RequestBuilder setPriority(int priority) {
            long start = System.currentTimeMillis();
            this.priority = priority;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return this;
        }

        public RequestBuilder setSuccessListener(Response.Listener<JSONObject> successListener) {
            long start = System.currentTimeMillis();
            this.successListener = successListener;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return this;
        }

        /**
         * Expects a Volley Request.Method constant; any other int is stored without a check.
         */
        public RequestBuilder setMethod(int method) {
            long start = System.currentTimeMillis();
            this.method = method;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return this;
        }

        /**
         * Called by onError after the failure has been logged; null is allowed and means failures
         * are only logged.
         */
        public RequestBuilder setErrorListener(Response.ErrorListener errorListener) {
            long start = System.currentTimeMillis();
            this.errorListener = errorListener;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return this;
        }

        /**
         * Must be called with a non-null value before build, or build throws an
         * IllegalArgumentException.
         */
        public RequestBuilder setUrl(String url) {
            long start = System.currentTimeMillis();
            this.url = url;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return this;
        }

        /**
         * Passing null is allowed; build replaces it with an empty object.
         */
        public RequestBuilder setParams(JSONObject params) {
            long start = System.currentTimeMillis();
            this.params = params;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887586L){
               System.out.println(time+"");
            }
            return this;
        }
    }
}
