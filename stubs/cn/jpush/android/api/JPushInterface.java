// Stand-in for the JPush Android SDK (not served): there is no push service here, so its settings, badge and tags
// go nowhere and no registration id is ever issued.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setGeofenceEnable(Context context, boolean enable) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setBadgeNumber(Context context, int num) {
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
    }
}
