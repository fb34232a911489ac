// Stand-in for the GDT (Tencent) ad SDK class of this name: the SDK's version, which the app
// reports; the stand-in names itself.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {}

    public static String getPluginVersion() { return "standin"; }
}
