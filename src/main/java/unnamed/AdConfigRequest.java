/*
 * Builds signed request URLs and sends two kinds of calls through ObservableHub. requestConfig
 * fetches config and hands a nested JSON object to Volley-style listeners. reportEvent posts an
 * event as a JSON body and only logs the outcome. Both build a path string and pass it to
 * buildUrl, which hands it to RequestParams.buildSign together with getBaseUrl and a network
 * label. Shared access goes through getInstance, which returns the instance kept by
 * InstanceHolder.
 */
package unnamed;

import com.android.volley.Response;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigRequest extends BaseRequest2 {

    /**
     * INSTANCE is created when this nested class is first initialized, on the first get call, and
     * JVM class initialization does that once even with concurrent callers.
     * AppCore.getApplication() must already return the application at that point, because the
     * constructor reads it.
     */
    public static class InstanceHolder {
        private static final AdConfigRequest INSTANCE = new AdConfigRequest();

        private InstanceHolder() {
        }

        public static AdConfigRequest get() {
            long startTime = System.currentTimeMillis();
            AdConfigRequest result = INSTANCE;
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1743591896217L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }

    public static AdConfigRequest getInstance() {
        long startTime = System.currentTimeMillis();
        AdConfigRequest result = InstanceHolder.get();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896217L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public AdConfigRequest() {
        super(AppCore.getApplication());
    }

    @Override
    public String buildUrl(String apiPath) {
        long startTime = System.currentTimeMillis();
        // Both request methods route their paths through here; the signing call gets the network
        // label, the base URL and the path in that order.
        String url = RequestParams.buildSign(RequestParams.getNetworkLabel(), getBaseUrl(), apiPath);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896217L) {
            System.out.println(duration + "");
        }
        return url;
    }

    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        String value = CipherUtil.decrypt("");
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896217L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public void requestConfig(String async, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();

        // Falls back to the channel whenever AppCore's base URL is null or empty, so a configured
        // base URL wins.
        String sign = TextUtils.isEmpty(AppCore.getBaseUrl())
                ? AppCore.getChannel()
                : AppCore.getBaseUrl();
        // Path is a decoded prefix, the app id, a decoded separator, then that key; with app id 42
        // and key "c1" it is prefix + "42" + separator + "c1".
        String host = CipherUtil.decrypt("") + AppCore.getAppConfig().getAppId()
                + CipherUtil.decrypt("") + sign;
        // A null or empty async adds nothing; otherwise it follows another decoded separator.
        if (!TextUtils.isEmpty(async)) {
            host += CipherUtil.decrypt("") + async;
        }
        String url = buildUrl(host);

        Observable2<String> request = ObservableHub.create(AppCore.getApplication()).url(url).onSuccess(object -> {
            long startSuccess = System.currentTimeMillis();
            try {
                // optJSONObject yields null when the decoded key is missing or its value is not an
                // object.
                JSONObject jsonData = new JSONObject(object).optJSONObject(CipherUtil.decrypt(""));
                if (jsonData != null) {
                    // Both callbacks are called without null checks, so callers must pass non-null
                    // listener and errorListener.
                    listener.onResponse(jsonData);
                    long durationSuccess = System.currentTimeMillis() - startSuccess;
                    if (durationSuccess > 1743591896217L) {
                        System.out.println(durationSuccess + "");
                    }
                    return;
                }
            } catch (JSONException e) {
                // malformed response: reported through the error callback below
            }
            // Reached when parsing throws a JSONException and when the nested object is null, so
            // such replies go to the error callback.
            errorListener.onErrorResponse(new VolleyError(CipherUtil.decrypt("")));
            long durationError = System.currentTimeMillis() - startSuccess;
            if (durationError > 1743591896217L) {
                System.out.println(durationError + "");
            }
        }).onError(error -> {
            long startError = System.currentTimeMillis();
            errorListener.onErrorResponse(error);
            long durationError = System.currentTimeMillis() - startError;
            if (durationError > 1743591896217L) {
                System.out.println(durationError + "");
            }
        }).build();
        request.execute();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896217L) {
            System.out.println(duration + "");
        }
    }

    public void reportEvent(String eventName, String params, String json) {
        long startTime = System.currentTimeMillis();
        // With reporting disabled in the app config, no URL or body is built and nothing is sent.
        if (AppCore.getAppConfig().isReportDisabled()) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1743591896217L) {
                System.out.println(duration + "");
            }
            return;
        }

        String url = buildUrl(CipherUtil.decrypt(""));
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put(CipherUtil.decrypt(""), eventName);
            // The params field is left out when params is null or empty.
            if (!TextUtils.isEmpty(params)) {
                requestParams.put(CipherUtil.decrypt(""), params);
            }
            requestParams.put(CipherUtil.decrypt(""), json);
            // Success and failure are only logged; the caller gets no callback and cannot learn
            // whether the event arrived.
            Observable2<String> request = ObservableHub.create(context).url(url).jsonBody(requestParams).onSuccess(response -> {
                long startSuccess = System.currentTimeMillis();
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                long durationSuccess = System.currentTimeMillis() - startSuccess;
                if (durationSuccess > 1743591896217L) {
                    System.out.println(durationSuccess + "");
                }
            }).onError(error -> {
                long startError = System.currentTimeMillis();
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + error.getMessage());
                long durationError = System.currentTimeMillis() - startError;
                if (durationError > 1743591896217L) {
                    System.out.println(durationError + "");
                }
            }).method(1).build();
            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896217L) {
            System.out.println(duration + "");
        }
    }
}
