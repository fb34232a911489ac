package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ) ad SDK class of this name: called members only; fills every request with a placeholder ad (adstandin.PlaceholderAd), no network. */
public class AdSlot {
    String codeId;
    String mediaExtra;
    String bidAdm;
    int width;
    int height;

    public String getCodeId() { return codeId; }
    public String getMediaExtra() { return mediaExtra; }
    public String getBidAdm() { return bidAdm; }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String v) { s.codeId = v; return this; }
        public Builder setImageAcceptedSize(int w, int h) { s.width = w; s.height = h; return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { return this; }
        public Builder setMediaExtra(String v) { s.mediaExtra = v; return this; }
        public Builder setUserID(String v) { return this; }
        public Builder setOrientation(int v) { return this; }
        public Builder setAdCount(int v) { return this; }
        public Builder setSupportDeepLink(boolean v) { return this; }
        public Builder setAdLoadType(Object v) { return this; }
        public Builder setPrimeRit(String v) { return this; }
        public Builder setAdloadSeq(int v) { return this; }
        public Builder supportRenderControl() { return this; }
        public Builder withBid(String adm) { s.bidAdm = adm; return this; }
        public AdSlot build() { return s; }
    }
}
