/*
 * Sends a JSON body to a URL built by the BaseRequest2 base class, using its request builder and
 * reporting the outcome to Volley success and error listeners. handleResponse assembles the body
 * from a code and four strings and then goes through sendRequest, so both entry points share the
 * same URL, retry setting and listeners.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class RequestSender extends BaseRequest2 {

    private final String value = CipherUtil.decrypt("");

    public RequestSender(Context context) {
        super(context);
    }


    /**
     * Builds the request with one retry and executes it at once; the built object must be an
     * Observable2, or the cast throws ClassCastException.
     */
    public void sendRequest(@NonNull JSONObject params, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String strBuildUrl = buildUrl(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        Observable2 build = (Observable2) newRequest()
                .setUrl(strBuildUrl)
                .setBody(params)
                .setOnSuccess(successListener)
                .setErrorListener(errorListener)
                .setRetries(1)
                .build();
        build.execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591888587L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Supplies this request type's tag to the base class.
     */
    @Override
    public String getTag() {
        long currentTimeMillis = System.currentTimeMillis();
        String result = CipherUtil.decrypt("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591888587L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Packs the code and four strings into one JSONObject; if a put fails, the exception is
     * swallowed and the partly filled object is still sent.
     */
    public void handleResponse(int code, String first, String second, String third, String fourth, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(CipherUtil.decrypt(""), code);
            params.put(CipherUtil.decrypt(""), first);
            params.put(CipherUtil.decrypt(""), second);
            params.put(CipherUtil.decrypt(""), third);
            params.put(CipherUtil.decrypt(""), fourth);
        } catch (org.json.JSONException ignored) {
        }
        sendRequest(params, successListener, errorListener);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591888587L) {
            System.out.println(elapsed + "");
        }
    }


}
