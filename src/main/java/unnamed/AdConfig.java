/*
 * Holds the app's SDK settings. Builder fills one AdConfig and build returns that same object.
 * Some getters read no field: isEnabled, isPrivacyAgreed, isReportDisabled and isDelayed ask
 * AppCore on every call, and others return a fixed null or 0. Several getters share one field
 * under different names, such as debug behind three of them.
 */
package unnamed;

/**
 * SDK 初始化配置（由 {@link AppConfigManager} 构建，{@link AppCore#getAppConfig()} 返回）
 */
public class AdConfig {
    /**
     * Only Builder writes the fields from here to preload. Many of them have no getter in this
     * class, for example adAppKey, mediaAppId, the splash, stat, push, share and pay values, and
     * loginAppSecret.
     */
    private String productId;
    private String appId;
    private String channel;
    private String appName;
    private String adAppId;
    private String adAppKey;
    private String mediaAppId;
    private String mediaAppKey;
    private String splashAppId;
    private String splashAppKey;
    private String appVersion;
    private String appKey;
    private String statAppKey;
    private String statAppSecret;
    private String pushAppId;
    private String pushAppKey;
    private String pushAppSecret;
    private String shareAppId;
    private String shareAppSecret;
    private String loginAppId;
    private String loginAppSecret;
    private String payAppId;
    private String payAppKey;
    private boolean debug;
    /**
     * This stays 0 when setNetMode is never called.
     */
    private int netMode;
    private boolean logEnabled;
    private Class<?> mainActivityClass;
    private int appVersionCode;
    private Runnable initCallback;
    private boolean preload;
    /**
     * Builder does not set the token, so it stays null until setToken runs.
     */
    private String token;
    /**
     * Neither this class nor Builder sets resultChecker, eventCallback or pageTitleText, so their
     * getters return the field default of null.
     */
    private ResultChecker resultChecker;
    private AdEventCallback eventCallback;
    private String pageTitleText;
    /** The ad networks' app ids and keys that AdHandlerManager registers a network with (a network whose values are unset stays unregistered). */
    private String hint, mediaUrl, showClose, trackingConfig, defaultCoverText, sourceName, sourceTitle, errorText, badgeTextFor, defaultSecret, customDesc, defaultTitleText, defaultIconUrl, extraKeys, reservedText, fallbackTextFor, defaultSubtitleText, hasWatermark, maxRetry, skipText, placeholder, renderName, customTitle;

    /**
     * Builder sets none of these string fields, so each getter returns the field as it stands,
     * null by default.
     */
    public String getHint() { return hint; }
    public String getMediaUrl() { return mediaUrl; }
    public String getShowClose() { return showClose; }
    public String getTrackingConfig() { return trackingConfig; }
    public String getDefaultCoverText() { return defaultCoverText; }
    public String getSourceName() { return sourceName; }
    public String getSourceTitle() { return sourceTitle; }
    public String getErrorText() { return errorText; }
    public String getBadgeTextFor() { return badgeTextFor; }
    public String getDefaultSecret() { return defaultSecret; }
    public String getCustomDesc() { return customDesc; }
    public String getDefaultTitleText() { return defaultTitleText; }
    public String getDefaultIconUrl() { return defaultIconUrl; }
    public String getExtraKeys() { return extraKeys; }
    public String getReservedText() { return reservedText; }
    public String getFallbackTextFor() { return fallbackTextFor; }
    public String getDefaultSubtitleText() { return defaultSubtitleText; }
    /**
     * This returns a String despite the is prefix, so callers get text rather than a boolean.
     */
    public String isHasWatermark() { return hasWatermark; }
    public String getMaxRetry() { return maxRetry; }
    public String getSkipText() { return skipText; }
    public String getPlaceholder() { return placeholder; }
    public String getRenderName() { return renderName; }
    public String getCustomTitle() { return customTitle; }

    /** Whether AdLoadController tracks and reports loads: on once the SDK is initialized (its prepareCache turns it on). */
    private boolean loadTrackingEnabled;

    /**
     * isShowCloseFlag reads and setSkipEnabled writes the same loadTrackingEnabled field, which
     * starts false.
     */
    public boolean isShowCloseFlag() { return loadTrackingEnabled; }
    public void setSkipEnabled(boolean enabled) { this.loadTrackingEnabled = enabled; }

    /**
     * Each call makes a fresh Builder with its own new AdConfig.
     */
    public static Builder builder() {
        return new Builder();
    }

    public String getProductId() {
        return productId;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * This returns adAppId, the same value buildUserJson returns.
     */
    public String getAppSid() {
        return adAppId;
    }

    /**
     * This returns loginAppId.
     */
    public String getWechatAppId() {
        return loginAppId;
    }

    /**
     * isDebug, isDebugMode and isToastEnabled all return the debug field, so setDebug switches all
     * three together.
     */
    public boolean isDebug() {
        return debug;
    }

    public boolean isDebugMode() {
        return debug;
    }

    public boolean isToastEnabled() {
        return debug;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * This returns the value given to Builder.setPreload.
     */
    public boolean isAsyncEnabled() {
        return preload;
    }

    public int getNetMode() {
        return netMode;
    }

    public String getToken() {
        return token;
    }

    public Class<?> getMainActivityClass() {
        return mainActivityClass;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    /** 设备标识 SDK 的应用名 */
    public String getTitleOrDefault() {
        // A null appName becomes an empty string, so callers get no null here.
        return appName != null ? appName : "";
    }

    /** 设备标识结果回调；未设置时为 null */
    public AdEventCallback getEventCallback() {
        return eventCallback;
    }

    /** 需要定时展示广告的页面名；未设置时为 null */
    public String getPageTitleText() {
        return pageTitleText;
    }

    public Runnable getInitCallback() {
        return initCallback;
    }

    /** 配置校验器；未设置时为 null */
    public ResultChecker getResultChecker() {
        return resultChecker;
    }

    /**
     * Apart from setSkipEnabled, this is the only way to change a built config outside Builder.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /** 配置已建立且非单纯模式时开启 */
    public boolean isEnabled() {
        // This is read live from AppCore on every call, so the result can change after the config
        // is built.
        return AppCore.isEnabled();
    }

    /** 隐私政策是否已同意 */
    public boolean isPrivacyAgreed() {
        // This is read live from AppCore, like isEnabled.
        return AppCore.hasPermission();
    }

    /** 配置版本：应用的版本号 */
    public int getConfigVersion() {
        // This equals getAppVersionCode: a config built with setAppVersionCode(12) returns 12 from
        // both.
        return appVersionCode;
    }

    /** 以下三项：应用的配置里没有这些值（Builder 无对应设置） */
    public String getAdSlotId() {
        return null;
    }

    public String getSecretKey() {
        return null;
    }

    public Class<? extends AdAdapter> getAdapterClass() {
        return null;
    }

    /** The group packages the app supports, sent with the global config request: the app's config names none. */
    public String getSupportGroupPackages() {
        return null;
    }

    /** The extra parameters the app's config passes to the SDK: the app's config names none. */
    public String[] getStrings() {
        // This returns null rather than an empty array, so callers must check for null before
        // iterating.
        return null;
    }

    /** 百度联盟媒体 id */
    public String buildUserJson() {
        // This returns adAppId unchanged, and no JSON is assembled.
        return adAppId;
    }

    /** 统计上报是否关闭：未同意隐私政策时关闭 */
    public boolean isReportDisabled() {
        // isReportDisabled and isDelayed compute the same expression, so they always agree, and
        // both are the inverse of isPrivacyAgreed.
        return !AppCore.hasPermission();
    }

    /** 是否延迟到同意隐私政策后再拉取配置 */
    public boolean isDelayed() {
        return !AppCore.hasPermission();
    }

    /** 横幅轮播间隔（秒），0 为不轮播 */
    public int getSlideInterval() {
        // Both interval getters return a constant 0, which by the comments above means no sliding
        // and no refresh.
        return 0;
    }

    /** 横幅刷新间隔（秒），0 为不刷新 */
    public int getRefreshInterval() {
        return 0;
    }

    /**
     * Each setter returns the Builder so calls can be chained. Calling a setter twice for the same
     * field keeps the last value.
     */
    public static class Builder {
        /**
         * This is the one instance that build hands out.
         */
        private final AdConfig config = new AdConfig();

        public Builder setProductId(String productId) {
            config.productId = productId;
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setAdAppId(String adAppId) {
            config.adAppId = adAppId;
            return this;
        }

        public Builder setAdAppKey(String adAppKey) {
            config.adAppKey = adAppKey;
            return this;
        }

        public Builder setMediaAppId(String mediaAppId) {
            config.mediaAppId = mediaAppId;
            return this;
        }

        public Builder setMediaAppKey(String mediaAppKey) {
            config.mediaAppKey = mediaAppKey;
            return this;
        }

        public Builder setSplashAppId(String splashAppId) {
            config.splashAppId = splashAppId;
            return this;
        }

        public Builder setSplashAppKey(String splashAppKey) {
            config.splashAppKey = splashAppKey;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setStatAppKey(String statAppKey) {
            config.statAppKey = statAppKey;
            return this;
        }

        public Builder setStatAppSecret(String statAppSecret) {
            config.statAppSecret = statAppSecret;
            return this;
        }

        public Builder setPushAppId(String pushAppId) {
            config.pushAppId = pushAppId;
            return this;
        }

        public Builder setPushAppKey(String pushAppKey) {
            config.pushAppKey = pushAppKey;
            return this;
        }

        public Builder setPushAppSecret(String pushAppSecret) {
            config.pushAppSecret = pushAppSecret;
            return this;
        }

        public Builder setShareAppId(String shareAppId) {
            config.shareAppId = shareAppId;
            return this;
        }

        public Builder setShareAppSecret(String shareAppSecret) {
            config.shareAppSecret = shareAppSecret;
            return this;
        }

        public Builder setLoginAppId(String loginAppId) {
            config.loginAppId = loginAppId;
            return this;
        }

        public Builder setLoginAppSecret(String loginAppSecret) {
            config.loginAppSecret = loginAppSecret;
            return this;
        }

        public Builder setPayAppId(String payAppId) {
            config.payAppId = payAppId;
            return this;
        }

        public Builder setPayAppKey(String payAppKey) {
            config.payAppKey = payAppKey;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        /**
         * No range check is made, so any int is stored.
         */
        public Builder setNetMode(int netMode) {
            config.netMode = netMode;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            config.logEnabled = logEnabled;
            return this;
        }

        public Builder setMainActivityClass(Class<?> mainActivityClass) {
            config.mainActivityClass = mainActivityClass;
            return this;
        }

        public Builder setAppVersionCode(int appVersionCode) {
            config.appVersionCode = appVersionCode;
            return this;
        }

        /**
         * The Runnable is only stored here and is never run by this class.
         */
        public Builder setInitCallback(Runnable initCallback) {
            config.initCallback = initCallback;
            return this;
        }

        public Builder setPreload(boolean preload) {
            config.preload = preload;
            return this;
        }

        /**
         * This returns the Builder's own instance, not a copy. A setter called after build changes
         * the config already returned, and a second build returns the same object.
         */
        public AdConfig build() {
            return config;
        }
    }

    /** 校验配置，回调是否开启 */
    public interface ResultChecker {
        /**
         * The verdict arrives through the callback rather than a return value, so it may come
         * later.
         */
        void check(Settings2 settings, AdLayoutTemplate.BoolCallback callback);
    }
}
