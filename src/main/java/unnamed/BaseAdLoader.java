package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class BaseAdLoader extends BaseRequest2 implements AdLoadListener, EventSink {

    private final AdCacheStore store;

    public BaseAdLoader(Context context) {
        super(context);
        store = new AdCacheStore(this);
    }

    @Override
    public void flush() {
        store.flush();
    }

    @Override
    public void clear() {
        store.clear();
    }

    @Override
    public final void saveData(String key, JSONObject data) {
        store.saveData(key, data);
    }

    public abstract String getPositionId();

    @Override
    public void sendRequest(JSONObject adConfig) {
        createRequest().setUrl(getPositionId())
                .setParams(adConfig)
                .setMethod(Request.Method.POST)
                .setListener(new ApiResponse.SuccessListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Logger2.log(StringCipher.decode(""), StringCipher.decode(""));
                    }
                })
                .setErrorListener(new ApiResponse.FailureListener() {
                    @Override
                    public void onFailure(VolleyError error) {
                        Logger2.log(StringCipher.decode(""), StringCipher.decode("") + error.getMessage());
                    }
                }).build()
                .execute();
    }

    public final JsonRequest.JsonRequestBuilder createRequest() {
        return JsonRequest.newBuilder(context).disableEncryption().enableAuth()
                .setSuccessListener(new ApiResponse.SuccessListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        getStore(BaseAdLoader.this).handleResponse(response);
                    }
                });
    }

    public static AdCacheStore getStore(BaseAdLoader baseAdLoader) {
        return baseAdLoader.store;
    }

    @Override
    public final String getLogTag() {
        return StringCipher.decode("");
    }
}
