/*
 * Manages loading and showing for one ad position on top of AdRequest2. A bit word, stateFlags,
 * holds the slot's mode. Setters such as reset, setLoader, setHighEcpmConfig, setAdListener and
 * the preload methods clear it and set one or two bits, and those bits then choose the request
 * path in requestAd, the status code from getAdStatus and the labels written into reports.
 * requestAd(config, sessionId) tries, in order: a scheduler binding, reuse of an already loaded
 * ad, the highest-eCPM cached loader, a loader handed in through setLoader, and finally a fresh
 * config request whose failures reach AdLoadCallback. The callback built in loadAd(AdListener)
 * turns loader events into pool inserts and notifications, requestAd2 assembles and reports a
 * per-session snapshot, and AdSlotFacade exposes the shared flag cache and a manager's tracker.
 */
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
public class AdSlotManager extends AdRequest2 {

    /**
     * Bit masks for stateFlags. Only some of them are referenced by name below. Other tests pass
     * the same powers of two as literals (8 in isBidBlocked, 64 in isWaiting, 1024 in
     * isPendingRequest, 256 and 32 in preloadAds), so changing a value here does not move those
     * checks. FLAG_LOADED (4) is the bit that both isLoading2 and isFlagFour test.
     */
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

    /**
     * Evaluated once during class initialisation, so an exception thrown by CipherUtil.decrypt
     * here would surface as a failure to initialise the class.
     */
    @Deprecated
    public static final String LEGACY_TEXT = CipherUtil.decrypt("");


    /** 广告位 ID */
    /** 广告位标识 */
    /** 广告配置参数 */
    @Nullable
    /** 加载控制器 */
    /** 上下文 */
    /** 加载事件回调 */
    private PositionCallback adListener;
    /** 加载链头指针 */
    /** 当前加载中的广告 */
    /** 当前批次 ID */
    /** 广告位 key */
    /** 日志标签 */
    /** 广告加载完成回调 */
    /** 共享的标记缓存 */
    /** 请求中状态 */

    /**
     * 实际执行广告请求
     *
     * @param config       广告位配置（可为 null）
     * @param sessionId 批次 ID
     */
    protected void requestAd(@Nullable PositionConfigBean config, String sessionId) {
        // The wall-clock start feeds only the local timing print. The uptime value is stored in
        // loadStartTime because dispatchShow later measures the time since this request from it,
        // and uptime is not affected by changes to the wall clock.
        long start = System.currentTimeMillis();
        long loadStartUptimeMs = SystemClock.uptimeMillis();
        this.loadStartTime = loadStartUptimeMs;

        // 计算竞价类型并记录加载请求
        int bidType = config != null ? config.getBidStrategyType() : 0;
        Logger2.info(logTag, CipherUtil.decrypt("") + getAdPosition() + CipherUtil.decrypt("") + AdRequest.bidTypeName(bidType));
        // requestId is overwritten on every call before any early return, so it names the latest
        // session even when this call stops at one of the returns below.
        this.requestId = sessionId;
        // With the switch off, none of the scheduler, reuse or cached-selection steps run, and
        // control drops straight to the bid-blocked, flag-16 and fresh-request paths further down.
        if (ConfigManager2.getInstance().isSwitchOn()) {
            RecordSnapshot elementId = new RecordSnapshot();
            elementId.setPositionId(positionId);
            elementId.setSessionId(sessionId);
            AdReporter.reportAdConfig(elementId);

            // VAdPosid 模式
            if (config != null) {
                // These fields are copied first so that they already hold this request's values
                // when activeKey is computed and when the slot is offered to LoadScheduler.
                this.vAdPosId = config.getVAdPosId();
                this.adPositionType = config.getAdPositionType();
                this.adPositionTypeName = config.getAdPositionTypeName();
                loadTracker.fillStateFromConfig(config, sessionId);
                this.activeKey = getEffectiveKey();

                if (!TextUtils.isEmpty(vAdPosId)) {
                    // When LoadScheduler accepts the binding for a non-empty vAdPosId, the method
                    // returns before loadingFlag is touched, so no request is started here. An
                    // empty vAdPosId skips the binding attempt entirely.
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

            // Unless bit 128 is set, an already loaded current loader is reported straight to
            // loadCallback instead of loading again. It must pass checkBidLimit (a false result
            // lets it through) and must not be unusable. With bit 128 set, this reuse step is
            // skipped.
            if (!hasFlag128()) {
                AdLoader adLoader = getCurrentLoader();
                // 已有可用的广告时直接回调，不再发起请求
                if (adLoader != null && adLoader.isLoaded() && !checkBidLimit(config, adLoader)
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

            // The slot config key is null when no slot config is attached. It is handed to
            // loadTracker.commitAdCache either way, before a cached loader is picked.
            String tKey = getSlotConfig() != null ? getSlotConfig().getKey() : null;
            loadTracker.commitAdCache(tKey);
            if (config != null) {
                this.vAdPosId = config.getVAdPosId();
                this.adPositionType = config.getAdPositionType();
                this.adPositionTypeName = config.getAdPositionTypeName();
                // A showFlag of false makes selectLoader mark the winner as shown. A winner that
                // passes the bid limit starts its chain through trackLoadedAd. For non-bidding
                // strategy types, an AdRequest with no listener is also sent to AdConfigLoader. If
                // no loader wins, or the limit rejects it, control falls through to the later
                // paths.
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

        // Bit 8 is set by setLoader, which also stores currentLoader. In that mode the stored
        // loader is wrapped by trackCachedAd. The method returns even when currentLoader is null,
        // so no network request is made on this path.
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

        // Bit 16 comes from preloadMin. Here selectLoader is called with showFlag true, so the
        // chosen loader is not marked shown. An accepted loader only fires onStrategyLoaded and
        // onAdLoaded; no request chain is started for it.
        if (hasFlag16() && config != null) {
            this.vAdPosId = config.getVAdPosId();
            AdLoader adLoader = selectLoader(config, true);
            if (adLoader != null) {
                if (!checkBidLimit(config, adLoader)) {
                    Logger2.info(logTag, positionId + " " + vAdPosId + CipherUtil.decrypt(""));
                    loadTracker.onStrategyLoaded(config);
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
        // The session start time stamped just above is what AdLoadCallback.onLoadFailed later
        // subtracts from uptime to get the load duration. adPositionType falls back to 0 when
        // config is null.
        this.adPositionType = config != null ? config.getAdPositionType() : 0;
        // This is the only request in this class built with an AdLoadCallback bound to the session
        // id, so its failures arrive in AdLoadCallback.onLoadFailed. The preload flag is true only
        // when adConfig is set and reports itself active.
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
    protected void scheduleAdLoad() {
        // Config and device id are read on the calling thread. requestAd then runs later on
        // TaskExecutor2, with the device id as its session id. The config is null when none is
        // cached; requestAd then skips every config-dependent step and ends with a fresh request.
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
        // Static accessor for the private adListener field, used by AdLoadCallback, which holds
        // only an owner reference. The field holds the PositionCallback that requestAd(Activity,
        // int) creates when no position config was cached, or null if none has been assigned.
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
        // Static entry point that lets other classes start a chain for an already chosen loader
        // through the private trackLoadedAd. The fourth argument becomes the ClientConfig key
        // there.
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
        // sharedCache is reached from a static method, so every AdSlotManager instance writes to
        // the same cache under the given key.
        long start = System.currentTimeMillis();
        sharedCache.putBoolean(key, flag);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591896028L) {
            System.out.println(duration + "");
        }
    }

    @Deprecated
    public static final String EMPTY_TEXT = CipherUtil.decrypt("");





    /**
     * Holds the third argument of setHighEcpmConfig.
     */
    private long appendLog;







    // Builds the request config for a freshly chosen loader and starts its chain.
    private void trackLoadedAd(PositionConfigBean config, AdLoader loader, String key) {
        // The ClientConfig carries this slot, its callback, context and adConfig source, with the
        // strategy id as url and the position type as offset. The level collapses the loader's bid
        // level to 0 for 0 and 1 for any other value; a bid level of 3 gives level 1.
        long startDispatch = System.currentTimeMillis();
        ClientConfig clientConfig = new ClientConfig();
        clientConfig.setInfo(this);
        clientConfig.setDescription(positionId);
        clientConfig.setCallback(loadCallback);
        clientConfig.setContext(context);
        clientConfig.setSource(adConfig);
        clientConfig.setUrl(config.getStgId());
        clientConfig.setOffset(config.getAdPositionType());
        clientConfig.setKey(key);
        clientConfig.setLevel(loader.getBidLevel() == 0 ? 0 : 1);
        // If the loader belongs to a slot manager, that manager is enabled. A manager in waiting
        // mode (bit 64) gets the position's module, name and type fields copied into the loader's
        // stats. A manager with neither bit 4 nor bit 64 gets a status message that depends on
        // whether the config came from the local cache.
        AdSlotManager slotManager = loader.getSlotManager();
        if (slotManager != null) {
            slotManager.enabled = true;
            if (slotManager.isLoading2() || slotManager.isWaiting()) {
                if (slotManager.isWaiting()) {
                    loader.getStats().setHost( config.getModuleId() );
                    loader.getStats().setRegion( config.getModuleName() );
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
        // The chain head is replaced, enabled is set and onStrategyRequested is recorded before
        // onStart. Anything the chain reports during start therefore finds the new head and the
        // tracker already updated.
        adChainHead = AdRequestFactory.create( clientConfig, loader);
        enabled = true;
        // These calls only add to the debug buffer; appendDebugLog ignores them when logging is
        // off.
        appendDebugLog( CipherUtil.decrypt("") +loader.getRequestId() );
        appendDebugLog( CipherUtil.decrypt("") +loader.getBidLevel() );
        appendDebugLog( CipherUtil.decrypt("") +loader.getPositionInfo().getAdPosName() );
        appendDebugLog( CipherUtil.decrypt("") );
        appendDebugLog( CipherUtil.decrypt("") +loader.getLoaderName() );
        loadTracker.onStrategyRequested(config);
        adChainHead.onStart();
        long costDispatch = System.currentTimeMillis() - startDispatch;
        if (costDispatch > 1743591896028L) {
            System.out.println(costDispatch + "");
        }
    }

    // Picks the loader with the higher eCPM among the local position cache, the scheduler pool and the cache queue.
    protected AdLoader selectLoader(PositionConfigBean config, boolean showFlag) {
        long start = System.currentTimeMillis();
        // Three candidate keys are used. key comes from getEffectiveKey and serves the loader
        // manager. poolKey and slotKey are both the decimal string of stateFlags (flags 288 give
        // "288"). The strategy pool and the scheduler are therefore looked up by the slot's
        // current mode bits.
        String key = getEffectiveKey();
        String poolKey = getStateLabel();
        String slotKey = getStatusText();
        // The local position cache is consulted only when no valid slot config is attached and
        // AdCacheRegistry allows the position. If it has nothing for poolKey, AdCacheRegistry is
        // asked to load for that key, and this call continues without a local candidate.
        boolean isShowLocalAdPosId = getSlotConfig() != null && getSlotConfig().isValid();
        AdLoader localAdPosCache = null;
        if (!isShowLocalAdPosId) {
            if (AdCacheRegistry.getInstance().isPositionAllowed(positionId, config)) {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
                localAdPosCache = AdLoaderPool.getStrategy().obtainLoader(poolKey, false);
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
        // schedulerHas is computed separately from poolLoader and decides below whether a result
        // backed only by the scheduler is kept.
        AdLoader poolLoader = AdLoaderPool.getScheduler().getLoader( slotKey, getAdPosition(), getCachedKey(), false);
        boolean schedulerHas = AdLoaderPool.getScheduler().isLoaderReady(key, slotKey);
        if (poolLoader != null) {
            Logger2.debug(logTag, CipherUtil.decrypt("") + poolLoader.getLoaderName());
            Logger2.debug(logTag, CipherUtil.decrypt("") + poolLoader.getEcpm());
        } else {
            Logger2.debug(logTag, CipherUtil.decrypt(""));
        }
        AdLoader mainLoader = null;
        // The loader manager's default loader is read only when the config enables caching;
        // otherwise mainLoader stays null.
        if (config.isEnableCache()) {
            Logger2.debug(logTag, CipherUtil.decrypt(""));
            mainLoader = AdLoaderPool.getLoaderManager().getDefaultLoader(key);
            if (mainLoader != null) {
                Logger2.debug(logTag, CipherUtil.decrypt("") + mainLoader.getLoaderName());
                Logger2.debug(logTag, CipherUtil.decrypt("") + mainLoader.getEcpm());
            } else {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
            }
        } else {
            Logger2.debug(logTag, CipherUtil.decrypt(""));
        }
        // The winner is the highest eCPM among the three candidates, compared pairwise with
        // pickHigherEcpm. The result is forced to null when the local cache and the loader manager
        // supplied nothing and the scheduler does not report a ready loader, even if poolLoader
        // was returned.
        AdLoader finalLoader = pickHigherEcpm(mainLoader, pickHigherEcpm(localAdPosCache, poolLoader));
        if (localAdPosCache == null && mainLoader == null && !schedulerHas) {
            Logger2.report(logTag, CipherUtil.decrypt(""));
            finalLoader = null;
        }
        if (finalLoader != null) {
            // When the local cache loader loses, its stats record its own eCPM and the winner's
            // eCPM as the reference. For example, a local loader at 1.2 beaten by one at 3.5
            // stores 1.2 and 3.5.
            if (localAdPosCache != null && finalLoader != localAdPosCache) {
                localAdPosCache.getStats().setEcpm(localAdPosCache.getEcpm());
                double payloadEcpm = finalLoader.getEcpm();
                localAdPosCache.getStats().setReferenceEcpm(payloadEcpm);
            }
            Logger2.debug(logTag, CipherUtil.decrypt("") + finalLoader.getLoaderName());
            // markShown is skipped when showFlag is true. This is how the flag-16 path in
            // requestAd selects a loader without marking it.
            if (!showFlag) {
                finalLoader.markShown();
            }
            // activeKey records which source won. onAdLoaded later adds loaded ads back to a pool
            // under this key. A win by the loader manager, or any other case, uses the effective
            // key.
            if (finalLoader == localAdPosCache) {
                activeKey = poolKey;
            } else if (finalLoader == poolLoader) {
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

    /**
     * Static bridge to the private dispatchShow; the Runnable is passed on unchanged as the show
     * action.
     */
    public static void showAdTimed(AdSlotManager slotManager, String positionKey, PositionConfigBean config, Runnable action) {
        long start = System.currentTimeMillis();
        slotManager.dispatchShow(positionKey, config, action);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591896029L) {
            System.out.println(cost + "");
        }
    }

    // Builds the request config for a cached loader and starts its chain.
    protected void trackCachedAd(PositionConfigBean config, AdLoader loader) {
        // Differs from trackLoadedAd in four ways: the key is the loader's own key, no slot
        // manager or stats are touched, enabled is left as it is, and the tracker records
        // onStrategyLoaded instead of onStrategyRequested.
        long start = System.currentTimeMillis();
        ClientConfig clientConfig = new ClientConfig();
        clientConfig.setInfo(this);
        clientConfig.setDescription(positionId);
        clientConfig.setCallback(loadCallback);
        clientConfig.setContext(context);
        clientConfig.setSource(adConfig);
        clientConfig.setUrl(config.getStgId());
        clientConfig.setOffset(config.getAdPositionType());
        clientConfig.setLevel(loader.getBidLevel() == 0 ? 0 : 1);
        clientConfig.setKey(loader.getLoaderKey());
        // As in trackLoadedAd, the head is assigned and the tracker notified before onStart runs.
        adChainHead = AdRequestFactory.create(clientConfig, loader);
        appendDebugLog( CipherUtil.decrypt("") +loader.getRequestId() );
        appendDebugLog( CipherUtil.decrypt("") +loader.getBidLevel() );
        appendDebugLog( CipherUtil.decrypt("") +loader.getPositionInfo().getAdPosName() );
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
        // A config with no ad config and no bid strategy is ignored. Any running chain is then
        // left untouched and nothing is dispatched.
        long start = System.currentTimeMillis();

        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591896027L) {
                System.out.println(cost + "");

            }
            return;
        }
        // Any running chain is cancelled before the new load. With logging on, warnings and a
        // toast are shown if the current loader was not ready and nothing had been shown. adShown
        // is then reset to false.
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
        // timeout carries the uptime elapsed since requestAd last stamped loadStartTime. For
        // example, a stamp at 10000 ms and a dispatch at 12500 ms give 2500. The load is marked
        // parallel when hasFlag2 holds or bit 4, 32, 64 or 1024 is set.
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
        // With async enabled in the app config, the load runs on TaskExecutor. Otherwise it runs
        // on the caller's thread before dispatchShow returns.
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

    /**
     * Index -1 is passed through loadAtIndex to showCachedAd.
     */
    public void load(Activity activity, AdCallback3 callback) {
        long currentTimeMillis = System.currentTimeMillis();
        loadAtIndex(activity, -1, callback);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes the status into the session that getOrCreateHandler returns for key.
     */
    public void updateStatus(String key, int status) {
        long currentTimeMillis = System.currentTimeMillis();
        getOrCreateHandler(key).setStatus(status);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Bit 8 is set by setLoader. While it is set, and once the switch-on paths have not returned,
     * requestAd serves the stored loader through trackCachedAd instead of requesting.
     */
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
        // Returns null when no high-eCPM item is set. Otherwise it returns that item's
        // bidLimitEcpm, which can itself be null because it is a boxed Double.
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

    /**
     * Bit 1 is set by resetState2. The loadAd callback writes per-position failure and load logs
     * only while this bit is set.
     */
    public boolean isRequesting() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean requesting = hasStateFlag(1);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return requesting;
    }

    /**
     * A non-null callback replaces adConfig, while a null argument keeps the previous one. The
     * show itself runs later on TaskExecutor2.
     */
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

    /**
     * Returns adPositionType, which requestAd sets from the config; the fresh-request path sets it
     * to 0 when config is null.
     */
    public int getCurrentIndex() {
        long currentTimeMillis = System.currentTimeMillis();
        int index = this.adPositionType;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return index;
    }

    /**
     * Tests bit 4, the same bit isLoading2 checks through FLAG_LOADED.
     */
    public boolean isFlagFour() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean flagSet = hasStateFlag(4);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return flagSet;
    }

    public AdLoadRecord getStatistics() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoadRecord params = loadTracker.getState();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return params;
    }

    /**
     * Maps mode bits to the status code sent with each AdRequest. Checks run in a fixed order and
     * the first match wins: bit 4 gives 2, 64 gives 3, 256 gives 4, 512 gives 5, 1024 gives 6,
     * 2048 gives 7, and anything else gives -1. For example, preloadAds leaves 256 and 32 set,
     * giving 4, while reset leaves only 32, giving -1.
     */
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

    /**
     * Schedules destroy() on TaskExecutor2, with false as the second argument; no loading is
     * started here.
     */
    public void preloadAsync() {
        long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor2.execute(() -> destroy(), false);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Clears the mode, sets bit 1 and then issues the no-argument requestAd, so that request sees
     * bit 1 as the only mode bit.
     */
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
        // All session values are read up front, and the tracker's current token is stamped onto
        // the session record. Both branches below therefore report values captured at the same
        // moment.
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
        // Sessions served from cache skip reporting entirely. handled stays false, so the
        // pending-load flag is left as it is.
        if (!isFromCache) {
            // 获取当前节点的加载器
            AdLoader loader = getCurrentLoader();
            long fixedTime = uiResult.getNotesValue();
            long systemTime = SystemClock.uptimeMillis();
            // 当前正在处理加载器的材料id是否与现在处理的材料id一致
            if (adLoader != null && adLoader.getLoaderKey().equals(activeKey) && (loader == null || loader.getPriority() < adLoader.getPriority())) {
                loader = adLoader;
                Logger2.log(CipherUtil.decrypt("") + positionId, CipherUtil.decrypt("") + loader.getLoaderKey());
            }
            if (loader != null) {
                RecordSnapshot snapshot;
                // A loader that is in use under another key does not own this result. In that case
                // the session's own record is reported, with its fields rearranged in waiting
                // mode. Otherwise the loader's snapshot is used and tagged with the loader key.
                if (loader.inUse && !loader.getLoaderKey().equals(activeKey)) {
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
                    snapshot.setLoaderContent(loader.getLoaderKey());
                    if (isWaiting()) {
                        snapshot.setContent(loader.getLoaderKey());
                        snapshot.setRemotePath(loader.getRecordSnapshot().getSummary4());
                        snapshot.setRatio(loader.getPriority());
                        snapshot.setSession(loader.getRecordSnapshot().getNote2());
                        snapshot.setExpireTime(loader.getLoadTime() - bidInfo.getElapsedBase());
                    }
                }
                Logger2.log(CipherUtil.decrypt("") + positionId,
                        CipherUtil.decrypt("") + snapshot.getPath() + CipherUtil.decrypt("") + snapshot.getType() + CipherUtil.decrypt("") + snapshot.getScore2());
                // 设置加载参数
                applyLoadState(snapshot, getStatistics());
                // Waiting mode (bit 64) also copies bid info into the snapshot. The remaining
                // branches choose the contact label from bits 1024, 256, 512 and 2048, in that
                // order.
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
                // postAdRequestTime is the uptime since the session was created. When systemTime
                // is not later than the creation time (for example both 5000), the duration is
                // recomputed from a fresh uptime reading.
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
                // The session is marked finished before the pending callback is delivered.
                // notified is cleared just before loadTracker.onAdFetched receives the current
                // chain head.
                session.setFinished(true);
                if (session.hasPendingCallback()) {
                    session.setNotified(false);
                    loadTracker.onAdFetched(adChainHead);
                }
                // A second, stat-level report is sent with the loader's record, the loader key,
                // true as its first flag and the current wall-clock time.
                RecordSnapshot record = loader.getRecordSnapshot();
                AdStatReporter.getInstance().report(true, record.getSlotName(),
                        loader.getSourceId(), record.getType(), loader.getLoaderKey(),
                        loader.getRecordSnapshot(), record.getScore(), record.getSummary4(),
                        false, System.currentTimeMillis());
            } else {
                // With no loader at all, the session record itself is reported. It is keyed by
                // this manager's hashCode, with the notes value as request time and
                // remainingMillis as duration.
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
        // checkHandler runs for the key whether or not reporting happened. Only a reported result
        // clears the pending-load flag, which onAdClosed sets again.
        checkHandler(activeKey);
        if (handled) {
            setHasPendingLoad(this, false);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }
    // 正在加载
    // 当前状态标志位的组合
    // 为0时不发起广告请求

    // 广告组合配置
    private AdCallback3 slotConfig;


    /**
     * Increments the session's count, which getLoadCount reads; incrementShowCount bumps the
     * separate loadCount instead.
     */
    public  void incrementShowCount2(String key) {
        long startTime = System.currentTimeMillis();
        AdSession adSession = getOrCreateHandler(key);
        adSession.setCount(adSession.getCount() + 1);
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
    }
    /**
     * Returns the slot manager that owns the current loader, which may be a different instance
     * from this one, or null when there is no current loader.
     */
    public  AdSlotManager getAdResult() {
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = getCurrentLoader();
        AdSlotManager v = null;
        if (adLoader != null) {
            v = adLoader.getSlotManager();
        }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896028L) {
                    System.out.println(endTime + "");
                }
        return v;
    }
    /**
     * The tag replaces logTag, which requestAd, selectLoader and dispatchShow pass to Logger2.
     */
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
    /**
     * Copies source id, source type, placement id, eCPM, priority, load time and session id from
     * the loader's snapshot into the session record. Nothing is copied when the session has no
     * record.
     */
    public  void applyLoaderConfig(String key, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        AdSession adSession = getOrCreateHandler(key);
        RecordSnapshot adStrategyRecord2 = adLoader.getRecordSnapshot();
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
    /**
     * When the returned slot config is null or not valid, selectLoader may consult the local
     * position cache, and requestAd passes a null key to commitAdCache.
     */
    public  AdCallback3 getSlotConfig() {
        long startTime = System.currentTimeMillis();
        AdCallback3 adContainer = slotConfig;
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
        return adContainer;
    }
    /**
     * Bumps loadCount, the counter kept apart from the one incrementShowCount2 and getLoadCount
     * use.
     */
    public  void incrementShowCount(String key) {
        long startTime = System.currentTimeMillis();
        AdSession adSession = getOrCreateHandler(key);
        adSession.setLoadCount(adSession.getLoadCount() + 1);
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
    }
    /**
     * Leaves FLAG_SHOWN (32) as the only mode bit. isIdle then reports true and dispatchShow marks
     * loads parallel, while getAdStatus gives -1.
     */
    public  void reset() {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(FLAG_SHOWN);
        onStateChanged();
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896027L) {
                    System.out.println(endTime1 + "");
                }
    }
    /**
     * loadCallback.onAdClosed runs first. The current loader is released afterwards, and only if
     * it reports itself invalid.
     */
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

    /**
     * Starts from the loader the chain picks. When cacheEnabled is true and that loader is null or
     * invalid, the first cached loader is used instead, so the result can come from outside the
     * chain.
     */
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
    /**
     * Returns the same string as getStateLabel and getStatusText: stateFlags in decimal.
     */
    public  String getStateString() {
        long startTime = System.currentTimeMillis();
        String stateFlagString = String.valueOf(stateFlags);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return stateFlagString;
    }
    /**
     * Delegates to loadTracker for the given session key.
     */
    public  long getStoredTime(String key) {
        long startTime = System.currentTimeMillis();
        long startTime1 = loadTracker.getStartTime(key);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896028L) {
                    System.out.println(endTime + "");
                }
        return startTime1;
    }

    /**
     * Switches the slot to waiting mode (bit 64 alone) and keeps the high-eCPM item whose
     * bidLimitEcpm getBidLimitEcpm returns. The check time and appendLog are stored before
     * onStateChanged runs.
     */
    public  void setHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, long checkTime, long appendLog) {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(64);
        highEcpmItem = config;
        lastCheckTime = checkTime;
        this.appendLog = appendLog;
        onStateChanged();
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
    }

    /**
     * Tests FLAG_SHOWN (32), which reset, preloadAds and preloadLarge set.
     */
    public  boolean isIdle() {
        long startTime = System.currentTimeMillis();
        boolean flag_shown = hasStateFlag(FLAG_SHOWN);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return flag_shown;
    }
    /**
     * Used as poolKey by selectLoader, so the strategy pool is keyed by the decimal flag word.
     */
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
        // 4 * 2 sets bit 8 alone, which isBidBlocked reads. currentLoader is stored before
        // onStateChanged, so it is already in place when that runs.
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(4 * 2);
        currentLoader = adLoader;
        onStateChanged();
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
    }

    public  void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Forwards with index -1.
        requestAd(activity, -1);
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  void requestAd(Activity activity, int i) {
        long startTime = System.currentTimeMillis();
        // Nothing happens once the destroyed flag reported by isLoading is set, or while no mode
        // bit is set at all.
        if (isLoading() || stateFlags == 0) {
                    long endTime1 = System.currentTimeMillis() - startTime;
                    if (endTime1 > 1743591896028L) {
                        System.out.println(endTime1 + "");
                    }
            return;
        }
        // With a cached position config, the ad is loaded directly. Without one, a
        // PositionCallback is stored in adListener. A config that arrives later triggers
        // callShowAd with the same activity and index, and a failure is turned into an AdError2
        // for getAdListener2.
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
                        getAdListener2(AdSlotManager.this).onAdError(adError2);
                    }
                            long endTime2 = System.currentTimeMillis() - startTime2;
                            if (endTime2 > 1743591896024L) {
                                System.out.println(endTime2 + "");
                            }
                }
            };
            // When loading is already true, the new callback is failed at once with code 701.
            // Otherwise it stays stored and only a log line is written.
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
        // Returns activeKey, last set by selectLoader or requestAd.
        String str = activeKey;
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return str;
    }
    public  boolean isLoading() {
        long startTime = System.currentTimeMillis();
        // Returns the destroyed flag. requestAd(Activity, int), onAdLoaded and AdLoadCallback all
        // branch on this value.
        boolean z = destroyed.get();
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
        return z;
    }
    /**
     * Reads the token of the session for key.
     */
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
        // With logging disabled, nothing is appended and a fixed string from CipherUtil.decrypt is
        // returned instead of the buffer. Otherwise the builder is created on first use, each
        // entry is followed by a newline, and the whole accumulated log is returned.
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
        // Delegates to the loader strategy with the same three arguments.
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
    /**
     * Puts the slot in pending-request mode (bit 1024 alone) and stores the callback as
     * adListener2. The failure paths in requestAd(Activity, int) and AdLoadCallback.handleFailure
     * report through getAdListener2.
     */
    public  void setAdListener(BottomAdPoolItemWrapper callback) {
        long startTime = System.currentTimeMillis();
        resetFlags();
        adListener2 = callback;
        addStateFlag(1024);
        onStateChanged();
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896027L) {
                    System.out.println(endTime1 + "");
                }
    }
    @Deprecated
    public  void reportSlotConfig() {
        // A toast is shown only when logging is on. The cache miss is reported with the slot
        // config's position id, or with null when there is no slot config.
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
        // 8 * 32 is bit 256. Together with FLAG_ACTIVE (2), the slot reports status 4 from
        // getAdStatus.
        resetFlags();
        addStateFlag(8 * 32);
        addStateFlag(FLAG_ACTIVE);
        onStateChanged();
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
    }

    /**
     * 64 * 1 is bit 64. setHighEcpmConfig sets it alone, and onAdLoaded uses it to choose the
     * strategy pool.
     */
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
        // An empty chain counts as ready. Otherwise each node from the head up through getParent
        // must have a ready loader, and the first node without one ends the walk with false.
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
    /**
     * True only when a chain exists, the head reports itself available, and the current loader
     * passes checkBidLimit with no config.
     */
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
    /**
     * Bit 1024, set by setAdListener.
     */
    public  boolean isPendingRequest() {
        long startTime = System.currentTimeMillis();
        boolean pending = hasStateFlag(1024);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return pending;
    }
    /**
     * Used as slotKey by selectLoader; equal to getStateLabel.
     */
    public  String getStatusText() {
        long startTime = System.currentTimeMillis();
        String stateFlagString = String.valueOf(stateFlags);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return stateFlagString;
    }


    /**
     * Sets bits 256 and 32, giving getAdStatus 4 and isIdle true, and then calls finishLoad.
     */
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

    /**
     * Same as preloadAds but with bit 512, so getAdStatus gives 5.
     */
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
        // Each call builds a new AdCallback2 around the listener and the shared listeners list,
        // replacing the previous loadCallback.
        this.loadCallback = new AdCallback2(nb, listeners) {
            private void notifyReady() {
                long currentTimeMillis = System.currentTimeMillis();
                // Called through TaskExecutor2.post from onAdShown, so the tracker is told about
                // the current loader outside the show callback itself.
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
                // The pending-load flag is set before the base class handles the close; requestAd2
                // clears it after reporting a result.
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
                // Failures are logged per position only while bit 1 is set. A failure carrying one
                // specific message marks the slot ready before the base class is told.
                if (isRequesting()) {
                    Logger2.logFailure(getPositionKey(AdSlotManager.this), s);
                }
                callNotifyLoadFinished(AdSlotManager.this);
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
                // A loader rejected by checkBidLimit is turned into onAdFailed, and
                // super.onAdLoaded never runs for it. The logged eCPM is -1 when there is no
                // loader.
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
                callNotifyLoadFinished(AdSlotManager.this);
                super.onAdLoaded();
                // 可用的加载器放入对应的池
                if (AdSlotManager.this.isLoading() && loader != null && !loader.isExpired() && loader.isLoaded() && loader.getEcpm() != 0) {
                    if (AdSlotManager.this.isWaiting()) {
                        AdLoaderPool.getStrategy().addLoader(AdSlotManager.this.activeKey, loader);
                    } else {
                        AdLoaderPool.getLoaderManager().addLoader(AdSlotManager.this.activeKey, loader);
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
                // notifyReady is posted before super.onAdShown, so the two can run in either order
                // relative to each other.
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
                // Errors go to the position log and to dispatchError before the base class handles
                // them.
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
        // Returns the adLoader field, which requestAd2 prefers over the chain's loader when keys
        // match; getCurrentLoader is a different lookup.
        AdLoader loader = adLoader;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896028L) {
            System.out.println(l + "");
        }
        return loader;
    }

    public boolean isLoading2() {
        long currentTimeMillis = System.currentTimeMillis();
        // Tests FLAG_LOADED (4), the same bit isFlagFour reads.
        boolean loaded = hasStateFlag(FLAG_LOADED);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
        return loaded;
    }

    public void applyConfigRelay(String key, boolean requesting) {
        long currentTimeMillis = System.currentTimeMillis();
        // Sets the pending flag on the snapshot of the session for key; unlike applyConfig, no
        // null check is made on that snapshot.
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
        // Returns the validity that the session for key reports.
        boolean valid = handler.isValid();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896028L) {
            System.out.println(l + "");
        }
        return valid;
    }

    public void applyConfig(String key, AdPlatformRegistry.PlatformInfo info) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null info is ignored. Otherwise reason, token, score, scale and source url are copied.
        // Phase becomes the snapshot's depth when that is positive (depth 3 gives phase 3), and 2
        // otherwise. Mode and window are taken only when a strategy group is present.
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
                product.setMode(info.strategyGroup.getMode());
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
        // Adds bit 16 without clearing other bits, so it combines with the current mode; requestAd
        // then tries a cached selection that does not mark the loader shown.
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
        // Creates the buffer on first read, so an empty string is returned before anything was
        // appended.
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
        // The listener joins the shared list that every loadCallback built by loadAd(AdListener)
        // wraps.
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
        // Returns loadCallback typed as AdCallback; it is replaced on each loadAd(AdListener)
        // call.
        AdCallback2 n = this.loadCallback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
        return n;
    }

    public AdConfig3 getAdInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the current loader's config, or null when there is no current loader.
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
        // Delegates with a null listener.
        this(context, request, config, null);
    }

    public AdSlotManager(Context context, @NonNull AdInfo3 request, AdCallback3 config, AdListener listener) {
        // slotName takes positionId as it stands once the superclass constructor returns.
        super(context, request, config, listener);
        this.slotName = positionId;
    }

    /**
     * Gives outside code access to the shared cache through static methods, and to one manager's
     * load tracker and sessions through an instance.
     */
    public static final class AdSlotFacade {

        private final AdSlotManager request;

        public AdSlotFacade(AdSlotManager yb) {
            this.request = yb;
        }

        public static boolean isReady() {
            long currentTimeMillis = System.currentTimeMillis();
            // True when the shared cache holds any entry.
            boolean hasEntries = AdSlotManager.getSharedCache().hasEntries();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
            return hasEntries;
        }

        public static void updateFromJson(JSONObject response) {
            long currentTimeMillis = System.currentTimeMillis();
            // Writes the shared cache's contents into the given JSON object.
            AdSlotManager.getSharedCache().writeTo(response);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
        }

        public static Map<String, String> getStats() {
            long currentTimeMillis = System.currentTimeMillis();
            // Returns the value map of the shared cache.
            Map<String, String> values = AdSlotManager.getSharedCache().getValues();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
            return values;
        }

        public void refresh() {
            long currentTimeMillis = System.currentTimeMillis();
            // Marks the wrapped manager's load tracker ready.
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
            // Passes the platform info to the tracker's updateToken.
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
            // The same cpm becomes both scale and score2, and the same token both token2 and
            // reason. For example, cpm 2.5 with token t sets scale 2.5, score2 2.5, token2 t and
            // reason t. Nothing changes when the session has no snapshot.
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
            // Signals onLoadError on the wrapped manager's tracker.
            AdLoadController tb = getLoadTracker(this.request);
            tb.onLoadError();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
        }

        public boolean isKeyEncrypted() {
            long currentTimeMillis = System.currentTimeMillis();
            // Returns whether the wrapped manager is destroyed, read through isDestroyed.
            boolean destroyed = isDestroyed(this.request);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
            return destroyed;
        }

    }

    /**
     * Receives failures of the fresh AdRequest that requestAd builds. The field named positionId
     * holds the session id passed in at construction, so session lookups below use that id.
     */
    public static class AdLoadCallback extends AdRequest2.AdLoadCallback {

        private final String positionId;
        private final AdSlotManager owner;

        public AdLoadCallback(AdSlotManager owner, String positionId) {
            super(positionId, owner);
            this.positionId = positionId;
            this.owner = owner;
        }

        protected void handleFailure(PositionConfigBean bean) {
            long currentTimeMillis = System.currentTimeMillis();
            // The position name goes to the debug log first, then a failure message built from it
            // goes to getAdListener2 when one is present.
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
            // Without an owner, the method returns at once. With a destroyed owner, the whole
            // failure handling is skipped.
            if (outer == null) {
                long et = System.currentTimeMillis();
                long rtt = (et - st);
                if (rtt > 1743591896025L) System.out.println(rtt + "");
                return;
            }

            // Only a manager that is not destroyed handles the failure. The PositionCallback hears
            // it first, then the duration is measured from the session start stamped in requestAd;
            // for example, a start at 4000 ms uptime and a failure at 6300 ms give 2300.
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
        
                // In waiting mode, the expiry field takes the manager's start time instead of the
                // current uptime.
                if (owner.isWaiting()) {
                    snapshot.setExpireTime(AdSlotManager.getStartTimeMillis(owner));
                } else {
                    snapshot.setExpireTime(SystemClock.uptimeMillis());
                }
        
                // The label comes from the first matching bit in the order 4, 64, 1024, 256, 512,
                // 2048. getAdStatus checks 256 and 512 before 1024, so a slot with both 1024 and
                // 256 set is labelled as pending here but gets status 4 there.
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

                // The raw flag word and, when present, the position config as JSON go with the
                // render report.
                snapshot.setFlagsBinary(owner.getFlagsBinary());

                if (AdSlotManager.getPositionConfig(owner) != null) {
                    snapshot.setJson(AdSlotManager.getPositionConfig(owner).toJson());
                }

                AdReporter.reportAdRender(snapshot);

                // 上报失败事件
                EventReporter.getInstance(AdSlotManager.getContext(owner)).reportAdEvent(
                    3, 
                    AdSlotManager.getPositionKey(owner), 
                    "", "", 
                    errorMessage
                );
                // The failure is also reported as event type 3. failWithMessage is then posted to
                // TaskExecutor2 rather than run inside this callback.
                TaskExecutor2.post(() -> failWithMessage(errorMessage));
            }

            // 噪音
            long et = System.currentTimeMillis();
            long rtt = (et - st);
            if (rtt > 1743591896025L) System.out.println(rtt + "");
        }
    }
    /**
     * Copy of positionId taken in the constructor.
     */
    private final String slotName;}
