/*
 * Keeps a pending flag through PrefsStore and other boolean flags directly in SharedPreferences,
 * all in the preferences file sdk_session.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 会话开始事件是否待补发
 */
public class FlagStore {
    private static final String PREFS = "sdk_session";
    private static final String KEY_PENDING = "pending";
    /**
     * Built from the application context from Utils.getApp(), so instances need no Context passed
     * in.
     */
    private final PrefsStore prefs = new PrefsStore(Utils.getApp(), PREFS);

    public boolean isPending() {
        return prefs.getBoolean(KEY_PENDING);
    }

    public void setPending(boolean pending) {
        prefs.putBoolean(KEY_PENDING, pending);
    }

    /** A flag of the app's own kept in the same preferences under {@code key}. */
    public static boolean getFlag(Context context, String key, boolean def) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static void setFlag(Context context, String key, boolean value) {
        // apply() updates memory at once and writes to disk asynchronously, so a later getFlag
        // sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
