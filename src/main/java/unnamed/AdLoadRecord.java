/*
 * A mutable record of one position's load, made of plain setters plus a few getters that answer
 * from an existing field under a second name. Nothing here checks or copies the values it is
 * given. AdResponse's fields are private and nothing in that class assigns them. The getters
 * overridden at the end are therefore the only way these values reach anything that reads the
 * record as an AdResponse.
 */
package unnamed;

import android.os.SystemClock;

/**
 * One position's load state as AdLoadController keeps it (its worker hands it out as its statistics); AdReporter reads
 * it as an AdResponse, so the position's ids and names answer under the names the report reads.
 */
public class AdLoadRecord extends AdResponse {

    /**
     * The position id, which is reported as the ad id through getAdId.
     */
    private String slotId;
    /**
     * Four getters return this field: getToken, getContactInfo and getAdRequestId. Calling
     * setRequestId therefore changes all of them at once.
     */
    private String requestId;
    private String cachedToken;
    private String adPosName;
    private int adPosType;
    private String adPosTypeName;
    private String vAdPosId;
    private String vAdPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    /**
     * Read back under two names, getDefaultLoader and getAdSource.
     */
    private String sourceName;
    /**
     * Read back through getCurrentSlot.
     */
    private String strategyId;
    /**
     * Read back through getSourceType.
     */
    private int strategyType;
    private int priority;
    private int stage;
    private int chain;
    private int loadStatus;
    private int resultCode;
    private int requestResultCode;
    /**
     * Both setHttpStatus and setErrorCode write this field, so whichever runs last wins. For
     * example, setHttpStatus(200) followed by setErrorCode(-1) leaves -1.
     */
    private int statusCode;
    private int retryCount;
    private String errorMessage;
    private String loaderName;
    private String code;
    private String syncStamp;
    private double ecpm;
    private double floorEcpm;
    /**
     * Boxed, so an unset price stays null and is not mistaken for zero, unlike ecpm and floorEcpm.
     */
    private Double price;
    private boolean ready;
    private boolean hasLoader;
    /**
     * Boxed, so null means no start time was set. getStartTimeValue passes that null through,
     * while getStartTimeMillis turns it into 0.
     */
    private Long startTime;
    private long lastRequestTime;
    private long reportTime;
    private long timeoutMs;

    public void setSlotId(String slotId) { this.slotId = slotId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    /** The load's token is the request id that initConfig draws. */
    public String getToken() { return requestId; }
    /**
     * Returns the same value as getToken.
     */
    public String getContactInfo() { return requestId; }
    public String getCachedToken() { return cachedToken; }
    public void setCachedToken(String cachedToken) { this.cachedToken = cachedToken; }
    public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
    public void setAdPosType(int adPosType) { this.adPosType = adPosType; }
    public void setAdPosTypeName(String adPosTypeName) { this.adPosTypeName = adPosTypeName; }
    public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
    public void setVAdPosName(String vAdPosName) { this.vAdPosName = vAdPosName; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public void setStgName(String stgName) { this.stgName = stgName; }
    public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }
    public String getDefaultLoader() { return sourceName; }
    /** The strategy id is the slot key that updateToken compares with. */
    public void setStrategyId(String strategyId) { this.strategyId = strategyId; }
    public String getCurrentSlot() { return strategyId; }
    public void setStrategyType(int strategyType) { this.strategyType = strategyType; }
    public int getSourceType() { return strategyType; }
    public void setPriority(int priority) { this.priority = priority; }
    public void setStage(int stage) { this.stage = stage; }
    public void setChain(int chain) { this.chain = chain; }
    public void setLoadStatus(int loadStatus) { this.loadStatus = loadStatus; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public void setRequestResultCode(int requestResultCode) { this.requestResultCode = requestResultCode; }
    /** The last load's status: 200 when a loader is ready, else the error's code. */
    public void setHttpStatus(int httpStatus) { this.statusCode = httpStatus; }
    /**
     * Writes the same field as setHttpStatus.
     */
    public void setErrorCode(int errorCode) { this.statusCode = errorCode; }
    public int getStatusCode() { return statusCode; }
    public void setRetryCount(int retryCount) { this.retryCount = retryCount; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    /**
     * Joins the code, a space and the message. For example, 404 with "timeout" gives "404
     * timeout". A message that was never set prints as "null".
     */
    public String getStatusText() { return statusCode + " " + errorMessage; }
    public String getLoaderName() { return loaderName; }
    public void setLoaderName(String loaderName) { this.loaderName = loaderName; }
    public void setCode(String code) { this.code = code; }
    public void setSyncStamp(String syncStamp) { this.syncStamp = syncStamp; }
    public void setEcpm(double ecpm) { this.ecpm = ecpm; }
    public void setFloorEcpm(double floorEcpm) { this.floorEcpm = floorEcpm; }
    public void setPrice(Double price) { this.price = price; }
    public void setReady(boolean ready) { this.ready = ready; }
    public void setHasLoader(boolean hasLoader) { this.hasLoader = hasLoader; }
    public Long getStartTimeValue() { return startTime; }
    /**
     * Unboxes the start time, giving 0 when none was set.
     */
    public long getStartTimeMillis() { return startTime != null ? startTime : 0L; }
    public void setStartTime(Long startTime) { this.startTime = startTime; }
    /**
     * Reads the uptime clock, which stops during deep sleep and is not wall-clock time. Compare
     * this value only with times taken from the same clock.
     */
    public long getCurrentTime() { return SystemClock.uptimeMillis(); }
    public long getLastRequestTime() { return lastRequestTime; }
    public void setLastRequestTime(long lastRequestTime) { this.lastRequestTime = lastRequestTime; }
    public void setReportTime(long reportTime) { this.reportTime = reportTime; }
    public void setTimeoutMs(long timeoutMs) { this.timeoutMs = timeoutMs; }

    // The position's ids and names under the names AdReporter reads (the virtual position, when set, stands beside it).
    @Override public String getAdId() { return slotId; }
    /**
     * The position's name and type name are reported as the ad title and the ad kind.
     */
    @Override public String getAdTitle() { return adPosName; }
    @Override public int getAdType() { return adPosType; }
    @Override public String getAdKind() { return adPosTypeName; }
    /**
     * The virtual position's id is reported as the slot name, and its name as the alternate title.
     */
    @Override public String getAdSlotName() { return vAdPosId; }
    @Override public String getAdTitleAlt() { return vAdPosName; }
    /**
     * The same source name that getDefaultLoader returns.
     */
    @Override public String getAdSource() { return sourceName; }
    @Override public String getAdRequestId() { return requestId; }
}
