/*
 * Sends a request with an empty JSON body to the URL from buildUrl and passes the reply or error
 * to the given Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/** The backend's account-cancellation settings for this device, fetched for LogoutManager. */
public class ConfigStore extends BaseRequest2 {

    public ConfigStore(Context context) {
        super(context);
    }

    /**
     * Each call builds and executes a new request through newRequest().
     */
    public void fetch(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        ((Observable2) newRequest().setUrl(buildUrl(CipherUtil.decrypt(""))).setBody(new JSONObject())
                .setOnSuccess(listener).setErrorListener(errorListener).build()).execute();
    }
}
