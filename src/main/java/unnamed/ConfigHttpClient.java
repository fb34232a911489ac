/*
 * Sends ad configuration requests to the backend. Each public method picks a path and a JSON body,
 * then goes through send, which builds the URL from the host, attaches the body and listeners, and
 * builds and executes the request. Three calls send an empty body and pass the raw JSON response
 * on. requestAdConfig puts the position and product ids in the body and turns the response into a
 * PositionConfigBean with fastjson before calling the listener.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

/** The ad configuration's backend client: preload, product-id mapping, a position's config, high-eCPM pools. */
public class ConfigHttpClient extends BaseRequest2 {

    public ConfigHttpClient(Context context) {
        super(context);
    }

    public void requestPreLoad(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(CipherUtil.decrypt(""), new JSONObject(), listener, errorListener);
    }

    public void requestAdProdIdMapping(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(CipherUtil.decrypt(""), new JSONObject(), listener, errorListener);
    }

    public void requestHighEcpmConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(CipherUtil.decrypt(""), new JSONObject(), listener, errorListener);
    }

    public void requestAdConfig(AdRequest request, Response.Listener<PositionConfigBean> listener,
                                Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        // A JSONException from put is ignored, so the request still goes out with whatever fields
        // were added.
        try {
            body.put(CipherUtil.decrypt(""), request.getPositionId());
            body.put(CipherUtil.decrypt(""), request.getProductId());
        } catch (JSONException ignored) {
        }
        // Parsing runs inside the success callback, so a response body fastjson cannot parse
        // throws there and does not reach errorListener.
        send(CipherUtil.decrypt(""), body,
                response -> listener.onResponse(JSON.parseObject(response.toString(), PositionConfigBean.class)),
                errorListener);
    }

    /**
     * The built request is cast to Observable2 in order to call execute, so the builder has to
     * produce that type or the cast throws.
     */
    private void send(String path, JSONObject body, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        ((Observable2) newRequest().setUrl(buildUrl(path)).setBody(body)
                .setOnSuccess(listener).setErrorListener(errorListener).build()).execute();
    }
}
