/*
 * Sends a Volley request whose body is an optional JSON object and whose separate string payload
 * travels as a header, then unwraps the server's JSON envelope. Volley first calls
 * parseNetworkResponse to turn raw bytes into a JSONObject, then deliverResponse, which passes it
 * to handleResponse. There a status field is compared with the success code fixed at construction.
 * A matching status delivers an empty or nested object to the listener, while any other status
 * reaches the error listener as a YGServerError.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.talratra.guang.base.net.YGServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest {

    public static final int STATUS_MINUS_ONE = -1;
    public static final int STATUS_MINUS_TWO = -2;
    public static final int STATUS_MINUS_THREE = -3;
    public static final int STATUS_MINUS_FOUR = -4;
    /**
     * Default success status; it also equals what optInt returns when the status field is missing.
     */
    public static final int STATUS_OK = 0;
    /**
     * String sent as a request header value rather than as the body; the constructor may rewrite
     * it.
     */
    private String requestBody;
    /**
     * Status value treated as success in handleResponse; any other status becomes a YGServerError.
     */
    private int successCode = STATUS_OK;

    /**
     * Uses STATUS_OK as the success status.
     */
    public JsonObjectRequest(int method, String url, JSONObject jsonRequest, String requestBody,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, jsonRequest, requestBody, listener, errorListener, STATUS_OK);
    }

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest, String requestBody,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
            int successCode) {
        // The JSON object, if given, is serialized and becomes the HTTP body handled by
        // JsonRequest; null means no body.
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
        this.requestBody = requestBody;
        // When requestBody parses as JSON and holds a particular key, that key is dropped and the
        // object is reserialized. Unparseable text is kept unchanged, so the header still carries
        // it.
        if (requestBody != null) try {
            final JSONObject json = new JSONObject(requestBody);
            if (json.has(StringDecoder.decrypt(""))) {
                json.remove(StringDecoder.decrypt(""));
                this.requestBody = json.toString();
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        this.successCode = successCode;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
        long start = System.currentTimeMillis();
        String json;
        try {
            json = FileUtils3.bytesToText(response.data);
            Response<JSONObject> parseResult = Response
                    .success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887613L) {
                System.out.println(time+"");
            }
            return parseResult;
        } catch (Exception je) {
            Response<JSONObject> error = Response.error(new ParseError(je));
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887613L) {
                System.out.println(time+"");
            }
            return error;
        }
    }

    @Override
    public String getBodyContentType() {
        long start = System.currentTimeMillis();
        String ret =  StringDecoder.decrypt("");
        long end = System.currentTimeMillis();
        long time = end - start;
            if (time > 1743591887613L) {
                System.out.println(time+"");
            }
        return ret;
    }

    /**
     * With the default successCode of 0, a response with no status field counts as success. On
     * success the listener gets an empty object when the message field equals a fixed marker or is
     * empty. Otherwise it gets the nested object under a fixed key, which may be null if that key
     * is absent.
     */
    public void handleResponse(final JSONObject response) {
        long start = System.currentTimeMillis();
        if (Logger2.isDebugEnabled()) {
            Logger2.log(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + response);
        }
        try {
            final int status = response.optInt(StringDecoder.decrypt(""));
            if (status == successCode) {
                String msg = response.optString(StringDecoder.decrypt(""));
                if (StringDecoder.decrypt("").equals(msg)
                        || "".equals(msg)) {
                    // Calls the superclass directly because this class's deliverResponse routes
                    // back here and would recurse.
                    super.deliverResponse(new JSONObject());
                } else {
                    super.deliverResponse(response
                            .optJSONObject(StringDecoder.decrypt("")));
                }
            } else {
                String msg = response.optString(StringDecoder.decrypt(""));
                // The server's status and message reach the error listener together in this
                // object.
                final YGServerError error = new YGServerError();
                error.setErrorCode(status);
                error.setMessage(msg);
                deliverError(error);
            }

        } catch (final Exception e) {
            if (Logger2.isDebugEnabled()) {
                e.printStackTrace();
            }
            // The stack trace of the original exception is copied onto the ParseError.
            final ParseError error = new ParseError(e);
            error.setStackTrace(e.getStackTrace());
            deliverError(error);
        }
        long end = System.currentTimeMillis();
        long time = end - start;
            if (time > 1743591887613L) {
                System.out.println(time+"");
            }
    }

    @Override
    public byte[] getBody() {
        long start = System.currentTimeMillis();
        byte[] ret =  super.getBody();
        long end = System.currentTimeMillis();
        long time = end - start;
            if (time > 1743591887613L) {
                System.out.println(time+"");
            }
        return ret;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(requestBody)) {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decrypt(""), requestBody);
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1743591887613L) {
                System.out.println(time+"");
            }
            return map;
        }
        Map<String, String> ret = super.getHeaders();
        long end = System.currentTimeMillis();
        long time = end - start;
            if (time > 1743591887613L) {
                System.out.println(time+"");
            }
        return ret;
    }

    @Override
    public void deliverResponse(final Object response) {
        long start = System.currentTimeMillis();
        handleResponse((JSONObject) response);
        long end = System.currentTimeMillis();
        long time = end - start;
            if (time > 1743591887613L) {
                System.out.println(time+"");
            }
    }

}
