/*
 * Keeps statistic records and sends them to a server. saveStat passes a JSON record and its app id
 * to the StatCacheManager singleton for local storage. postStatRequest wraps the caller's
 * parameters in a new JSON object under a single key, builds a request through the builder
 * inherited from BaseRequest2, and runs it. The outcome goes to the caller's Volley listeners.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;

import com.talratra.guang.statistics.cache.StatCacheManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheStatSender extends BaseRequest2 {
    private final String TAG = StringDecoder.decrypt("");

    public CacheStatSender(Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        long startTime = System.currentTimeMillis();
        // The tag is built anew through StringDecoder on every call rather than held in a field
        // like TAG.
        String cacheKey = StringDecoder.decrypt("");
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591895699L) {
            System.out.println(time + "");
        }
        return cacheKey;
    }

    public void saveStat(String appId, JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();
        StatCacheManager.getInstance(context).saveStat(appId, jsonObject);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591895699L) {
            System.out.println(time + "");
        }
    }

    public void postStatRequest(JSONObject params, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorCallback) {
        long startTime = System.currentTimeMillis();
        // The URL is built before the try block, so the JSONException handler below does not catch
        // a failure inside buildUrl.
        final String url = buildUrl(StringDecoder.decrypt(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decrypt(""), params);
            // The method is passed as the raw number 1. The built object is cast to Observable2,
            // so a builder that returns another type raises ClassCastException here, outside the
            // JSONException handler.
            Observable2 observable = (Observable2) newRequest()
                    .setUrl(url)
                    .setBody(jsonObject)
                    .setOnSuccess(listener)
                    .setErrorListener(errorCallback)
                    .setMethod(1)
                    .build();
            observable.execute();
        } catch (JSONException e) {
            // Only a failure while building the wrapper JSON ends up here. The request then never
            // runs, and neither listener is called.
            Logger2.error(TAG, e);
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591895699L) {
            System.out.println(time + "");
        }
    }
}
