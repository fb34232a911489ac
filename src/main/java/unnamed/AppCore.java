/*
 * Static entry point that holds the application, its AdConfig and the consent flag, and wires
 * startup. The expected order is init first, then initFromConfig, which forwards the consent flag
 * init stored to SdkState after starting the ad and config managers. setPageListener routes the
 * launch screen's result through NativeAdManager. The config getters fall back to false, an empty
 * string or 0 while no config is set.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 入口：初始化、隐私同意状态、配置、启动页状态与内购服务
 */
public final class AppCore {
    private static Application application;
    private static AdConfig appConfig;
    private static boolean privacyAgreed;
    private static boolean initialized;
    /**
     * Created once with the class. Later only its fields are replaced, so a Registry held from
     * getRegistry shows later setRegistryKey and setRegistryName values.
     */
    private static final Registry registry = new Registry();

    private AppCore() {
    }

    /**
     * 设置应用与是否已同意隐私政策
     */
    public static void init(Application app, boolean agreed) {
        application = app;
        privacyAgreed = agreed;
    }

    /**
     * 未同意隐私政策时的配置：只保存配置，不启动 SDK 服务
     */
    public static void initialize(Application app, AdConfig config) {
        application = app;
        // initialized stays false here; only initFromConfig sets it, so needsSetup returns true
        // until then.
        appConfig = config;
    }

    /**
     * 同意隐私政策后初始化：保存配置，登记广告网络，载入广告配置并开始同步远程配置
     */
    public static void initFromConfig(Application app, AdConfig config) {
        initialize(app, config);
        AdHandlerManager.initInstance(config);
        ConfigManager2.getInstance().init();
        initialized = true;
        // Forwards the flag last set by init, which is false if init never ran.
        SdkState.getInstance().onUserConsent(privacyAgreed);
    }

    /**
     * 请求远程配置，结果回调给 callback
     */
    public static void registerCallback(int state, ResultCallback callback) {
        SdkState.getInstance().requestConfig(state, callback);
    }

    /**
     * 启动页状态：应用不可用或已注销时回调 2（关闭页面），否则回调成功；
     * 可用时再查看账号是否已注销（启动页之后的页面由 LauncherPresenter 打开）
     */
    public static void setPageListener(Activity activity, LaunchStatusListener listener) {
        NativeAdManager.getInstance().bindActivity(activity, listener);
        requestPermissions(activity, new ConfigChangeListener() {
            @Override
            public void onStateChanged(boolean blocked) {
                // A blocked app reports status 2 and skips the logout watch. Only an open app
                // starts observing logout before onSuccess.
                if (blocked) {
                    listener.onStatusChanged(2);
                } else {
                    LogoutManager.getInstance(activity).observeLogout(activity);
                    listener.onSuccess();
                }
            }

            @Override
            public void onChanged() {
                // This path reports success directly, without starting the logout watch.
                listener.onSuccess();
            }
        });
    }

    /**
     * 检查应用可用状态（不可用、注销提示），结果回调给 listener
     */
    public static void requestPermissions(Activity activity, ConfigChangeListener listener) {
        // Starts the availability check through NativeAdManager.requestAd. The listener hears the
        // result.
        NativeAdManager.getInstance().requestAd(listener);
    }

    public static Application getApplication() {
        return application;
    }

    public static AdConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Returns the same AdConfig as getAppConfig, which is null until initialize or initFromConfig
     * runs.
     */
    public static AdConfig getInstance() {
        return appConfig;
    }

    /** The signed-in user, as the SDK's config json carries it. */
    public static JSONObject buildUserJson() {
        JSONObject json = new JSONObject();
        // If the put throws, an empty object is returned.
        try {
            json.put(CipherUtil.decrypt(""), UserManager2.INSTANCE.getUserId());
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static FunctionInnerBuy getInnerBuy() {
        return ServiceLocator.get(FunctionInnerBuy.class);
    }

    /** 消息中心（本应用未接入） */
    public static StatsService getStatsService() {
        return ServiceLocator.get(StatsService.class);
    }

    public static Registry getRegistry() {
        return registry;
    }

    public static void setRegistryKey(String value) {
        registry.value = value;
    }

    /** 保存取到的 OAID */
    public static void setRegistryName(String oaid) {
        registry.oaid = oaid;
    }

    /** 是否已同意隐私政策 */
    public static boolean hasPermission() {
        return privacyAgreed;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean needsSetup() {
        return !initialized;
    }

    /** 远程配置开关 */
    public static boolean isEnabled() {
        return SdkState.getInstance().isConfigEnabled();
    }

    public static boolean isLogEnabled() {
        return appConfig != null && appConfig.isLogEnabled();
    }

    public static boolean isDebugMode() {
        return appConfig != null && appConfig.isDebug();
    }

    public static boolean isDebug() {
        return isDebugMode();
    }

    /** 网络环境：非默认（测试）环境时为 true */
    public static boolean isTypeNotDefault() {
        // Net mode 1 counts as the default. Any other value, such as 2, returns true, and with no
        // config it returns false.
        return appConfig != null && appConfig.getNetMode() != 1;
    }

    public static String getChannel() {
        return appConfig != null ? appConfig.getChannel() : "";
    }

    public static String getSessionKey() {
        return SdkState.getInstance().getToken();
    }

    public static String getBaseUrl() {
        return ApiHost.getHost();
    }

    public static String getUserAgent() {
        return AppInfo.INSTANCE.getUserAgent();
    }

    public static int getLoginType() {
        // Returns the config's app version code, or 0 without a config.
        return appConfig != null ? appConfig.getAppVersionCode() : 0;
    }

    public static int getSdkVersionCode() {
        // getSdkVersionCode and getVersionCode return the same SdkBuildInfo value.
        return SdkBuildInfo.VERSION_CODE;
    }

    public static int getVersionCode() {
        return SdkBuildInfo.VERSION_CODE;
    }

    public static String getDefaultString() {
        return SdkBuildInfo.VERSION_NAME;
    }

    /** 广告标识：OAID，取不到时用 ANDROID_ID */
    public static String getAdvertisingId(Context context) {
        // An OAID stored by setRegistryName wins. A null or empty one falls through to ANDROID_ID,
        // read from the system settings on each call.
        if (!TextUtils.isEmpty(registry.oaid)) {
            return registry.oaid;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 消息中心服务 */
    public interface StatsService {
        /**
         * The listener is a Kotlin (Boolean) -> Unit function, so Kotlin callers can pass a lambda
         * while Java callers must return Unit.INSTANCE.
         */
        void setOnUnreadChange(kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> listener);

        void openMessages(Context context);
    }

    /** 设备登记信息 */
    public static final class Registry {
        /**
         * Both fields stay null until their setters run.
         */
        private String value;
        private String oaid;

        public String getValue() {
            return value;
        }

        public String getOaid() {
            return oaid;
        }

        public String getToken() {
            // The token is not stored here; each call reads SdkState's current token through
            // getSessionKey.
            return getSessionKey();
        }

        public String getDeviceModel() {
            // Model and country are read live from Build and the default Locale, so a locale
            // change shows on the next call.
            return Build.MODEL;
        }

        public String getRegionCode() {
            return Locale.getDefault().getCountry();
        }
    }
}
