/*
 * Request base that doubles as an event sink: record queues stat JSON in a StatCacheHandler, and
 * flush and clear pass straight through to it. When stats arrive through onStatsLoaded, they are
 * POSTed to the target returned by getPositionId. Builders from createRequest feed each successful
 * JSON response back into the same store through enqueueJson.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class BaseAdLoader extends BaseRequest2 implements AdLoadListener, EventSink {

    /**
     * Created once in the constructor and shared by record, flush, clear and the success listener
     * attached in createRequest.
     */
    private final StatCacheHandler store;

    public BaseAdLoader(Context context) {
        super(context);
        store = new StatCacheHandler(this, null);
    }

    @Override
    public void flush() {
        store.flushAll();
    }

    @Override
    public void clear() {
        store.initialize();
    }

    @Override
    public final void record(String key, JSONObject data) {
        store.postStatAsync(key, data);
    }

    public abstract String getPositionId();

    @Override
    public void onStatsLoaded(JSONObject adConfig) {
        // The value of getPositionId is used unchanged as the request URL, so subclasses must
        // return a complete target. The listeners below only log; the failure line appends the
        // error message.
        createRequest().setUrl(getPositionId())
                .setParams(adConfig)
                .setMethod(Request.Method.POST)
                .setOnSuccess(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger2.log(StringCipher.decode(""), StringCipher.decode(""));
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger2.log(StringCipher.decode(""), StringCipher.decode("") + error.getMessage());
                    }
                }).build()
                .execute();
    }

    /**
     * Every builder from here has encryption off, auth on, and a success listener that queues the
     * response JSON in the store.
     */
    public final JsonRequest.JsonRequestBuilder createRequest() {
        return (JsonRequest.JsonRequestBuilder) JsonRequest.newBuilder(context).disableEncryption().enableAuth()
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        getStore(BaseAdLoader.this).enqueueJson(response);
                    }
                });
    }

    /**
     * Static accessor that lets the anonymous listener in createRequest reach the private store.
     */
    public static StatCacheHandler getStore(BaseAdLoader baseAdLoader) {
        return baseAdLoader.store;
    }

    @Override
    public final String getTag() {
        return StringCipher.decode("");
    }
}
