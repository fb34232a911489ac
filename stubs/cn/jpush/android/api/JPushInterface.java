// Stand-in for the JPush Android SDK (not served): there is no push service here. Settings are kept in memory,
// tags are kept per context, and no registration id is ever issued.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean geofenceEnabled = true;
    private static int badgeNumber;
    private static final Set<String> TAGS = new LinkedHashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
    }

    public static void setGeofenceEnable(Context context, boolean enable) {
        geofenceEnabled = enable;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setBadgeNumber(Context context, int num) {
        badgeNumber = num;
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        TAGS.addAll(tags);
    }
}
