/*
 * Collects the facts of one ad request as a load goes on, on top of the fields inherited from
 * AdEvent. fromBean seeds the position config; the setters and save methods fill in SDK, bid and
 * timing details; the getters hand parts back to the reporters and to AdSlotManager. Several
 * members share one field: price backs setPrice, setEcpm, getEcpm, getFloorEcpm and getRatioValue;
 * token backs setToken and saveToken; timestamp2 backs getLastSyncStamp and getNotesValue.
 * setLevel, setThreshold, setScore2 and setPending store through inherited setters and convert
 * their values to the forms those setters take.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** One ad request's record as it is reported: which position and session, the price, timings and the SDK's details. */
public class RecordSnapshot extends AdEvent {

    private String positionId;
    private String sessionId;
    /**
     * Boxed, so an unset price stays null: getRatioValue then gives null while getEcpm and
     * getFloorEcpm give 0.
     */
    private Double price;
    private int rank;
    /**
     * startTime and loadStartTime are separate: setStartTime and updateWindow write the first,
     * setLoadStartTime the second.
     */
    private long startTime;
    private long loadStartTime;
    private boolean fromCache;
    private String note;
    private String params;
    private String sdkClassName;
    private String sdkPackage;
    private String sdkName;
    private String sdkAppId;
    private String sdkParams;
    /**
     * Written by both setToken and saveToken, so whichever runs last wins; fromBean puts the
     * config's stgName here first.
     */
    private String token;
    private String bidId;
    private String key;
    /**
     * priceText holds the text passed to savePrice; it does not feed getEcpm, which reads price.
     */
    private String priceText;
    /**
     * winUrls and lossUrls keep the text passed to saveWinUrls and saveLossUrls as is, with no
     * parsing here.
     */
    private String winUrls;
    private String lossUrls;
    private String appName;
    private String description;
    private String iconUrl;
    private String title;
    private String packageName;
    private String corporation;
    private String sdkVersion;
    private String pluginVersion;
    /**
     * Read by getLastSyncStamp, which gives "" while the value is 0 or less and its decimal text
     * otherwise (1700 gives "1700"), and by getNotesValue as is.
     */
    private long timestamp2;
    /**
     * Must be a SystemClock.uptimeMillis reading, because remainingMillis subtracts it from that
     * clock. With a 3000 ms timeout and expireTime 10000, remainingMillis gives 1800 at uptime
     * 11200 and 0 at uptime 13500, not -500.
     */
    private long expireTime;
    private int state;
    private String cpAdPosId;
    private String vAdPosId;
    private String vadPosName;
    private int adPositionType;
    private String adPositionTypeName;
    /**
     * fromBean stores the config's stgId in url.
     */
    private String url;
    private int ceiling;
    private String region;
    private String referrer;
    private String text2;
    private String localeCode;
    /**
     * Also returned by getRequestMode.
     */
    private String locale;
    private String requestId;
    private String positionKey;
    private int queueIndex;
    private int slot;
    private String contactInfo;
    /**
     * Also returned by isRtbParallel.
     */
    private boolean active;
    private boolean verified;
    private String flagsBinary;
    private String containerId;
    private String notice;
    private String json;
    private String loadToken;
    private String ratio;
    private String session;
    private String userTitle;
    private long delay;
    private String name;
    private int order;
    private int pageNumber;
    private int endTime;
    private String keyword;
    private long timestamp;
    private String reason;
    private String token2;
    private double scale;
    private String sourceUrl;
    private int phase;
    private int depth;
    private String path2;
    private String content;
    private String loaderContent;
    private String remotePath;
    private String summary4;
    private String adSourceId;
    private int adSourceType;
    private String placementId;
    private int priority;
    private long loadTime;
    /**
     * Printed last by describe. Any unset field prints as "null", so a record with only positionId
     * p1 and sessionId s1 describes as "p1 s1 null 0 null".
     */
    private String cacheInfo;
    private String statusMessage;
    /**
     * fallbackToken is filled by saveValue and read by getFallbackToken.
     */
    private String fallbackToken;
    private double referenceEcpm;

    public String getPositionId() { return positionId; }
    public void setPositionId(String positionId) { this.positionId = positionId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public Double getPrice() { return price; }
    public void setPrice(Double price) { this.price = price; }
    public void setRank(int rank) { this.rank = rank; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setLoadStartTime(long loadStartTime) { this.loadStartTime = loadStartTime; }
    public void setFromCache(boolean fromCache) { this.fromCache = fromCache; }
    public boolean isFromCache() { return fromCache; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public void saveParams(String params) { this.params = params; }
    /**
     * saveFirst to saveFifth fill the SDK details in order: class name, package, name, app id and
     * params.
     */
    public void saveFirst(String sdkClassName) { this.sdkClassName = sdkClassName; }
    public void saveSecond(String sdkPackage) { this.sdkPackage = sdkPackage; }
    public void saveThird(String sdkName) { this.sdkName = sdkName; }
    public void saveFourth(String sdkAppId) { this.sdkAppId = sdkAppId; }
    public void saveFifth(String sdkParams) { this.sdkParams = sdkParams; }

    public String getToken() { return token; }
    /**
     * Writes the same field as setToken below.
     */
    public void saveToken(String token) { this.token = token; }
    public void saveBidId(String bidId) { this.bidId = bidId; }
    /** The bid's value from the SDK's extra map: the token used when the bid's own token is empty. */
    public void saveValue(String value) { this.fallbackToken = value; }
    /**
     * Null until saveValue runs.
     */
    public String getFallbackToken() { return fallbackToken; }
    public void saveKey(String key) { this.key = key; }
    public void savePrice(String priceText) { this.priceText = priceText; }
    public void saveWinUrls(String winUrls) { this.winUrls = winUrls; }
    public void saveLossUrls(String lossUrls) { this.lossUrls = lossUrls; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setDescription(String description) { this.description = description; }
    public void setAdIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getTitle() { return title; }
    public void setAdTitle(String title) { this.title = title; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setCorporation(String corporation) { this.corporation = corporation; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public void setPluginVersion(String pluginVersion) { this.pluginVersion = pluginVersion; }
    /** When the request started, when it ended and how (0 done, -1 failed). */
    public void setTimestamp2(long timestamp2) { this.timestamp2 = timestamp2; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
    /**
     * state is the fourth part of describe's line.
     */
    public void setState(int state) { this.state = state; }

    /** A record of the position's config as AdRequest2 reports a request for it. */
    public static RecordSnapshot fromBean(PositionConfigBean bean) {
        // Only config fields are set here, so price stays null and getEcpm gives 0 until setPrice
        // or setEcpm runs.
        RecordSnapshot snapshot = new RecordSnapshot();
        snapshot.setCpAdPosId(bean.getCpAdPosId());
        snapshot.setVAdPosId(bean.getVAdPosId());
        snapshot.setVadPosName(bean.getVadPosName());
        snapshot.setAdPosName(bean.getAdPosName());
        snapshot.setAdPositionType(bean.getAdPositionType());
        snapshot.setAdPositionTypeName(bean.getAdPositionTypeName());
        // Bean fields land in slots with different names: stgId in url, stgName in token, crowdId
        // in suffix, moduleId in host and moduleName in region. Readers of those slots get these
        // values.
        snapshot.setUrl(bean.getStgId());
        snapshot.setToken(bean.getStgName());
        snapshot.setSuffix(bean.getCrowdId());
        snapshot.setHost(bean.getModuleId());
        snapshot.setRegion(bean.getModuleName());
        // The eCPM limit is kept as the int ceiling.
        snapshot.setCeiling(bean.getEcpmLimit());
        return snapshot;
    }

    public void setCpAdPosId(String cpAdPosId) { this.cpAdPosId = cpAdPosId; }
    public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
    public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }
    public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
    public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }
    public void setUrl(String url) { this.url = url; }
    /**
     * Overwrites whatever saveToken stored, and saveToken overwrites this in turn.
     */
    public void setToken(String token) { this.token = token; }
    public void setCeiling(int ceiling) { this.ceiling = ceiling; }
    public void setRegion(String region) { this.region = region; }
    public void setReferrer(String referrer) { this.referrer = referrer; }
    public void setText2(String text2) { this.text2 = text2; }
    public void setLocaleCode(String localeCode) { this.localeCode = localeCode; }
    public void setLocale(String locale) { this.locale = locale; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public void setPositionKey(String positionKey) { this.positionKey = positionKey; }
    public void setQueueIndex(int queueIndex) { this.queueIndex = queueIndex; }
    public void setSlot(int slot) { this.slot = slot; }
    public void setContactInfo(String contactInfo) { this.contactInfo = contactInfo; }
    public void setActive(boolean active) { this.active = active; }
    public void setVerified(boolean verified) { this.verified = verified; }
    public void setFlagsBinary(String flagsBinary) { this.flagsBinary = flagsBinary; }
    public void setContainerId(String containerId) { this.containerId = containerId; }
    public void setNotice(String notice) { this.notice = notice; }
    public void setJson(String json) { this.json = json; }
    /**
     * Stores through the inherited setAdLevel; getLevelIndex reads the value back cast to int.
     */
    public void setLevel(int level) { setAdLevel(level); }
    /**
     * The conditional expression has type String, so this calls the inherited String overload
     * instead of itself: 1.5 is stored as "1.5", and null stays null.
     */
    public void setThreshold(Double threshold) { setThreshold(threshold == null ? null : String.valueOf(threshold)); }
    /** The price this record's source stands at (its eCPM; the floor and ratio are the same price here). */
    public double getEcpm() { return price != null ? price : 0d; }
    /**
     * Gives the same value as getEcpm: a price of 2.5 gives 2.5 from both, and an unset price
     * gives 0 from both.
     */
    public double getFloorEcpm() { return getEcpm(); }
    /**
     * The raw Double, which is null while no price is set.
     */
    public Double getRatioValue() { return price; }
    /** When the source's price was last set: the record's end time, "" before it ended. */
    public String getLastSyncStamp() { return timestamp2 > 0 ? String.valueOf(timestamp2) : ""; }
    /** What is left of the load's timeout (ms) since the time set with it (expireTime: the load's start), 0 once it ran out. */
    public long remainingMillis() { return Math.max(0L, getTimeoutMs() - (SystemClock.uptimeMillis() - expireTime)); }

    // Read back by AdSlotManager.requestAd2 from the record AdRequest2's load callback filled in.
    public int getLevelIndex() { return (int) getAdLevel(); }
    /**
     * isRtbParallel, getRequestMode and getType return active, locale and adPositionType, which
     * are filled by the setters of those names.
     */
    public boolean isRtbParallel() { return active; }
    public String getRequestMode() { return locale; }
    /** When the load's config came (the record's timestamp2). */
    public long getNotesValue() { return timestamp2; }
    public String getPath() { return path2; }
    public void setPath2(String path2) { this.path2 = path2; }
    public int getType() { return adPositionType; }
    public String getScore() { return getScore2(); }
    /**
     * Converts the number to text and calls the inherited String overload, so 0.25 is passed on as
     * "0.25".
     */
    public void setScore2(double score) { setScore2(String.valueOf(score)); }
    /**
     * Writes price, the same field setPrice writes, so getEcpm returns this value.
     */
    public void setEcpm(double ecpm) { this.price = ecpm; }
    /**
     * Passes the flag on as text: true becomes "true".
     */
    public void setPending(boolean pending) { setPending(String.valueOf(pending)); }
    public void setLoadToken(String loadToken) { this.loadToken = loadToken; }
    public void setRatio(String ratio) { this.ratio = ratio; }
    /**
     * Stores the int as text, so setRatio(3) and setRatio("3") leave the same value.
     */
    public void setRatio(int ratio) { this.ratio = String.valueOf(ratio); }
    public void setSession(String session) { this.session = session; }
    public void setUserTitle(String userTitle) { this.userTitle = userTitle; }
    public void setDelay(long delay) { this.delay = delay; }
    public void setName(String name) { this.name = name; }
    public void setOrder(int order) { this.order = order; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    /**
     * Sets startTime and endTime together. startTime is a long but endTime is an int, so the end
     * value must fit in an int.
     */
    public void updateWindow(long startTime, int endTime) { this.startTime = startTime; this.endTime = endTime; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setReason(String reason) { this.reason = reason; }
    public void setToken2(String token2) { this.token2 = token2; }
    public void setScale(double scale) { this.scale = scale; }
    public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }
    public void setPhase(int phase) { this.phase = phase; }
    public int getDepth() { return depth; }
    public void setContent(String content) { this.content = content; }
    public void setLoaderContent(String loaderContent) { this.loaderContent = loaderContent; }
    public String getSummary4() { return summary4; }
    /**
     * This method and the RecordSnapshot overload below both write remotePath, so the later call
     * wins. The overload copies the other record's summary4 at the moment of the call and keeps no
     * link to that record.
     */
    public void setRemotePath(String remotePath) { this.remotePath = remotePath; }
    /** The remote path of the load that another record (the loader's session) stands for. */
    public void setRemotePath(RecordSnapshot record) { this.remotePath = record != null ? record.getSummary4() : null; }
    public String getAdSourceId() { return adSourceId; }
    public void setAdSourceId(String adSourceId) { this.adSourceId = adSourceId; }
    public int getAdSourceType() { return adSourceType; }
    public void setAdSourceType(int adSourceType) { this.adSourceType = adSourceType; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public long getLoadTime() { return loadTime; }
    public void setLoadTime(long loadTime) { this.loadTime = loadTime; }
    /** Which pool queue the loader was cached in (AdLoaderPool). */
    public void setCacheInfo(String cacheInfo) { this.cacheInfo = cacheInfo; }
    /** The record in one line for the load logs. */
    public String describe() { return positionId + " " + sessionId + " " + price + " " + state + " " + cacheInfo; }
    public void setStatusMessage(String statusMessage) { this.statusMessage = statusMessage; }
    /** The price of the loader that was shown instead of this one. */
    public void setReferenceEcpm(double referenceEcpm) { this.referenceEcpm = referenceEcpm; }
}
