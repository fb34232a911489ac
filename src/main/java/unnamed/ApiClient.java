/*
 * Lazily creates one client on the application context and posts JSONObjects through
 * BaseRequest2's request builder. postForm and postJson differ only in enableJsonBody. Each call
 * builds and runs a new request whose replies go to the given Volley listeners.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/** Sends StatsManager's direct events to the backend, as a ciphered form body or as plain JSON. */
public class ApiClient extends BaseRequest2 {
    private static ApiClient instance;

    private ApiClient() {
        super(com.blankj.utilcode.util.Utils.getApp());
    }

    /**
     * synchronized makes concurrent first calls share a single instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void postForm(JSONObject body, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        ((Observable2) newRequest().setUrl(buildUrl(CipherUtil.decrypt(""))).setBody(body)
                .setOnSuccess(success).setErrorListener(error).build()).execute();
    }

    public void postJson(JSONObject body, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        ((Observable2) ((JsonRequest.JsonRequestBuilder) newRequest().enableJsonBody()).setUrl(buildUrl(CipherUtil.decrypt("")))
                .setBody(body).setOnSuccess(success).setErrorListener(error).build()).execute();
    }
}
