package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The device-id sources DeviceInfoUtils asks in turn: the id set for debugging, else the device's own (ANDROID_ID).
 * No vendor OAID service runs here.
 */
public final class IdProvider {

    private IdProvider() {
    }

    /** The id the debug configuration names. */
    public static String getIdFromProvider(Context context, String debugDeviceId) {
        return TextUtils.isEmpty(debugDeviceId) ? "" : debugDeviceId;
    }

    /** The device's ANDROID_ID. */
    public static String getIdFromLegacy(Context context, String debugDeviceId) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getIdFromFallback(Context context, String debugDeviceId) {
        String id = getIdFromProvider(context, debugDeviceId);
        return id.isEmpty() ? getIdFromLegacy(context, debugDeviceId) : id;
    }
}
