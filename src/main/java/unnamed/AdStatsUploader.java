/*
 * Sends signed POST requests for ad statistics, events, logs and pings through the request builder
 * inherited from BaseRequest2. Each method works the same way. It puts its arguments into a
 * JSONObject body, and builds a URL with RequestParams.buildSign from the network label, a
 * decrypted segment and one endpoint constant. It then sets method 1, which is Volley's POST, and
 * executes the request. Callers get results through the Volley listeners they pass in; postLog
 * passes empty listeners, so its outcome is dropped.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsUploader extends BaseRequest2 {

    /**
     * The endpoint constants are resolved once, when the class is initialized.
     */
    private static final String reportEndpoint = CipherUtil.decrypt("");
    private static final String pingEndpoint = CipherUtil.decrypt("");
    private static final String eventEndpoint = CipherUtil.decrypt("");
    private static final String logEndpoint = CipherUtil.decrypt("");
    private static final String uploadEndpoint = CipherUtil.decrypt("");

    public AdStatsUploader(Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        // This tag is the value getTag returns for requests made by this class.
        return CipherUtil.decrypt("");
    }

    public void postEvent(String st, String dataJson,
                          Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {


        // If a put fails, the stack trace is printed and the request is still sent with whatever
        // fields were added before the failure.
        JSONObject params = new JSONObject();
        try {
            params.put(CipherUtil.decrypt(""), st);
            // dataJson is stored as a string value, not parsed into a nested object.
            params.put(CipherUtil.decrypt(""), dataJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // postEvent targets uploadEndpoint, while postStats below targets eventEndpoint.
        String url = RequestParams.buildSign(
                RequestParams.getNetworkLabel(),
                CipherUtil.decrypt(""),
                uploadEndpoint
        );

        ((BaseRequest) newRequest()
                .setUrl(url)
                .setBody(params)
                .setOnSuccess(listener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build()).execute();
    }

    public void postStats(String redirectUrl, String data,
                          Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {


        JSONObject params = new JSONObject();
        try {
            params.put(CipherUtil.decrypt(""), redirectUrl);
            params.put(CipherUtil.decrypt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = RequestParams.buildSign(
                RequestParams.getNetworkLabel(),
                CipherUtil.decrypt(""),
                eventEndpoint
        );

        ((BaseRequest) newRequest()
                .setUrl(url)
                .setBody(params)
                .setOnSuccess(listener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build())
                .execute();
    }

    /**
     * Fire-and-forget: the success and error listeners do nothing, and a JSONException while
     * building the body is ignored without logging.
     */
    public void postLog(String land, String title) {


        String url = RequestParams.buildSign(
                RequestParams.getNetworkLabel(),
                CipherUtil.decrypt(""),
                logEndpoint
        );

        JSONObject params = new JSONObject();
        try {
            params.put(CipherUtil.decrypt(""), land);
            params.put(CipherUtil.decrypt(""), title);
        } catch (JSONException e) {
        }

        ((BaseRequest) newRequest()
                .setUrl(url)
                .setBody(params)
                .setOnSuccess(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                })
                .setMethod(1)
                .build()).execute();
    }


    /**
     * The ping request is posted with a null body, so it carries only what the signed URL holds.
     */
    public void sendPing(Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener) {


        String url = RequestParams.buildSign(
                RequestParams.getNetworkLabel(),
                CipherUtil.decrypt(""),
                pingEndpoint
        );

        ((BaseRequest) newRequest()
                .setUrl(url)
                .setBody(null)
                .setOnSuccess(listener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build()).execute();
    }
}
