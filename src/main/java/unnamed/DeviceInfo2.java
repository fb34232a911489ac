/*
 * Reads the network type from NetworkUtils and the SIM operator from TelephonyManager, then maps
 * each to an integer code with fixed switch tables.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.NetworkUtils;

/** The device's network type (1 wifi, 2-5 the mobile generations, 0 other) and carrier (1-3, 0 unknown) for the ad reports. */
public class DeviceInfo2 {

    /**
     * context is not read; the type comes from NetworkUtils alone.
     */
    public int getNetworkType(Context context) {
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_WIFI: return 1;
            case NETWORK_2G: return 2;
            case NETWORK_3G: return 3;
            case NETWORK_4G: return 4;
            case NETWORK_5G: return 5;
            // Ethernet, no-network, unknown and any other types all land here.
            default: return 0;
        }
    }

    public int getCarrierType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm != null ? tm.getSimOperator() : null;
        // A missing TelephonyManager or a null operator gives 0. Any operator code not in the
        // lists below also gives 0 through default.
        if (op == null) return 0;
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008": return 1;
            case "46001": case "46006": case "46009": return 2;
            case "46003": case "46005": case "46011": return 3;
            default: return 0;
        }
    }
}
