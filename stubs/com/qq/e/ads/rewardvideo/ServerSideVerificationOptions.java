// Stand-in for the GDT (Tencent) ad SDK class of this name: the reward ad's
// server-side verification data (user id, custom data) as the app builds it.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    public static class Builder {
        public Builder setCustomData(String v) { return this; }
        public Builder setUserId(String v) { return this; }
        public ServerSideVerificationOptions build() { return new ServerSideVerificationOptions(); }
    }
}
