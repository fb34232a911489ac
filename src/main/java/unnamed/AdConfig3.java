package unnamed;

import java.util.List;

/** The ads' config from the server (show counts, request rules, cache slots), kept by AdConfigCache as JSON. */
public class AdConfig3 {

    public AdSettings settings;
    public ReqConfig reqConfig;
    public List<String> excludeList;
    public Integer sampleRate;
    public String ratio;
    public String defaultRatio;
    public String strategyId;
    public String configId;
    public String configKey;
    public String cfgKey;
    public int retryTimes;
    /** How many priorities past the first unloaded one a slot cache starts at once (AdQueueManager; unset: 3). */
    public int step;
    /** How many loaders of each network load side by side in a slot cache (ConfigSelector). */
    public WaterfallParallelConfig waterfallParallel;
    /** How long an idle cached ad stays usable when the local config is used, in minutes (LoaderEntry). */
    public int cacheMinutes;
    public List<PositionAdTypeConfig> positionTypes;
    public RiskShowEcpmConfig riskConfig;
    public List<AdGroup> groups;
    public List<ConfigItem> configItems;
    public List<String> packages;
    public int enabled;
    /** The loaded ad is a rewarded one (set with the loader's config; AdPresenter tells reward closes apart by it). */
    public boolean isRewardAd;
    /** Which ads each position type may show (AdPoolManager.isAdAllowed); none listed: no limit. */
    public List<PositionRule> rules;
    /** Positions that get no ad at all (AdRequest2.requestAd). */
    public List<String> blockedPositions;

    public static class AdSettings {
        public int type;
    }

    public static class WaterfallParallelConfig {
        public int primaryWeight;
        public int secondaryWeight;
        public int tertiaryWeight;
        public int quaternaryWeight;
        public int fallbackWeight;
    }

    public static class ReqConfig {
        public boolean enabled;
        public Double ecpmThreshold;
        public List<String> allowedItems;
        public boolean fallbackEnabled;
        public boolean useLocal;
        public boolean cacheOnly;
        public boolean switchOn;
        public List<String> matchList;
        public String productId;
        public String positionId;
        public String adType;
        public String extra;
    }

    public static class PositionAdTypeConfig {
        public int typeId;
        public int loadType;
        public int level;
        public int lock;

        public static PositionAdTypeConfig createDefault() {
            return new PositionAdTypeConfig();
        }
    }

    public static class RiskShowEcpmConfig {
        public double threshold;
    }

    public static class AdGroup {
        public String id;
        public List<AdSlot2> slots;
    }

    public static class AdSlot2 {
        public String id;
        public Integer maxAgeSeconds;
        public boolean strictMatch;
    }

    public static class PositionRule {
        public int positionType;
        public List<String> adIds;
    }

    public static class ConfigItem {
        public String key;
        public List<Integer> values;
        public boolean enabled;
    }
}
