/*
 * Sends four kinds of POST request, each to a URL that buildUrl derives from the network label,
 * this client's tag and a fixed path. The caller's listeners receive the results. postEvent and
 * postStatus send no params, and postFields sends one JSON object of four strings. postMap sends a
 * JSON array of key/value objects, wrapped by RequestParams.wrapArray, as the body.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteApiClient extends BaseRequest2 {

    /**
     * Each path is decoded once, when the class loads, and reused for every request.
     */
    private static final String fieldsPath = StringCipher.decode("");
    private static final String eventPath = StringCipher.decode("");
    private static final String statusPath = StringCipher.decode("");
    private static final String mapPath = StringCipher.decode("");

    public RemoteApiClient(Context context) {
        super(context);
    }

    public void postEvent(Response.Listener<JSONObject> successListener, Response.ErrorListener
            errorListener) {
        newRequest()
                .setUrl(buildUrl(eventPath))
                .setParams(null)
                .setOnSuccess(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build()
                .execute();
    }

    public void postStatus(Response.Listener<JSONObject> successListener, Response.ErrorListener
            errorListener) {
        newRequest()
                .setUrl(buildUrl(statusPath))
                .setParams(null)
                .setOnSuccess(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build()
                .execute();
    }

    @Override
    public String getTag() {
        return StringCipher.decode("");
    }

    public void postMap(Map<String, String> id_map, Response.Listener<JSONObject> successListener,
                        Response.ErrorListener errorListener) {
        // Each map entry becomes one two-field object, so an empty map sends an empty array. A
        // null map throws a NullPointerException before any request is made.
        JSONArray jsonData = new JSONArray();
        for (Map.Entry<String, String> e : id_map.entrySet()) {
            JSONObject json = new JSONObject();
            try {
                json.put(StringCipher.decode(""), e.getKey());
                json.put(StringCipher.decode(""), e.getValue());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            jsonData.put(json);
        }
        newRequest()
                .setUrl(buildUrl(mapPath))
                .setBody(RequestParams.wrapArray(jsonData))
                .setOnSuccess(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build()
                .execute();
    }

    @Override
    public String buildUrl(String path) {
        // Overrides the base URL building so every endpoint here is signed with the same network
        // label and tag.
        return RequestParams.buildSign(RequestParams.getNetworkLabel(), getTag(), path);
    }

    public void postFields(String appId, String adId, String tagId, String showType,
                           Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // org.json removes a key when it is put with a null value, so a null argument is left out
        // of the body rather than sent as null.
        JSONObject params = new JSONObject();
        try {
            params.put(StringCipher.decode(""), appId);
            params.put(StringCipher.decode(""), adId);
            params.put(StringCipher.decode(""), tagId);
            params.put(StringCipher.decode(""), showType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        newRequest()
                .setUrl(buildUrl(fieldsPath))
                .setParams(params)
                .setOnSuccess(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build()
                .execute();
    }
}
