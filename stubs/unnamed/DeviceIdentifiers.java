// Stand-in for the device-identifier SDK that DeviceInfoProvider asks (not served; a device-identification service is
// not rebuilt): no such SDK is on this device, so no instance is had and DeviceInfoProvider gives its "no instance"
// answers (null, or false).
package unnamed;

import android.content.Context;

import java.util.List;

public abstract class DeviceIdentifiers {
    public static DeviceIdentifiers getInstance(Context context) {
        return null;
    }

    public static DeviceIdentifiers forOaid(Context context) {
        return null;
    }

    public static boolean isTrackingLimited() {
        return false;
    }

    public abstract String getOaid();

    public abstract String getOaidVersion();

    public abstract String getImei();

    public abstract String getImeiVersion();

    public abstract String getMeid();

    public abstract List getAppList(List<String> packageNames);

    public abstract String getSerial();

    public abstract String getAndroidId();

    public abstract String getMacAddress();

    public abstract String getSubscriberId();

    public abstract String getNetworkType();

    public abstract boolean hasPermissions(List<String> requiredPermissions);
}
