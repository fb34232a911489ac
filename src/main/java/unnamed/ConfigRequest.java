package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Fetches the SDK's launch configuration from the backend for SdkState. */
public class ConfigRequest extends BaseRequest2 {

    public ConfigRequest(Context context) {
        super(context);
    }

    /** {@code firstLaunch}: whether this is the request made at start, which the backend is told. */
    public void fetch(boolean firstLaunch, Response.Listener listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put(CipherUtil.decrypt(""), firstLaunch);
        } catch (JSONException ignored) {
        }
        ((Observable2) newRequest().setUrl(buildUrl(CipherUtil.decrypt(""))).setBody(body)
                .setOnSuccess(listener).setErrorListener(errorListener).build()).execute();
    }
}
