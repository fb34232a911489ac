// Stand-in for the Pangle (CSJ) ad SDK class of this name: the privacy controller the app hands the
// SDK at its start (which device data the SDK may read).
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUseLocation() { return true; }
    public boolean isCanUsePhoneState() { return true; }
    public String getDevImei() { return null; }
    public boolean isCanUseAndroidId() { return true; }
    public String getAndroidId() { return null; }
    public String getDevOaid() { return null; }
    public boolean alist() { return true; }
}
