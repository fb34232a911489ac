// Stand-in for the Kuaishou ad SDK class of this name: an ad request's settings as the app builds them;
// the stand-in keeps the position id and the bid response.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    String bidResponse;

    KsScene(long posId) { this.posId = posId; }

    public long getPosId() { return posId; }

    public static class Builder {
        private final KsScene s;

        public Builder(long posId) { s = new KsScene(posId); }
        public Builder adNum(int n) { return this; }
        public Builder width(int w) { return this; }
        public Builder height(int h) { return this; }
        public Builder setBidResponse(String v) { s.bidResponse = v; return this; }
        public Builder rewardCallbackExtraData(java.util.Map<String, String> extra) { return this; }
        public KsScene build() { return s; }
    }
}
