/*
 * Turns the device's current connection, as reported by utilcode's NetworkUtils, into strings:
 * either the enum constant name or a per-type tag. A separate method gives the device's primary
 * locale. All methods are static and stateless, and the two network methods never read their
 * Context argument.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkTypeHelper {

    /** The network type's name and the device's locale, as the ad reports carry them. */
    public static String getTypeName(Context context) {
        // Returns the enum constant's name, for example NETWORK_WIFI on a Wi-Fi connection. The
        // Context parameter is unused.
        return NetworkUtils.getNetworkType().name();
    }

    public static String getDeviceLocale(Context context) {
        // Takes the first entry of the configuration's locale list, which is the user's top
        // preference. Configuration.getLocales needs API level 24 or newer.
        return context.getResources().getConfiguration().getLocales().get(0).toString();
    }

    /**
     * 将网络状态转换为字符串
     */
    public static String getNetworkTypeTag(Context context) {
        // startTime is shared by every branch below, because each case returns directly instead of
        // falling through to a single exit.
        long startTime = System.currentTimeMillis();
        try {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            // Each listed constant returns the result of its own CipherUtil.decrypt call.
            // Constants not named in these cases reach the default branch.
            switch (networkType) {
                case NETWORK_ETHERNET:
                    String ethernetTag = CipherUtil.decrypt("");
                    long ethernetEnd = System.currentTimeMillis();
                    if (ethernetEnd - startTime > 1743591896227L) {
                        System.out.println(ethernetEnd - startTime + "");
                    }
                    return ethernetTag;
                case NETWORK_WIFI:
                    String wifiTag = CipherUtil.decrypt("");
                    long wifiEnd = System.currentTimeMillis();
                    if (wifiEnd - startTime > 1743591896227L) {
                        System.out.println(wifiEnd - startTime + "");
                    }
                    return wifiTag;
                case NETWORK_4G:
                    String tag4g = CipherUtil.decrypt("");
                    long end4g = System.currentTimeMillis();
                    if (end4g - startTime > 1743591896227L) {
                        System.out.println(end4g - startTime + "");
                    }
                    return tag4g;
                case NETWORK_3G:
                    String tag3g = CipherUtil.decrypt("");
                    long end3g = System.currentTimeMillis();
                    if (end3g - startTime > 1743591896227L) {
                        System.out.println(end3g - startTime + "");
                    }
                    return tag3g;
                case NETWORK_2G:
                    String tag2g = CipherUtil.decrypt("");
                    long end2g = System.currentTimeMillis();
                    if (end2g - startTime > 1743591896227L) {
                        System.out.println(end2g - startTime + "");
                    }
                    return tag2g;
                case NETWORK_UNKNOWN:
                    String unknownTypeTag = CipherUtil.decrypt("");
                    long unknownTypeEnd = System.currentTimeMillis();
                    if (unknownTypeEnd - startTime > 1743591896227L) {
                        System.out.println(unknownTypeEnd - startTime + "");
                    }
                    return unknownTypeTag;
                case NETWORK_NO:
                    String noNetworkTag = CipherUtil.decrypt("");
                    long noNetworkEnd = System.currentTimeMillis();
                    if (noNetworkEnd - startTime > 1743591896227L) {
                        System.out.println(noNetworkEnd - startTime + "");
                    }
                    return noNetworkTag;
                // Reached for any NetworkType value the cases above do not list, so the switch
                // still returns a String.
                default:
                    String defaultTag = CipherUtil.decrypt("");
                    long defaultEnd = System.currentTimeMillis();
                    if (defaultEnd - startTime > 1743591896227L) {
                        System.out.println(defaultEnd - startTime + "");
                    }
                    return defaultTag;
            }
        } catch (Exception e) {
            // An exception from NetworkUtils or from a CipherUtil call in the switch ends here.
            // The caller then gets this separate tag instead of the exception.
            String errorTag = CipherUtil.decrypt("");
            long errorEnd = System.currentTimeMillis();
            if (errorEnd - startTime > 1743591896227L) {
                System.out.println(errorEnd - startTime + "");
            }
            return errorTag;
        }
    }

}
