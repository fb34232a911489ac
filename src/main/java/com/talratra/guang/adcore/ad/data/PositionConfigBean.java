/*
 * Carries one position's settings plus two lists of PositionConfigItem sources, adConfig and
 * bidConfigs, and each item repeats many of the position's fields at the source level. Predicates
 * over autoStrategyType and bidStrategyType, and isEmpty over both lists, sum the bean up. Nothing
 * here validates, copies or keeps the position's fields and its items' fields in step.
 */
package com.talratra.guang.adcore.ad.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An ad position's config as the server sends it (fastjson bean): the ad sources in waterfall and bidding order. */
public class PositionConfigBean implements Serializable {

    /**
     * Plain storage for fastjson: it fills these fields through the matching setters, so renaming
     * an accessor can change which JSON key is bound.
     */
    private String adPosId;
    /**
     * Used as it stands; PositionConfigItem keeps its own vAdPosId, and nothing here copies one
     * into the other.
     */
    private String vAdPosId;
    private String cpAdPosId;
    private String adPosName;
    private String vadPosName;
    /**
     * An int, so a position type the server leaves out reads as 0 rather than null.
     */
    private int adPositionType;
    private String adPositionTypeName;
    private String adPoolId;
    private String adPoolName;
    private String autoStrategyId;
    /**
     * Read by isAutoStrategy (1) and isAlgStrategy (2); any other value, such as 0, makes both
     * false.
     */
    private int autoStrategyType;
    /**
     * Any positive value makes isBidStrategy true: 3 gives true, while 0 or a negative value gives
     * false.
     */
    private int bidStrategyType;
    /**
     * A boxed Double, so null can mean unset; unboxing a null from getBidEcpmLimit into a double
     * throws NullPointerException. The ecpmLimit field next to it is an int and reads 0 when
     * absent.
     */
    private Double bidEcpmLimit;
    /**
     * A whole number, unlike bidEcpmLimit; nothing here relates the two limits.
     */
    private int ecpmLimit;
    private String crowdId;
    /**
     * An int count with no bound here; 0 is what an unset value reads.
     */
    private int fillAdTargetNum;
    private String ip;
    /**
     * Null when absent, and getLimitAdId returns this same list.
     */
    private List<String> limitAdId;
    private List<String> limitPlatform;
    private String limitStg;
    private String moduleId;
    private String moduleName;
    /**
     * muted and showLimit are ints, so 0 is both the default and a value the server may send; the
     * code can't tell the two apart.
     */
    private int muted;
    private int showLimit;
    private String stgId;
    private String stgName;
    private String useLocalStgReason;
    /**
     * Read by both isUsePresetCache and isUsePreStg.
     */
    private boolean usePresetCache;
    /**
     * A plain flag with no logic here; it defaults to false when not set.
     */
    private boolean localCacheConfig;
    /**
     * configFromCache and enableCache are set only by callers or the binder; no method in this
     * bean derives them.
     */
    private boolean configFromCache;
    private boolean enableCache;
    /**
     * PositionConfigItem is Serializable, so the items in these lists can go along when the bean
     * is Java-serialized. Either list may be null or empty, and isEmpty treats both cases alike.
     */
    private ArrayList<PositionConfigItem> adConfig;
    private ArrayList<PositionConfigItem> bidConfigs;

    /**
     * Accessors only store and return; none of them validates, trims or defaults its value.
     */
    public String getAdPosId() { return adPosId; }
    public void setAdPosId(String adPosId) { this.adPosId = adPosId; }
    /**
     * With two capitals after get, JavaBeans naming yields the property VAdPosId, not the field
     * name vAdPosId, so the key a binder uses depends on its naming rule.
     */
    public String getVAdPosId() { return vAdPosId; }
    public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
    public String getCpAdPosId() { return cpAdPosId; }
    public void setCpAdPosId(String cpAdPosId) { this.cpAdPosId = cpAdPosId; }
    public String getAdPosName() { return adPosName; }
    public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
    public String getVadPosName() { return vadPosName; }
    public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }
    public int getAdPositionType() { return adPositionType; }
    public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
    public String getAdPositionTypeName() { return adPositionTypeName; }
    public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }
    public String getAdPoolId() { return adPoolId; }
    public void setAdPoolId(String adPoolId) { this.adPoolId = adPoolId; }
    public String getAdPoolName() { return adPoolName; }
    public void setAdPoolName(String adPoolName) { this.adPoolName = adPoolName; }
    public String getAutoStrategyId() { return autoStrategyId; }
    public void setAutoStrategyId(String autoStrategyId) { this.autoStrategyId = autoStrategyId; }
    public int getAutoStrategyType() { return autoStrategyType; }
    public void setAutoStrategyType(int autoStrategyType) { this.autoStrategyType = autoStrategyType; }
    public int getBidStrategyType() { return bidStrategyType; }
    public void setBidStrategyType(int bidStrategyType) { this.bidStrategyType = bidStrategyType; }
    public Double getBidEcpmLimit() { return bidEcpmLimit; }
    public void setBidEcpmLimit(Double bidEcpmLimit) { this.bidEcpmLimit = bidEcpmLimit; }
    public int getEcpmLimit() { return ecpmLimit; }
    public void setEcpmLimit(int ecpmLimit) { this.ecpmLimit = ecpmLimit; }
    public String getCrowdId() { return crowdId; }
    public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
    public int getFillAdTargetNum() { return fillAdTargetNum; }
    public void setFillAdTargetNum(int fillAdTargetNum) { this.fillAdTargetNum = fillAdTargetNum; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public List<String> getLimitAdId() { return limitAdId; }
    public void setLimitAdId(List<String> limitAdId) { this.limitAdId = limitAdId; }
    public List<String> getLimitPlatform() { return limitPlatform; }
    public void setLimitPlatform(List<String> limitPlatform) { this.limitPlatform = limitPlatform; }
    public String getLimitStg() { return limitStg; }
    public void setLimitStg(String limitStg) { this.limitStg = limitStg; }
    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public String getModuleName() { return moduleName; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public int getMuted() { return muted; }
    public void setMuted(int muted) { this.muted = muted; }
    public int getShowLimit() { return showLimit; }
    public void setShowLimit(int showLimit) { this.showLimit = showLimit; }
    public String getStgId() { return stgId; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public String getStgName() { return stgName; }
    public void setStgName(String stgName) { this.stgName = stgName; }
    public String getUseLocalStgReason() { return useLocalStgReason; }
    public void setUseLocalStgReason(String useLocalStgReason) { this.useLocalStgReason = useLocalStgReason; }
    public boolean isUsePresetCache() { return usePresetCache; }
    public void setUsePresetCache(boolean usePresetCache) { this.usePresetCache = usePresetCache; }
    public boolean isLocalCacheConfig() { return localCacheConfig; }
    public void setLocalCacheConfig(boolean localCacheConfig) { this.localCacheConfig = localCacheConfig; }
    public boolean isConfigFromCache() { return configFromCache; }
    public void setConfigFromCache(boolean configFromCache) { this.configFromCache = configFromCache; }
    public boolean isEnableCache() { return enableCache; }
    public void setEnableCache(boolean enableCache) { this.enableCache = enableCache; }
    /**
     * Returns the live list, not a copy: adding to it changes this bean and what isEmpty reports.
     */
    public ArrayList<PositionConfigItem> getAdConfig() { return adConfig; }
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) { this.adConfig = adConfig; }
    public ArrayList<PositionConfigItem> getBidConfigs() { return bidConfigs; }
    /**
     * Replacing a list with null is allowed; isEmpty then treats that side as empty.
     */
    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) { this.bidConfigs = bidConfigs; }

    /** Auto strategy: the server orders the sources (type 1). */
    public boolean isAutoStrategy() { return autoStrategyType == 1; }
    /** Algorithm strategy (type 2). */
    public boolean isAlgStrategy() { return autoStrategyType == 2; }
    /** Sources bid against each other. */
    public boolean isBidStrategy() { return bidStrategyType > 0; }
    /**
     * Reads the same field as isUsePresetCache under a second name, so both change together.
     */
    public boolean isUsePreStg() { return usePresetCache; }
    /**
     * True only when both lists are null or empty: adConfig null with bidConfigs holding one item
     * gives false, and both empty gives true.
     */
    public boolean isEmpty() {
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /** One ad source of a position. */
    public static class PositionConfigItem implements Serializable {
        /**
         * Item fields are independent of the enclosing bean's same-named fields, so an item's
         * autoStrategyType or bidStrategyType can differ from its position's.
         */
        private String adId;
        private String adName;
        /**
         * Together with adId it forms getRecordShowCountKey by plain concatenation: platform "P"
         * and id "9" give "P_9", and a null part becomes the text "null".
         */
        private String adPlatform;
        private String adPosName;
        /**
         * Both getAdPositionID and getPositionId read this field.
         */
        private String adPositionID;
        private int adPositionType;
        private String adPositionTypeName;
        private String adProductID;
        /**
         * adType is an int while adTypeName holds text; nothing here checks that the two agree.
         */
        private int adType;
        private String adTypeName;
        private String autoStrategyId;
        private int autoStrategyType;
        private int bidStrategyType;
        private String cpAdPosId;
        private String crowdId;
        /**
         * ecpmPrice is a primitive double that reads 0.0 when absent, while thirdEcpm is a Double
         * that can stay null.
         */
        private double ecpmPrice;
        private int ecpmLimit;
        private String ip;
        /**
         * maxShowCount and priorityS are ints with no range check here, so negative values pass
         * through as given.
         */
        private int maxShowCount;
        private String moduleId;
        private String moduleName;
        private int muted;
        private int priorityS;
        private String stgId;
        private String stgName;
        private Double thirdEcpm;
        private String useLocalStgReason;
        private boolean usePresetCache;
        private boolean useIcon;
        private String vAdPosId;
        private String vadPosName;

        /**
         * A public no-arg constructor lets reflective binders such as fastjson create the item
         * before they call its setters.
         */
        public PositionConfigItem() {}

        /**
         * As in the outer class, these accessors only store and return values.
         */
        public String getAdId() { return adId; }
        public void setAdId(String adId) { this.adId = adId; }
        public String getAdName() { return adName; }
        public void setAdName(String adName) { this.adName = adName; }
        public String getAdPlatform() { return adPlatform; }
        public void setAdPlatform(String adPlatform) { this.adPlatform = adPlatform; }
        public String getAdPosName() { return adPosName; }
        public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
        public String getAdPositionID() { return adPositionID; }
        public void setAdPositionID(String adPositionID) { this.adPositionID = adPositionID; }
        /** The position this source serves. */
        public String getPositionId() { return adPositionID; }
        public int getAdPositionType() { return adPositionType; }
        public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
        public String getAdPositionTypeName() { return adPositionTypeName; }
        public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }
        public String getAdProductID() { return adProductID; }
        public void setAdProductID(String adProductID) { this.adProductID = adProductID; }
        public int getAdType() { return adType; }
        public void setAdType(int adType) { this.adType = adType; }
        public String getAdTypeName() { return adTypeName; }
        public void setAdTypeName(String adTypeName) { this.adTypeName = adTypeName; }
        public String getAutoStrategyId() { return autoStrategyId; }
        public void setAutoStrategyId(String autoStrategyId) { this.autoStrategyId = autoStrategyId; }
        public int getAutoStrategyType() { return autoStrategyType; }
        public void setAutoStrategyType(int autoStrategyType) { this.autoStrategyType = autoStrategyType; }
        public int getBidStrategyType() { return bidStrategyType; }
        public void setBidStrategyType(int bidStrategyType) { this.bidStrategyType = bidStrategyType; }
        public String getCpAdPosId() { return cpAdPosId; }
        public void setCpAdPosId(String cpAdPosId) { this.cpAdPosId = cpAdPosId; }
        public String getCrowdId() { return crowdId; }
        public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
        public double getEcpmPrice() { return ecpmPrice; }
        public void setEcpmPrice(double ecpmPrice) { this.ecpmPrice = ecpmPrice; }
        public int getEcpmLimit() { return ecpmLimit; }
        public void setEcpmLimit(int ecpmLimit) { this.ecpmLimit = ecpmLimit; }
        public String getIp() { return ip; }
        public void setIp(String ip) { this.ip = ip; }
        public int getMaxShowCount() { return maxShowCount; }
        public void setMaxShowCount(int maxShowCount) { this.maxShowCount = maxShowCount; }
        public String getModuleId() { return moduleId; }
        public void setModuleId(String moduleId) { this.moduleId = moduleId; }
        public String getModuleName() { return moduleName; }
        public void setModuleName(String moduleName) { this.moduleName = moduleName; }
        public int getMuted() { return muted; }
        public void setMuted(int muted) { this.muted = muted; }
        public int getPriorityS() { return priorityS; }
        public void setPriorityS(int priorityS) { this.priorityS = priorityS; }
        public String getStgId() { return stgId; }
        public void setStgId(String stgId) { this.stgId = stgId; }
        public String getStgName() { return stgName; }
        public void setStgName(String stgName) { this.stgName = stgName; }
        /**
         * Can return null; unboxing the result into a double then throws NullPointerException.
         */
        public Double getThirdEcpm() { return thirdEcpm; }
        public void setThirdEcpm(Double thirdEcpm) { this.thirdEcpm = thirdEcpm; }
        public String getUseLocalStgReason() { return useLocalStgReason; }
        public void setUseLocalStgReason(String useLocalStgReason) { this.useLocalStgReason = useLocalStgReason; }
        public boolean isUsePresetCache() { return usePresetCache; }
        public void setUsePresetCache(boolean usePresetCache) { this.usePresetCache = usePresetCache; }
        public boolean isUseIcon() { return useIcon; }
        public void setUseIcon(boolean useIcon) { this.useIcon = useIcon; }
        /**
         * Named like the outer getVAdPosId, with the same effect on derived property names.
         */
        public String getVAdPosId() { return vAdPosId; }
        public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
        public String getVadPosName() { return vadPosName; }
        public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }

        /** The key under which this source's daily shows are counted. */
        public String getRecordShowCountKey() { return adPlatform + "_" + adId; }
    }
}
