// Stand-in for the Baidu ad SDK class of this name: an ad request's settings (size, extras)
// as the app builds them.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    final Map<String, String> extras = new HashMap<>();
    int width;
    int height;

    public static class Builder {
        private final RequestParameters p = new RequestParameters();

        public Builder setWidth(int w) { p.width = w; return this; }
        public Builder setHeight(int h) { p.height = h; return this; }
        public Builder addExtra(String k, String v) { p.extras.put(k, v); return this; }
        public Builder addCustExt(String k, String v) { p.extras.put(k, v); return this; }
        public RequestParameters build() { return p; }
    }
}
