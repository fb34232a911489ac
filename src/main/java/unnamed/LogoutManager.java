/*
 * Decides whether a logout notice should be shown by combining a locally stored logout flag with a
 * remote JSON config fetched through ConfigStore. checkLogoutState answers at once from
 * preferences when the stored flag is set. Otherwise it fetches the config, persists the enable
 * flag, the logout flag and the next time through saveLogoutState, and reports the enable flag.
 * observeLogout ties this check to NativeAdManager state changes and opens LogoutTipActivity on a
 * true result.
 */
package unnamed;

import com.android.volley.Response;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

/*************************注销功能管理类********************/
public class LogoutManager {

    private static volatile LogoutManager instance;
    private static final String key=StringDecoder.decrypt("");

    private final ConfigStore store;

    private LogoutManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // Activity.
        this.store = new ConfigStore(context.getApplicationContext());
    }

    /**
     * Double-checked locking on the volatile field creates a single instance, and only the first
     * caller's context is used.
     */
    public static LogoutManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogoutManager.class) {
                if (instance == null) {
                    instance = new LogoutManager(context);
                }
            }
        }
        return instance;
    }

    public boolean isLogoutEnabled() {
        // Reads a decoded preference key, and gives false when it was never stored.
        PrefsStore prefs = new PrefsStore(AppCore.getApplication(), StringDecoder.decrypt(""));
        return prefs.getBoolean(StringDecoder.decrypt(""), false);
    }
    /**
     * Writes the three values under decoded keys in the same preference file that the reads use.
     */
    public void saveLogoutState(boolean show, boolean isLogout, long nextTime) {
        PrefsStore prefs = new PrefsStore(AppCore.getApplication(), StringDecoder.decrypt(""));
        prefs.putBoolean(StringDecoder.decrypt(""), show);
        prefs.putBoolean(StringDecoder.decrypt(""), isLogout);
        prefs.putLong(StringDecoder.decrypt(""), nextTime);
    }
    /**
     * The listener registered with requestAd acts only in onStateChanged.
     */
    public  void observeLogout(final Activity activity2) {
        final Activity activity = activity2;
        NativeAdManager.getInstance().requestAd(new ConfigChangeListener() {
            @Override
            public void onChanged() {

            }

            @Override
            public void onStateChanged(boolean show) {
                // Only a state change to false leads to the logout check.
                if (show) return;
                checkLogoutState(shouldShow -> {
                    if (shouldShow) {
                        LogoutTipActivity.show(activity);
                    }
                });
            }
        });

    }


    // 从远程获取配置
    public void fetchConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        store.fetch(listener, errorListener);
    }

    public void checkLogoutState(final LogoutManager.Callback2 callback) {
        PrefsStore prefs = new PrefsStore(AppCore.getApplication(), StringDecoder.decrypt(""));
        boolean isLogout = prefs.getBoolean(StringDecoder.decrypt(""), false);
        // A stored logout flag skips the network fetch and reports true at once.
        if (isLogout) {
            callback.onResult(true);
            return;
        }
        store.fetch(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleRemoteConfig(callback, response);
            }
        }, null);
    }

    private void handleRemoteConfig(LogoutManager.Callback2 callback, JSONObject response) {
        boolean enableLogout = response.optBoolean(StringDecoder.decrypt(""), false);
        boolean isLogout = response.optBoolean(StringDecoder.decrypt(""), false);
        // The next time is kept only when logout is enabled, otherwise 0 is saved; for example,
        // enable false with a next time of 500 stores 0.
        long nextTime = enableLogout ? response.optLong(StringDecoder.decrypt(""), 0) : 0;

        saveLogoutState(enableLogout, isLogout, nextTime);
        // The callback receives the enable flag; the logout flag is only persisted here.
        callback.onResult(enableLogout);
    }

    /**
     * Receives whether the logout notice should be shown.
     */
    public interface Callback2 {
        void onResult(boolean showNotice);
    }

}
