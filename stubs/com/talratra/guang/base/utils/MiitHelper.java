// Stand-in for the SDK's helper over the MSA OAID service (the MSA SDK is not served; a device-identification
// service is not rebuilt): no OAID provider is on this device, so a request answers "device not supported".
// The obfuscated member names are the ones OaidManager calls.
package com.talratra.guang.base.utils;

import android.content.Context;

public class MiitHelper {
    /** The MSA SDK's code for a device without an OAID service. */
    public static final int DEVICE_NOT_SUPPORTED = 1008612;

    private final u66d3u56abu66d3u56abu66d3 callback;

    public MiitHelper(u66d3u56abu66d3u56abu66d3 callback) {
        this.callback = callback;
    }

    public void 渆垜嚫曓嚫(Context context) {
        callback.渆渆渆渆渆(DEVICE_NOT_SUPPORTED);
    }

    /** Receives the OAID, or the failure code. */
    public interface u66d3u56abu66d3u56abu66d3 {
        void 曓嚫曓嚫曓(String oaid);

        void 渆渆渆渆渆(int code);
    }
}
