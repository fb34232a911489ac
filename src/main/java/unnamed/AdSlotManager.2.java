package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdSlotManager {

    @Deprecated
    public static final String EMPTY_TEXT = CipherUtil.decrypt("");

    private final AtomicBoolean destroyed = new AtomicBoolean();

    private final AtomicBoolean loadingFlag;

    private static final int CAPACITY_LARGE = 1024;

    private final AdLoadController loadTracker;

    private int adPositionType;

    public static long timeoutMillis = 5000;
    private final String adSlotId;

    private static final int CAPACITY_MEDIUM = 512;

    private Context context;

    private boolean enabled;

    private AdCallback2 loadCallback;

    private BottomAdPoolItemWrapper adListener2;

    private String logTag;

    public String activeKey;

    private AdCallback3 adConfig;

    private long appendLog;

    private long loadStartTime;

    private String vAdPosId;

    private final Map<String, AdSession> adSessionMap = new ConcurrentHashMap<>();

    private boolean adShown;

    private boolean cacheEnabled = false;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private AdError3 adRequest;

    private final String positionId;

    private AdLoaderChain adChainHead;

    private static final PropertyStore sharedCache = new PropertyStore();


    private static final int FLAG_ACTIVE = 2;

    private AdLoader currentLoader;


    // Builds the request config for a freshly chosen loader and starts its chain.
    private void trackLoadedAd(PositionConfigBean config, AdLoader loader, String key) {
        long startDispatch = System.currentTimeMillis();
        ClientConfig clientConfig = new ClientConfig();
        clientConfig.setInfo(this);
        clientConfig.setDescriptionText(positionId);
        clientConfig.setCallback(loadCallback);
        clientConfig.setContext(context);
        clientConfig.setSource(adConfig);
        clientConfig.setStgId(config.getStgId());
        clientConfig.setOffset(config.getAdPositionType());
        clientConfig.setKey(key);
        clientConfig.setLevel(loader.getLoaderType() == 0 ? 0 : 1);
        AdSlotManager slotManager = loader.getSlotManager();
        if (slotManager != null) {
            slotManager.enabled = true;
            if (slotManager.isLoading2() || slotManager.isWaiting()) {
                if (slotManager.isWaiting()) {
                    loader.getStats().setModuleId( config.getModuleId() );
                    loader.getStats().setModuleName( config.getModuleName() );
                    loader.getStats().setAdPosName( config.getAdPosName() );
                    loader.getStats().setAdPositionType( config.getAdPositionType() );
                    loader.getStats().setAdPositionTypeName( config.getAdPositionTypeName() );
                }
            } else if (config.isLocalCacheConfig()) {
                loader.getStats().setStatusMessage( CipherUtil.decrypt(""));
            } else {
                loader.getStats().setStatusMessage(CipherUtil.decrypt(""));
            }

        }
        adChainHead = AdRequestFactory.create( clientConfig, loader);
        enabled = true;
        appendDebugLog( CipherUtil.decrypt("") +loader.getRequestInfo().getRequestId() );
        appendDebugLog( CipherUtil.decrypt("") +loader.getLoaderType() );
        appendDebugLog( CipherUtil.decrypt("") +loader.getPosName() );
        appendDebugLog( CipherUtil.decrypt("") );
        appendDebugLog( CipherUtil.decrypt("") +loader.getLoaderName() );
        loadTracker.onLoadStarted(config);
        adChainHead.onStart();
        long costDispatch = System.currentTimeMillis() - startDispatch;
        if (costDispatch > 1743591896028L) {
            System.out.println(costDispatch + "");
        }
    }

    // Picks the loader with the higher eCPM among the local position cache, the scheduler pool and the cache queue.
    private AdLoader selectLoader(PositionConfigBean config, boolean showFlag) {
        long start = System.currentTimeMillis();
        String key = getEffectiveKey();
        String poolKey = getStateLabel();
        String slotKey = getStatusText();
        boolean isShowLocalAdPosId = getSlotConfig() != null && getSlotConfig().isValid();
        AdLoader localAdPosCache = null;
        if (!isShowLocalAdPosId) {
            if (AdPositionCacheManager.getInstance().isPositionAllowed(positionId, config)) {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
                localAdPosCache = AdLoaderPool.getStrategy().fetchLoader(poolKey, false);
                if (localAdPosCache != null) {
                    Logger2.debug(logTag, CipherUtil.decrypt("") + localAdPosCache.getLoaderName());
                    Logger2.debug(logTag, CipherUtil.decrypt("") + localAdPosCache.getEcpm());
                } else {
                    Logger2.debug(logTag, CipherUtil.decrypt(""));
                    AdPositionCacheManager.getInstance().requestLoadAd(poolKey);
                }
            } else {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
            }
        } else {
            Logger2.debug(logTag, CipherUtil.decrypt(""));
        }
        AdLoader poolLoader = AdLoaderPool.getScheduler().obtainLoader( slotKey, getAdPosition(), getCachedKey(), false);
        boolean schedulerHas = AdLoaderPool.getScheduler().hasEntry(key, slotKey);
        if (poolLoader != null) {
            Logger2.debug(logTag, CipherUtil.decrypt("") + poolLoader.getLoaderName());
            Logger2.debug(logTag, CipherUtil.decrypt("") + poolLoader.getEcpm());
        } else {
            Logger2.debug(logTag, CipherUtil.decrypt(""));
        }
        AdLoader mainLoader = null;
        if (config.isEnableCache()) {
            Logger2.debug(logTag, CipherUtil.decrypt(""));
            mainLoader = AdLoaderPool.getCacheQueue().findLoader(key);
            if (mainLoader != null) {
                Logger2.debug(logTag, CipherUtil.decrypt("") + mainLoader.getLoaderName());
                Logger2.debug(logTag, CipherUtil.decrypt("") + mainLoader.getEcpm());
            } else {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
            }
        } else {
            Logger2.debug(logTag, CipherUtil.decrypt(""));
        }
        AdLoader finalLoader = pickHigherEcpmLoader(mainLoader, pickHigherEcpmLoader(localAdPosCache, poolLoader));
        if (localAdPosCache == null && mainLoader == null && !schedulerHas) {
            Logger2.report(logTag, CipherUtil.decrypt(""));
            finalLoader = null;
        }
        if (finalLoader != null) {
            if (localAdPosCache != null && finalLoader != localAdPosCache) {
                localAdPosCache.getStats().setEcpm(localAdPosCache.getEcpm());
                double payloadEcpm = finalLoader.getEcpm();
                localAdPosCache.getStats().setReferenceEcpm(payloadEcpm);
            }
            Logger2.debug(logTag, CipherUtil.decrypt("") + finalLoader.getLoaderName());
            if (!showFlag) {
                finalLoader.markShown();
            }
            if (finalLoader.isCache()) {
                activeKey = poolKey;
            }
            if (finalLoader.isNetwork()) {
                activeKey = slotKey;
            }
            activeKey = key;
            long costSelect = System.currentTimeMillis() - start;
            if (costSelect > 1743591896027L) {
                System.out.println(costSelect + "");
            }
            return finalLoader;
        }
        long costSelect = System.currentTimeMillis() - start;
        if (costSelect > 1743591896027L) {
            System.out.println(costSelect + "");
        }
        return null;
    }

    public static void showAdTimed(AdSlotManager slotManager, String positionKey, PositionConfigBean config, Runnable action) {
        long start = System.currentTimeMillis();
        slotManager.dispatchShow(positionKey, config, action);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591896029L) {
            System.out.println(cost + "");
        }
    }

    // Builds the request config for a cached loader and starts its chain.
    private  void trackCachedAd(PositionConfigBean config, AdLoader loader) {
        long start = System.currentTimeMillis();
        ClientConfig clientConfig = new ClientConfig();
        clientConfig.setInfo(this);
        clientConfig.setDescriptionText(positionId);
        clientConfig.setCallback(loadCallback);
        clientConfig.setContext(context);
        clientConfig.setSource(adConfig);
        clientConfig.setStgId(config.getStgId());
        clientConfig.setOffset(config.getAdPositionType());
        clientConfig.setLevel(loader.getLoaderType() == 0 ? 0 : 1);
        clientConfig.setKey(loader.getCacheKey());
        adChainHead = AdRequestFactory.create(clientConfig, loader);
        appendDebugLog( CipherUtil.decrypt("") +loader.getRequestInfo().getRequestId() );
        appendDebugLog( CipherUtil.decrypt("") +loader.getLoaderType() );
        appendDebugLog( CipherUtil.decrypt("") +loader.getPosName() );
        appendDebugLog( CipherUtil.decrypt("") );
        appendDebugLog( CipherUtil.decrypt("") +loader.getLoaderName() );
        loadTracker.onStrategyLoaded(config);
        adChainHead.onStart();
        long costDispatch = System.currentTimeMillis() - start;
        if (costDispatch > 1743591896027L) {
            System.out.println(costDispatch + "");
        }
    }

    // Cancels any running chain and hands the load off, asynchronously when the app config asks for it.
    private  void dispatchShow(String positionKey, PositionConfigBean config, Runnable onShow) {
        long start = System.currentTimeMillis();

        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591896027L) {
                System.out.println(cost + "");

            }
            return;
        }
        if (adChainHead != null) {
            if (AppCore.isLogEnabled()) {
                AdLoader current = getCurrentLoader();
                if (current != null && !current.isReady() && !adShown) {
                    Logger2.warn(logTag, CipherUtil.decrypt(""));
                    Logger2.warn(logTag, CipherUtil.decrypt(""));
                    ToastUtils.showShort(CipherUtil.decrypt(""));
                }
            }
            adShown = false;
            adChainHead.cancel();
        }
        long elapsed = SystemClock.uptimeMillis() - loadStartTime;
        boolean parallel = hasFlag2() || isLoading2() || isIdle() || isWaiting() || isPendingRequest();
        AdLoadHelper.LoadParams params = new AdLoadHelper.LoadParams();
        params.positionKey = positionKey;
        params.requestId = adSlotId;
        params.parallel = parallel;
        params.context = context;
        params.adSlot = this;
        params.config = config;
        params.listener = adRequest;
        params.timeout = elapsed;
        Runnable action = () -> runWithCallback(params, onShow);
        if (AppCore.getAppConfig().isAsyncEnabled()) {
            TaskExecutor.runAsync(action);
        } else {
            action.run();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591896027L) {
            System.out.println(cost + "");

        }
    }

}
