// Stand-in for the Pangle (CSJ) ad SDK class of this name: an ad request's settings as the app builds
// them; the stand-in keeps the code id, which names the placement.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;

    public String getCodeId() { return codeId; }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String v) { s.codeId = v; return this; }
        public Builder setImageAcceptedSize(int w, int h) { return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { return this; }
        public Builder setMediaExtra(String v) { return this; }
        public Builder setUserID(String v) { return this; }
        public Builder setOrientation(int v) { return this; }
        public Builder setAdCount(int v) { return this; }
        public Builder setSupportDeepLink(boolean v) { return this; }
        public Builder setPrimeRit(String v) { return this; }
        public Builder setAdloadSeq(int v) { return this; }
        public Builder supportRenderControl() { return this; }
        public Builder withBid(String adm) { return this; }
        public AdSlot build() { return s; }
    }
}
