// Stand-in for the JCore part of the JPush Android SDK (not served): with no push service, the data-collection
// consent and auto-wakeup switches have nothing to govern.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean enable) {
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
    }
}
