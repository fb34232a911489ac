/*
 * Posts a JSON body that holds the product id, under a key from CipherUtil, to a URL built by
 * buildUrl, and passes the result to the given listeners; each call sends one request.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends a product's id to the backend for SdkState (the product submit). */
public class RequestClient2 extends BaseRequest2 {

    public RequestClient2(Context context) {
        super(context);
    }

    public void submit(String productId, Response.Listener listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // If put throws, the body goes out without the id.
            body.put(CipherUtil.decrypt(""), productId);
        } catch (JSONException ignored) {
        }
        ((Observable2) newRequest().setUrl(buildUrl(CipherUtil.decrypt(""))).setBody(body)
                .setOnSuccess(listener).setErrorListener(errorListener).build()).execute();
    }
}
