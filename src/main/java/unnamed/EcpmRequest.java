/*
 * Sends an eCPM query as a JSON POST with an empty body and hands the reply to the caller's Volley
 * listeners. The base URL and user agent come from overrides of the base class's hooks.
 * requestEcpm joins a decoded path onto the base URL with buildUrl. Each method times itself and
 * prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class EcpmRequest extends BaseRequest2 {
    /**
     * Tag passed to Logger2 when building or sending the request throws.
     */
    private static final String logTag = StringDecoder.decrypt("");

    public EcpmRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        long start = System.currentTimeMillis();
        String result = StringDecoder.decrypt("");
        long cost = System.currentTimeMillis() - start;
        // Printing depends only on the threshold check. The returned string is the same either
        // way.
        if (cost > 1743591888282L) {
            System.out.println(cost + "");
        }
        return result;
    }

    @Override
    public String getUserAgent() {
        long start = System.currentTimeMillis();
        // The user agent header value is taken from RequestParams' network label rather than from
        // the Context.
        String result = RequestParams.getNetworkLabel();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591888282L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Both listeners are handed straight to the request builder. Any exception while building or
     * executing is logged and then passed to error wrapped in a VolleyError, so callers see every
     * failure through one callback. A null error listener is only skipped in that catch path.
     */
    public void requestEcpm(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        long start = System.currentTimeMillis();
        String path = StringDecoder.decrypt("");
        String url = buildUrl(path);
        try {
            JSONObject body = new JSONObject();
            // Method 1 is Volley's POST. DefaultRetryPolicy(30000, 1, 1f) allows one retry, and
            // the multiplier adds current × 1 to the timeout, so 30000 ms on the first try becomes
            // 60000 ms on the retry.
            JsonRequest.newBuilder(AppCore.getApplication())
                    .setUrl(url)
                    .setBody(body)
                    .setOnSuccess(success)
                    .setErrorListener(error)
                    .setMethod(1)
                    .setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f))
                    .build()
                    .execute();
        } catch (Exception e){
            Logger2.error(logTag, e);
            e.printStackTrace();
            if (error != null) {
                error.onErrorResponse(new VolleyError(e));
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591888282L) {
            System.out.println(cost + "");
        }

    }
}
