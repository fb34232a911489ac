/*
 * Builds a single registry of ad service handlers keyed by name and tracks which names are usable.
 * Construction fills the registry through loadHandlerChecked. That method skips a name when any
 * required config string is empty, resolves a handler from a cache, a registered AdConfigEntry or
 * a fallback, and records usable names upper-cased in loadedNames. Static registerConfig entries
 * present when initInstance first runs are loaded by the constructor's provider pass.
 * registerAdSources later adds handlers for source ids, and initAll, initHandler and startHandler
 * initialize handlers on demand, reporting through AdEventCallback.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdHandlerManager {
    /**
     * Set once by initInstance; getInstance throws until then.
     */
    private static AdHandlerManager instance = null;
    /**
     * Filled only by registerConfig when an entry carries a serviceClass; registerAdSources uses
     * it to choose reflection-based creation.
     */
    private static final Map<String, Class<? extends AdService>> classMap = new HashMap<>();
    /**
     * Static and keyed by entry key, so a later entry with the same key replaces the earlier one.
     */
    private static final Map<String, AdConfigEntry> configs = new HashMap<>();

    /**
     * Keys are the name given to loadHandler, or the handler's getSdkName() for handlers created
     * by reflection.
     */
    private Map<String, AdService> handlers;
    /**
     * The only names initAll initializes.
     */
    private final String[] defaultKeys = {CipherUtil.decrypt("")};
    private AdConfig config;
    /**
     * Holds upper-cased names; entries are only ever added, and callers get a read-only view.
     */
    private Set<String> loadedNames;

    /**
     * Makes initAll a one-shot call.
     */
    private boolean initialized = false;

    /**
     * config must be non-null because initHandlers reads its getters immediately.
     */
    private AdHandlerManager(AdConfig config) {
        this.config = config;
        this.loadedNames = new HashSet<>();
        initHandlers();
    }

    /**
     * Double-checked creation; the config passed on any call after the first is ignored.
     */
    public static AdHandlerManager initInstance(AdConfig config) {
        if (instance == null) {
            synchronized (AdHandlerManager.class) {
                if (instance == null) {
                    instance = new AdHandlerManager(config);
                }
            }
        }
        return instance;
    }

    public static AdHandlerManager getInstance() {
        if (instance == null) {
            throw new RuntimeException(CipherUtil.decrypt(""));
        }
        return instance;
    }

    /** 按 key 注册配置 */
    public static void registerConfig(AdConfigEntry config) {
        if (config == null || TextUtils.isEmpty(config.key)) {
            return;
        }
        configs.put(config.key, config);
        if (config.serviceClass != null) {
            classMap.put(config.key, config.serviceClass);
        }
    }

    @Nullable
    public static AdConfigEntry getConfig(String key) {
        return configs.get(key);
    }

    /**
     * True only when an app config exists and SdkState reports its config flag as off.
     */
    private boolean canInitialize() {
        if (AppCore.getAppConfig() == null) {
            return false;
        }
        return !SdkState.getInstance().isConfigEnabled();
    }

    /**
     * With logging off the check is skipped. Otherwise a stored version code below the current one
     * throws: stored 3 and current 5 throws, stored 5 passes, no stored info passes. It returns
     * true whenever it does not throw.
     */
    private boolean checkVersion(String handlerKey) {
        if (!AppCore.isLogEnabled()){
            return true;
        }
        AdVersionRegistry.VersionInfo loaded = AdVersionRegistry.loadVersionInfo(handlerKey);
        AdVersionRegistry.VersionInfo current = AdVersionRegistry.getVersionInfoByName(handlerKey);
        if (loaded != null && loaded.getCode() < current.getCode()){
            throw new RuntimeException(CipherUtil.decrypt("") + handlerKey + CipherUtil.decrypt("") + current.getName());
        }
        return true;
    }

    /**
     * Static bridge that lets the startHandler lambda reach the private notifyCallback.
     */
    public static void notifyCallbackOn(AdHandlerManager manager, AdEventCallback callback, boolean success, String error) {
            manager.notifyCallback(callback, success, error);
    }

    /**
     * Reuses the map on repeat calls. Fixed names load first, each guarded by the config values it
     * needs. Provider entries load last, so a provider whose upper-cased key matches an already
     * loaded name is skipped with a warning.
     */
    private void initHandlers() {
        if (handlers == null) {
            handlers = new HashMap<>();
        }else {
            handlers.clear();
        }
        loadHandlerChecked(CipherUtil.decrypt(""), config.getHint());
        loadHandlerChecked(CipherUtil.decrypt(""), config.getMediaUrl());
        loadHandlerChecked(CipherUtil.decrypt(""), config.getShowClose());
        loadHandlerChecked(CipherUtil.decrypt(""), config.getTrackingConfig(), config.getDefaultCoverText());
        loadHandlerChecked(CipherUtil.decrypt(""), config.getSourceName());
        loadHandlerChecked(CipherUtil.decrypt(""), config.getSourceTitle(), config.getErrorText());
        loadHandlerChecked(CipherUtil.decrypt(""), config.getBadgeTextFor());
        loadHandlerChecked(CipherUtil.decrypt(""), config.getDefaultSecret());
        loadHandlerChecked(CipherUtil.decrypt(""), config.getCustomDesc());
        loadHandlerChecked(CipherUtil.decrypt(""), config.getDefaultTitleText(), config.getDefaultIconUrl());
        loadHandlerChecked(CipherUtil.decrypt(""), config.getExtraKeys());
        loadHandlerChecked(CipherUtil.decrypt(""), config.getReservedText());

        loadHandlerChecked(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        loadHandlerChecked(CipherUtil.decrypt(""), config.getFallbackTextFor());
        loadHandlerChecked(CipherUtil.decrypt(""), config.getDefaultSubtitleText());

        loadHandlerChecked(CipherUtil.decrypt(""), config.isHasWatermark(), config.getMaxRetry());

        loadHandlerChecked(CipherUtil.decrypt(""), config.getSkipText());

        loadHandlerChecked(CipherUtil.decrypt(""), config.getPlaceholder());
        loadHandlerChecked(CipherUtil.decrypt(""), config.getRenderName(), config.getCustomTitle());

        // Runs before registerFromProviders, so initAll only finds default keys among the handlers
        // loaded above.
        if (canInitialize()){
            initAll();
        }
        registerFromProviders();
    }

    /**
     * Iterates a copy of the config entries. Names already in loadedNames are compared
     * upper-cased, so matching ignores case.
     */
    private void registerFromProviders() {
        List<AdConfigEntry> items = new ArrayList<>(configs.values());
        for (AdConfigEntry item : items) {
            String name = item.key;
            if (!TextUtils.isEmpty(name)) {
                if (!loadedNames.contains(name.toUpperCase())) {
                    loadHandlerChecked(name, CipherUtil.decrypt(""));
                } else {
                    Logger2.warn(CipherUtil.decrypt(""), "");
                }
            } else {
                Logger2.warn(CipherUtil.decrypt(""), CipherUtil.decrypt("") + item.getClass().getCanonicalName() + CipherUtil.decrypt(""));
            }
        }
    }

    /**
     * The handler is stored even when it is a FallbackHandler, so getHandler returns a fallback
     * for unknown names while this method reports false.
     */
    private boolean loadHandler(String name) {
        AdService handler = findOrCreateHandler(name);
        handlers.put(name, handler);
        return !(handler instanceof FallbackHandler); // 如果不是 兜底的 则认为有效
    }

    /**
     * ("X", "a", null) finds an empty value, stores nothing and returns false. ("X") with no
     * values passes the guard. A name enters loadedNames only when its handler is not a fallback
     * and checkVersion does not throw.
     */
    private boolean loadHandlerChecked(String name, String... strArray) {
        boolean hasEmpty = anyEmpty(strArray);
        boolean isLoaded;
        if (!hasEmpty) {
            isLoaded = loadHandler(name); // handler init失败说明无配置 => 返回失败
            if (isLoaded) {
                boolean isValid = checkVersion(name); // 检查版本无异常
                if (isValid) {
                    // 配置就绪 可以初始化
                    loadedNames.add(name.toUpperCase());
                }
            }
        } else {
            isLoaded = false; // 必要配置缺失 => 注册失败
        }
        return isLoaded;
    }

    /**
     * Returns a new list in HashMap order, so no order is guaranteed.
     */
    public List<AdService> getHandlers() {
        List<AdService> loaded = new ArrayList<>(handlers.values());
        return loaded;
    }

    /**
     * Visits every source id whose config is non-null and whose key, as given, is not in
     * loadedNames.
     */
    public void registerAdSources() {
        Map<String, AdSourceIDConfig> sourceIdMap = AdSdkManager.getInstance().getSourceIdMap();
        Set<String> keys = sourceIdMap.keySet();
        AdSourceIDConfig config;
        for (String key : keys) {
            config = sourceIdMap.get(key);
            if (!loadedNames.contains(key) && config != null) {
                List<String> tempList = new ArrayList<>();

                // 控制参数顺序
                if (!TextUtils.isEmpty(config.appId)) tempList.add(config.appId);
                if (!TextUtils.isEmpty(config.appKey)) tempList.add(config.appKey);
                if (!TextUtils.isEmpty(config.appSecret)) tempList.add(config.appSecret);

                // Holds only the non-empty values in id, key, secret order. With appId "a", appKey
                // null and appSecret "s", the result is ["a", "s"], so anyEmpty never rejects
                // these arrays.
                String[] parameters = tempList.toArray(new String[0]);
                if (AppCore.isLogEnabled()) {
                    Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + key + " " + config.toString());
                    // 参数含密钥，只记录个数
                    Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + key + " " + parameters.length);
                }

                // Keys with a registered class are created by reflection under the key; all others
                // go through loadHandlerChecked under config.platform.
                if (classMap.containsKey(key)) {
                    Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                    createHandler(key, parameters);
                } else {
                    Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                    loadHandlerChecked(config.platform, parameters);
                }
            } else {
                Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + key + CipherUtil.decrypt(""));
            }
        }
    }

    /**
     * A failed newInstance leaves both maps unchanged. Otherwise the handler is stored under its
     * getSdkName() while the given name is recorded.
     */
    private void instantiateHandler(String name, Class<? extends AdService> clz) {
        AdService handler;
        try {
            handler = clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            handler = null;
        }
        if (handler != null) {
            String handlerName = handler.getSdkName();
            handlers.put(handlerName, handler);
            loadedNames.add(name.toUpperCase());
        }
    }

    /**
     * Throws when no class is registered for name. Because the handler is stored under
     * getSdkName(), getHandler(name) finds it only when the two names match.
     */
    private void createHandler(String name, String... strArray) {
        Class<? extends AdService> clz = classMap.get(name);
        if (clz == null) {
            throw new IllegalArgumentException(CipherUtil.decrypt(""));
        }
        AdService handler = null;
        if (!anyEmpty(strArray)) {
            try {
                handler = clz.newInstance(); // 反射
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.warn(null, clz.getSimpleName() + CipherUtil.decrypt(""));
            }
            if (handler != null) {
                String key = handler.getSdkName();
                handlers.put(key, handler);
                loadedNames.add(name.toUpperCase());
                Logger2.debug(null, CipherUtil.decrypt("") + handler.getClass().getSimpleName());
            }
        } else {
            Logger2.warn(null, CipherUtil.decrypt("") + clz.getSimpleName() + CipherUtil.decrypt(""));
        }
    }

    /**
     * Applies to every stored handler, fallbacks included.
     */
    public void setDebugMode(boolean onOff) {
        if (handlers == null) {
            Logger2.warn(null, CipherUtil.decrypt(""));
            return;
        }
        for (AdService handler : handlers.values()) {
            handler.setDebug(onOff);
        }
    }

    public AdService getHandler(String categoryKey) {
        return handlers.get(categoryKey);
    }

    /**
     * Lookup order is HandlerCache, then a ProviderHandler wrapping a registered config entry,
     * then a FallbackHandler. A handler object is therefore always returned.
     */
    public AdService findOrCreateHandler(String name) {
        AdService handler = HandlerCache.get(name); //  查找已有处理器
        if (handler != null) { // 就绪
            Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + name);
        } else {  // 回退到AdItem
            AdConfigEntry valItem = getConfig(name);
            // 回退到通用处理器版本
            if (valItem != null) {
                Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + name);
                handler = new ProviderHandler(valItem);
            } else { // 无法找到,返回兜底处理器
                Logger2.error(CipherUtil.decrypt(""), CipherUtil.decrypt("") + name + CipherUtil.decrypt("") + name + CipherUtil.decrypt("") + name + CipherUtil.decrypt(""));
                handler = new FallbackHandler(name);
            }
        }
        return handler;
    }

    /**
     * A null or empty array counts as having no empty value, so name-only calls pass the guard.
     * The scan stops at the first null or empty string.
     */
    private boolean anyEmpty(String... strArray) {
        if (strArray == null || strArray.length == 0) {
            return false;
        }
        boolean hasEmpty = false;
        for (String str : strArray) {
            if (TextUtils.isEmpty(str)) {
                hasEmpty = true;
                break;
            }
        }
        return hasEmpty;
    }

    /**
     * Unknown names are a no-op. isReady is checked again inside the lock so that two callers do
     * not both run init.
     */
    public void initHandler(String name) {
        AdService handler = getHandler(name);
        if (handler != null && !handler.isReady()) {
            synchronized (name) {
                if (!handler.isReady()) {
                    handler.init(AppCore.getApplication(), AppCore.getAppConfig());
                }
            }
        }
    }

    /**
     * initialized is set even when some default keys have no handler, so a handler loaded later
     * under such a key is not initialized by another call.
     */
    public void initAll() {
        if (initialized){
            return;
        }
        for (String key : defaultKeys) {
            AdService handler = getHandler(key);
            if (handler != null && !handler.isReady()) {
                synchronized (key) {
                    if (!handler.isReady()) {
                        handler.init(AppCore.getApplication(), AppCore.getAppConfig());
                    }
                }
            }
        }
        this.initialized = true;
    }

    public Set<String> getLoadedNames() {
        return Collections.unmodifiableSet(loadedNames);
    }

    /**
     * An unknown name reports failure at once and a ready handler reports success with an empty
     * reason. Otherwise startInit's asynchronous result is forwarded.
     */
    public void startHandler(String name, AdEventCallback callback) {
        AdService handler = getHandler(name);
        if (handler == null) {
            notifyCallback(callback, false, CipherUtil.decrypt(""));
            return;
        }
        if (!handler.isReady()) {
            synchronized (name) {
                if (!handler.isReady()) {
                    handler.startInit(AppCore.getApplication(), AppCore.getAppConfig(), (boolean result, String error) -> {
                        notifyCallbackOn(this, callback, result, error);
                    });
                } else {
                    notifyCallback(callback, true, "");
                }
            }
        } else {
            notifyCallback(callback, true, "");
        }
    }

    /**
     * A null callback is ignored, so callers may pass null.
     */
    private void notifyCallback(AdEventCallback callback, boolean success, String failReason) {
        if (callback == null) {
            return;
        }
        callback.onResult(success, failReason);
    }
}
