// Stand-in for the shuzilm device-id SDK (not served; a device-identification service is not rebuilt): the ids it
// hands back are derived from the device's ANDROID_ID, so they stay the same on one device.
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Main {
    private static Context appContext;

    public static void init(Context context, String key) {
        appContext = context.getApplicationContext();
    }

    /** No setting changes how the ids here are made. */
    public static void setConfig(String key, String value) {
    }

    public static void getQueryID(Context context, String channel, String message, int flag, Listener listener) {
        appContext = context.getApplicationContext();
        listener.handler(deviceId());
    }

    public static void getDeviceLabel(int flag, Listener listener) {
        listener.handler(appContext == null ? null : deviceId());
    }

    private static String deviceId() {
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId == null ? appContext.getPackageName() : androidId;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
