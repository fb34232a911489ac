package unnamed;

/** One ad request's record as it is reported: which position and session, the price, timings and the SDK's details. */
public class RecordSnapshot extends AdEvent {

    private String positionId;
    private String sessionId;
    private Double price;
    private int rank;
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
    private String token;
    private String bidId;
    private String key;
    private String priceText;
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
    private long timestamp2;
    private long expireTime;
    private int state;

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
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public void saveParams(String params) { this.params = params; }
    public void saveFirst(String sdkClassName) { this.sdkClassName = sdkClassName; }
    public void saveSecond(String sdkPackage) { this.sdkPackage = sdkPackage; }
    public void saveThird(String sdkName) { this.sdkName = sdkName; }
    public void saveFourth(String sdkAppId) { this.sdkAppId = sdkAppId; }
    public void saveFifth(String sdkParams) { this.sdkParams = sdkParams; }

    public String getToken() { return token; }
    public void saveToken(String token) { this.token = token; }
    public void saveBidId(String bidId) { this.bidId = bidId; }
    public void saveKey(String key) { this.key = key; }
    public void savePrice(String priceText) { this.priceText = priceText; }
    public void saveWinUrls(String winUrls) { this.winUrls = winUrls; }
    public void saveLossUrls(String lossUrls) { this.lossUrls = lossUrls; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setDescription(String description) { this.description = description; }
    public void setAdIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setAdTitle(String title) { this.title = title; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setCorporation(String corporation) { this.corporation = corporation; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public void setPluginVersion(String pluginVersion) { this.pluginVersion = pluginVersion; }
    /** When the request started, when it ended and how (0 done, -1 failed). */
    public void setTimestamp2(long timestamp2) { this.timestamp2 = timestamp2; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
    public void setState(int state) { this.state = state; }
}
