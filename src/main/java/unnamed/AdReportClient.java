/*
 * Sends ad report events to a server as small JSON objects over HTTP POST. Each post method builds
 * its URL with buildUrl and fills a fresh JSONObject whose keys come from CipherUtil.decrypt. It
 * then hands the body to a JsonRequest with a 15-second timeout and one retry. Results reach the
 * caller's listeners, and a failure while building the JSON goes to the error listener as a
 * VolleyError.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client that posts ad report events as JSON.
 */
public class AdReportClient extends BaseRequest2 {


    public AdReportClient(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return CipherUtil.decrypt("");
    }

    @Override
    public String getUserAgent() {
        // The user agent sent with requests is the network label from RequestParams, not a
        // browser-style string.
        return RequestParams.getNetworkLabel();
    }

    /**
     * Posts an event with the given action type.
     */
    public void postEvent(String actionType, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        String url = buildUrl(CipherUtil.decrypt(""));

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(CipherUtil.decrypt(""), actionType);
            // With DefaultRetryPolicy(15000, 1, 1.0F), Volley grows the timeout by timeout times
            // multiplier before each retry, so the first attempt waits 15000 ms and the single
            // retry waits 30000 ms.
            BaseRequest request = JsonRequest
                    .newBuilder(AppCore.getApplication())
                    .setUrl(url)
                    .setBody(jsonObject)
                    .setOnSuccess(listener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F))
                    .build();
            request.execute();
        } catch (JSONException e) {
            // The null check lets callers pass no error listener; a JSON failure is then dropped
            // without notice and no request is sent.
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }

    }


    /**
     * Posts an event with the given action type and an extra value.
     */
    public void postKeyedEvent(String actionType, String kvStorage, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        String url = buildUrl(CipherUtil.decrypt(""));

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(CipherUtil.decrypt(""), actionType);
            // If kvStorage is null, JSONObject.put removes the key instead of storing it, so the
            // body then carries only the action type.
            jsonObject.put(CipherUtil.decrypt(""), kvStorage);
            BaseRequest request = JsonRequest
                    .newBuilder(AppCore.getApplication())
                    .setUrl(url)
                    .setBody(jsonObject)
                    .setOnSuccess(listener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F))
                    .build();
            request.execute();
        } catch (JSONException e) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }

    }


}
