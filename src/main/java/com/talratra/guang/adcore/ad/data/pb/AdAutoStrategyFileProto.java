/*
 * Mirrors a strategy file reply as nested plain classes: a response holds flash configs and addr
 * entries, a config holds groups, and a group holds items. Every level is reached through getters
 * that return public fields as they stand. Absent lists stay null and absent numbers read 0.
 */
package com.talratra.guang.adcore.ad.data.pb;

import java.util.List;

/**
 * The ad strategy file's reply (the backend's AdAutoStrategyFile message), as plain classes holding the fields that
 * ErrorFormatter.parseResponse reads; StrategyRequester fills them from the reply's JSON.
 */
public final class AdAutoStrategyFileProto {

    public static class AdAutoStrategyFileResponse {
        public List<AdAutoStrategyConfig> flash;
        public List<AutoStrategyAddress> addr;

        /**
         * Getter names end in List as protobuf accessors do, but they return the field itself,
         * which may be null.
         */
        public List<AdAutoStrategyConfig> getFlashList() { return flash; }
        public List<AutoStrategyAddress> getAddrList() { return addr; }
    }

    public static class AdAutoStrategyConfig {
        public String autoStrategyId;
        public int adPositionType;
        public List<AdAutoStrategyGroup> adAutoStrategyTables;

        public String getAutoStrategyId() { return autoStrategyId; }
        public int getAdPositionType() { return adPositionType; }
        public List<AdAutoStrategyGroup> getAdAutoStrategyTablesList() { return adAutoStrategyTables; }
    }

    public static class AdAutoStrategyGroup {
        public int abscissa;
        /**
         * The bid price bounds are longs, so fractional prices can't be held here.
         */
        public long bidPriceHigh;
        public long bidPriceLow;
        public List<AdAutoStrategyItem> autoStrategyDetails;
        public List<String> adPlatforms;

        public int getAbscissa() { return abscissa; }
        public long getBidPriceHigh() { return bidPriceHigh; }
        public long getBidPriceLow() { return bidPriceLow; }
        public List<AdAutoStrategyItem> getAutoStrategyDetailsList() { return autoStrategyDetails; }
        /**
         * Used as named; it returns adPlatforms directly.
         */
        public List<String> getAdPlatformsList_2() { return adPlatforms; }
    }

    public static class AdAutoStrategyItem {
        public long ecpmGapHigh;
        public long ecpmGapLow;
        public int ordinate;
        public int probability;

        public long getEcpmGapHigh() { return ecpmGapHigh; }
        public long getEcpmGapLow() { return ecpmGapLow; }
        public int getOrdinate() { return ordinate; }
        public int getProbability() { return probability; }
    }

    /**
     * Carries the same autoStrategyId and adPositionType pair as AdAutoStrategyConfig, plus a url,
     * so an entry can be matched to a config by that pair.
     */
    public static class AutoStrategyAddress {
        public String autoStrategyId;
        public int adPositionType;
        public String url;

        public String getAutoStrategyId() { return autoStrategyId; }
        public int getAdPositionType() { return adPositionType; }
        public String getUrl() { return url; }
    }
}
