package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/** The global ad config request (AdConfig3, with the request count so far) in JSON: what ConfigManager sends where the
 * first commit's GlobalConfigReporter sends protobuf messages it doesn't hold. */
public class ConfigLoaderHolder extends BaseRequest2 {
    private static ConfigLoaderHolder instance;

    private ConfigLoaderHolder(Context context) {
        super(context);
    }

    public static synchronized ConfigLoaderHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoaderHolder(context);
        }
        return instance;
    }

    public void loadConfig(Callback2<AdConfig3> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put(CipherUtil.decrypt(""), RequestCounter.getInstance().getRequestCount());
        } catch (JSONException ignored) {
        }
        ((Observable2) newRequest().setUrl(buildUrl(CipherUtil.decrypt(""))).setBody(body)
                .setOnSuccess(response -> callback.onSuccess(JSON.parseObject(response.toString(), AdConfig3.class)))
                .setErrorListener(error -> callback.onFail(error.getMessage())).build()).execute();
    }
}
