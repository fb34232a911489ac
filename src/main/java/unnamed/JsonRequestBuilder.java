/*
 * Builds Volley requests that send a JSON object as an encoded body and turn the reply into a
 * JSONObject for the caller. The Builder requires a payload before it creates a
 * JsonRequestBuilder. Its createRequest routes the caller's listeners through logging wrappers
 * into a JsonRequest, along with a retry policy and a token header. A reply passes through several
 * stages: parseNetworkResponse decodes the bytes, deliverResponse hands the text to an async
 * envelope parse that checks its code against successCode, and the inner body string is then
 * parsed again into a JSONObject. Each result or error is posted through TaskExecutor2 before the
 * listeners run.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以json格式post数据的请求，使用该builder辅助
 */
public final class JsonRequestBuilder extends BaseRequest<JsonRequestBuilder, JSONObject> {
    /**
     * Envelope code that counts as success; it is set to 0 in the constructor and passed to every
     * JsonRequest this builder creates, so only a reply code of 0 reaches the success path, and
     * optInt also reads a missing code as 0.
     */
    private int successCode;
    // the body always goes out encoded (Convert.encode), so the reply is decoded the same way
    private final boolean encrypted = true;


    /**
     * Takes all request settings from the builder through BaseRequest, then fixes successCode at
     * 0.
     */
    public JsonRequestBuilder(BaseRequest.BaseBuilder<JsonRequestBuilder,JSONObject> builder) {
        super(builder);
        successCode = 0;
    }

    /**
     * create a new Builder
     *
     * @return a new Builder
     */
    public static BaseRequest.BaseBuilder<JsonRequestBuilder, JSONObject> createBuilder(Context context) {
        long startTime = System.currentTimeMillis();
        // Each call makes a new Builder bound to the queue that RequestQueueProvider.getQueue
        // returns for this context.
        Builder builder = new Builder(context, RequestQueueProvider.getQueue(context));
        long elapsed = System.currentTimeMillis() - startTime;
        // The duration is printed only when it exceeds this threshold; the same
        // measure-and-compare pattern wraps most methods below and does not change what they
        // return.
        if (elapsed > 1743591887603L) {
            System.out.println(elapsed + "");
        }
        return builder;
    }

    /**
     * 一般builder
     */
    public static class Builder extends BaseRequest.BaseBuilder {

        /**
         * constructor Builder
         *
         * @param context the context of your app
         */
        public Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

      
        /**
         * this builder to build request
         *
         * @return the request
         */
        public JsonRequestBuilder build() {
            long startTime = System.currentTimeMillis();
            // A null params becomes an empty JSONObject, so the logging below prints an empty
            // object. Payload gets no default value.
            if (params == null) {
                params = new JSONObject();
            }

            // Without a payload, build fails with an IllegalArgumentException before any
            // JsonRequestBuilder exists; the exception is created first so the elapsed-time check
            // runs before the throw.
            if (payload == null) {
                IllegalArgumentException exception = new IllegalArgumentException(CipherUtil.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591887601L) {
                    System.out.println(elapsed + "");
                }
                throw exception;
            }

            JsonRequestBuilder request = new JsonRequestBuilder(this);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887601L) {
                System.out.println(elapsed + "");
            }
            return request;
        }

        /**
         * Same as build but typed as BaseRequest; it also throws when payload is null.
         */
        public BaseRequest build2() {
            long startTime = System.currentTimeMillis();
            JsonRequestBuilder request = build();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887601L) {
                System.out.println(elapsed + "");
            }
            return request;
        }
    }

    /**
     * End of the success chain: once JsonRequest's second parse yields a JSONObject, this logs
     * method, URL, params, token and the object when Logger2 is enabled, then passes the object to
     * listener; with no listener the result is dropped.
     */
    private void logSuccess(String token,JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();
        // Log
        if (Logger2.isEnabled()) {
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+method);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+url);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+(params!=null?params.toString():""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+token);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+(jsonObject!=null?jsonObject.toString():""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));

        }
        if (listener != null) {
            listener.onResponse(jsonObject);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887604L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Counterpart of logSuccess, reached by network errors, server errors from a non-success code
     * and parse errors alike; it logs the request context and the error message, then forwards to
     * errorListener when one is set.
     */
    private void logError(String token,VolleyError error) {
        long startTime = System.currentTimeMillis();
        // Log
        if (Logger2.isEnabled()) {
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+method);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+url);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+(params!=null?params.toString():""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+token);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+(error!=null?error.getMessage():""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));

        }
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887604L) {
            System.out.println(elapsed + "");
        }
    }
    @Override
    public Request<?> createRequest(final String token,JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();
        // Both callbacks capture the token as passed in, so the logs show it before JsonRequest
        // strips any field from its header copy.
        Response.Listener<JSONObject> onSuccess = (jsonObject1)->{

            logSuccess(token,jsonObject1);
        };

        Response.ErrorListener onError = (error)->{

            logError(token,error);
        };

        // The constructor encodes jsonObject into the body at once, so jsonObject must not be
        // null; encrypted and successCode decide how the reply is decoded and which envelope code
        // succeeds.
        Request<String> request = new JsonRequest(method, url,jsonObject,
                token,
                encrypted, onSuccess, onError,successCode);

        // A caller's retry policy takes priority. Otherwise Volley's DefaultRetryPolicy allows a
        // 10000 ms timeout and one retry, and a multiplier of 1.0 grows the retry's timeout by
        // 100%, so the second attempt waits up to 20000 ms.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                    1.0F));
        }

        if (Logger2.isEnabled()) {
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+method);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+url);
            // The log shows payload when set, else params; the jsonObject actually sent is not
            // logged here.
            if(payload!=null){
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+payload.toString());

            } else {
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+(params!=null?params.toString():""));

            }
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+token);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887604L) {
            System.out.println(elapsed + "");
        }
        return request;
    }

    /**
     *  使用json传递参数的request
     */
    public static class JsonRequest extends com.android.volley.toolbox.JsonRequest<String> {
        public static final int DEFAULT_METHOD = 0;
        /**
         * Header value, which may differ from the token passed in once the constructor strips a
         * field.
         */
        private String token;
        private boolean encrypted;
        /**
         * Envelope code that parseJsonResponse accepts; any other code becomes a YGServerError.
         */
        private int successCode = 0;

        /**
         * constructor for Request
         *
         * @param jsonObject jsonObject Body
         */
        public JsonRequest(int method, String url, JSONObject jsonObject, String token,
                           boolean encrypted, Response.Listener<JSONObject> successListener
                , Response.ErrorListener errorListener,int code) {
            // This listener is the second parse stage. It receives the inner body string from
            // deliverBody, parses it into a JSONObject inside TaskExecutor.runAsync, and posts the
            // outcome through TaskExecutor2. A body that is not a JSON object reaches
            // errorListener as a VolleyError wrapping the JSONException.
            super(method, url, Convert.encode(jsonObject.toString()), (response)->{
                long startTime = System.currentTimeMillis();
                TaskExecutor.runAsync(() -> {
                    JSONObject json=null;
                    JSONException exception = null;
                    long parseStart = System.currentTimeMillis();
                    try {
                         json = new JSONObject(response);
                    } catch (JSONException e) {
                        exception=e;
                    }
                    // Copied into final locals because the posted lambda can only capture
                    // effectively final variables.
                    JSONObject finalJson = json;
                    JSONException finalException = exception;
                    TaskExecutor2.post(()->{
                        long deliverStart = System.currentTimeMillis();
                        if (finalException !=null){//解析异常
                            if(errorListener!=null){
                                errorListener.onErrorResponse(new VolleyError(finalException));
                            }
                        } else {//成功解析

                            // finalJson is non-null whenever no exception was caught, so this
                            // check only matters for a null successListener, in which case the
                            // result is dropped.
                            if(successListener!=null&& finalJson !=null){
                                successListener.onResponse(finalJson);
                            }
                        }
                        long deliverElapsed = System.currentTimeMillis() - deliverStart;
                        if (deliverElapsed > 1743591887603L) {
                            System.out.println(deliverElapsed + "");
                        }
                    });
                    long parseElapsed = System.currentTimeMillis() - parseStart;
                    if (parseElapsed > 1743591887602L) {
                        System.out.println(parseElapsed + "");
                    }

                });
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591887602L) {
                    System.out.println(elapsed + "");
                }
            }, errorListener);
            // These assignments must follow the super call; the listener lambda passed to super
            // does not read them.
            this.encrypted=encrypted;
            if (Logger2.isEnabled()) {
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+Convert.encode(jsonObject.toString()));
            }
            this.successCode=code;
            this.token = token;
            // 从token中移除不放入header的字段
            try {
                JSONObject jsonObject1 = new JSONObject(token);
                if (jsonObject1.has(CipherUtil.decrypt(""))) {
                    jsonObject1.remove(CipherUtil.decrypt(""));
                    this.token = jsonObject1.toString();
                }
            } catch (JSONException ignored) {

            }

        }
        /**
         * Wraps an envelope parse failure in a ParseError that keeps the original stack trace,
         * then calls Volley's deliverError, which reaches the error listener given to the
         * constructor.
         */
        private void deliverParseError(Exception e){
            long startTime = System.currentTimeMillis();
            com.android.volley.ParseError parseError = new com.android.volley.ParseError(e);
            parseError.setStackTrace(e.getStackTrace());
            deliverError(parseError);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887602L) {
                System.out.println(elapsed + "");
            }
        }
        private void deliverBody(String body){
            long startTime = System.currentTimeMillis();
            // A null or empty body, or one equal to the decrypted constant, is replaced by one
            // fixed string, so the second parse stage always gets a non-null string.
            // super.deliverResponse skips this class's override and calls the constructor's
            // listener directly.
            if(body==null||CipherUtil.decrypt("").equals(body)||"".equals(body)){
                super.deliverResponse(CipherUtil.decrypt(""));
            }else{
                super.deliverResponse(body);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887602L) {
                System.out.println(elapsed + "");
            }
        }
        private void deliverServerError(YGServerError serverError){
            long startTime = System.currentTimeMillis();
            deliverError(serverError);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887602L) {
                System.out.println(elapsed + "");
            }
        }
        /**
         * First parse stage, run inside TaskExecutor.runAsync by handleResponse. With successCode
         * 0, an envelope with code 0, or with no code, delivers its body field through
         * deliverBody. An envelope with code 5 instead produces a YGServerError carrying code 5
         * and the envelope's message.
         */
        private void parseJsonResponse(String str){
             long startTime = System.currentTimeMillis();
             try {
                    JSONObject object = new JSONObject(str);
                    int code=object.optInt(CipherUtil.decrypt(""));
                    if(code==successCode){//执行success
                        String body = object.optString(CipherUtil.decrypt(""));
                        // Every outcome of this method, including errors, is posted through
                        // TaskExecutor2 instead of being delivered on the parsing thread.
                        TaskExecutor2.post(()->{
                            deliverBody(body);
                        });
                    }else{//执行failed
                        String message=object.optString(CipherUtil.decrypt(""));
                        YGServerError serverError=new YGServerError();
                        serverError.setErrorCode(code);
                        serverError.setMessage(message);
                        TaskExecutor2.post(()->{
                            deliverServerError(serverError);
                        });
                    }
                } catch (Exception e) {//解析异常
                    if (Logger2.isEnabled()) {
                        e.printStackTrace();
                    }
                    TaskExecutor2.post(()->{
                        deliverParseError(e);
                    });
                }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887602L) {
                System.out.println(elapsed + "");
            }
            }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            long startTime = System.currentTimeMillis();
            Response<String> result;
            try {
                String parsed;
                // If Convert.decode returns null for non-empty data, the raw bytes are used as
                // text. With zero bytes and a null decode result, parsed stays null, which
                // handleResponse later turns into the fixed fallback string.
                if(encrypted){//是解密数据
                   String  rawData = Convert.decode(new String(response.data));
                   if(response.data.length>0&&rawData==null){//Data的byte数据非空，但转换后为null,此时使用默认的编码方式
                       rawData=new String(response.data);
                   }
                    parsed = rawData;
                }else{
                    parsed = new String(response.data);
                }
                // Cache metadata comes from the response headers via HttpHeaderParser.
                result = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                Response<String> errorResult = Response.error(new ParseError(e));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591887602L) {
                    System.out.println(elapsed + "");
                }
                return errorResult;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887602L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        @Override
        public String getBodyContentType() {
            long startTime = System.currentTimeMillis();
            // The content type comes from a decrypted constant instead of the parent JsonRequest's
            // default.
            String contentType = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887602L) {
                System.out.println(elapsed + "");
            }
            return contentType;
        }

        /**
         * Receives the decoded text from deliverResponse. A null is answered at once with the
         * fixed fallback string through the parent's deliverResponse, skipping the envelope parse;
         * any other text goes to parseJsonResponse inside TaskExecutor.runAsync.
         */
        public void handleResponse(String response){
            long startTime = System.currentTimeMillis();
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt("")+response);
            if(response==null){
                super.deliverResponse(CipherUtil.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591887602L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            TaskExecutor.runAsync(() ->{
                parseJsonResponse(response);
            });
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887602L) {
                System.out.println(elapsed + "");
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long startTime = System.currentTimeMillis();
            // A non-empty token gives a new map holding only the token entry, so the parent's
            // headers are not included. A null or empty token returns the parent's headers
            // instead.
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(CipherUtil.decrypt(""), token);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591887602L) {
                    System.out.println(elapsed + "");
                }
                return headers;
            }
            Map<String, String> headers = super.getHeaders();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887602L) {
                System.out.println(elapsed + "");
            }
            return headers;
        }

        /**
         * Volley calls this with the result of parseNetworkResponse; the override sends it through
         * handleResponse so the envelope is unwrapped before the constructor's listener sees
         * anything.
         */
        @Override
        public void deliverResponse(String response) {
            long startTime = System.currentTimeMillis();
                handleResponse(response);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887602L) {
                System.out.println(elapsed + "");
            }
        }
    }



}
