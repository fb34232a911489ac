package unnamed;

import android.text.TextUtils;

/** The ad platforms a position's waterfall knows (AdWaterfallManager.platformMap holds them by tag). */
public final class AdPlatformRegistry {

    private AdPlatformRegistry() {
    }

    /**
     * A position's entry for one bidding channel at its price (AdLoaderGroup.dispatchBidResults); null while the
     * position's name (its config) is unknown. The slot count and position type only name the position.
     */
    public static PlatformInfo createItem(int slotSize, String name, int positionType, double price, String channel) {
        return TextUtils.isEmpty(name) ? null : PlatformInfo.create(name, price, price, channel);
    }

    /** One platform's entry: its name, floor price, and the last bid's price, scale, token, reason and source. */
    public static class PlatformInfo {
        public String name;
        public double floorPrice;
        public double score;
        public double scale;
        public String token;
        public String reason;
        public String sourceUrl;
        /** The channels' bids a chain saw (AdLoaderGroup.dispatchBidResults): highest and average price, the highest's channel, and the channel to fall back to. */
        public double maxPrice;
        public double avgPrice;
        public String maxKey;
        public String fallbackKey;
        /** The strategy group the bid fell in: its mode and time window (the worker's applyConfig copies them). */
        public StrategyGroup strategyGroup;

        public static PlatformInfo create(String name, double maxPrice, double avgPrice, String maxKey) {
            PlatformInfo info = new PlatformInfo();
            info.name = name;
            info.maxPrice = maxPrice;
            info.avgPrice = avgPrice;
            info.maxKey = maxKey;
            return info;
        }

        public String describe() {
            return name + " " + maxKey + " " + maxPrice + " " + avgPrice + " " + fallbackKey;
        }

        public static class StrategyGroup {
            public String mode;
            public long windowStart;
            public int windowEnd;

            public String getMode() { return mode; }
            public long getWindowStart() { return windowStart; }
            public int getWindowEnd() { return windowEnd; }
        }
    }
}
