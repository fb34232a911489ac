/*
 * Holds one ad event record as private fields, most of them read only through getters. Only mode,
 * ready, valid, flagged, adPosName, host, suffix, timeoutMs, threshold, adLevel, key, channelName,
 * pending and score2 can be both written and read here. alias2, entries, index and items can be
 * set but not read back in this class. Every other field keeps its Java default as far as this
 * class goes: null for objects, 0 for numbers and false for booleans.
 */
package unnamed;

import org.json.JSONObject;

import java.util.List;

/** One ad event record that AdReporter sends (the mediation fills it as a request, load or show goes on). */
public class AdEvent {
    /**
     * adCost, adFactorValue, adLevel, customWeight and score3 are doubles. An unset one reads as
     * 0.0, which a reader cannot tell apart from a real zero.
     */
    private double adCost;
    private String adCount;
    private String adDataA;
    private String adDataB;
    private String adDataC;
    private String adDataD;
    private String adDataE;
    private String adDataF;
    private String adDataG;
    private String adDataI;
    /**
     * The long fields adDuration, elapsedTime, requestTime, responseTime and timeoutMs read 0 when
     * unset. Of these, only timeoutMs has a setter here.
     */
    private long adDuration;
    private String adExtra;
    private String adExtraKey;
    private double adFactorValue;
    private String adFormat;
    private String adFourth2;
    private String adHint;
    private String adId2;
    private String adInstallC;
    private String adInstallD;
    private String adInstallE;
    /**
     * List fields are kept by reference, so a list read through its getter is the record's own
     * list, and changing it changes the record.
     */
    private List<String> adItems;
    private double adLevel;
    /**
     * adLimit is an int that defaults to 0.
     */
    private int adLimit;
    private String adNote;
    private String adNoteValue;
    private String adOwner;
    private String adPlacement;
    private String adPosName;
    private String adPriority;
    private String adRatio;
    private String adSecond;
    private String adSourceKey;
    private String adStage;
    private String adStatus2;
    private String adStyle;
    private String adSummary;
    private List<String> adTagList;
    private String adThird2;
    private String adToken;
    private String adUnit;
    private String adUnitId;
    private String base;
    private String bidDetail;
    private String body;
    private String cacheKey;
    private String caption2;
    private String caption3;
    private String channelId;
    private String channelName;
    private String closeTime;
    private String closeType;
    private double customWeight;
    private String description;
    private String deviceTag;
    private String deviceTag2;
    private String digest;
    /**
     * elapsedSinceStart and elapsedUptime are Strings while elapsedTime is a long, so they are
     * read in different ways.
     */
    private String elapsedSinceStart;
    private long elapsedTime;
    private String elapsedUptime;
    private String extra;
    private String extraTag;
    private String fileName;
    private String header;
    private String host;
    private String key;
    private String kind;
    private String kind2;
    private String label2;
    private String label3;
    private String language;
    private String legacyId;
    private String limit3;
    /**
     * getLimitMap returns this same JSONObject, so a put on the result edits the record.
     */
    private JSONObject limitMap;
    private String logTag;
    private String mode;
    private String note;
    private String note2;
    private String noteText;
    private String notesValue2;
    private String offset2;
    private String owner;
    private String pageSize;
    private String pending;
    private String platform;
    private String position2;
    private String prefix;
    private String rating;
    private String rating2;
    private String ratioValue2;
    private String ready;
    private String remainingBudget2;
    private String remainingLimit2;
    private String requestKey;
    private String requestTag;
    /**
     * requestTime and responseTime are separate longs with no setters in this class, so any
     * duration between them is left to the reader.
     */
    private long requestTime;
    private long responseTime;
    private String score2;
    private double score3;
    private String sessionKey;
    private String sessionToken;
    private String sessionToken2;
    private String shortName;
    private String skipReason;
    private String slotCount;
    private String slotKind;
    private String slotName;
    private String sourceKey;
    private String suffix;
    private String summary2;
    private String tagLine;
    private String threshold;
    private long timeoutMs;
    private String trackInfo;
    private String typeCode;
    private String version;
    private String version2;
    /**
     * Both flags start false. valid is written by setEnabled and read by isValid, and flagged by
     * setFlag and isFlagged, so the setter and getter names do not match.
     */
    private boolean flagged;
    private boolean valid;
    /**
     * alias2, entries, index and items have setters but no getters in this class.
     */
    private String alias2;
    private List<String> entries;
    /**
     * index defaults to 0 until setIndex is called.
     */
    private int index;
    private List<String> items;

    /**
     * The getters return fields exactly as stored, with no null check or default, so an unset
     * String reads as null.
     */
    public double getAdCost() { return adCost; }
    public String getAdCount() { return adCount; }
    public String getAdDataA() { return adDataA; }
    public String getAdDataB() { return adDataB; }
    public String getAdDataC() { return adDataC; }
    public String getAdDataD() { return adDataD; }
    public String getAdDataE() { return adDataE; }
    public String getAdDataF() { return adDataF; }
    public String getAdDataG() { return adDataG; }
    public String getAdDataI() { return adDataI; }
    public long getAdDuration() { return adDuration; }
    public String getAdExtra() { return adExtra; }
    public String getAdExtraKey() { return adExtraKey; }
    public double getAdFactorValue() { return adFactorValue; }
    public String getAdFormat() { return adFormat; }
    public String getAdFourth2() { return adFourth2; }
    public String getAdHint() { return adHint; }
    public String getAdId2() { return adId2; }
    public String getAdInstallC() { return adInstallC; }
    public String getAdInstallD() { return adInstallD; }
    public String getAdInstallE() { return adInstallE; }
    /**
     * This is the stored list itself, not a copy.
     */
    public List<String> getAdItems() { return adItems; }
    public double getAdLevel() { return adLevel; }
    public int getAdLimit() { return adLimit; }
    public String getAdNote() { return adNote; }
    public String getAdNoteValue() { return adNoteValue; }
    public String getAdOwner() { return adOwner; }
    public String getAdPlacement() { return adPlacement; }
    public String getAdPosName() { return adPosName; }
    public String getAdPriority() { return adPriority; }
    public String getAdRatio() { return adRatio; }
    public String getAdSecond() { return adSecond; }
    public String getAdSourceKey() { return adSourceKey; }
    public String getAdStage() { return adStage; }
    public String getAdStatus2() { return adStatus2; }
    public String getAdStyle() { return adStyle; }
    public String getAdSummary() { return adSummary; }
    public List<String> getAdTagList() { return adTagList; }
    public String getAdThird2() { return adThird2; }
    public String getAdToken() { return adToken; }
    public String getAdUnit() { return adUnit; }
    public String getAdUnitId() { return adUnitId; }
    public String getBase() { return base; }
    public String getBidDetail() { return bidDetail; }
    public String getBody() { return body; }
    public String getCacheKey() { return cacheKey; }
    public String getCaption2() { return caption2; }
    public String getCaption3() { return caption3; }
    public String getChannelId() { return channelId; }
    public String getChannelName() { return channelName; }
    public String getCloseTime() { return closeTime; }
    public String getCloseType() { return closeType; }
    public double getCustomWeight() { return customWeight; }
    public String getDescription() { return description; }
    public String getDeviceTag() { return deviceTag; }
    public String getDeviceTag2() { return deviceTag2; }
    public String getDigest() { return digest; }
    public String getElapsedSinceStart() { return elapsedSinceStart; }
    public long getElapsedTime() { return elapsedTime; }
    public String getElapsedUptime() { return elapsedUptime; }
    public String getExtra() { return extra; }
    public String getExtraTag() { return extraTag; }
    public String getFileName() { return fileName; }
    public String getHeader() { return header; }
    public String getHost() { return host; }
    public String getKey() { return key; }
    public String getKind() { return kind; }
    public String getKind2() { return kind2; }
    public String getLabel2() { return label2; }
    public String getLabel3() { return label3; }
    public String getLanguage() { return language; }
    public String getLegacyId() { return legacyId; }
    public String getLimit3() { return limit3; }
    public JSONObject getLimitMap() { return limitMap; }
    public String getLogTag() { return logTag; }
    public String getMode() { return mode; }
    /**
     * Each setter replaces any earlier value and stores null as given.
     */
    public void setMode(String mode) { this.mode = mode; }
    public String getNote() { return note; }
    public String getNote2() { return note2; }
    public String getNoteText() { return noteText; }
    public String getNotesValue2() { return notesValue2; }
    public String getOffset2() { return offset2; }
    public String getOwner() { return owner; }
    public String getPageSize() { return pageSize; }
    public String getPending() { return pending; }
    public String getPlatform() { return platform; }
    public String getPosition2() { return position2; }
    public String getPrefix() { return prefix; }
    public String getRating() { return rating; }
    public String getRating2() { return rating2; }
    public String getRatioValue2() { return ratioValue2; }
    public String getReady() { return ready; }
    /** The key of the show under way when the user clicked or closed (AdManager). */
    public void setReady(String ready) { this.ready = ready; }
    public String getRemainingBudget2() { return remainingBudget2; }
    public String getRemainingLimit2() { return remainingLimit2; }
    public String getRequestKey() { return requestKey; }
    public String getRequestTag() { return requestTag; }
    public long getRequestTime() { return requestTime; }
    public long getResponseTime() { return responseTime; }
    public String getScore2() { return score2; }
    public double getScore3() { return score3; }
    public String getSessionKey() { return sessionKey; }
    public String getSessionToken() { return sessionToken; }
    public String getSessionToken2() { return sessionToken2; }
    public String getShortName() { return shortName; }
    public String getSkipReason() { return skipReason; }
    public String getSlotCount() { return slotCount; }
    public String getSlotKind() { return slotKind; }
    public String getSlotName() { return slotName; }
    public String getSourceKey() { return sourceKey; }
    public String getSuffix() { return suffix; }
    public String getSummary2() { return summary2; }
    public String getTagLine() { return tagLine; }
    public String getThreshold() { return threshold; }
    /**
     * This reads the value from setTimeoutMs, which is stored without a range check, so a negative
     * value comes back unchanged.
     */
    public long getTimeoutMs() { return timeoutMs; }
    public String getTrackInfo() { return trackInfo; }
    public String getTypeCode() { return typeCode; }
    public String getVersion() { return version; }
    public String getVersion2() { return version2; }
    public boolean isFlagged() { return flagged; }
    public boolean isValid() { return valid; }
    /** Whether the event is reported (else only logged) and its flag: set by the loaders as {@code setEnabled}/{@code setFlag}. */
    public void setEnabled(boolean valid) { this.valid = valid; }
    /**
     * Writes the field that isFlagged reads.
     */
    public void setFlag(boolean flagged) { this.flagged = flagged; }
    public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
    public void setHost(String host) { this.host = host; }
    public void setSuffix(String suffix) { this.suffix = suffix; }
    /**
     * This is the only setter for a long field in this class.
     */
    public void setTimeoutMs(long timeoutMs) { this.timeoutMs = timeoutMs; }
    public void setThreshold(String threshold) { this.threshold = threshold; }
    /**
     * adLevel is a double, so a whole number such as 3 reads back as 3.0.
     */
    public void setAdLevel(double adLevel) { this.adLevel = adLevel; }
    public void setKey(String key) { this.key = key; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public void setPending(String pending) { this.pending = pending; }
    /**
     * score2 is a String while score3 is a double, and only score2 can be set here.
     */
    public void setScore2(String score2) { this.score2 = score2; }
    public void setAlias2(String alias2) { this.alias2 = alias2; }
    /**
     * The list is stored by reference, so later changes the caller makes to it show up in this
     * record.
     */
    public void setEntries(List<String> entries) { this.entries = entries; }
    public void setIndex(int index) { this.index = index; }
    public void setItems(List<String> items) { this.items = items; }
}
