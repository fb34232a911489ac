/*
 * Builds backend requests through BaseRequest2. fetch posts an empty JSON body and hands the reply
 * to the given listeners. Event uploads post a type and optional data with no listeners, so their
 * outcome is not reported.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's settings from the backend, and the launch events SdkState reports there. */
public class SettingsRequest extends BaseRequest2 {

    public SettingsRequest(Context context) {
        super(context);
    }

    public void fetch(Response.Listener listener, Response.ErrorListener errorListener) {
        send(CipherUtil.decrypt(""), new JSONObject(), listener, errorListener);
    }

    public void uploadEvent(int type) {
        uploadEventWithData(type, null);
    }

    /**
     * When data is null the field is left out instead of being sent as a JSON null.
     */
    public void uploadEventWithData(int type, String data) {
        JSONObject body = new JSONObject();
        // If put fails, the error is swallowed and the request still goes out with the fields
        // added so far.
        try {
            body.put(CipherUtil.decrypt(""), type);
            if (data != null) {
                body.put(CipherUtil.decrypt(""), data);
            }
        } catch (JSONException ignored) {
        }
        send(CipherUtil.decrypt(""), body, null, null);
    }

    private void send(String path, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        ((Observable2) newRequest().setUrl(buildUrl(path)).setBody(body)
                .setOnSuccess(listener).setErrorListener(errorListener).build()).execute();
    }
}
