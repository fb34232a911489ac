package com.talratra.guang.adcore.ad.data;

import java.io.Serializable;
import java.util.List;

/** The server's preload config: which positions to load ahead, and how. */
public class PreLoadBean implements Serializable {

    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;
    public boolean isCacheEmptyAutoPush;
    public boolean isCacheNotEmptyAutoBidding;

    public boolean isCacheEmptyAutoPush() { return isCacheEmptyAutoPush; }
    public boolean isCacheNotEmptyAutoBidding() { return isCacheNotEmptyAutoBidding; }

    /** One position to preload. */
    public static class AdConfigBean implements Serializable {
        public String adPosId;
        public String vAdPosId;
    }
}
