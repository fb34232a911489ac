/*
 * Sends fire-and-forget JSON requests for ad and app events through the BaseRequest2 machinery.
 * Each report method follows the same path: it resolves a URL with buildUrl from one of the static
 * path constants, fills a JSONObject from its arguments, builds a JsonRequest with one retry and
 * the caller's success and error listeners, and executes it. A JSONException is swallowed, so
 * whatever fields were put before the failure are still sent.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter extends BaseRequest2 {
    /**
     * Decrypted once, when the class loads. Each constant is the path that exactly one report
     * method passes to buildUrl.
     */
    private static final String statPath = CipherUtil.decrypt("");
    private static final String exposePath = CipherUtil.decrypt("");
    private static final String errorPath = CipherUtil.decrypt("");
    private static final String logTag = CipherUtil.decrypt("");
    private static final String baseUrl = CipherUtil.decrypt("");
    private static final String deviceKey = CipherUtil.decrypt("");
    private static final String pathKey = CipherUtil.decrypt("");

    public StatisticsReporter(Context context) {
        super(context);
    }

    /**
     * Decrypts on every call and does not read the baseUrl constant.
     */
    @Override
    public String getBaseUrl() {
        return CipherUtil.decrypt("");
    }

    /**
     * The network label from RequestParams is used as the user agent value.
     */
    @Override
    public String getUserAgent() {
        return RequestParams.getNetworkLabel();
    }

    /**
     * adId, responseCode and displayType are always put, while event and extra are added only when
     * non-empty. For example, an empty event and a null extra give a body with just those three
     * fields. Goes to exposePath.
     */
    public void reportAdEvent(String event, String adId, int responseCode, int displayType, String extra, Response.Listener<JSONObject> listener, Response.ErrorListener errorCallback) {
        JSONObject body;
        String url;
        url = buildUrl(exposePath);
        body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(event)) {
                body.put(CipherUtil.decrypt(""), event);
            }
            body.put(CipherUtil.decrypt(""), adId);
            body.put(CipherUtil.decrypt(""), responseCode);
            body.put(CipherUtil.decrypt(""), displayType);
            if (!TextUtils.isEmpty(extra)) {
                body.put(CipherUtil.decrypt(""), extra);
            }
        } catch (JSONException e) {
        }
        // Built the same way in every method: one retry, both listeners passed straight through,
        // and execution through the Observable2 cast.
        JsonRequest request = (JsonRequest) JsonRequest.newBuilder(context)
                .setUrl(url)
                .setBody(body)
                .setOnSuccess(listener)
                .setErrorListener(errorCallback)
                .setRetries(1)
                .build();
        ((Observable2) request).execute();
    }

    /**
     * Posts to the path held in the constant named baseUrl. adId is added only when non-empty,
     * while packageName, operationType and a fixed value of 1 are always put.
     */
    public void reportDownload(String adId, String packageName, int operationType,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorCallback) {
        JSONObject body;
        body = new JSONObject();
        String url = buildUrl(baseUrl);
        try {
            if (!TextUtils.isEmpty(adId)) {
                body.put(CipherUtil.decrypt(""), adId);
            }
            body.put(CipherUtil.decrypt(""), packageName);
            body.put(CipherUtil.decrypt(""), operationType);
            body.put(CipherUtil.decrypt(""), 1);
        } catch (JSONException e) {
        }
        JsonRequest request = (JsonRequest) JsonRequest.newBuilder(context)
                .setUrl(url)
                .setBody(body)
                .setOnSuccess(listener)
                .setErrorListener(errorCallback)
                .setRetries(1)
                .build();
        ((Observable2) request).execute();
    }

    /**
     * Posts to statPath. An empty or null adId leaves the body null rather than an empty object.
     */
    public void reportExpose(String adId, Response.Listener<JSONObject> listener, Response.ErrorListener errorCallback) {
        JSONObject body = null;
        String url = buildUrl(statPath);
        if (!TextUtils.isEmpty(adId)) {
            body = new JSONObject();
            try {
                body.put(CipherUtil.decrypt(""), adId);
            } catch (JSONException e) {
            }
        }
        JsonRequest request = (JsonRequest) JsonRequest.newBuilder(context)
                .setUrl(url)
                .setBody(body)
                .setOnSuccess(listener)
                .setErrorListener(errorCallback)
                .setRetries(1)
                .build();
        ((Observable2) request).execute();
    }

    /**
     * Same body rule as reportExpose, but the request goes to errorPath.
     */
    public void reportClick(String adId, Response.Listener<JSONObject> listener, Response.ErrorListener errorCallback) {
        JSONObject body = null;
        if (!TextUtils.isEmpty(adId)) {
            body = new JSONObject();
            try {
                body.put(CipherUtil.decrypt(""), adId);
            } catch (JSONException e) {
            }
        }
        String url = buildUrl(errorPath);
        JsonRequest request = (JsonRequest) JsonRequest.newBuilder(context)
                .setUrl(url)
                .setBody(body)
                .setOnSuccess(listener)
                .setErrorListener(errorCallback)
                .setRetries(1)
                .build();
        ((Observable2) request).execute();
    }

    /**
     * Puts adId with no emptiness check, so the body is always an object. Posts to pathKey.
     */
    public void reportClose(String adId, Response.Listener<JSONObject> listener, Response.ErrorListener errorCallback) {
        JSONObject body;
        body = new JSONObject();
        String url = buildUrl(pathKey);
        try {
            body.put(CipherUtil.decrypt(""), adId);
        } catch (JSONException e) {
        }
        JsonRequest request = (JsonRequest) JsonRequest.newBuilder(context)
                .setUrl(url)
                .setBody(body)
                .setOnSuccess(listener)
                .setErrorListener(errorCallback)
                .setRetries(1)
                .build();
        ((Observable2) request).execute();
    }

    /**
     * Posts to the path in the constant named logTag. When errorDetail is empty, an empty object
     * is sent.
     */
    public void reportError(String errorDetail, Response.Listener<JSONObject> listener, Response.ErrorListener errorCallback) {
        JSONObject body;
        body = new JSONObject();
        String url = buildUrl(logTag);
        try {
            if (!TextUtils.isEmpty(errorDetail)) {
                body.put(CipherUtil.decrypt(""), errorDetail);
            }
        } catch (JSONException e) {
        }
        JsonRequest request = (JsonRequest) JsonRequest.newBuilder(context)
                .setUrl(url)
                .setBody(body)
                .setOnSuccess(listener)
                .setErrorListener(errorCallback)
                .setRetries(1)
                .build();
        ((Observable2) request).execute();
    }

    /**
     * Sends an empty object to deviceKey and takes no event data.
     */
    public void reportStartup(Response.Listener<JSONObject> listener, Response.ErrorListener errorCallback) {
        JSONObject body;
        body = new JSONObject();
        String url = buildUrl(deviceKey);
        JsonRequest request = (JsonRequest) JsonRequest.newBuilder(context)
                .setUrl(url)
                .setBody(body)
                .setOnSuccess(listener)
                .setErrorListener(errorCallback)
                .setRetries(1)
                .build();
        ((Observable2) request).execute();
    }
}
