/*
 * Coordinates ad preloading as a process-wide singleton: it fetches a preload config, then works
 * through that config's list of ad positions, starting up to queueSize position loads and starting
 * the next listed position each time one finishes or fails. A set of keys guarded by a read-write
 * lock stops the same position or session key from being loaded twice at once. pendingConfigs
 * tracks configs whose load has started but not ended. Atomic flags stop overlapping config
 * requests, repeat initialisation and repeat starts of the cache prefetch. The stored config also
 * decides whether loadAdInternal may push a load for a configured position, and whether
 * autoBidLoad picks a cached loader as bid info.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * @description: 广告预加载器类负责管理广告的预加载逻辑，包括初始化、请求配置、加载广告位等操作
 */
public class AdPreloader {

    private static final String logTag = CipherUtil.decrypt("");

    /**
     * Keys with a load in flight: the virtual position id if set, else the position id, or a
     * chain's session key. It is touched only through addLoading, removeLoading and isLoading,
     * which hold lock.
     */
    private final Set<String> pendingPosIds = new HashSet<>(); // 正在加载的广告位

    /**
     * Config entries whose slot load was started in loadPosition and has not yet ended; when it
     * drains to empty, checkPreload may start the cache prefetch. A copy-on-write list lets
     * callbacks remove entries while size and toString read it.
     */
    private final List<PreLoadBean.AdConfigBean> pendingConfigs = new CopyOnWriteArrayList<>(); // 正在加载的广告位

    private final ReadWriteLock lock = new ReentrantReadWriteLock(); // 读写锁

    private final AtomicBoolean preloading = new AtomicBoolean(false); // 是否正在预加载

    private final AtomicBoolean requesting = new AtomicBoolean(false); // 是否正在请求配置

    private final AtomicBoolean initialized = new AtomicBoolean(false); // 是否已初始化

    /**
     * Replaced by each processed config's adLoadQueueSize; it caps how many positions processBean
     * starts in one pass and is passed to the cache prefetch.
     */
    private int queueSize = 3; // 广告加载队列大小

    private volatile PreLoadBean preLoadConfig; // the preload config last fetched: how a cached or empty position loads

    /**
     * Lazy holder idiom: INSTANCE is built when the holder class is first initialised, which the
     * JVM does once and thread-safely, so getInstance needs no locking.
     */
    public static class SingletonHolder {
        private static final AdPreloader INSTANCE = new AdPreloader();

        private SingletonHolder() {
        }

        public static AdPreloader getInstance() {
            return INSTANCE;
        }
    }

    public static AdPreloader getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 初始化 初始化方式只能被调用一次
     */
    public void init() {
        // compareAndSet lets only the first caller refresh the ad pools; later or concurrent calls
        // skip it.
        if (initialized.compareAndSet(false, true)) {
            Logger2.info(logTag, CipherUtil.decrypt(""));
            AdPoolManager.getInstance().refreshPools();
        }
    }

    /**
     * 开始预加载
     */
    public void preloadNow() {
        startPreload();
    }

    /**
     * 是否正在预加载
     */
    public boolean isPreloading() {
        return preloading.get();
    }

    /**
     * 是否正在请求配置
     */
    public boolean isRequesting() {
        return requesting.get();
    }

    /**
     * 刷新
     */
    public void refresh() {
        fetchPreloadConfig(true);
    }

    /**
     * 请求配置
     */
    public void fetchPreloadConfig(boolean autoPush) {
        // Only one config request runs at a time; a call made while one is outstanding is dropped
        // with a warning rather than queued, and its autoPush value is lost.
        if (requesting.compareAndSet(false, true)) {
            Logger2.logStart(logTag);
            AdConfigLoader.getInstance(AppCore.getApplication()).loadPreLoadConfig(new Callback2() {
                @Override
                public void onSuccess(Object bean) {
                    // Cleared before processBean runs, so a fetch started during processing is not
                    // rejected.
                    requesting.set(false);
                    handleBean((PreLoadBean)bean);
                }

                @Override
                public void onFail(String e) {
                    requesting.set(false);
                }

                /**
                 * 处理获取的预加载配置数据
                 * @param bean 包含预加载配置的 PreLoadBean 实例
                 */
                public void handleBean(PreLoadBean bean) {
                    processBean(bean, autoPush);
                }

            });
        } else {
            Logger2.warn(logTag, CipherUtil.decrypt(""));
        }
    }

    /**
     * 加载广告
     */
    public void loadAd(AdLoaderGroup chain) {
        loadAdInternal(chain, true);
    }


    /**
     * 自动竞价加载
     */
    public void autoBidLoad(AdSlotManager slot) {
        // Acts only when the position has a cached config and the stored preload config enables
        // auto bidding with a non-empty cache.
        if (slot == null) return;

        final String adPosId = slot.getAdPosition();
        final PositionConfigBean bean = AdConfigCache.getPositionConfig(adPosId);
        if (bean != null) {
            if (preLoadConfig != null && preLoadConfig.isCacheNotEmptyAutoBidding()) {
                AdLoader best = null;
                // First choice is the scheduler's loader for this slot's status text, position and
                // cached key; if there is none, the default loader for the effective key is tried,
                // and with neither the method returns without change.
                AdLoader s = AdLoaderPool.getScheduler().getLoader(slot.getStatusText(), slot.getAdPosition(), slot.getCachedKey(), false);
                if (s != null) {
                    Logger2.debug(logTag, CipherUtil.decrypt(""));
                    best = s;
                } else {
                    Logger2.debug(logTag, CipherUtil.decrypt(""));
                    s = AdLoaderPool.getLoaderManager().getDefaultLoader(slot.getEffectiveKey());
                    if (s != null) {
                        Logger2.debug(logTag, CipherUtil.decrypt(""));
                        best = s;
                    } else {
                        Logger2.debug(logTag, CipherUtil.decrypt(""));
                    }
                }

                if (best == null) return;

                Logger2.info(CipherUtil.decrypt("") + adPosId, CipherUtil.decrypt("") + best.getPositionInfo().getPositionId() + CipherUtil.decrypt("") + best.getSourceId() + CipherUtil.decrypt("") + best.getLoaderName());
                // The original slot is left as is; only the copy receives the chosen loader's
                // source, position, name, eCPM and request time as bid info.
                final AdSlotManager clone = AdSlotManager.copyOf(slot);
                final AdRequestInfo autoVo = new AdRequestInfo();
                autoVo.setSourceId(best.getSourceId());
                autoVo.setPositionId(best.getPositionInfo().getPositionId());
                autoVo.setLoaderName(best.getLoaderName());
                autoVo.setEcpm(best.getEcpm());
                autoVo.setRequestTime(best.getRequestTime());
                Logger2.debug(logTag, CipherUtil.decrypt("") + best.getLoaderName());
                clone.setBidInfo(autoVo);
            } else {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
            }
        }
    }

    /**
     * 加载广告
     *
     * @param chain     加载器链
     * @param autoPush 是否自动推送
     */
    public void loadAdInternal(final AdLoaderGroup chain,
                               boolean autoPush) {
        if (chain == null) {
            Logger2.warn(logTag, CipherUtil.decrypt(""));
            return;
        }
        final String adPosId = chain.getUnitId();
        final String realKey = chain.sessionKey;
        // With autoPush, a position that has a cached config loads only when the preload config
        // enables loading on an empty cache and the chain verifies; a position without config goes
        // straight on. Without autoPush no gate applies.
        if (autoPush) {
            Logger2.info(CipherUtil.decrypt("") + realKey, chain.logTag + CipherUtil.decrypt(""));
            final PositionConfigBean bean = AdConfigCache.getPositionConfig(adPosId);
            if (bean != null) {
                if (preLoadConfig == null || !preLoadConfig.isCacheEmptyAutoPush()) {
                    Logger2.info(CipherUtil.decrypt("") + realKey, chain.logTag + CipherUtil.decrypt(""));
                    return;
                } else {
                    Logger2.info(CipherUtil.decrypt("") + realKey, chain.logTag + CipherUtil.decrypt(""));
                    if (!chain.verifyChain()) {
                        Logger2.info(CipherUtil.decrypt("") + realKey, chain.logTag + CipherUtil.decrypt(""));
                        return;
                    }
                }
            } else {
                Logger2.info(CipherUtil.decrypt("") + realKey, chain.logTag + CipherUtil.decrypt(""));
            }
        } else {
            Logger2.info(CipherUtil.decrypt("") + realKey, chain.logTag + CipherUtil.decrypt(""));
        }
        // Deduplicates by session key: a second request for a key already loading only logs. The
        // key stays blocked until the copy reports loaded or failed.
        if (isLoading(realKey)) {
            Logger2.info(CipherUtil.decrypt("") + realKey, chain.logTag + CipherUtil.decrypt(""));
        } else {
            addLoading(realKey);
            Logger2.info(CipherUtil.decrypt("") + realKey, CipherUtil.decrypt("") + chain.logTag + CipherUtil.decrypt(""));
            final AdSlotManager slot = chain.getSession();
            // Loads run on a copy of the chain's session slot; the listener releases realKey on
            // either outcome.
            final AdSlotManager clone = AdSlotManager.copyOf(slot);
            clone.loadAd(new AdEventAdapter() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removeLoading(realKey);
                }

                @Override
                public void onAdFailed(String error) {
                    super.onAdFailed(error);
                    removeLoading(realKey);
                }
            });
            if (slot.isBidBlocked()) {
                if (autoPush) {
                    clone.preloadLarge();
                } else {
                    clone.reset();
                }
            } else {
                if (autoPush) {
                    clone.resetAfterLoad();
                } else {
                    clone.resetState();
                }
            }

        }

    }

    private void startPreload() {
        // Only the call that flips preloading from false to true asks the cache registry to
        // prefetch with the current queueSize; while the flag is set, further calls do nothing.
        if (preloading.compareAndSet(false, true)) {
            Logger2.info(logTag, CipherUtil.decrypt(""));
            AdCacheRegistry.getInstance().prefetchConfig(queueSize);
        }
    }

    private void processBean(PreLoadBean bean, boolean autoPush) {
        // 检查是否已初始化，否则发出警告并退出
        if (!AppCore.isInitialized()) {
            Logger2.warn(null, CipherUtil.decrypt(""));
            return;
        }
        // 设置广告加载队列的大小
        preLoadConfig = bean;
        queueSize = bean.adLoadQueueSize;
        Logger2.info(logTag, CipherUtil.decrypt("") + queueSize);

        final List<PreLoadBean.AdConfigBean> allPositionList = bean.positionList;
        Logger2.info(logTag, CipherUtil.decrypt("") + allPositionList.toString());

        // An empty list leaves nothing to start here, so the only remaining step is deciding
        // whether to begin the cache prefetch.
        if (allPositionList.isEmpty()) {
            Logger2.info(logTag, CipherUtil.decrypt(""));
            checkPreload(autoPush);
            return;
        }

        // 确定加载的广告个数，每次拉取队列的大小
        final int count = allPositionList.size() < queueSize ? allPositionList.size() : queueSize;

        // 循环加载广告位
        for (int i = 0; i < count; i++) {

            // Each iteration loads the current head. loadPosition removes it, and a skipped head
            // (already cached or loading) makes it go straight on to the next entry, so one
            // iteration can consume several. Example: list A,B,C with queueSize 3 gives count 3;
            // if A is already loading, the first iteration skips A and starts B, the second starts
            // C, and the third finds the list empty and breaks.
            if (!allPositionList.isEmpty()) {
                loadPosition(allPositionList, allPositionList.get(0), autoPush);
            } else {
                break;
            }

        }
    }

    private void checkPreload(boolean autoPush) {
        // The cache prefetch starts only for autoPush runs, and only once no position load is
        // still pending; both load callbacks call this, so the last load to finish triggers it.
        if (autoPush) {
            if (pendingConfigs.isEmpty()) {
                startPreload();
            } else {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
            }
        } else {
            Logger2.debug(logTag, CipherUtil.decrypt(""));
        }

    }

    /**
     * Starts the position at the head of the list, if any; it is called after a skip and from the
     * load callbacks to keep the queue moving.
     */
    private void loadListPositions(List<PreLoadBean.AdConfigBean> allPositionList, boolean autoPush) {

        if (!allPositionList.isEmpty()) {
            loadPosition(allPositionList, allPositionList.get(0), autoPush);
        }
    }


    private void loadPosition(final List<PreLoadBean.AdConfigBean> allPositionList, final PreLoadBean.AdConfigBean config, final boolean autoPush) {
        final String adPosId = config.adPosId;
        final String vAdPosId = config.vAdPosId;
        // A non-empty virtual id replaces the position id as the key for deduplication and the
        // loader check; e.g. adPosId "p1" with vAdPosId "v1" uses "v1", and with an empty vAdPosId
        // it uses "p1".
        final String realKey = !TextUtils.isEmpty(vAdPosId) ? vAdPosId : adPosId;

        // A key that already has loaders counts as filled: the entry is dropped and the next one
        // tried, without touching the loading set.
        if (AdLoaderPool.getLoaderManager().hasLoaders(realKey)) {
            Logger2.info(logTag, CipherUtil.decrypt("") + (adPosId) + CipherUtil.decrypt("") + (vAdPosId));
            allPositionList.remove(config);
            loadListPositions(allPositionList, autoPush);
            return;
        }

        if (isLoading(realKey)) {
            Logger2.info(logTag, CipherUtil.decrypt("") + (adPosId) + CipherUtil.decrypt("") + (vAdPosId));
            allPositionList.remove(config);
            loadListPositions(allPositionList, autoPush);
        } else {
            // The key is marked as loading before the slot is built and started, so a callback's
            // removeLoading always finds it already added.
            addLoading(realKey);

            final AdInfo3 positionBean = new AdInfo3(adPosId);
            final AdCallback3 container = new AdCallback3();
            final AdSlotManager slotManager = new AdSlotManager(AppCore.getApplication(), positionBean, container, new AdEventAdapter() {
                @Override
                public void onAdLoaded() {
                    // Both outcomes release the key, drop the config from pending, start the next
                    // listed position, then check whether the prefetch can begin, so one failure
                    // does not stall the queue.
                    super.onAdLoaded();
                    removeLoading(realKey);
                    pendingConfigs.remove(config);
                    Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + adPosId + CipherUtil.decrypt("") + vAdPosId);
                    Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + pendingConfigs.size() + CipherUtil.decrypt("") + pendingConfigs.toString());
                    loadListPositions(allPositionList, autoPush);
                    checkPreload(autoPush);

                }

                @Override
                public void onAdFailed(String error) {
                    super.onAdFailed(error);
                    removeLoading(realKey);
                    pendingConfigs.remove(config);
                    Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + adPosId + CipherUtil.decrypt("") + vAdPosId);
                    Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + pendingConfigs.size() + CipherUtil.decrypt("") + pendingConfigs.toString());
                    loadListPositions(allPositionList, autoPush);
                    checkPreload(autoPush);
                }
            });
            // The config is removed from the list and added to pending before the load starts. A
            // callback that fires during the start then finds it in pending, and the next head is
            // a different entry.
            allPositionList.remove(config);
            pendingConfigs.add(config);
            if (!TextUtils.isEmpty(vAdPosId)) {
                slotManager.preloadAds();
            } else {
                slotManager.resetForRetry();
            }

            Logger2.info(logTag, CipherUtil.decrypt("") + adPosId + CipherUtil.decrypt("") + vAdPosId);
            Logger2.info(logTag, CipherUtil.decrypt("") + pendingConfigs.size() + CipherUtil.decrypt("") + pendingConfigs.toString());
        }


    }

    /**
     * 添加广告加载
     *
     * @param realKey 广告位标识
     */
    private void addLoading(String realKey) {

        // Writes take the exclusive lock; isLoading takes the shared one, so checks can run
        // together but never during an add or remove.
        lock.writeLock().lock();
        try {
            pendingPosIds.add(realKey);
        } finally {
            lock.writeLock().unlock();
        }

    }

    /**
     * 移除广告加载
     *
     * @param realKey 广告位标识
     */
    private void removeLoading(String realKey) {
        lock.writeLock().lock();
        try {
            // Removing an absent key does nothing, so a second callback for the same key has no
            // effect.
            pendingPosIds.remove(realKey);
        } finally {
            lock.writeLock().unlock();
        }

    }

    /**
     * 是否正在加载
     *
     * @param posId 广告位标识
     * @return boolean
     */
    private boolean isLoading(String posId) {
        try {
            lock.readLock().lock();
            // Read under the shared lock, so the answer reflects the last completed add or remove.
            return pendingPosIds.contains(posId);
        } finally {
            lock.readLock().unlock();
        }
    }
}
