/*
 * Process-wide singleton that passes config loads to the ConfigLoaderHolder for the application
 * context, and keeps a static flag showing whether a refresh is in flight. refreshConfig sets the
 * flag, wraps the caller's callback, and clears the flag on both success and failure before
 * passing the result on.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

public class ConfigManager {
    private static final String TAG = "e02";
    private static volatile ConfigManager instance;
    private final ConfigLoaderHolder reporter;
    /**
     * Set only by refreshConfig; a plain loadConfig call leaves it unchanged.
     */
    private static boolean loading;

    private ConfigManager(Context c) {
        // The application context is used so the singleton does not hold a short-lived context
        // such as an activity.
        Context ac = c.getApplicationContext();
        this.reporter = ConfigLoaderHolder.getInstance(ac);
    }

    public static ConfigManager getInstance(Context context) {
        // Double-checked locking on a volatile field, so only the first caller's context is ever
        // used.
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
        reporter.loadConfig(callback);
    }

    public void refreshConfig(Callback2<AdConfig3> callback) {
        loading = true;
        reporter.loadConfig(new Callback2<AdConfig3>() {
            @Override
            public void onSuccess(AdConfig3 result) {
                loading = false;
                callback.onSuccess(result);
            }

            @Override
            public void onFail(String errMsg) {
                loading = false;
                callback.onFail(errMsg);
            }
        });
    }
}
