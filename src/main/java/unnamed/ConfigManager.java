package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

public class ConfigManager {
    private static final String TAG = "e02";
    private static volatile ConfigManager instance;
    private final GlobalConfigReporter reporter;
    private static boolean loading;

    private ConfigManager(Context c) {
        Context ac = c.getApplicationContext();
        this.reporter = new GlobalConfigReporter(ac);
    }

    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }
        return instance;
    }

    public static boolean isLoading() {
        return loading;
    }

    public void loadConfig(Callback2<AdConfig3> callback) {
        reporter.reportOperation(response -> {
            AdConfig3 config = JSON.parseObject(response.toString(), AdConfig3.class);
            callback.onSuccess(config);
        }, error -> callback.onFail(error.getMessage()));
    }

    public void refreshConfig(Callback2<AdConfig3> callback) {
        loading = true;
        reporter.requestGlobalConfigAsync(callback::onSuccess,
                error -> callback.onFail(error.getMessage())
        );
    }
}
