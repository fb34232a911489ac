/*
 * Declares the facts and hooks the rest of the code reads: app and device identity, build and
 * channel data, runtime switches and state, and four ways to send a JSONObject event. It holds no
 * state itself; the implementing class supplies every value.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.List;

/**
 * SDK 基础信息与统计服务（由 {@link SdkProviderImpl} 实现，{@link ThirdPartySdk} 注册）
 */
public interface Analytics {
    Application getApplication();

    Context getContext();

    /** 网络环境：0 正式，2 测试，3 预发布 */
    int getStatus();

    int getMode();

    boolean isEnabled();

    boolean isDebug();

    boolean isTestMode();

    boolean isInitialized();

    boolean isNotInitialized();

    /**
     * Takes a context and an SDK key. isInitialized and isNotInitialized are declared as separate
     * methods, so each implementation decides what they report.
     */
    void initSdk(Context context, String sdkKey);

    boolean isPrivacyAgreed();

    boolean isPermissionRestricted();

    boolean isOaidDisabled();

    boolean isOpenIdSupported();

    boolean isNetworkAvailable();

    boolean isConfigEnabled();

    boolean isStrategyEnabled();

    String getAppId();

    String getAppKey();

    String getSecretKey();

    String getAdSlotId();

    String getAppName();

    String getAppVersionName();

    int getAppVersionCode();

    int getInstalledVersionCode();

    String getBuildNumber();

    String getChannel();

    String getSdkChannel();

    String getPlatform();

    int getSDKVersionCode();

    String getSdkVersionName();

    int getConfigVersion();

    String getDeviceId();

    String getCachedDeviceId();

    String getDebugDeviceId();

    String getDeviceModel();

    String getOaid();

    String getOpenId();

    String getUserId();

    String getUserAgent();

    String getRegionCode();

    String getToken();

    String getSessionToken();

    String getRequestId();

    String getExtraInfo();

    String getPlaceholder();

    List<String> getBlockedPackages();

    JSONObject getConfigJson();

    /**
     * Returns a Class bounded to AdAdapter subtypes rather than an instance, so whatever a caller
     * creates from it can be used as an AdAdapter.
     */
    Class<? extends AdAdapter> getAdapterClass();

    /**
     * There are four event entry points. reportEvent takes a whole event object, uploadEvent takes
     * an event type with extras, and track and report take an event name with properties.
     */
    void reportEvent(JSONObject event);

    void uploadEvent(String eventType, JSONObject extras);

    void track(String eventName, JSONObject properties);

    void report(String eventName, JSONObject properties);
}
