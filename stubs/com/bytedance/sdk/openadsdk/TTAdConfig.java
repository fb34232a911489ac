// Stand-in for the Pangle (CSJ) ad SDK class of this name: the SDK's start settings as the app builds
// them (app id, name, debug, its privacy controller).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;
    String appName;
    String data;
    boolean debug;
    TTCustomController customController;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String v) { c.appId = v; return this; }
        public Builder appName(String v) { c.appName = v; return this; }
        public Builder titleBarTheme(int v) { return this; }
        public Builder allowShowNotify(boolean v) { return this; }
        public Builder debug(boolean v) { c.debug = v; return this; }
        public Builder directDownloadNetworkType(int... v) { return this; }
        public Builder supportMultiProcess(boolean v) { return this; }
        public Builder customController(TTCustomController v) { c.customController = v; return this; }
        public Builder data(String v) { c.data = v; return this; }
        public TTAdConfig build() { return c; }
    }
}
