/*
 * Answers the SDK's Analytics queries mostly by reading shared state held in AppCore, its app
 * config and registry, and a few caches, and forwards event data to AdReporter or the statistics
 * cache. initSdk loads the SDK through SdkLoader. Until an app config exists, getters that call
 * AppCore.getAppConfig() without a check throw, while getAppId, getAdSlotId, getStatus and
 * isNotInitialized test for null first. Most methods wrap their lookup in a timing check that
 * prints the elapsed milliseconds only past a fixed threshold. The privacy-related flags all
 * derive from AppCore.hasPermission, so they change together once permission is granted.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.talratra.guang.statistics.cache.StatCacheManager;

import java.util.List;

import org.json.JSONObject;

/**
 * SDK内部协作者实现 - 负责处理SDK内部组件间的协作逻辑
 */
public class SdkProviderImpl extends BasePlugin implements Analytics {

    /**
     * 获取设备ID
     *
     * @return 设备ID字符串
     */
    @Override
    public String getDeviceId() {
        // Each timed method reads the clock before and after its lookup. The result is returned
        // whether or not the elapsed time passes the threshold.
        long startTime = System.currentTimeMillis();
        String result = AppCore.getAdvertisingId(AppCore.getApplication());
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896165L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    /**
     * 获取SDK版本号
     *
     * @return SDK版本号
     */
    @Override
    public int getSDKVersionCode() {
        long startTime = System.currentTimeMillis();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896165L) {
            System.out.println(executeCost + "");
        }
        // Fixed version code, not read from any config.
        return 30944;
    }

    /**
     * 检查是否开启调试模式
     *
     * @return 是否调试模式
     */
    @Override
    public boolean isDebug() {
        long startTime = System.currentTimeMillis();
        boolean result = AppCore.isLogEnabled();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    /**
     * 初始化SDK
     *
     * @param context 上下文
     * @param sdkKey  SDK密钥
     */
    @Override
    public void initSdk(Context context, String sdkKey) {
        long startTime = System.currentTimeMillis();
        // Casts getApplicationContext() to Application, so the given context's application context
        // must be an Application or the cast throws; SdkLoader then loads with it.
        SdkLoader.INSTANCE.load((Application) context.getApplicationContext());
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
    }

    @Override
    public boolean isInitialized() {
        long startTime = System.currentTimeMillis();
        boolean result = AppCore.isInitialized();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    /**
     * 获取应用ID
     *
     * @return 应用ID，未初始化时返回null
     */
    @Override
    public String getAppId() {
        long startTime = System.currentTimeMillis();
        // Checks for a null config first, so before initialization this returns null instead of
        // throwing.
        String result = AppCore.getAppConfig() != null ? AppCore.getAppConfig().getAppId() : null;
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    /**
     * 检查隐私协议是否已同意
     *
     * @return 是否已同意隐私协议
     */
    @Override
    public boolean isPrivacyAgreed() {
        long startTime = System.currentTimeMillis();
        // No null check here: calling this before AppCore has an app config throws a
        // NullPointerException.
        boolean result = AppCore.getAppConfig().isPrivacyAgreed();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    /**
     * 获取SDK分发渠道
     *
     * @return 分发渠道名称
     */
    @Override
    public String getChannel() {
        long startTime = System.currentTimeMillis();
        String result = AppCore.getChannel();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public int getAppVersionCode() {
        long startTime = System.currentTimeMillis();
        int result = AppCore.getLoginType();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public String getOaid() {
        long startTime = System.currentTimeMillis();
        String result = AppCore.getBaseUrl();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    /**
     * 获取SDK版本名称
     *
     * @return SDK版本名称
     */
    @Override
    public String getSdkVersionName() {
        long startTime = System.currentTimeMillis();
        String result = CipherUtil.decrypt("");
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896165L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    /**
     * 上报事件
     *
     * @param pJSONObject 事件数据对象
     */
    @Override
    public void reportEvent(JSONObject pJSONObject) {
        long startTime = System.currentTimeMillis();
        // Builds one EventData per call: a fixed event name, plus value and extra copied from two
        // keys of the given object. optString yields an empty string for a missing key, so absent
        // fields become empty rather than null, while a null object throws.
        EventData event = new EventData();
        event.name = CipherUtil.decrypt("");
        String value = pJSONObject.optString(CipherUtil.decrypt(""));
        String extra = pJSONObject.optString(CipherUtil.decrypt(""));
        event.value = value;
        event.extra = extra;
        AdReporter.reportJsonBean(event);
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
    }

    /**
     * 获取 SDK 配置版本
     *
     * @return 配置版本号
     */
    @Override
    public int getConfigVersion() {
        long startTime = System.currentTimeMillis();
        // Like isPrivacyAgreed, this dereferences the config without a null check.
        int result = AppCore.getAppConfig().getConfigVersion();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    @Override
    public String getDeviceModel() {
        long startTime = System.currentTimeMillis();
        String result = AppCore.getRegistry().getDeviceModel();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    /**
     * 获取WebView用户代理字符串
     *
     * @return 用户代理字符串
     */
    @Override
    public String getUserAgent() {
        long startTime = System.currentTimeMillis();
        String result = AppCore.getUserAgent();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public List<String> getBlockedPackages() {
        long startTime = System.currentTimeMillis();
        // Stays null when no cached config is found, so callers must handle a null list, not just
        // an empty one.
        List<String> result = null;
        AdConfig3 mCloakConfig = AdConfigCache.getShowCountConfig();
        if (mCloakConfig == null) {
            Logger2.log(null, CipherUtil.decrypt(""));
        } else {
            result = mCloakConfig.packages;
            // The returned list is the config's own packages field, the same reference that is
            // logged through joinList.
            Logger2.log(null, CipherUtil.decrypt("") + joinList(result));
        }
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public String getAdSlotId() {
        long startTime = System.currentTimeMillis();
        // Same null guard as getAppId: returns null before initialization instead of throwing.
        String result = AppCore.getAppConfig() != null ? AppCore.getAppConfig().getAdSlotId() : null;
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }


    @Override
    public String getAppKey() {
        long startTime = System.currentTimeMillis();
        // Requires an app config; without one this throws.
        String result = AppCore.getAppConfig().getAppKey();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public Class<? extends AdAdapter> getAdapterClass() {
        long startTime = System.currentTimeMillis();
        Class<? extends AdAdapter> result = AppCore.getAppConfig().getAdapterClass();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public int getInstalledVersionCode() {
        Context mContext = AppCore.getApplication();
        long startTime = System.currentTimeMillis();
        long executeCost;
        // In debug mode the version from AppInfo wins when it is positive. For example, a code of
        // 0 fails the greater-than-zero test and falls through to the AppHelper lookup below.
        if (isDebug()) { // 调试模式下优先使用读取到的版本号
            String version = String.valueOf(AppInfo.INSTANCE.getVersionCode());
            // The text comes from String.valueOf on an int, so parseInt always succeeds here.
            if (version != null && Integer.parseInt(version) > 0) {
                executeCost = System.currentTimeMillis() - startTime;
                if (executeCost > 1743591896166L) {
                    System.out.println(executeCost + "");
                }
                return Integer.parseInt(version);
            }
        }
        // Outside debug mode, or when the debug value is not positive, this reads the version code
        // of the app's own package through AppHelper.
        int result = AppHelper.getVersionCode(mContext, mContext.getPackageName());
        executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public String getBuildNumber() {
        long startTime = System.currentTimeMillis();
        String result = AppCore.getSessionKey();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896165L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public JSONObject getConfigJson() {
        long startTime = System.currentTimeMillis();
        JSONObject result = AppCore.buildUserJson();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public boolean isNetworkAvailable() {
        long startTime = System.currentTimeMillis();
        boolean result = NetworkMonitor.getInstance().isNetworkAvailable();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }


    @Override
    public boolean isTestMode() {
        long startTime = System.currentTimeMillis();
        boolean result = AppCore.isDebugMode();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public String getSecretKey() {
        long startTime = System.currentTimeMillis();
        String result = AppCore.getAppConfig().getSecretKey();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public boolean isConfigEnabled() {
        long startTime = System.currentTimeMillis();
        boolean result = AppCore.isTypeNotDefault();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public boolean isStrategyEnabled() {
        long startTime = System.currentTimeMillis();
        // Uses loadShowCountConfig, while getBlockedPackages uses getShowCountConfig; both yield
        // the same AdConfig3 type.
        AdConfig3 mCloakConfig = AdConfigCache.loadShowCountConfig();
        if (mCloakConfig == null) {
            Logger2.log(null, CipherUtil.decrypt(""));
        } else {
            String index = CipherUtil.decrypt(mCloakConfig.enabled == 1 ? "" : "");
            Logger2.log(null, CipherUtil.decrypt("") + index);
        }
        boolean result = false;
        // True only for a non-null config whose enabled field equals exactly 1; 0, 2 or any other
        // value gives false.
        if (mCloakConfig != null && mCloakConfig.enabled == 1) {
            result = true;
        }
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public String getPlaceholder() {
        long startTime = System.currentTimeMillis();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return "";
    }

    @Override
    public String getRegionCode() {
        long startTime = System.currentTimeMillis();
        String result = AppCore.getRegistry().getRegionCode();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896165L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public String getToken() {
        long startTime = System.currentTimeMillis();
        String result = AppCore.getRegistry().getToken();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    private String joinList(List<?> list) {
        long startTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        // Output is opening text, then each item followed by a separator, then closing text, so
        // the last item also gets a trailing separator. A null or empty list yields only the
        // opening and closing parts.
        builder.append(CipherUtil.decrypt(""));
        if (list != null && list.size() > 0) {
            for (Object item : list) {
                builder.append(item);
                builder.append(CipherUtil.decrypt(""));
            }
        }
        String result = builder.append(CipherUtil.decrypt("")).toString();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public void uploadEvent(String eventType, JSONObject extras) {
        long startTime = System.currentTimeMillis();
        // Hands the event straight to AdReporter.sendEvent, unlike track, which stores it in the
        // statistics cache.
        AdReporter.sendEvent(eventType, extras);
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896166L) {
            System.out.println(executeCost + "");
        }
    }

    @Override
    public boolean isNotInitialized() {
        long startTime = System.currentTimeMillis();
        // True while AppCore has no app config, the same condition that makes the unguarded
        // getters throw.
        boolean result = AppCore.getAppConfig() == null;
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896165L) {
            System.out.println(executeCost + "");
        }
        return result;
    }

    @Override
    public void attachApplication(Application application) {
        long startTime = System.currentTimeMillis();
        // Only adds timing around the base-class attach.
        super.attachApplication(application);
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896165L) {
            System.out.println(executeCost + "");
        }
    }


    /** 网络环境：初始化配置的 netMode（1 正式） */
    @Override
    public int getStatus() {
        AdConfig config = AppCore.getAppConfig();
        // Falls back to 1 when no config has been loaded yet.
        return config != null ? config.getNetMode() : 1;
    }

    /** 0 默认环境，1 测试环境 */
    @Override
    public int getMode() {
        // Shares AppCore.isTypeNotDefault with isConfigEnabled, so getMode is 1 exactly when
        // isConfigEnabled is true.
        return AppCore.isTypeNotDefault() ? 1 : 0;
    }

    /** 同意隐私政策前为 true：事件先暂存 */
    @Override
    public boolean isEnabled() {
        // isEnabled, isPermissionRestricted and isOaidDisabled all negate hasPermission. They are
        // true together until permission is granted and false together afterwards.
        return !AppCore.hasPermission();
    }

    /** 同意隐私政策前不读取设备标识 */
    @Override
    public boolean isPermissionRestricted() {
        return !AppCore.hasPermission();
    }

    @Override
    public boolean isOaidDisabled() {
        return !AppCore.hasPermission();
    }

    /** 设备 IMEI 不可读取 */
    @Override
    public boolean isOpenIdSupported() {
        // Fixed false, paired with getOpenId returning an empty string.
        return false;
    }

    @Override
    public String getOpenId() {
        return "";
    }

    @Override
    public String getAppName() {
        return AppInfo.INSTANCE.getAppName();
    }

    @Override
    public String getAppVersionName() {
        return HashHelper.INSTANCE.getVersionName(getContext());
    }

    @Override
    public String getSdkChannel() {
        return AppCore.getChannel();
    }

    @Override
    public String getPlatform() {
        return "android";
    }

    /** 设备标识服务给出的设备 id */
    @Override
    public String getCachedDeviceId() {
        return AppCore.getRegistry().getValue();
    }

    @Override
    public String getDebugDeviceId() {
        return AppCore.getRegistry().getOaid();
    }

    @Override
    public String getSessionToken() {
        // Same source as getBuildNumber, so both return the session key.
        return AppCore.getSessionKey();
    }

    @Override
    public String getRequestId() {
        // A new random UUID on each call, so repeated calls do not reuse an id.
        return java.util.UUID.randomUUID().toString();
    }

    /** 没有附加信息 */
    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public String getUserId() {
        return UserManager2.INSTANCE.getUserId();
    }

    /** 事件存入统计缓存，攒批上传 */
    @Override
    public void track(String eventName, JSONObject properties) {
        // Saves the event into the statistics cache for this context instead of sending it at
        // once.
        StatCacheManager.getInstance(getContext()).saveStat(eventName, properties);
    }

    @Override
    public void report(String eventName, JSONObject properties) {
        // Delegates to track, so report and track behave identically.
        track(eventName, properties);
    }
}
