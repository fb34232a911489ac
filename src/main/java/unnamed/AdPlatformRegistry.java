package unnamed;

/** The ad platforms a position's waterfall knows (AdWaterfallManager.platformMap holds them by tag). */
public final class AdPlatformRegistry {

    private AdPlatformRegistry() {
    }

    /** One platform's entry: its name, floor price, and the last bid's price, token and reason. */
    public static class PlatformInfo {
        public String name;
        public double floorPrice;
        public double score;
        public String token;
        public String reason;
    }
}
