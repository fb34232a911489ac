package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;
import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;
import android.os.Looper;
import androidx.annotation.NonNull;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * AdSlotManager — 单个广告位的加载管理器
 */
public class AdSlotManager {

    private static final int FLAG_ENABLED = 1 << 0;
    private static final int FLAG_ACTIVE = 1 << 1;
    private static final int FLAG_LOADED = 1 << 2;
    private static final int FLAG_8 = 1 << 3;
    private static final int FLAG_SHOWN = 1 << 5;
    private static final int FLAG_EXPIRED = 1 << 7;
    private static final int ENTRY_LIMIT_64 = 1 << 6;
    private static final int BATCH_SMALL = 1 << 4;
    private static final int BUFFER_SIZE = 1 << 8;
    private static final int CAPACITY_MEDIUM = 1 << 9;
    private static final int CAPACITY_LARGE = 1 << 10;
    private static final int FLAG_BUFFER_2048 = 1 << 11;

    @Deprecated
    public static final String LEGACY_TEXT = CipherUtil.decrypt("");

    private int adPositionType;
    private long loadStartTime;
    private String adPositionTypeName;
    private String vAdPosId;

    /** 广告位 ID */
    private final String positionId;
    /** 广告位标识 */
    private final String adSlotId;
    /** 广告配置参数 */
    @Nullable
    private AdCallback3 adConfig;
    private long lastCheckTime;
    /** 加载控制器 */
    private final AdLoadController loadTracker;
    /** 上下文 */
    private Context context;
    /** 加载事件回调 */
    private PositionCallback adListener;
    /** 加载链头指针 */
    private AdLoaderGroup adChainHead;
    /** 当前加载中的广告 */
    private AdLoader currentLoader;
    /** 当前批次 ID */
    private String requestId;
    /** 广告位 key */
    public String activeKey;
    /** 日志标签 */
    private String logTag;
    /** 广告加载完成回调 */
    private AdCallback2 loadCallback;
    /** 共享的标记缓存 */
    private static final PropertyStore sharedCache = new PropertyStore();
    /** 请求中状态 */
    private final AtomicBoolean loadingFlag;

    /**
     * 实际执行广告请求
     *
     * @param config       广告位配置（可为 null）
     * @param sessionId 批次 ID
     */
    private void requestAd(@Nullable PositionConfigBean config, String sessionId) {
        long start = System.currentTimeMillis();
        long loadStartUptimeMs = SystemClock.uptimeMillis();
        this.loadStartTime = loadStartUptimeMs;

        // 计算竞价类型并记录加载请求
        int bidType = config != null ? config.getBidStrategyType() : 0;
        Logger2.info(logTag, CipherUtil.decrypt("") + getAdPosition() + CipherUtil.decrypt("") + AdRequest.bidTypeName(bidType));
        this.requestId = sessionId;
        if (isCacheEnabled()) {
            RecordSnapshot elementId = new RecordSnapshot();
            elementId.setPositionId(positionId);
            elementId.setSessionId(sessionId);
            AdReporter.reportAdConfig(elementId);

            // VAdPosid 模式
            if (config != null) {
                this.vAdPosId = config.getVAdPosId();
                this.adPositionType = config.getAdPositionType();
                this.adPositionTypeName = config.getAdPositionTypeName();
                loadTracker.fillStateFromConfig(config, sessionId);
                this.activeKey = getEffectiveKey();

                if (!TextUtils.isEmpty(vAdPosId)) {
                    if (LoadScheduler.getInstance().tryBind(vAdPosId, this)) {
                        Logger2.debug(logTag, positionId + " " + vAdPosId + CipherUtil.decrypt(""));
                        long duration = System.currentTimeMillis() - start;
                        if (duration > 1743591896027L) {
                            System.out.println(duration + "");
                        }
                        return;
                    }
                    Logger2.debug(logTag, positionId + " " + vAdPosId + CipherUtil.decrypt(""));
                }
            }

            // 原子检查并设置加载状态（CAS：防止并发请求）
            if (!loadingFlag.compareAndSet(false, true)) {
                Logger2.warn(logTag, CipherUtil.decrypt(""));
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591896027L) {
                    System.out.println(duration + "");
                }
                return;
            }

            if (!hasFlag128()) {
                AdLoader adLoader = getCurrentLoader();
                // 已有可用的广告时直接回调，不再发起请求
                if (adLoader != null && !adLoader.isLoaded() && !checkBidLimit(config, adLoader)
                        && !AdLoaderUtils.isUnusable(adLoader)) {
                    Logger2.warn(logTag, CipherUtil.decrypt(""));
                    if (loadCallback != null) {
                        loadCallback.onAdLoaded();
                    }
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1743591896027L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
            }

            String tKey = getSlotConfig() != null ? getSlotConfig().getKey() : null;
            loadTracker.commitAdCache(tKey);
            if (config != null) {
                this.vAdPosId = config.getVAdPosId();
                this.adPositionType = config.getAdPositionType();
                this.adPositionTypeName = config.getAdPositionTypeName();
                AdLoader adLoader = selectLoader(config, false);
                if (adLoader != null) {
                    if (!checkBidLimit(config, adLoader)) {
                        trackLoadedAd(config, adLoader, sessionId);
                        if (!AdRequest.isBiddingType(bidType)) {
                            AdRequest req = AdRequest.builder()
                                    .slotId(adSlotId)
                                    .positionId(positionId)
                                    .positionType(adPositionType)
                                    .sessionId(sessionId)
                                    .bidEcpm(getBidEcpm())
                                    .status(getAdStatus())
                                    .strategyType(bidType)
                                    .build();
                            AdConfigLoader.getInstance(context).loadAdConfig(req);
                        }
                        long duration = System.currentTimeMillis() - start;
                        if (duration > 1743591896027L) {
                            System.out.println(duration + "");
                        }
                        return;
                    }
                }
            }
        }

        if (isBidBlocked() && config != null) {
            this.vAdPosId = config.getVAdPosId();
            this.adPositionType = config.getAdPositionType();
            this.adPositionTypeName = config.getAdPositionTypeName();
            this.activeKey = getEffectiveKey();
            AdLoader bestLoader = this.currentLoader;
            if (bestLoader != null) {
                trackCachedAd(config, bestLoader);
                Logger2.debug(logTag, positionId + " " + vAdPosId + CipherUtil.decrypt(""));
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591896027L) {
                System.out.println(duration + "");
            }
            return;
        }

        if (isDirectCacheEnabled() && config != null) {
            this.vAdPosId = config.getVAdPosId();
            AdLoader adLoader = selectLoader(config, true);
            if (adLoader != null) {
                if (!checkBidLimit(config, adLoader)) {
                    Logger2.info(logTag, positionId + " " + vAdPosId + CipherUtil.decrypt(""));
                    loadTracker.setBidDone(config);
                    if (loadCallback != null) {
                        loadCallback.onAdLoaded();
                    }
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1743591896027L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
            }
        }
        // 缓存未命中，发起请求
        Logger2.debug(logTag, CipherUtil.decrypt("") + positionId + CipherUtil.decrypt(""));
        // 记录加载开始时间
        getOrCreateHandler(sessionId).setStartTime(SystemClock.uptimeMillis());
        this.adPositionType = config != null ? config.getAdPositionType() : 0;
        AdRequest.Builder builder = AdRequest.builder()
            .slotId(adSlotId)
            .positionId(positionId)
            .positionType(adPositionType)
            .sessionId(sessionId)
            .bidEcpm(getBidEcpm())
            .status(getAdStatus())
            .strategyType(bidType)
            .listener(new AdLoadCallback(this, sessionId));
        // 广告配置处于激活状态时标记为预加载请求
        AdRequest adRequest = builder.setPreload(adConfig != null && adConfig.isActive()).build();
        AdConfigLoader.getInstance(context).loadAdConfig(adRequest);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591896027L) {
            System.out.println(duration + "");
        }
    }


    /**
     * 读取缓存的广告位配置，并投递加载任务
     */
    private void scheduleAdLoad() {
        long start = System.currentTimeMillis();
        PositionConfigBean config = AdConfigCache.getPositionConfig(positionId);
        String deviceId = AdReporter.getDeviceId();
        TaskExecutor2.post(() -> requestAd(config, deviceId));
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591896028L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 返回广告回调
     */
    public static PositionCallback getAdListener(AdSlotManager manager) {
        long start = System.currentTimeMillis();
        PositionCallback adListener = manager.adListener;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591896029L) {
            System.out.println(duration + "");
        }
        return adListener;
    }

    /**
     * 记录已加载的广告
     */
    public static void notifyLoadedAd(AdSlotManager manager, PositionConfigBean positionConfig, AdLoader adLoader, String tVAdPosID) {
        long start = System.currentTimeMillis();
        manager.trackLoadedAd(positionConfig, adLoader, tVAdPosID);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591896029L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 将布尔标记写入共享缓存
     */
    public static void putCacheFlag(String key, boolean flag) {
        long start = System.currentTimeMillis();
        sharedCache.putBoolean(key, flag);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591896028L) {
            System.out.println(duration + "");
        }
    }

    @Deprecated
    public static final String EMPTY_TEXT = CipherUtil.decrypt("");

    private final AtomicBoolean destroyed = new AtomicBoolean();

    public static long timeoutMillis = 5000;

    private boolean enabled;

    private BottomAdPoolItemWrapper adListener2;

    private long appendLog;

    private final Map<String, AdSession> adSessionMap = new ConcurrentHashMap<>();

    private boolean adShown;

    private boolean cacheEnabled = false;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private AdInfo3 adRequest;


    // Builds the request config for a freshly chosen loader and starts its chain.
    private void trackLoadedAd(PositionConfigBean config, AdLoader loader, String key) {
        long startDispatch = System.currentTimeMillis();
        ClientConfig clientConfig = new ClientConfig();
        clientConfig.setInfo(this);
        clientConfig.setDescription(positionId);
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
            if (AdCacheRegistry.getInstance().isPositionAllowed(positionId, config)) {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
                localAdPosCache = AdLoaderPool.getStrategy().fetchLoader(poolKey, false);
                if (localAdPosCache != null) {
                    Logger2.debug(logTag, CipherUtil.decrypt("") + localAdPosCache.getLoaderName());
                    Logger2.debug(logTag, CipherUtil.decrypt("") + localAdPosCache.getEcpm());
                } else {
                    Logger2.debug(logTag, CipherUtil.decrypt(""));
                    AdCacheRegistry.getInstance().requestLoadAd(poolKey);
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
            } else if (finalLoader.isNetwork()) {
                activeKey = slotKey;
            } else {
                activeKey = key;
            }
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
        clientConfig.setDescription(positionId);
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
        params.adInfo = adRequest;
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

    public String activeRequestKey;
    private AdRequestInfo bidInfo;
    private AdLoader adLoader = null;
    private final Handler mainHandler;

    public void load(Activity activity, AdCallback3 callback) {
        long currentTimeMillis = System.currentTimeMillis();
        loadAtIndex(activity, -1, callback);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public void updateStatus(String key, int status) {
        long currentTimeMillis = System.currentTimeMillis();
        getOrCreateHandler(key).setStatus(status);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isBidBlocked() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean blocked = hasStateFlag(8);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return blocked;
    }

    /**
     * 获取竞价底价 ecpm
     */
    public Double getBidLimitEcpm() {
        long currentTimeMillis = System.currentTimeMillis();
        if (highEcpmItem == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591896027L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        Double bidLimitEcpm = highEcpmItem.bidLimitEcpm;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return bidLimitEcpm;
    }

    public boolean isRequesting() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean requesting = hasStateFlag(1);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return requesting;
    }

    public void loadAtIndex(Activity activity, int index, AdCallback3 callback) {
        long currentTimeMillis = System.currentTimeMillis();
        if (callback != null) {
            this.adConfig = callback;
        }
        TaskExecutor2.execute(() -> showCachedAd(activity, index));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public int getCurrentIndex() {
        long currentTimeMillis = System.currentTimeMillis();
        int index = this.adPositionType;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return index;
    }

    public boolean isFlagFour() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean flagSet = hasStateFlag(4);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return flagSet;
    }

    public AdConfigParams getStatistics() {
        long currentTimeMillis = System.currentTimeMillis();
        AdConfigParams params = loadTracker.getState();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return params;
    }

    public int getAdStatus() {
        long currentTimeMillis = System.currentTimeMillis();
        if (isFlagFour()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return 2;
        }
        if (isWaiting()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return 3;
        }
        if (hasFlag256()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return 4;
        }
        if (hasFlag512()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return 5;
        }
        if (isPendingRequest()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return 6;
        }
        if (hasFlag2048()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return 7;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
        return -1;
    }

    public void preloadAsync() {
        long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor2.execute(() -> destroy(), false);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public void resetState2() {
        long currentTimeMillis = System.currentTimeMillis();
        Logger2.log(logTag, this + CipherUtil.decrypt(""));
        resetFlags();
        addStateFlag(1);
        requestAd();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
    }

    // ==================== 加载调度 ====================

    /**
     * 处理广告位的加载结果：填充快照参数、上报并通知会话
     */
    public synchronized void requestAd2(String activeKey) {
        long currentTimeMillis = System.currentTimeMillis();
        AdSession session = getOrCreateHandler(activeKey);
        boolean isFromCache = session.isFromCache();
        int level = session.getLevel();
        int startTime = session.getStartTime5();
        int endTime = session.getEndTime5();
        String triggerType = session.getTriggerType();
        RecordSnapshot uiResult = session.getRecord();
        int levelIndex = uiResult.getLevelIndex();
        boolean isRtbParallel = uiResult.isRtbParallel();
        String requestMode = uiResult.getRequestMode();
        uiResult.setLoadToken(loadTracker.getCurrentToken());
        boolean handled;
        if (!isFromCache) {
            // 获取当前节点的加载器
            AdLoader loader = getCurrentLoader();
            long fixedTime = uiResult.getNotesValue();
            long systemTime = SystemClock.uptimeMillis();
            // 当前正在处理加载器的材料id是否与现在处理的材料id一致
            if (adLoader != null && adLoader.getUnitId().equals(activeKey) && (loader == null || loader.getPriority() < adLoader.getPriority())) {
                loader = adLoader;
                Logger2.log(CipherUtil.decrypt("") + positionId, CipherUtil.decrypt("") + loader.getContent());
            }
            if (loader != null) {
                RecordSnapshot snapshot;
                if (loader.isInUse() && !loader.getUnitId().equals(activeKey)) {
                    CipherUtil.decrypt("");
                    Logger2.logWarn(CipherUtil.decrypt("") + positionId, CipherUtil.decrypt("")
                    );
                    if (isWaiting()) {
                        uiResult.setContent(uiResult.getPath());
                        uiResult.setRemotePath(uiResult.getSummary4());
                        uiResult.setRatio(uiResult.getScore2());
                        uiResult.setSession(uiResult.getNote2());
                        uiResult.setExpireTime
                                (SystemClock.elapsedRealtime() - bidInfo.getElapsedBase());
                    }
                    snapshot = uiResult;
                } else {
                    snapshot = loader.getRecordSnapshot();
                    snapshot.setLoaderContent(loader.getContent());
                    if (isWaiting()) {
                        snapshot.setContent(loader.getContent());
                        snapshot.setRemotePath(loader.getSession().getRecord());
                        snapshot.setRatio(loader.getPriority());
                        snapshot.setSession(loader.getRecordSnapshot().getNote2());
                        snapshot.setExpireTime(loader.getReadyTime() - bidInfo.getElapsedBase());
                    }
                }
                Logger2.log(CipherUtil.decrypt("") + positionId,
                        CipherUtil.decrypt("") + snapshot.getPath() + CipherUtil.decrypt("") + snapshot.getType() + CipherUtil.decrypt("") + snapshot.getScore2());
                // 设置加载参数
                applyLoadState(snapshot, getStatistics());
                if (isWaiting()) {
                    snapshot.setContactInfo(CipherUtil.decrypt(""));
                    snapshot.setUserTitle(bidInfo.getAdSlotName());
                    snapshot.setKey(bidInfo.getKey());
                    snapshot.setDelay(bidInfo.getDelay());
                    snapshot.setName(bidInfo.getName());
                } else if (isWaiting()) {
                    snapshot.setContactInfo(CipherUtil.decrypt(""));
                } else if (isPendingRequest()) {
                    snapshot.setContactInfo(CipherUtil.decrypt(""));
                } else if (hasFlag256()) {
                    snapshot.setContactInfo(CipherUtil.decrypt(""));
                } else if (hasFlag512()) {
                    snapshot.setContactInfo(CipherUtil.decrypt(""));
                } else if (hasFlag2048()) {
                    snapshot.setContactInfo(CipherUtil.decrypt(""));
                }
                if (loader.getAdObject() != null) {
                    snapshot.setQueueIndex(loader.getAdObject().hashCode());
                }
                snapshot.setPending(uiResult.getPending());
                snapshot.setOrder(level);
                snapshot.setPageNumber(startTime);
                snapshot.setEndTime(endTime);
                snapshot.setKeyword(triggerType);
                snapshot.setLevel(levelIndex);
                snapshot.setActive(isRtbParallel);
                snapshot.setLocale(requestMode);
                long requestMillis = session.getCreateTime();
                long postAdRequestTime = systemTime - requestMillis;
                if (postAdRequestTime <= 0) {
                    postAdRequestTime = SystemClock.uptimeMillis() - requestMillis;
                }
                loadTracker.setTimeout(postAdRequestTime);
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + snapshot.getPath() + CipherUtil.decrypt("") + postAdRequestTime);
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                AdReporter.reportAdFinish(snapshot, requestMillis, systemTime, postAdRequestTime);
                session.setFinished(true);
                if (session.hasPendingCallback()) {
                    session.setNotified(false);
                    loadTracker.onAdFetched(adChainHead);
                }
                RecordSnapshot record = loader.getRecordSnapshot();
                ParamsManager.getInstance().report(true, record.getSlotName(),
                        loader.getPlatform(), record.getType(), loader.getContent(),
                        loader.getChannel(), record.getScore(), record.getSummary4(),
                        false, System.currentTimeMillis());
            } else {
                applyLoadState(uiResult, getStatistics());
                if (isWaiting()) {
                    uiResult.setContactInfo(CipherUtil.decrypt(""));
                } else if (isWaiting()) {
                    uiResult.setContactInfo(CipherUtil.decrypt(""));
                } else if (isPendingRequest()) {
                    uiResult.setContactInfo(CipherUtil.decrypt(""));
                } else if (hasFlag256()) {
                    uiResult.setContactInfo(CipherUtil.decrypt(""));
                } else if (hasFlag512()) {
                    uiResult.setContactInfo(CipherUtil.decrypt(""));
                } else if (hasFlag2048()) {
                    uiResult.setContactInfo(CipherUtil.decrypt(""));
                }
                uiResult.setQueueIndex(hashCode());
                uiResult.setOrder(level);
                uiResult.setPageNumber(startTime);
                uiResult.setEndTime(endTime);
                uiResult.setKeyword(triggerType);
                uiResult.setTimestamp(SystemClock.uptimeMillis());
                AdReporter.reportAdFinish(uiResult, fixedTime, systemTime, uiResult.remainingMillis());
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + positionId + CipherUtil.decrypt("") + uiResult.remainingMillis());
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                loadTracker.setTimeout(uiResult.remainingMillis());
                session.setFinished(true);
                if (session.hasPendingCallback()) {
                    session.setNotified(false);
                    loadTracker.onAdFetched(adChainHead);
                }
            }
            handled = true;
        } else {
            Logger2.log(CipherUtil.decrypt("") + positionId, CipherUtil.decrypt(""));
            handled = false;
        }
        isPendingRequest2(activeRequestKey);
        if (handled) {
            setHasPendingLoad(null);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }
    // 正在加载
    private boolean loading;
    // 当前状态标志位的组合
    private int stateFlags;
    // 为0时不发起广告请求

    // 广告组合配置
    private AdCallback3 slotConfig;
    private AdHandler adHandler;

    private StringBuilder logBuilder;

    public  void incrementShowCount2(String key) {
        long startTime = System.currentTimeMillis();
        AdSession adSession = getOrCreateHandler(key);
        adSession.setCount(adSession.getCount() + 1);
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  AdSlotManager getAdResult() {
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = getCurrentLoader();
        AdSlotManager v = null;
        if (adLoader != null) {
            v = adLoader.getAdRequest();
        }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896028L) {
                    System.out.println(endTime + "");
                }
        return v;
    }
    public  void setCurrentTag(String tag) {
        long startTime = System.currentTimeMillis();
        logTag = tag;
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896027L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  int getLoadCount(String key) {
        long startTime = System.currentTimeMillis();
        AdSession adSession = getOrCreateHandler(key);
        int path = adSession.getCount();
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896028L) {
                    System.out.println(endTime + "");
                }
        return path;
    }
    public  void applyLoaderConfig(String key, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        AdSession adSession = getOrCreateHandler(key);
        RecordSnapshot adStrategyRecord2 = adLoader.getStrategyRecord();
        RecordSnapshot record = adSession.getRecord();
        if (record != null) {
            record.setAdSourceId(adStrategyRecord2.getAdSourceId());
            record.setAdSourceType(adStrategyRecord2.getAdSourceType());
            record.setPlacementId(adStrategyRecord2.getPlacementId());
            record.setEcpm(adStrategyRecord2.getEcpm());
            record.setPriority(adStrategyRecord2.getPriority());
            record.setLoadTime(adStrategyRecord2.getLoadTime());
            record.setSessionId(adStrategyRecord2.getSessionId());
        }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896028L) {
                    System.out.println(endTime + "");
                }
    }
    public  AdCallback3 getSlotConfig() {
        long startTime = System.currentTimeMillis();
        AdCallback3 adContainer = slotConfig;
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
        return adContainer;
    }
    public  void incrementShowCount(String key) {
        long startTime = System.currentTimeMillis();
        AdSession adSession = getOrCreateHandler(key);
        adSession.setLoadCount(adSession.getLoadCount() + 1);
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  void reset() {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(FLAG_SHOWN);
        notifyStateChanged();
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896027L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  void handleClose() {
        long startTime = System.currentTimeMillis();
        if (loadCallback != null) {
            loadCallback.onAdClosed();
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null && loader.isInvalid()) {
            releaseLoader(loader);
        }
                long endTime3 = System.currentTimeMillis() - startTime;
                if (endTime3 > 1743591896028L) {
                    System.out.println(endTime3 + "");
                }
    }

    public  AdLoader getCurrentLoader() {
        long startTime = System.currentTimeMillis();
        AdLoaderGroup adLoaderChain = adChainHead;
        AdLoader agentType = null;
        if (adLoaderChain != null) {
            // 尝试查找可用的广告加载器
            agentType = adLoaderChain.pickLoader();
        }
        if (cacheEnabled) {
            // agentType为空或不可用，则获取缓存中的第一个广告加载器供相关请求使用
            if (agentType == null || agentType.isInvalid()) {
                agentType = getFirstLoader();
            }
        }
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
        return agentType;
    }
    public  String getStateString() {
        long startTime = System.currentTimeMillis();
        String stateFlagString = String.valueOf(stateFlags);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return stateFlagString;
    }
    public  long getStoredTime(String key) {
        long startTime = System.currentTimeMillis();
        long startTime1 = loadTracker.getStartTime(key);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896028L) {
                    System.out.println(endTime + "");
                }
        return startTime1;
    }

    public  void setHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, long checkTime, long appendLog) {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(64);
        highEcpmItem = config;
        lastCheckTime = checkTime;
        this.appendLog = appendLog;
        notifyStateChanged();
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
    }

    public  boolean isIdle() {
        long startTime = System.currentTimeMillis();
        boolean flag_shown = hasStateFlag(FLAG_SHOWN);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return flag_shown;
    }
    public  String getStateLabel() {
        long startTime = System.currentTimeMillis();
        String stateFlagString = String.valueOf(stateFlags);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return stateFlagString;
    }
    /**
     * 设置广告加载器
     *
     * @param adLoader 广告加载器
     */
    public  void setLoader(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(4 * 2);
        currentLoader = adLoader;
        notifyStateChanged();
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
    }

    public  void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        requestAd(activity, -1);
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  void requestAd(Activity activity, int i) {
        long startTime = System.currentTimeMillis();
        if (isLoading() || stateFlags == 0) {
                    long endTime1 = System.currentTimeMillis() - startTime;
                    if (endTime1 > 1743591896028L) {
                        System.out.println(endTime1 + "");
                    }
            return;
        }
        PositionConfigBean cachedPositionConfig = AdConfigCache.getPositionConfig(positionId);
        if (cachedPositionConfig == null) {
            adListener = new PositionCallback() {
                @Override
                public void onConfigLoaded(PositionConfigBean positionConfigBean5) {
                    long startTime1 = System.currentTimeMillis();
                    AdSlotManager.callShowAd(AdSlotManager.this, activity, i, positionConfigBean5);
                            long endTime5 = System.currentTimeMillis() - startTime1;
                            if (endTime5 > 1743591896024L) {
                                System.out.println(endTime5 + "");
                            }
                }
                @Override
                public void onLoadFailed(int i5, String s) {
                    long startTime2 = System.currentTimeMillis();
                    if (getAdListener2(AdSlotManager.this) != null) {
                        AdError2 adError2 = new AdError2();
                        adError2.setCode(i5);
                        adError2.setMessage(s);
                        getAdListener2(AdSlotManager.this).onError(adError2);
                    }
                            long endTime2 = System.currentTimeMillis() - startTime2;
                            if (endTime2 > 1743591896024L) {
                                System.out.println(endTime2 + "");
                            }
                }
            };
            if (loading) {
                Logger2.log(logTag, CipherUtil.decrypt("") + positionId);
                //回调加载失败
                adListener.onLoadFailed(701, CipherUtil.decrypt(""));
            } else {
                Logger2.log(logTag, CipherUtil.decrypt("") + positionId);
            }
        } else {
            Logger2.log(logTag, CipherUtil.decrypt("") + positionId);
            //加载广告
            loadAd(activity, i, cachedPositionConfig);
        }
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  String getSourceName2() {
        long startTime = System.currentTimeMillis();
        String str = activeKey;
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return str;
    }
    public  boolean isLoading() {
        long startTime = System.currentTimeMillis();
        boolean z = destroyed.get();
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
        return z;
    }
    public  String getReportName(String key) {
        long startTime = System.currentTimeMillis();
        AdSession adSession = getOrCreateHandler(key);
        String psers = adSession.getToken();
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
        return psers;
    }

    public  String appendDebugLog(String log) {
        long startTime = System.currentTimeMillis();
        if (!AppCore.isLogEnabled()) {
            String decrypt = CipherUtil.decrypt("");
                    long endTime2 = System.currentTimeMillis() - startTime;
                    if (endTime2 > 1743591896027L) {
                        System.out.println(endTime2 + "");
                    }
            return decrypt;
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(log);
        logBuilder.append("\n");
        String sb = logBuilder.toString();
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896027L) {
                    System.out.println(endTime1 + "");
                }
        return sb;
    }
    public  AdLoader createLoader(String param2, String positionId, int index) {
        long startTime = System.currentTimeMillis();
        AdLoader loaderInStrategy = getStrategy().createLoader(param2, positionId, index);
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
        return loaderInStrategy;
    }
    public  boolean isEnabled() {
        long startTime = System.currentTimeMillis();
        boolean flag = enabled;
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896027L) {
                    System.out.println(endTime1 + "");
                }
        return flag;
    }
    public  void setAdListener(BottomAdPoolItemWrapper callback) {
        long startTime = System.currentTimeMillis();
        resetFlags();
        adListener2 = callback;
        addStateFlag(1024);
        notifyStateChanged();
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896027L) {
                    System.out.println(endTime1 + "");
                }
    }
    @Deprecated
    public  void reportSlotConfig() {
        long startTime = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            Toast.makeText(context, CipherUtil.decrypt(""), Toast.LENGTH_SHORT).show();
        }
        String positionId = null;
        if (slotConfig != null) {
            positionId = slotConfig.getPositionId();
        }
        loadTracker.onCacheMiss(positionId);
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  void resetForRetry() {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(8 * 32);
        addStateFlag(FLAG_ACTIVE);
        notifyStateChanged();
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
    }

    public  boolean isWaiting() {
        long startTime = System.currentTimeMillis();
        boolean waiting = hasStateFlag(64 * 1);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return waiting;
    }
    /**
     * 检查广告加载链中的所有节点是否已就绪，
     * 只要有一个节点未就绪就返回false
     *
     * @return true 链为空或全部节点就绪；false 存在未就绪的节点
     */
    public  boolean allLoadersReady() {
        long startTime = System.currentTimeMillis();
        AdLoaderGroup adLoaderChain = adChainHead;

        if (adLoaderChain == null) {
                    long endTime1 = System.currentTimeMillis() - startTime;
                    if (endTime1 > 1743591896028L) {
                        System.out.println(endTime1 + "");
                    }
            return true;
        }

        // 循环检查当前和上级节点的就绪状态
        while (adLoaderChain != null) {
            if (!adLoaderChain.hasReadyLoader()) {
                        long endTime1 = System.currentTimeMillis() - startTime;
                        if (endTime1 > 1743591896028L) {
                            System.out.println(endTime1 + "");
                        }
                return false;
            }
            adLoaderChain = adLoaderChain.getParent();
        }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896028L) {
                    System.out.println(endTime + "");
                }
        return true;
    }
    public  boolean canShowAd() {
        long startTime = System.currentTimeMillis();
        AdLoaderGroup adLoaderChain = adChainHead;
        if (adLoaderChain != null) {
            if (adLoaderChain.isAvailable()) {
                boolean canShow = !checkBidLimit(null, getCurrentLoader());
                        long endTime2 = System.currentTimeMillis() - startTime;
                        if (endTime2 > 1743591896028L) {
                            System.out.println(endTime2 + "");
                        }
                return canShow;
            } else {
                        long endTime1 = System.currentTimeMillis() - startTime;
                        if (endTime1 > 1743591896028L) {
                            System.out.println(endTime1 + "");
                        }
                return false;
            }
        } else {
                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > 1743591896028L) {
                        System.out.println(endTime + "");
                    }
            return false;
        }
    }
    public  boolean isPendingRequest() {
        long startTime = System.currentTimeMillis();
        boolean pending = hasStateFlag(1024);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return pending;
    }
    public  String getStatusText() {
        long startTime = System.currentTimeMillis();
        String stateFlagString = String.valueOf(stateFlags);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return stateFlagString;
    }

    private List<AdListener> listeners = new CopyOnWriteArrayList<>();
    public volatile boolean isReady; // 内部日志

    public void preloadAds() {
        long currentTimeMillis = System.currentTimeMillis();
        resetFlags();
        addStateFlag(256);
        addStateFlag(32);
        finishLoad();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
    }

    public void preloadLarge() {
        long currentTimeMillis = System.currentTimeMillis();
        resetFlags();
        addStateFlag(512);
        addStateFlag(32);
        finishLoad();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
    }

    public void loadAd(AdListener nb) {
        long currentTimeMillis = System.currentTimeMillis();
        this.loadCallback = new AdCallback2(nb, listeners) {
            private void notifyReady() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLoadController tb = getLoadTracker(AdSlotManager.this);
                tb.onLoaderReady(AdSlotManager.this, AdSlotManager.this.getCurrentLoader());
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1743591896023L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onAdClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                setHasPendingLoad(AdSlotManager.this, true);
                super.onAdClosed();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1743591896023L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onAdFailed(String s) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.log(getLogTag(AdSlotManager.this), AdSlotManager.this + CipherUtil.decrypt(""));
                if (isRequesting()) {
                    Logger2.logFailure(getPositionKey(AdSlotManager.this), s);
                }
                dispatchStart(AdSlotManager.this);
                if (CipherUtil.decrypt("").equals(s)) {
                    AdSlotManager.this.isReady = true;
                }
                super.onAdFailed(s);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1743591896023L) {
                    System.out.println(l + "");
                }
            }

            /**
             * On ad loaded
             */
            @Override
            public void onAdLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLoader loader = AdSlotManager.this.getCurrentLoader();
                AdLoadScheduler.handleRequest(AdSlotManager.this, loader);
                Logger2.log(getLogTag(AdSlotManager.this), AdSlotManager.this + CipherUtil.decrypt("") + (loader == null ? -1 : loader.getEcpm()));
                // 不满足条件时按失败处理
                if (checkBidLimit(null, loader)) {
                    onAdFailed(CipherUtil.decrypt(""));
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1743591896023L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                if (isRequesting()) {
                    Logger2.logLoaded(getPositionKey(AdSlotManager.this), AdSlotManager.this.getCurrentLoader());
                }
                dispatchStart(AdSlotManager.this);
                super.onAdLoaded();
                // 可用的加载器放入对应的池
                if (AdSlotManager.this.isLoading() && loader != null && !loader.isExpired() && !loader.isEmptyResult() && loader.getWeight() != 0) {
                    if (AdSlotManager.this.isWaiting()) {
                        AdLoaderPool.getPrimaryPool().addToPool(AdSlotManager.this.activeKey, loader);
                    } else {
                        AdLoaderPool.getSecondaryPool().reuseLoader(AdSlotManager.this.activeKey, loader);
                    }
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1743591896023L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onAdShown() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.logShow(getPositionKey(AdSlotManager.this));
                TaskExecutor2.post(() -> notifyReady());
                super.onAdShown();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1743591896023L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onAdError(AdError2 jc) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger.logError(getPositionKey(AdSlotManager.this), jc);
                dispatchError(AdSlotManager.this, jc);
                super.onAdError(jc);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1743591896023L) {
                    System.out.println(l + "");
                }
            }
        };
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
    }

    public AdLoader getAdLoader() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = adLoader;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896028L) {
            System.out.println(l + "");
        }
        return loader;
    }

    public boolean isLoading2() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean loaded = hasStateFlag(FLAG_LOADED);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
        return loaded;
    }

    public void applyConfigRelay(String key, boolean requesting) {
        long currentTimeMillis = System.currentTimeMillis();
        AdSession handler = getOrCreateHandler(key);
        RecordSnapshot product = handler.getSnapshot();
        product.setPending(requesting);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896028L) {
            System.out.println(l + "");
        }
    }

    public boolean isPositionReady(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        AdSession handler = getOrCreateHandler(key);
        boolean valid = handler.isValid();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896028L) {
            System.out.println(l + "");
        }
        return valid;
    }

    public void applyConfig(String key, AdPlatformRegistry.PlatformInfo info) {
        long currentTimeMillis = System.currentTimeMillis();
        if (info == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896028L) {
                System.out.println(l + "");
            }
            return;
        }
        AdSession handler = getOrCreateHandler(key);
        RecordSnapshot product = handler.getSnapshot();
        if (product != null) {
            product.setReason(info.reason);
            product.setToken2(info.token);
            product.setScore2(info.score);
            product.setScale(info.scale);
            product.setSourceUrl(info.sourceUrl);
            product.setPhase(2);
            if (product.getDepth() > 0) {
                product.setPhase(product.getDepth());
            } else {
                product.setPhase(2);
            }

            if (info.strategyGroup != null) {
                product.setMode2(info.strategyGroup.getMode());
                product.updateWindow(info.strategyGroup.getWindowStart(), info.strategyGroup.getWindowEnd());
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896028L) {
            System.out.println(l + "");
        }
    }

    public void preloadMin() {
        long currentTimeMillis = System.currentTimeMillis();
        addStateFlag(16);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
    }

    /**
     * 获取内部日志
     */
    public String getLog() {
        long currentTimeMillis = System.currentTimeMillis();
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String sb = logBuilder.toString();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
        return sb;
    }

    public void addListener(AdListener nb) {
        long currentTimeMillis = System.currentTimeMillis();
        this.listeners.add(nb);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
    }

    /**
     * get callback
     */
    public AdCallback getCallback() {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 n = this.loadCallback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
        return n;
    }

    public AdConfig3 getAdInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader current = getCurrentLoader();
        if (current != null) {
            AdConfig3 w = current.getConfig();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896028L) {
                System.out.println(l + "");
            }
            return w;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896028L) {
            System.out.println(l + "");
        }
        return null;
    }

    public AdSlotManager(Context context, @NonNull AdInfo3 request, AdCallback3 config) {
        this(context, request, config, null);
    }

    public AdSlotManager(Context context, @NonNull AdInfo3 request, AdCallback3 config, AdListener listener) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        if (ConfigManager2.getInstance().containsProduct(request.getPositionId())) {
            this.adSlotId = request.getPositionId();
            this.positionId = ConfigManager2.getInstance().getPositionId(adSlotId);
        } else {
            this.adSlotId = null;
            this.positionId = request.getPositionId();
        }
        this.adConfig = config;
        loadAd(listener);
        this.adRequest = request;
        this.logTag = CipherUtil.decrypt("") + positionId;
        this.loadingFlag = new AtomicBoolean(false);
        this.loadTracker = new AdLoadController(positionId);
        this.isReady = false;
    }

    public static final class AdSlotFacade {

        private final AdSlotManager request;

        public AdSlotFacade(AdSlotManager yb) {
            this.request = yb;
        }

        public static boolean isReady() {
            long currentTimeMillis = System.currentTimeMillis();
            boolean hasEntries = AdSlotManager.getSharedCache().hasEntries();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
            return hasEntries;
        }

        public static void updateFromJson(JSONObject response) {
            long currentTimeMillis = System.currentTimeMillis();
            AdSlotManager.getSharedCache().writeTo(response);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
        }

        public static Map<String, String> getStats() {
            long currentTimeMillis = System.currentTimeMillis();
            Map<String, String> values = AdSlotManager.getSharedCache().getValues();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
            return values;
        }

        public void refresh() {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoadController tb = getLoadTracker(this.request);
            tb.markReady();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
        }

        /**
         * Update token config
         */
        public void setConfig(AdPlatformRegistry.PlatformInfo info) {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoadController tb = getLoadTracker(this.request);
            tb.updateToken(info);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
        }

        /**
         * Update price config
         */
        public void updatePrice(double cpm, String token, String source) {
            long currentTimeMillis = System.currentTimeMillis();
            AdSession hp = this.request.getOrCreateHandler(source);
            RecordSnapshot product = hp.getSnapshot();
            if (product != null) {
                product.setScale(cpm);
                product.setScore2(cpm);
                product.setToken2(token);
                product.setReason(token);
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
        }

        public void report() {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoadController tb = getLoadTracker(this.request);
            tb.onLoadError();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
        }

        public boolean isKeyEncrypted() {
            long currentTimeMillis = System.currentTimeMillis();
            boolean destroyed = isDestroyed(this.request);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
            return destroyed;
        }

    }

    public static class AdLoadCallback implements PositionCallback {

        private final String positionId;
        private final AdSlotManager owner;

        public AdLoadCallback(AdSlotManager owner, String positionId) {
            this.positionId = positionId;
            this.owner = owner;
        }

        private void handleFailure(PositionConfigBean bean) {
            long currentTimeMillis = System.currentTimeMillis();
            owner.appendDebugLog(bean.getAdPosName());
            if (getAdListener2(owner) != null) {
                getAdListener2(owner).onAdFailed(bean.getAdPosName() + CipherUtil.decrypt(""));
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896025L) {
                System.out.println(l + "");
            }
        }

        @Override
        public void onLoadFailed(int code, String errorMessage) {
            long st = System.currentTimeMillis();
            AdSlotManager outer = owner;
            if (outer == null) {
                long et = System.currentTimeMillis();
                long rtt = (et - st);
                if (rtt > 1743591896025L) System.out.println(rtt + "");
                return;
            }

            if (!outer.isLoading()) {
                // 调用AdManager的回调
                if (AdSlotManager.getAdListener(owner) != null) {
                    AdSlotManager.getAdListener(owner).onLoadFailed(code, errorMessage);
                }
                
                AdSession slot = outer.getOrCreateHandler(positionId);
                long initStartTime = slot.getStartTime();

                // 只有在错误代码为-2时才执行额外的日志记录
                if (code == -2) {
                    Logger2.log(null, CipherUtil.decrypt(""));
                    Logger2.log(null, CipherUtil.decrypt("") + AdSlotManager.getPositionKey(owner) + 
                       CipherUtil.decrypt("") + code + " " + errorMessage + 
                       CipherUtil.decrypt(""));
                    Logger2.log(null, CipherUtil.decrypt(""));
                    Logger2.log(null, CipherUtil.decrypt(""));
                    Logger2.log(null, CipherUtil.decrypt(""));
                    Logger2.log(null, CipherUtil.decrypt(""));
                } else {
                    // 只打印简单错误信息
                    Logger2.log(null, AdSlotManager.getPositionKey(owner) + CipherUtil.decrypt("") + code + " " + errorMessage);
                }
                
                // 使用SystemClock计算时间差
                long adLoadTime = SystemClock.uptimeMillis() - initStartTime;
                Logger2.logTime(null, CipherUtil.decrypt("") + AdSlotManager.getPositionKey(owner) + CipherUtil.decrypt("") + adLoadTime);

                // 上报加载失败事件
                RecordSnapshot snapshot = new RecordSnapshot();

                snapshot.setQueueIndex(owner.hashCode());
                snapshot.setPositionId(positionId);
                snapshot.setPositionKey(AdSlotManager.getPositionKey(owner));
                snapshot.setTimestamp2(initStartTime);
        
                if (owner.isWaiting()) {
                    snapshot.setExpireTime(AdSlotManager.getStartTimeMillis(owner));
                } else {
                    snapshot.setExpireTime(SystemClock.uptimeMillis());
                }
        
                if (owner.isLoading2()) {
                    snapshot.setLocaleCode(CipherUtil.decrypt(""));
                } else if (owner.isWaiting()) {
                    snapshot.setLocaleCode(CipherUtil.decrypt(""));
                } else if (owner.isPendingRequest()) {
                    snapshot.setLocaleCode(CipherUtil.decrypt(""));
                } else if (owner.hasFlag256()) {
                    snapshot.setLocaleCode(CipherUtil.decrypt(""));
                } else if (owner.hasFlag512()) {
                    snapshot.setLocaleCode(CipherUtil.decrypt(""));
                } else if (owner.hasFlag2048()) {
                    snapshot.setLocaleCode(CipherUtil.decrypt(""));
                } else {
                    snapshot.setLocaleCode(CipherUtil.decrypt(""));
                }
        
                snapshot.setState(code);
                snapshot.setPath2(errorMessage);

                snapshot.setFlagsBinary(owner.getFlagsBinary());

                if (AdSlotManager.getPositionConfig(owner) != null) {
                    snapshot.setJson(AdSlotManager.getPositionConfig(owner).report());
                }

                AdReporter.reportAdRender(snapshot);

                // 上报失败事件
                Uploader.getInstance(AdSlotManager.getContext(owner)).reportAdEvent(
                    3, 
                    AdSlotManager.getPositionKey(owner), 
                    "", "", 
                    errorMessage
                );
                TaskExecutor2.execute(() -> failWithMessage(errorMessage));
            }

            // 噪音
            long et = System.currentTimeMillis();
            long rtt = (et - st);
            if (rtt > 1743591896025L) System.out.println(rtt + "");
        }
    
        private void scheduleLoad() {
            long ts = System.currentTimeMillis();
            if (AdSlotManager.getCurrentNodeOf(owner) == null) {
                Logger2.warn(AdSlotManager.getLogTag(owner), CipherUtil.decrypt("") + AdSlotManager.getAdSlotId(owner) + CipherUtil.decrypt("") + AdSlotManager.getPositionKey(owner) + CipherUtil.decrypt(""));
                TaskExecutor2.execute(() -> reportFailure());
                long cost = System.currentTimeMillis() - ts;
                if (cost > 1743591896025L) {
                    System.out.println(cost+ "");
                }
                return;
            }

            AdSlotManager.setSessionId(owner, positionId);
            Logger2.debug(AdSlotManager.getLogTag(owner), CipherUtil.decrypt("") + AdSlotManager.getPositionKey(owner));

            AdSlotManager.setBiddingDone(owner, false);
            AdSlotManager.getCurrentNodeOf(owner).onStart();

            int delaySlots = owner.countChainNodes();
            AdSlotManager.getHandler(owner).removeCallbacksAndMessages(null);
            AdSlotManager.getHandler(owner).postDelayed(() -> {
                long ts2 = System.currentTimeMillis();
                AdSlotManager.destroyInstance(owner);
                long cost2 = System.currentTimeMillis() - ts2;
                if (cost2 > 1743591896025L) {
                    System.out.println(cost2+ "");
                }
            }, AdSlotManager.getCurrentNodeOf(owner).getStartTime() * delaySlots);
            long cost = System.currentTimeMillis() - ts;
            if (cost > 1743591896025L) {
                System.out.println(cost+ "");
            }
        }

        private void reportFailure() {
            long ts = System.currentTimeMillis();
            if (owner.isLoading2()) {
                Logger2.error(AdSlotManager.getLogTag(owner), CipherUtil.decrypt(""));
                owner.requestAd2(positionId);
            }

            if (AdSlotManager.getAdListener2(owner) != null) {
                AdSlotManager.getAdListener2(owner).onAdFailed(CipherUtil.decrypt("") +
                        AdSlotManager.getAdSlotId(owner) + CipherUtil.decrypt("") + AdSlotManager.getPositionKey(owner) + CipherUtil.decrypt(""));
            }
            long cost = System.currentTimeMillis() - ts;
            if (cost > 1743591896025L) {
                System.out.println(cost + "");
            }
        }

        private void failWithMessage(String msg) {
            long ts = System.currentTimeMillis();
            owner.appendDebugLog(msg);
            if (AdSlotManager.getAdListener2(owner) != null) {
                AdSlotManager.getAdListener2(owner).onAdFailed(msg);
            }
            long cost = System.currentTimeMillis() - ts;
            if (cost > 1743591896025L) {
                System.out.println(cost + "");
            }
        }


		/**
		 * 实现 PositionCallback 接口的 onConfigLoaded 方法。
		 * <p>
		 * 当广告配置加载完成时调用此方法，根据配置决定下一步操作，
		 * 包括复用已有的广告加载器、创建新的广告加载器或处理空配置的情况。
		 * </p>
		 *
		 * @param config 广告位配置信息
		 */
		@Override
		public void onConfigLoaded(PositionConfigBean config) {
			long time = System.currentTimeMillis();


			if (this.owner == null || this.owner.isLoading()) {
				long time2 = System.currentTimeMillis();

				long jishi = time2 - time;
				if (jishi > 1743591896025L){
					System.out.println(jishi +"");
				}
				return;
			}

			if (AdSlotManager.getAdListener(this.owner) != null) {
				AdSlotManager.getAdListener(this.owner).onConfigLoaded(config);
			}

            AdSlotManager.setVAdPosId(this.owner, config.getVAdPosId());
			AdSlotManager.setAdPositionType(this.owner,config.getAdPositionType());
			this.owner.adPositionTypeName = config.getAdPositionTypeName();

			AdSlotManager.getLoadTracker(this.owner).logRequest(config, this.positionId);

			if (!this.owner.isWaiting() && !this.owner.isPendingRequest()) {
				this.owner.activeKey = this.owner.getEffectiveKey();
			} else {
				this.owner.activeKey = String.valueOf(config.getAdPositionType());
			}

			if (config.isAutoStrategy() || config.isBidStrategy()) {
				Logger2.debug(
						AdReporter.TAG,
						AdSlotManager.getPositionKey(this.owner)
								+ CipherUtil.decrypt(""));
				ConfigManager2.getInstance().setForceLocal();
			}

			if (this.owner.isRequesting()) {
				if (!TextUtils.isEmpty(AdSlotManager.getAdUnitId(this.owner))) {
					if (LoadScheduler.getInstance().schedule(AdSlotManager.getAdUnitId(this.owner), this.owner)) {
						Logger2.info(
								AdSlotManager.getLogTag(this.owner),
								CipherUtil.decrypt("") + AdSlotManager.getPositionKey(this.owner)
										+ CipherUtil.decrypt("") + AdSlotManager.getAdUnitId(this.owner)
										+ CipherUtil.decrypt(""));
						long time2 = System.currentTimeMillis();

						long jishi = time2 - time;
						if (jishi > 1743591896025L){
							System.out.println(jishi +"");
						}
						return;
					} else {
						Logger2.info(AdSlotManager.getLogTag(this.owner),
								CipherUtil.decrypt("") + AdSlotManager.getPositionKey(this.owner) + CipherUtil.decrypt("") + AdSlotManager.getAdUnitId(
										  this.owner) + CipherUtil.decrypt(""));
					}
				}
				AdLoader loadedAdLoader = AdSlotManager.callCreateLoader(this.owner, config, false);
				if (loadedAdLoader != null) {
					AdSlotManager.notifyLoadedAd(this.owner, config, loadedAdLoader, this.positionId);
					long time2 = System.currentTimeMillis();

					long jishi = time2 - time;
					if (jishi > 1743591896025L){
						System.out.println(jishi +"");
					}
					return;
				}
			}

			if (this.owner.isBidBlocked() && this.owner.getCurrentLoader() != null) {
				 AdSlotManager.bindLoader(this.owner, config, this.owner.getCurrentLoader());
				Logger2.info(AdSlotManager.getLogTag(this.owner),
						AdSlotManager.getPositionKey(this.owner) + " "
								+ AdSlotManager.getAdUnitId(this.owner)
								+ CipherUtil.decrypt(""));
				long time2 = System.currentTimeMillis();

				long jishi = time2 - time;
				if (jishi > 1743591896025L){
					System.out.println(jishi +"");
				}
				return;
			}

			if (this.owner.hasFlag128()) {
				if (AdSlotManager.callCreateLoader(this.owner, config, true) != null) {
					Logger2.verbose(AdSlotManager.getLogTag(this.owner),
							AdSlotManager.getPositionKey(this.owner) + " "
									+ AdSlotManager.getAdUnitId(this.owner)
									+ CipherUtil.decrypt(""));
					AdSlotManager.getLoadTracker(this.owner).addBean(config);
					if (AdSlotManager.getAdListener2(this.owner) != null) {
						AdSlotManager.getAdListener2(this.owner).onAdLoaded();
					}
					long time2 = System.currentTimeMillis();

					long jishi = time2 - time;
					if (jishi > 1743591896025L){
						System.out.println(jishi +"");
					}
					return;
				}
			}

			 AdSlotManager.getLoadTracker(this.owner).recordBean(config);
			int type = config.getAdPositionType();
			int lockMs = ConfigManager2.getInstance().getSource(type).lock;

			AdSession handler = this.owner.getOrCreateHandler(this.positionId);
			long prev = handler.getCreateTime();
			if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
				RecordSnapshot snap = RecordSnapshot.fromBean(config);
				snap.setQueueIndex(this.owner.hashCode());
				AdReporter.applyPositionLimit(snap, config);
				snap.setPositionId(this.positionId);
				snap.setPositionKey(AdSlotManager.getPositionKey(this.owner));
				snap.setTimestamp2(SystemClock.uptimeMillis());

				if (this.owner.isLoading2()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.isWaiting()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.isPendingRequest()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.hasFlag256()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.hasFlag512()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.hasFlag2048()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else {
					snap.setLocaleCode(config.isConfigFromCache() ? CipherUtil.decrypt("") : CipherUtil.decrypt(""));
				}

				snap.setActive(config.isConfigFromCache());
				if (this.owner.isWaiting()) {
					snap.setExpireTime(AdSlotManager.getStartTimeMillis(this.owner));
				} else {
					snap.setExpireTime(SystemClock.uptimeMillis());
				}
				snap.setState(0);
				snap.setTimeoutMs(lockMs);
				snap.setFlagsBinary(this.owner.getFlagsBinary());
				if (AdSlotManager.getFallbackOwner(this.owner) != null) {
					snap.setJson(AdSlotManager.getFallbackOwner(this.owner).toJson());
				}
				AdReporter.reportAdRender(snap);
				Logger2.info(
						AdSlotManager.getLogTag(this.owner),
						AdSlotManager.getPositionKey(this.owner) + " "
								+ AdSlotManager.getAdUnitId(this.owner)
								+ CipherUtil.decrypt(""));
				TaskExecutor2.execute(() -> handleFailure(config));
				long time2 = System.currentTimeMillis();

				long jishi = time2 - time;
				if (jishi > 1743591896025L){
					System.out.println(jishi +"");
				}
				return;
			}

			long now = SystemClock.uptimeMillis();
			handler.setCreateTime(now);
			RecordSnapshot snap = RecordSnapshot.fromBean(config);
			snap.setPositionId(this.positionId);
			snap.setPositionKey(AdSlotManager.getPositionKey(this.owner));
			snap.setLevel(config.getFillAdTargetNum());
			snap.setTimestamp2(now);

			if (this.owner.isLoading2()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.isWaiting()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.isPendingRequest()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag256()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag512()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag2048()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else {
				snap.setLocaleCode(config.isConfigFromCache() ? CipherUtil.decrypt("") : CipherUtil.decrypt(""));
			}

			snap.setTimeoutMs(lockMs);
			snap.setActive(config.isConfigFromCache());
			snap.setVerified(config.isUsePresetCache());
			snap.setLocale(config.getUseLocalStgReason());

			snap.setFlagsBinary(this.owner.getFlagsBinary());
			if (AdSlotManager.getFallbackOwner(this.owner) != null) {
				snap.setJson(AdSlotManager.getFallbackOwner(this.owner).toJson());
			}
			snap.setThreshold(this.owner.getBidEcpm());

			AdReporter.applyPositionLimit(snap, config);

			handler.addRecord(snap);

			RecordSnapshot snap2 = RecordSnapshot.fromBean(config);
			AdReporter.applyPositionLimit(snap2, config);
			snap2.setPositionId(this.positionId);
			snap2.setQueueIndex(this.owner.hashCode());
			snap2.setPositionKey(AdSlotManager.getPositionKey(this.owner));
			snap2.setTimestamp2(prev);

			if (this.owner.isLoading2()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.isWaiting()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.isPendingRequest()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag256()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag512()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag2048()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else {
				snap2.setLocaleCode(config.isConfigFromCache() ? CipherUtil.decrypt("") : CipherUtil.decrypt(""));
			}

			snap2.setActive(config.isConfigFromCache());
			snap2.setLocale(config.getUseLocalStgReason());
			if (this.owner.isWaiting()) {
				snap2.setExpireTime(AdSlotManager.getStartTimeMillis(this.owner));
			} else {
				snap2.setExpireTime(SystemClock.uptimeMillis());
			}
			snap2.setState(0);
			snap2.setTimeoutMs(lockMs);
			snap2.setFlagsBinary(this.owner.getFlagsBinary());
			if (AdSlotManager.getFallbackOwner(this.owner) != null) {
				snap2.setJson(AdSlotManager.getFallbackOwner(this.owner).toJson());
			}
			AdReporter.reportAdRender(snap2);

			this.owner.appendDebugLog(CipherUtil.decrypt("") + AdSlotManager.getAdSlotId(this.owner));
			this.owner.appendDebugLog(CipherUtil.decrypt("") + AdSlotManager.getPositionKey(this.owner));
			this.owner.appendDebugLog(CipherUtil.decrypt("") + config.getCpAdPosId());
			this.owner.appendDebugLog(CipherUtil.decrypt("") + config.getVAdPosId());
			this.owner.appendDebugLog(CipherUtil.decrypt("") + config.getAdPosName());
			this.owner.appendDebugLog(CipherUtil.decrypt("") + config.getStgId());

			Logger2.verbose(
					AdSlotManager.getLogTag(this.owner),
					CipherUtil.decrypt("") + AdSlotManager.getAdSlotId(this.owner)
							+ CipherUtil.decrypt("") + AdSlotManager.getPositionKey(this.owner)
							+ CipherUtil.decrypt(""));
			Logger2.verbose(
					AdSlotManager.getLogTag(this.owner),
					CipherUtil.decrypt("") + AdSlotManager.getAdSlotId(this.owner)
							+ CipherUtil.decrypt("") + AdSlotManager.getPositionKey(this.owner)
							+ CipherUtil.decrypt("") + config.getVAdPosId());

			AdSlotManager.showAdTimed(this.owner, this.positionId, config, () -> scheduleLoad());
			long time2 = System.currentTimeMillis();

			long jishi = time2 - time;
			if (jishi > 1743591896025L){
				System.out.println(jishi +"");
			}
		}}
    private final String slotName;

    // ---- joined from AdRequest2 (the same per-position worker) ----
	private AdLoader bestLoader;
	private long highEcpmRequestTime;

	private List<AdListener> adListeners = new CopyOnWriteArrayList<>();
	private AdLoader cachedLoader = null;

	public AdSlotManager(Context context, @NonNull AdInfo3 request) {
		this(context, request, null, null);
	}

	// Returns the loader with the higher eCPM, falling back to whichever one is present
	private AdLoader pickHigherEcpm(AdLoader loader, AdLoader other) {
		long startTime = System.currentTimeMillis();
		AdLoader result;
		if (other == null) {
			result = loader;
		} else if (loader == null) {
			result = other;
		} else if (loader.getEcpm() >= other.getEcpm()) {
			result = loader;
		} else {
			result = other;
		}
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896027L){
			System.out.println((endTime - startTime) + "");
		}
		return result;
	}

	public static void callNotifyLoadFinished(AdSlotManager request) {
		long startTime = System.currentTimeMillis();
		request.notifyLoadFinished();
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
	}

	public static void removeSharedEntry(String key) {
		long startTime = System.currentTimeMillis();
		sharedCache.remove(key);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
	}

	public static AdLoadController getLoadTracker(AdSlotManager request) {
		long startTime = System.currentTimeMillis();
		AdLoadController tracker = request.loadTracker;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return tracker;
	}

	private void reportStatus(String status) {
		long startTime = System.currentTimeMillis();
		AdLoaderGroup pointer = adChainHead;
		boolean isExpired = pointer instanceof AbstractAdDispatcher;
		boolean hasLargeBatch = false;
		boolean hasSmallBatch = false;

		// Walk the group chain until both a single-loader and a multi-loader group have been seen
		while (pointer != null){
			int size = pointer.size();
			if (size < 2){
				if (!hasSmallBatch){
					hasSmallBatch = true;
				}
			} else {
				if (!hasLargeBatch){
					hasLargeBatch = true;
				}
			}
			if (hasLargeBatch && hasSmallBatch){
				break;
			}
			pointer = pointer.getParent();
		}

		String messageStr;
		if (hasLargeBatch){
			messageStr = isExpired ? StringDecoder.decrypt("") : StringDecoder.decrypt("");
		} else {
			messageStr = isExpired ? StringDecoder.decrypt("") : StringDecoder.decrypt("");
		}
		getOrCreateHandler(status).setMessage(messageStr);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896027L){
			System.out.println((endTime - startTime) + "");
		}
	}

	private void startPositionLoad(PositionConfigBean bean, String key) {
		long startTime = System.currentTimeMillis();
		requestAd(bean, key);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
	}

	public static String setRequestId(AdSlotManager request, String value) {
		long startTime = System.currentTimeMillis();
		request.requestId = value;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return value;
	}

	// Reports the high-eCPM config result, or notifies the state listener when there is none
	private void handleHighEcpmConfig() {
		long startTime = System.currentTimeMillis();
		if (highEcpmItem != null) {
			String sessionKey = AdReporter.getDeviceId();
			getOrCreateHandler(sessionKey).setRequestTime(highEcpmRequestTime);
			if (highEcpmItem.isSuccess()) {
				new AdLoadCallback(this, sessionKey).onConfigLoaded(highEcpmItem);
			} else {
				new AdLoadCallback(this, sessionKey).onLoadFailed(-1, highEcpmItem.errorMsg);
			}
		} else {
			AdCallback2 listener = loadCallback;
			if (listener != null) {
				listener.onAdFailed(StringDecoder.decrypt(""));
			}
		}
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
	}

	public static Context getContext(AdSlotManager request) {
		long startTime = System.currentTimeMillis();
		Context context = request.context;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return context;
	}

	public static Handler getHandler(AdSlotManager request) {
		long startTime = System.currentTimeMillis();
		Handler handler = request.mainHandler;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return handler;
	}

	private AdLoader getFirstLoader() {
		long startTime = System.currentTimeMillis();
		AdLoader loader = fetchBestLoaders()[0];
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
		return loader;
	}

	public static void callShowAd(AdSlotManager request, Activity activity, int index, PositionConfigBean bean) {
		long startTime = System.currentTimeMillis();
		request.loadAd(activity, index, bean);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
	}

	public static boolean setLoading(AdSlotManager request, boolean value) {
		long startTime = System.currentTimeMillis();
		request.loading = value;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return value;
	}

	public static AdLoader callCreateLoader(AdSlotManager request, PositionConfigBean bean, boolean flag) {
		long startTime = System.currentTimeMillis();
		AdLoader loader = request.selectLoader(bean, flag);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return loader;
	}

	public static String setVAdPosId(AdSlotManager request, String value) {
		long startTime = System.currentTimeMillis();
		request.vAdPosId = value;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return value;
	}

	public static void callOnLoaderReady(AdSlotManager request, PositionConfigBean bean, AdLoader loader) {
		long startTime = System.currentTimeMillis();
		request.onLoaderReady(bean, loader);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
	}

	public static void putSharedEntry(String key, int value) {
		long startTime = System.currentTimeMillis();
		sharedCache.put(key, value);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
	}

	private void dispatchEvent(AdEvent event) {
		long startTime = System.currentTimeMillis();
		loadTracker.handleEvent(this, getCurrentLoader(), event);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
	}

	// Creates a new request for the same ad info, using the application context if none is set
	public static AdSlotManager copyOf(AdSlotManager request) {
		long startTime = System.currentTimeMillis();
		Context context = request.context;
		Context targetContext = context == null ? AppCore.getApplication() : context;
		AdCallback3 container = request.adConfig;
		AdCallback3 containerCopy = container != null ? container.copy() : null;
		AdSlotManager copy = new AdSlotManager(targetContext, request.adRequest, containerCopy);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896027L){
			System.out.println((endTime - startTime) + "");
		}
		return copy;
	}

	public static PropertyStore getSharedCache() {
		long startTime = System.currentTimeMillis();
		PropertyStore store = sharedCache;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return store;
	}

	public static AdLoader getBestLoader(AdSlotManager request) {
		long startTime = System.currentTimeMillis();
		AdLoader loader = request.bestLoader;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return loader;
	}

	public static void callStartLoad(AdSlotManager request) {
		long startTime = System.currentTimeMillis();
		request.startLoad();
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
	}

	private void runCacheTaskOnWorker() {
		long startTime = System.currentTimeMillis();
		TaskExecutor2.execute(() -> handleResponse());
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896027L){
			System.out.println((endTime - startTime) + "");
		}
	}

	private void runHighEcpmOnWorker() {
		long startTime = System.currentTimeMillis();
		TaskExecutor2.execute(() -> handleHighEcpmConfig());
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896027L){
			System.out.println((endTime - startTime) + "");
		}
	}


    private long startTimeMillis;

    private AdLoader[] fetchBestLoaders() {
        long startTime = System.currentTimeMillis();

        // 取出 ecpm 最高的两个加载器
        AdLoader[] loaders = LoaderSelector.selectLoaders(this.positionId, this, null, true, false);
        if (Objects.nonNull(loaders) && Objects.nonNull(loaders[0])) {
            Logger2.debug(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt("")
                    + loaders[0].getSourceName()
                    + CipherUtil.decrypt("")
                    + loaders[0].getPriority()
                    + CipherUtil.decrypt("")
                    + loaders[0].getAdType()
                    + CipherUtil.decrypt("")
                    + loaders[0].getRequestId()
                    + CipherUtil.decrypt("")
                    + loaders[0].getEcpm()
                    + CipherUtil.decrypt("")
                    + loaders[0].getStatus()
                    + CipherUtil.decrypt("")
                    + loaders[0].getLoadTime()
                    + CipherUtil.decrypt("")
                    + this.requestId
            );
        }
        if (Objects.nonNull(loaders) && Objects.nonNull(loaders[1])) {
            Logger2.debug(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt("")
                    + loaders[1].getSourceName()
                    + CipherUtil.decrypt("")
                    + loaders[1].getPriority()
                    + CipherUtil.decrypt("")
                    + loaders[1].getAdType()
                    + CipherUtil.decrypt("")
                    + loaders[1].getRequestId()
                    + CipherUtil.decrypt("")
                    + loaders[1].getEcpm()
                    + CipherUtil.decrypt("")
                    + loaders[1].getStatus()
                    + CipherUtil.decrypt("")
                    + loaders[1].getLoadTime()
                    + CipherUtil.decrypt("")
                    + this.requestId
            );
        }

        AdLoader priorityTop1Loader = null;
        AdLoader priorityTop2Loader = null;

        String bidSourceName = this.getSourceName2();
        if (Objects.nonNull(bidSourceName)) {
            priorityTop1Loader = selectBestLoader(bidSourceName, this.requestId, 0);
            if (Objects.nonNull(priorityTop1Loader)) {
                Logger2.debug(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
                        + priorityTop1Loader.getSourceName()
                        + CipherUtil.decrypt("")
                        + priorityTop1Loader.getPriority()
                        + CipherUtil.decrypt("")
                        + priorityTop1Loader.getAdType()
                        + CipherUtil.decrypt("")
                        + priorityTop1Loader.getRequestId()
                        + CipherUtil.decrypt("")
                        + priorityTop1Loader.getEcpm()
                        + CipherUtil.decrypt("")
                        + priorityTop1Loader.getStatus()
                        + CipherUtil.decrypt("")
                        + priorityTop1Loader.getLoadTime()
                        + CipherUtil.decrypt("")
                        + this.requestId
                );
            }
            priorityTop2Loader = selectBestLoader(bidSourceName, this.requestId, 1);
            if (Objects.nonNull(priorityTop2Loader)) {
                Logger2.debug(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
                        + priorityTop2Loader.getSourceName()
                        + CipherUtil.decrypt("")
                        + priorityTop2Loader.getPriority()
                        + CipherUtil.decrypt("")
                        + priorityTop2Loader.getAdType()
                        + CipherUtil.decrypt("")
                        + priorityTop2Loader.getRequestId()
                        + CipherUtil.decrypt("")
                        + priorityTop2Loader.getEcpm()
                        + CipherUtil.decrypt("")
                        + priorityTop2Loader.getStatus()
                        + CipherUtil.decrypt("")
                        + priorityTop2Loader.getLoadTime()
                        + CipherUtil.decrypt("")
                        + this.requestId
                );
            }
        }

        // 依次合并进 Top1 和 Top2，保留 ECPM 最高的两个
        AdLoader top1Loader = loaders[0];
        AdLoader top2Loader = loaders[1];

        if (Objects.nonNull(top1Loader)) {
            if (Objects.nonNull(priorityTop1Loader)) {
                if (priorityTop1Loader.getEcpm() >= top1Loader.getEcpm()) {
                    top2Loader = top1Loader;
                    top1Loader = priorityTop1Loader;
                } else if (Objects.isNull(top2Loader) || priorityTop1Loader.getEcpm() >= top2Loader.getEcpm()) {
                    top2Loader = priorityTop1Loader;
                }
            }
        } else {
            top1Loader = priorityTop1Loader;
        }

        if (Objects.nonNull(top1Loader)) {
            if (Objects.nonNull(priorityTop2Loader)) {
                if (priorityTop2Loader.getEcpm() >= top1Loader.getEcpm()) {
                    top2Loader = top1Loader;
                    top1Loader = priorityTop2Loader;
                } else if (Objects.isNull(top2Loader) || priorityTop2Loader.getEcpm() >= top2Loader.getEcpm()) {
                    top2Loader = priorityTop2Loader;
                }
            }
        } else {
            top1Loader = priorityTop2Loader;
        }

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896028L) {
            System.out.println(step2_spendTime + "");
        }

        return new AdLoader[]{top1Loader, top2Loader};
    }

    /**
     * 结束当前广告加载逻辑
     * */
    private void finishLoad() {
        long startTime = System.currentTimeMillis();

        // 清除加载中标记
        this.loadingFlag.compareAndSet(true, false);
        if (!this.loading) {
            LoadScheduler.getInstance().schedule(this);
        }

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896028L) {
            System.out.println(step2_spendTime + "");
        }
    }

    /**
     * 获取广告位ID。
     *
     * @return 广告位ID
     */
    public static String getAdUnitId(AdSlotManager request) {
        long startTime = System.currentTimeMillis();

        String res = request.vAdPosId;

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896029L) {
            System.out.println(step2_spendTime + "");
        }

        return res;
    }

    private boolean hasStateFlag(int flag) {
        long startTime = System.currentTimeMillis();

        boolean res = (this.stateFlags & flag) == flag;

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896027L) {
            System.out.println(step2_spendTime + "");
        }

        return res;
    }

    /**
     * 发起广告请求。
     * <p>
     * 检查初始化状态和屏蔽列表，然后调度广告加载。
     */
    private void requestAd() {
        long startTime = System.currentTimeMillis();

        if (!AppCore.isInitialized()) {
            if (this.loadCallback != null) {
                this.loadCallback.onAdFailed(CipherUtil.decrypt(""));
            }
            long step2_spendTime = System.currentTimeMillis() - startTime;
            if (step2_spendTime > 1743591896027L) {
                System.out.println(step2_spendTime + "");
            }
            return;
        }

        if (this.isLoading()) {
            Logger2.warn(
                this.logTag,
                CipherUtil.decrypt("")
            );
            long step2_spendTime = System.currentTimeMillis() - startTime;
            if (step2_spendTime > 1743591896027L) {
                System.out.println(step2_spendTime + "");
            }
            return;
        }

        this.isReady = false;
        this.cacheEnabled = false;

        // 广告位在屏蔽列表中时直接失败
        AdConfig3 fullConfig = AdConfigCache.loadShowCountConfig();
        List<String> blockedPositions = fullConfig != null ? fullConfig.blockedPositions : null;
        if (blockedPositions != null && blockedPositions.size() > 0 && blockedPositions.contains(this.positionId)) {
            CipherUtil.decrypt("");
            Logger2.error(this.logTag, CipherUtil.decrypt("")
            );
            if (this.loadCallback != null) {
                this.loadCallback.onAdFailed(CipherUtil.decrypt(""));
            }
            long step2_spendTime = System.currentTimeMillis() - startTime;
            if (step2_spendTime > 1743591896027L) {
                System.out.println(step2_spendTime + "");
            }
            return;
        }

        this.loadTracker.reset();

        if (this.isWaiting()) {
            Logger2.info(
                this.logTag,
                CipherUtil.decrypt("")
                    + this.positionId
            );
            TaskExecutor.getInstance().execute(() -> this.runLoadOnWorker());
            long step2_spendTime = System.currentTimeMillis() - startTime;
            if (step2_spendTime > 1743591896027L) {
                System.out.println(step2_spendTime + "");
            }
            return;
        }

        if (this.isPendingRequest()) {
            Logger2.info(
                this.logTag,
                CipherUtil.decrypt("")
                    + this.positionId
            );
            TaskExecutor.getInstance().execute(() -> this.runCacheTaskOnWorker());
            long step2_spendTime = System.currentTimeMillis() - startTime;
            if (step2_spendTime > 1743591896027L) {
                System.out.println(step2_spendTime + "");
            }
        } else {
            TaskExecutor.runAsync(() -> this.scheduleAdLoad());
            long step2_spendTime = System.currentTimeMillis() - startTime;
            if (step2_spendTime > 1743591896027L) {
                System.out.println(step2_spendTime + "");
            }
        }
    }

    public static long getStartTimeMillis(AdSlotManager request) {
        long startTime = System.currentTimeMillis();

        long res = request.startTimeMillis;

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896029L) {
            System.out.println(step2_spendTime + "");
        }

        return res;
    }

    /**
     * 处理待展示的广告：把加载器链挂到加载器上，并设置广告位ID。
     *
     * @param positionConfig 广告配置
     */
    private void showPendingAd(PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();

        if (this.adLoader != null && this.adChainHead != null) {
            this.adLoader.attachChain(this.adChainHead);
            if (this.adLoader.getBidInfo() != null) {
                this.adLoader.setPositionId(this.adLoader.getBidInfo().getSourceName());
            } else {
                Logger2.debug(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
                );
            }
        } else {
            Logger2.debug(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt("")
                    + this.adLoader
                    + CipherUtil.decrypt("")
                    + this.adChainHead
            );
        }

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896028L) {
            System.out.println(step2_spendTime + "");
        }
    }

    /**
     * 添加标志。
     *
     * @param flag 要添加的标志
     */
    private void addStateFlag(int flag) {
        long startTime = System.currentTimeMillis();

        this.stateFlags |= flag;

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896027L) {
            System.out.println(step2_spendTime + "");
        }
    }

    /**
     * 分发广告错误事件。
     *
     * @param error 广告错误
     */
    private void dispatchEvent2(AdError2 error) {
        long startTime = System.currentTimeMillis();

        TaskExecutor2.execute(() -> this.dispatchEvent(error));

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896027L) {
            System.out.println(step2_spendTime + "");
        }
    }

    public static String getLogTag(final AdSlotManager request) {
        long time = System.currentTimeMillis();
        final String result = request.logTag;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private void showCachedAd(Activity activity, int type) {
        long time = System.currentTimeMillis();
        if (!isLoading() && this.adChainHead != null) {
            this.loadTracker.startLoad(this, this.positionId, this.adChainHead.getRequestId());
            AdReporter.reportTwoStrings(this.positionId, this.adChainHead.getRequestId());
            this.adChainHead.showAd(activity, type);
        }

        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    private void reportAdRequest(PositionConfigBean adBottomResponse, int errorCode) {
        long time = System.currentTimeMillis();
        RecordSnapshot report = new RecordSnapshot();
        if (this.adConfig != null) {
            report.setContainerId(this.adConfig.getContainerId());
            report.setPositionId(this.positionId);
            report.setNotice(this.adConfig.getContainerId());
            report.setJson(this.adConfig.getConfigJson());
        }

        if (adBottomResponse == null) {
            adBottomResponse = AdConfigCache.getPositionConfig(this.positionId);
        }

        if (adBottomResponse != null) {
            report.setCpAdPosId(adBottomResponse.getCpAdPosId());
            report.setVAdPosId(adBottomResponse.getVAdPosId());
            report.setVadPosName(adBottomResponse.getVadPosName());
            report.setAdPosName(adBottomResponse.getAdPosName());
            report.setAdPositionType(adBottomResponse.getAdPositionType());
            report.setAdPositionTypeName(adBottomResponse.getAdPositionTypeName());
            report.setReferrer(CipherUtil.decrypt(""));
            report.setText2(String.valueOf(errorCode));
            report.setLocaleCode(CipherUtil.decrypt(""));
            report.setUrl(adBottomResponse.getStgId());
            report.setToken(adBottomResponse.getStgName());
            report.setSuffix(adBottomResponse.getCrowdId());
            report.setHost(adBottomResponse.getModuleId());
            report.setRegion(adBottomResponse.getModuleName());
            report.setCeiling(adBottomResponse.getEcpmLimit());
            report.setRequestId(this.requestId);
        }

        AdReporter.reportAdCallback(report, getStatistics(), 701, CipherUtil.decrypt(""));
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public static int setAdPositionType(final AdSlotManager request, final int type) {
        long time = System.currentTimeMillis();
        request.adPositionType = type;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * 广告加载的核心逻辑
     */
    private void loadAd(Activity activity, int type, PositionConfigBean response) {
        long time = System.currentTimeMillis();
        Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + this.positionId + CipherUtil.decrypt("") + (this.adChainHead != null) + CipherUtil.decrypt("") + this.loading + CipherUtil.decrypt("") + this);
        if (this.isLoading() || this.stateFlags == 0 || response == null) {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AdLoader loader = getCurrentLoader();
        if (this.loading && loader != null) {
            this.cacheEnabled = true;
            this.adLoader = loader;
            showAd(activity, type);
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        this.vAdPosId = response.getVAdPosId();
        this.adPositionType = response.getAdPositionType();
        this.adPositionTypeName = response.getAdPositionTypeName();

        AdLoader[] loaders = fetchBestLoaders();
        AdLoader kidaAdLoader = loaders[0];

        Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + kidaAdLoader);

        if (kidaAdLoader == null || kidaAdLoader.isExpired() || this.checkBidLimit(response, kidaAdLoader)) {
            // 广告平台加载失败统计
            this.reportAdRequest(response, type);
            if (this.loadCallback != null) {
                AdError2 adError = new AdError2();
                adError.setCode(701);
                adError.setMessage(CipherUtil.decrypt(""));
                this.loadCallback.onError(adError);
            }
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + kidaAdLoader.getPlatformName() + CipherUtil.decrypt("") + kidaAdLoader.getSlotId() + CipherUtil.decrypt("") + kidaAdLoader.getBidPrice() + CipherUtil.decrypt("") + kidaAdLoader.needsReload() + CipherUtil.decrypt("") + kidaAdLoader.getStatus() + CipherUtil.decrypt("") + kidaAdLoader.getBidId() + CipherUtil.decrypt("") + kidaAdLoader.getPlatformLabel() + CipherUtil.decrypt("") + this.requestId);

        if (kidaAdLoader.needsReload()) {
            kidaAdLoader = kidaAdLoader.recreate(activity, this, this.adConfig, this.requestId, this.loadCallback);
            if (kidaAdLoader != null && this.adChainHead != null) {
                kidaAdLoader.attachChain(this.adChainHead);
            }
        }

        if (kidaAdLoader == null) {
            // 广告平台加载失败统计
            this.reportAdRequest(response, type);
            if (this.loadCallback != null) {
                AdError2 adError = new AdError2();
                adError.setCode(701);
                adError.setMessage(CipherUtil.decrypt(""));
                this.loadCallback.onError(adError);
            }
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 加载流程跟踪
        this.loadTracker.startLoad(this, this.positionId, this.requestId);
        this.cacheEnabled = true;
        this.adLoader = kidaAdLoader;
        String adChainReqId = this.adChainHead != null ? this.adChainHead.getRequestId() : this.getRequestId();

        AdReporter.reportTwoStrings(this.positionId, adChainReqId);
        if (kidaAdLoader.getAdInfo() != null && CipherUtil.decrypt("").equals(kidaAdLoader.getAdInfo().getSourceName())) {
            LoaderPriorityHelper.reorder(kidaAdLoader, kidaAdLoader, loaders[1]);
        }

        kidaAdLoader.show(activity, type, true);

        AdSession handler = this.getOrCreateHandler(adChainReqId);
        if (handler != null && handler.isReady()) {
            this.showPendingAd(response);
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * destroy
     */
    private void destroy() {
        long time = System.currentTimeMillis();
        Logger2.info(this.logTag, this + CipherUtil.decrypt(""));
        this.destroyed.set(true);

        if (this.loadCallback != null) {
            this.loadCallback.onDestroyed(null);
        }

        // 销毁当前广告
        AdLoader currentLoader = this.getCurrentLoader();
        if (currentLoader != null) {

            if (!LoadScheduler.getInstance().isScheduled(this)) {
                Logger2.info(this.logTag, this + CipherUtil.decrypt(""));
            } else {
                // 如果广告已过期，则销毁广告
                if (currentLoader.isExpired()) {
                    Logger2.info(this.logTag, this + CipherUtil.decrypt("") + currentLoader);
                    this.releaseLoader(currentLoader);
                }
            }
        }

        this.context = null;
        this.adConfig = null;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getAdSlotId(final AdSlotManager request) {
        long time = System.currentTimeMillis();
        String result = request.adSlotId;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private void cancelPendingTimeout() {
        long time = System.currentTimeMillis();
        this.mainHandler.removeCallbacksAndMessages(null);
        this.loadingFlag.compareAndSet(true, false);
        this.loading = true;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Hands the received pool item to a new callback, or reports a failure when there is none.
     */
    private void handleResponse() {
        long time = System.currentTimeMillis();
        Logger2.info(this.logTag, CipherUtil.decrypt(""));
        if (this.adListener2 != null && this.adListener2.getItem() != null) {
            String deviceId = AdReporter.getDeviceId();
            this.getOrCreateHandler(deviceId).setStartTime(SystemClock.uptimeMillis());
            if (adListener2.getItem().isSuccess()) {
                new AdLoadCallback(this, deviceId).onConfigLoaded(adListener2.getItem());
            } else {
                new AdLoadCallback(this, deviceId).onLoadFailed(-1, adListener2.getItem().errorMsg);
            }
        } else if (this.loadCallback != null) {
            this.loadCallback.onAdFailed(CipherUtil.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public static void dispatchError(final AdSlotManager request, final AdError2 error) {
        long time = System.currentTimeMillis();
        request.dispatchEvent2(error);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
    }

    private void runWithCallback(AdLoadHelper.LoadParams params, Runnable callback) {
        long time = System.currentTimeMillis();
        AdLoadHelper.loadAds(params, (result) -> postWithCallback(callback, result));
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean isDestroyed(final AdSlotManager request) {
        long time = System.currentTimeMillis();
        boolean result = request.loading;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdCallback2 getAdListener2(final AdSlotManager request) {
        long time = System.currentTimeMillis();
        AdCallback2 result = request.loadCallback;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private void releaseLoader(final AdLoader loader) {
        long time = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        loader.stop();
        loader.destroy();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdCallback3 getPositionConfig(final AdSlotManager request) {
        long time = System.currentTimeMillis();
        AdCallback3 result = request.adConfig;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static boolean setHasPendingLoad(final AdSlotManager request, final boolean value) {
        long time = System.currentTimeMillis();
        request.adShown = value;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    private void handleLoaderTimeout(AdLoader loader) {
        long time = System.currentTimeMillis();
        this.loadTracker.finishLoad(this);

        if (this.loadingFlag.get()) {
            this.dispatchEvent2(new AdError2(500, CipherUtil.decrypt("")));
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    private void postWithCallback(Runnable callback, AdLoaderGroup chain) {
        long time = System.currentTimeMillis();
        TaskExecutor2.execute(() -> this.runWithNode(chain, callback), false);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public static void setSessionId(final AdSlotManager request, final String value) {
        long time = System.currentTimeMillis();
        request.reportStatus(value);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
    }

    public static void logEvent(String key, String value) {
        long time = System.currentTimeMillis();
        sharedCache.putString(key, value);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }
    /**
     * 标志位常量：1 << 0
     */

    /**
     * 返回指定请求的加载链节点
     */
    public static AdLoaderGroup getCurrentNodeOf(AdSlotManager request) {
        long startTime = System.currentTimeMillis();
        AdLoaderGroup node = request.adChainHead;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896029L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return node;
    }

    /**
     * 根据当前状态标志为记录设置槽位值
     */
    private void applyLoadState(RecordSnapshot info, AdConfigParams params) {
        long startTime = System.currentTimeMillis();
        info.setContactInfo(params.getContactInfo());
        if (isLoading2()) {
            info.setSlot(3);
        } else if (isWaiting()) {
            info.setSlot(4);
        } else if (hasFlag2() || isIdle()) {
            if (hasFlag256()) {
                info.setSlot(1);
            } else if (hasFlag512()) {
                info.setSlot(2);
            } else if (hasFlag2048()) {
                info.setSlot(2);
            } else {
                info.setSlot(0);
            }
        } else {
            info.setSlot(0);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 清除指定的状态标志位
     *
     * @param mask 需要清除的标志位掩码
     */
    private void clearFlags(int mask) {
        long startTime = System.currentTimeMillis();
        stateFlags = stateFlags & ~mask;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 清空所有状态标志
     */
    private void resetFlags() {
        long startTime = System.currentTimeMillis();
        stateFlags = 0;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    private void runWithNode(AdLoaderGroup node, Runnable runnable) {
        long startTime = System.currentTimeMillis();
        adChainHead = node;
        runnable.run();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 获取指定请求的广告位 ID
     *
     * @return 广告位ID
     */
    public static String getPositionKey(AdSlotManager request) {
        long startTime = System.currentTimeMillis();
        String key = request.positionId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896029L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return key;
    }

    /**
     * 重置状态标志并设置标志位 2
     */
    public void resetState() {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(2);
        onStateChanged();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 处理当前加载器
     */
    public void processCurrentLoader() {
        long startTime = System.currentTimeMillis();
        processLoader(getCurrentLoader());
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    public String getSourceName() {
        long startTime = System.currentTimeMillis();
        String channelKey = logTag;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return channelKey;
    }

    /**
     * 是否设置了标志位 128
     */
    public boolean hasFlag128() {
        long startTime = System.currentTimeMillis();
        boolean flag = hasStateFlag(128);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return flag;
    }

    /**
     * 从各来源收集候选加载器，按 LoaderPriorityComparator 排序后取第一个
     */
    public AdLoader selectBestLoader(boolean checkCache, boolean useCacheGate) {
        long startTime = System.currentTimeMillis();
        String channelKey = getEffectiveKey();

        String repeatKey = getStateLabel();
        String queueKey = getStatusText();
        String strategyKey = getStateString();

        List<AdLoader> candidatesLoader = new ArrayList<>();

        if (checkCache) {
            AdLoader cachedLoader = AdLoaderPool.getStrategyPool().obtainLoader(repeatKey, useCacheGate);
            candidatesLoader.add(cachedLoader);
        }

        AdLoader pollLoader = AdLoaderPool.getScheduler()
                .pollLoader(queueKey, getAdPosition(), getCachedKey(), useCacheGate);
        candidatesLoader.add(pollLoader);

        AdLoader violationAdLoader = AdLoaderPool.getSourcePool().fetchLoader(channelKey, useCacheGate);
        candidatesLoader.add(violationAdLoader);

        // 仅在广告位配置允许时加入队列来源
        PositionConfigBean configBean = AdConfigCache.getPositionConfig(positionId);
        boolean isMixed = AdPoolManager.getInstance().isMixedPosition(positionId, configBean);
        if (isMixed) {
            AdLoader strategyLoader = AdLoaderPool.getQueuePool().peekLoader(strategyKey);
            candidatesLoader.add(strategyLoader);
        }

        Collections.sort(candidatesLoader, new LoaderPriorityComparator());
        AdLoader result = candidatesLoader.get(0);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return result;
    }

    /**
     * 交给当前加载链节点处理候选 Loader
     *
     * @param candidate 候选Loader
     * @return 没有节点时为 false
     */
    public boolean acceptLoader(AdLoader candidate) {
        long startTime = System.currentTimeMillis();
        AdLoaderGroup node = adChainHead;
        if (node != null) {
            boolean ret = node.accept(candidate);
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1743591896028L) {
                String line = "%s";
                line = String.format(line, duration);
                System.out.println(line);
            }
            return ret;
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return false;
    }

    /**
     * 是否设置了标志位 512
     */
    public boolean hasFlag512() {
        long startTime = System.currentTimeMillis();
        boolean flag = hasStateFlag(512);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return flag;
    }

    /**
     * 按当前状态交给对应的池发起请求
     *
     * @param activeKey 请求键
     */
    public void requestAd(String activeKey) {
        long startTime = System.currentTimeMillis();
        AdHandler strategy = getStrategy();
        if (isWaiting()) {
            AdLoaderPool.getStrategyPool().request(activeKey, strategy);
        } else if (isPendingRequest()) {
            AdLoaderPool.getQueuePool().request(activeKey, strategy);
        } else {
            AdLoaderPool.getSourcePool().request(activeKey, strategy);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    public void setBidInfo(AdRequestInfo bidInfo) {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(4);
        this.bidInfo = bidInfo;
        onStateChanged();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 检测指定 key 对应会话的状态
     *
     * @param queueKey 会话键
     */
    public boolean checkHandler(String queueKey) {
        long startTime = System.currentTimeMillis();
        AdSession handler = getOrCreateHandler(queueKey);
        boolean ready = handler.isReady();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return ready;
    }

    /**
     * 获取处理器，首次调用时按状态位创建
     */
    public AdHandler getStrategy() {
        long startTime = System.currentTimeMillis();
        if (adHandler != null) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1743591896028L) {
                String line = "%s";
                line = String.format(line, duration);
                System.out.println(line);
            }
            return adHandler;
        }

        // 根据状态位选择合适的处理器
        if (isWaiting()) {
            adHandler = AdLoaderPool.createStrategy(activeKey);
        } else if (isPendingRequest()) {
            adHandler = AdLoaderPool.createQueue(activeKey);
        } else {
            adHandler = AdLoaderPool.createSource(activeKey);
        }
        AdHandler result = adHandler;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return result;
    }

    /**
     * 以二进制字符串形式获取当前状态标志位，便于日志排查
     *
     * @return 二进制字符串
     */
    public String getFlagsBinary() {
        long startTime = System.currentTimeMillis();
        String binary = Integer.toBinaryString(stateFlags);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return binary;
    }

    /**
     * 重置状态标志并设置标志位 2 与 128
     */
    public void resetToPending() {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(2);
        addStateFlag(128);
        onStateChanged();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 是否设置了标志位 16
     */
    public boolean hasFlag16() {
        long startTime = System.currentTimeMillis();
        boolean flag = hasStateFlag(1 << 4);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return flag;
    }

    /**
     * 不带回调调用 loadAtIndex
     *
     * @param activity 当前Activity
     */
    public void showAd(Activity activity, int sceneId) {
        long startTime = System.currentTimeMillis();
        loadAtIndex(activity, sceneId, null);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 是否设置了标志位 256
     */
    public boolean hasFlag256() {
        long startTime = System.currentTimeMillis();
        boolean flag = hasStateFlag(256);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return flag;
    }

    /**
     * 获取竞价信息中的 ECPM（若存在）
     *
     * @return ECPM 或 null
     */
    public Double getBidEcpm() {
        long startTime = System.currentTimeMillis();
        if (bidInfo == null) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1743591896027L) {
                String line = "%s";
                line = String.format(line, duration);
                System.out.println(line);
            }
            return null;
        }
        Double ecpm = bidInfo.getEcpm();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return ecpm;
    }

    /**
     * 获取 vAdPosId
     */
    public String getCachedKey() {
        long startTime = System.currentTimeMillis();
        String key = vAdPosId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return key;
    }

    /**
     * 根据 key 获取或创建对应的会话
     *
     * @param activeKey 会话 key
     */
    public AdSession getOrCreateHandler(String activeKey) {
        long startTime = System.currentTimeMillis();
        AdSession adSession;
        if (adSessionMap.containsKey(activeKey)) {
            adSession = adSessionMap.get(activeKey);
        } else {
            adSession = new AdSession();
            boolean sampledForPosition = ConfigManager2.getInstance().checkSample(positionId);
            adSession.setSampled(sampledForPosition);
            adSessionMap.put(activeKey, adSession);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return adSession;
    }

    /**
     * 获取当前加载链节点
     */
    public AdLoaderGroup getCurrentNode() {
        long startTime = System.currentTimeMillis();
        AdLoaderGroup node = adChainHead;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return node;
    }

    /**
     * 判断当前候选 Loader 的 ECPM 是否低于广告位配置的竞价 ECPM 限制
     *
     * @param configBean 广告位配置，为 null 时从缓存读取
     * @param loader     当前候选 Loader
     * @return true 表示低于限制
     */
    public boolean checkBidLimit(PositionConfigBean configBean, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null || !loader.isBidding()) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1743591896028L) {
                String line = "%s";
                line = String.format(line, duration);
                System.out.println(line);
            }
            return false;
        }
        if (configBean == null) {
            configBean = AdConfigCache.getPositionConfig(positionId);
        }
        double bidEcpmThreshold = -1;
        if (configBean != null) {
            bidEcpmThreshold = configBean.getBidEcpmLimit();
        }
        Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + positionId + CipherUtil.decrypt("") + loader.getSourceId() + CipherUtil.decrypt("") + loader.getEcpm() + CipherUtil.decrypt("") + bidEcpmThreshold);
        boolean violate = loader.getEcpm() < bidEcpmThreshold;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return violate;
    }

    /**
     * 重置状态标志并设置标志位 512 与 2
     */
    public void resetAfterLoad() {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(512);
        addStateFlag(2);
        onStateChanged();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 是否设置了标志位 2
     */
    public boolean hasFlag2() {
        long startTime = System.currentTimeMillis();
        boolean flag = hasStateFlag(2);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return flag;
    }

    /**
     * 是否存在已就绪的加载器
     */
    public boolean hasReadyLoader() {
        long startTime = System.currentTimeMillis();
        boolean hasLoader = getCurrentLoader() != null && getCurrentLoader().isReady();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return hasLoader;
    }

    public boolean hasFlag2048() {
        long startTime = System.currentTimeMillis();
        boolean flag = hasStateFlag(2048);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return flag;
    }

    /**
     * 重置状态标志并设置标志位 2048 与 2
     */
    public void resetFlagsForRetry() {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(2048);
        addStateFlag(2);
        onStateChanged();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 获取请求标识
     */
    public String getRequestId() {
        long startTime = System.currentTimeMillis();
        String id = requestId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return id;
    }

    /**
     * 获取实际使用的 key：vAdPosId 为空时使用 positionId
     */
    public String getEffectiveKey() {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(vAdPosId)) {
            String key = positionId;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1743591896027L) {
                String line = "%s";
                line = String.format(line, duration);
                System.out.println(line);
            }
            return key;
        } else {
            String key = vAdPosId;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1743591896027L) {
                String line = "%s";
                line = String.format(line, duration);
                System.out.println(line);
            }
            return key;
        }
    }

    /**
     * 统计当前链中节点的数量，链为空时返回 1
     *
     * @return int 节点数量
     */
    public int countChainNodes() {
        long startTime = System.currentTimeMillis();
        AdLoaderGroup node = adChainHead;
        if (node instanceof AbstractAdDispatcher) {
            node = ((AbstractAdDispatcher) node).getFirstNode();
        }
        int count = 0;
        if (node == null) {
            count++;
        }
        while (node != null) {
            node = node.getNext();
            count++;
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return count;
    }

    /**
     * 获取广告位ID
     */
    public String getAdPosition() {
        long startTime = System.currentTimeMillis();
        String id = positionId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return id;
    }

    /**
     * 将加载器交给当前处理器
     */
    public void notifyLoaded(String activeKey, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        getStrategy().onLoaded(activeKey, loader);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }
    private final String tag;
}
