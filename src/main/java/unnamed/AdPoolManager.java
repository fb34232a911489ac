/*
 * Keeps a bottom ad pool topped up by walking the configured pool entries one at a time and
 * requesting an ad for each position type whose cached ad count is below its configured minimum.
 * setConfig or setHighEcpmConfig installs a config and rebuilds the set of position types that are
 * checked after each pass. refreshPools then copies the success and error entries into a work list
 * that loadAds and loadPoolItem consume, and each ad callback resumes with the rest of that list.
 * When the list runs out, checkRefill may pause for 30 seconds and restart through
 * requestHighEcpmConfig, up to a retry limit. isAdAllowed separately checks an ad id against
 * per-position block lists.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 底部广告池核心管理类
 * 职责：
 * 1. 设置底部广告池配置
 * 2. 设置高eCPM广告池配置
 * 3. 获取高eCPM配置
 * 4. 启动预加载
 * 5. 触发加载下一批广告
 */
public class AdPoolManager {

    // 日志
    private static final String LOG_TAG = StringDecoder.decode("");
    // 重试延迟 30 秒
    private static final int RETRY_DELAY_MS = 30 * 1000;
    // 默认重试次数
    private static final int DEFAULT_RETRY_COUNT = 2;
    // 最大重试次数相对最小缓存数的增量
    public static final int MIN_COUNT_OFFSET = 2;
    // 单例实例
    private static final AdPoolManager INSTANCE = new AdPoolManager();
    // 广告池配置
    private BottomAdPoolConfig config;
    // 是否暂停中
    private boolean paused = false;
    // 重试计数器
    private final AtomicInteger retryCounter = new AtomicInteger(0);
    // 读写锁
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    // 广告位类型集合
    private final Set<Integer> positionTypes = new HashSet<>();
    // 最大重试次数
    private int maxRetryCount = DEFAULT_RETRY_COUNT;
    // 每个广告位类型正在请求中的数量
    private final Map<String, Integer> requestCounts = new HashMap<>();
    // 是否正在加载广告池
    private final AtomicBoolean poolAvailable = new AtomicBoolean(false);

    /**
     * 单例构造函数
     */
    private AdPoolManager() {
    }

    /**
     * 请求中的广告数量是否大于等于最小缓存数量
     *
     * @return true-已达到最小缓存数量，false-未达到
     */
    private boolean hasEnoughCount(String positionKey, int positionType) {
        // Compares in-flight requests with the minimum rather than cached ads, so a type whose
        // minimum is 3 gets no fourth concurrent request while three are still pending.
        try {
            rwLock.readLock().lock();
            Integer count = requestCounts.get(positionKey);
            int current = count != null ? count : 0;
            return current >= getMinCacheCount(positionType);
        } finally {
            rwLock.readLock().unlock();
        }

    }

    /**
     * Handles only the head of the work list and always removes it, so repeated calls through
     * loadAds walk the list until it is empty.
     */
    private void loadPoolItem(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {

        BottomAdPoolConfig.BottomAdPoolConfigItem item = items.get(0);
        int positionType = item.getAdPositionType();
        String poolId = item.getAdPoolId();
        Logger2.d(LOG_TAG, StringDecoder.decode("") + poolId + StringDecoder.decode("") + positionType);

        String positionKey = String.valueOf(positionType);
        // This flag is true when the cache is short of ads, despite its name; for example, 1
        // cached ad against a minimum of 3 gives true.
        boolean enough = needsMoreAds(positionType);
        // Both checks must pass: the cache is short and fewer requests are already in flight than
        // the minimum, so pending requests count toward the target.
        if (enough && !hasEnoughCount(positionKey, positionType)) {
            // The in-flight count is raised before the request is built, and each callback below
            // lowers it again.
            incrementRequestCount(positionKey);

            AdInfo3 adError = new AdInfo3(poolId);
            AdSlotManager request = new AdSlotManager(AppCore.getApplication(), adError, new AdCallback3(), new AdEventAdapter() {

                @Override
                public void onAdFailed(String msg) {
                    super.onAdFailed(msg);

                    // Whether the ad fails or loads, the in-flight count drops and the walk
                    // continues with the remaining items, so one failed position does not stop the
                    // pass.
                    decrementRequestCount(positionKey);

                    Logger2.i(StringDecoder.decode(""), StringDecoder.decode("") + poolId + StringDecoder.decode("") + positionType);
                    loadAds(items);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    decrementRequestCount(positionKey);

                    Logger2.i(StringDecoder.decode(""), StringDecoder.decode("") + poolId + StringDecoder.decode("") + positionType);
                    loadAds(items);
                }
            });
            request.setAdListener(new BottomAdPoolItemWrapper(item));
            // The item is removed once the request is set up, so when a callback later resumes
            // loadAds(items) the next entry is at the head and this one is not requested twice.
            items.remove(item);
            Logger2.i(LOG_TAG, StringDecoder.decode("") + poolId + StringDecoder.decode("") + positionType);
        } else {
            String sEnough = StringDecoder.decode(!enough ? "" : "");
            Logger2.i(LOG_TAG, StringDecoder.decode("") + sEnough + StringDecoder.decode("") + poolId + StringDecoder.decode("") + positionType);
            // A skipped entry is dropped and the walk goes straight on to the next one without
            // waiting for a callback.
            items.remove(item);

            loadAds(items);
        }
    }

    /**
     * 判断是否需要使用高eCPM广告池
     * @return true-需要使用，false-不需要
     */
    private boolean shouldUseHighEcpm() {
        HighEcpmPositionConfigBean positionConfig = AdConfigCache.getHighEcpmPositionConfig();
        return AdCacheRegistry.getInstance()
                .isConfigExpired(positionConfig);
    }

    /**
     * Only success entries add position types, so types that appear only in the error list are
     * never checked by checkRefill; clearing first discards types left over from the previous
     * config.
     */
    private void updatePositionTypes(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;
        positionTypes.clear();
        if (poolConfigs != null) {
            for (PositionConfigBean item : poolConfigs) {
                int positionType = item.getAdPositionType();
                positionTypes.add(positionType);
                Logger2.d(LOG_TAG, StringDecoder.decode("") + positionType);
            }
        }
    }
    /**
     * Creates the entry at 1 on first use; keys are the position type as a string, matching
     * decrementRequestCount.
     */
    private void incrementRequestCount(String positionKey) {
        rwLock.writeLock().lock();
        try {
            Integer count = requestCounts.get(positionKey);
            int current = count != null ? count + 1 : 1;
            requestCounts.put(positionKey, current);
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    private int getCachedAdCount(int positionType) {
        return AdLoaderPool.getDefaultQueue()
                .countLoaders(String.valueOf(positionType), false);
    }

    /**
     * Success entries come before error entries, so they are handled first; a LinkedList is used
     * because loadPoolItem removes the head on every step.
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> collectConfigItems(BottomAdPoolConfig config) {
        List items = new LinkedList();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;
        if (poolConfigs != null && !poolConfigs.isEmpty()) {
            items.addAll(poolConfigs);
        }

        List<BottomAdPoolConfig.ErrorPositionConfigItem> errorPoolConfigs = config.errorPoolConfigs;
        if (errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
            items.addAll(errorPoolConfigs);
        }

        return items;
    }

    /**
     * 检查是否需要补充广告
     */
    private void checkRefill() {
        Logger2.d(LOG_TAG, StringDecoder.decode(""));

        boolean needs = false;
        // The loop keeps going after a match but only records whether any type is still short.
        for (int type : positionTypes) {
            if (needsMoreAds(type)) {
                needs = true;
            }
        }

        if (needs) {
            scheduleRetry();
        } else {
            Logger2.i(LOG_TAG, StringDecoder.decode(""));
            // A full pass that leaves every type at or above its minimum resets the retry budget
            // for the next shortfall.
            retryCounter.set(0);
        }
    }


    /**
     * 加载广告数据
     *
     * @param items 广告池项目
     */
    private void loadAds(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {

        if (items != null && !items.isEmpty()) {
            // The flag stays true while a pass is walking the list, and refreshPools rejects new
            // passes during that time; it drops back to false only when the list is empty.
            poolAvailable.set(true);
            loadPoolItem(items);
        } else {
            poolAvailable.set(false);
            Logger2.d(LOG_TAG, StringDecoder.decode(""));
            checkRefill();
        }
    }

    /**
     * 重试拉取广告
     */
    private void scheduleRetry() {
        // The counter is raised before the check, so with the default limit of 2 the first
        // shortfall schedules one delayed retry (1 < 2) and the second gives up (2 >= 2).
        int retry = retryCounter.incrementAndGet();
        if (retry >= maxRetryCount) {
            Logger2.w(LOG_TAG, StringDecoder.decode("") + maxRetryCount + StringDecoder.decode(""));
            // After giving up, the counter is reset, so a later pass that is still short starts a
            // new retry sequence.
            retryCounter.set(0);
        } else {
            pauseThenRetry(RETRY_DELAY_MS);
            Logger2.d(LOG_TAG, StringDecoder.decode("") + retry + StringDecoder.decode("") + maxRetryCount);
        }
    }

    /**
     * Returns the first matching success entry's minimum; a type found only in the error list, or
     * in neither list, yields 0, and because needsMoreAds then compares count < 0, such types
     * never trigger a request.
     */
    private int getMinCacheCount(int positionType) {
        // 尝试从成功配置中获取值
        if (config != null && config.poolConfigs != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem item : config.poolConfigs) {
                if (positionType == item.getAdPositionType()) {
                    int minCacheCount = item.minCacheAdCount;
                    Logger2.d(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + minCacheCount);
                    return minCacheCount;
                }
            }
        }

        // 尝试从错误配置中获取值
        if (config != null && config.errorPoolConfigs != null) {
            for (BottomAdPoolConfig.ErrorPositionConfigItem item : config.errorPoolConfigs) {
                if (positionType == item.getAdPositionType()) {
                    Logger2.w(LOG_TAG, StringDecoder.decode("") + item.getAdPoolId() +
                            StringDecoder.decode("") + item.errorMsg + StringDecoder.decode(""));
                    // Error entries are logged with their message but always count as needing
                    // nothing.
                    return 0;
                }
            }
        }

        // 配置不存在，返回默认值
        Logger2.d(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode(""));
        return 0;
    }

    /**
     * Counts loaders queued under the same string key that requestCounts uses.
     */
    private boolean needsMoreAds(int positionType) {
        int count = getCachedAdCount(positionType);
        int minCount = getMinCacheCount(positionType);
        boolean needs = count < minCount;
        Logger2.d(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + count + StringDecoder.decode("") + minCount + StringDecoder.decode("") + needs);
        return needs;
    }

    /**
     * 获取单例实例
     * 可以直接通过AdPoolManager.getInstance()获取
     * @return AdPoolManager单例
     */
    public static AdPoolManager getInstance() {
        return INSTANCE;
    }

    private boolean isPaused() {
        return paused;
    }

    /**
     * Clamps at zero, so an extra callback cannot drive the count negative.
     */
    private void decrementRequestCount(String positionKey) {
        rwLock.writeLock().lock();
        try {
            int current = requestCounts.get(positionKey);
            int updated = Math.max(0, current - 1);
            requestCounts.put(positionKey, updated);
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 从暂停状态恢复
     */
    private void onResume() {
        // The pause is cleared before the restart, otherwise refreshPools would reject the pass
        // that requestHighEcpmConfig starts.
        paused = false;
        Logger2.d(LOG_TAG, StringDecoder.decode(""));
        requestHighEcpmConfig();
    }

    /**
     * 设置底部广告池配置
     * @param config 底部广告池配置
     */
    public void setConfig(BottomAdPoolConfig config) {
        if (config == null) {
            return;
        }

        this.config = config;
        Logger2.d(LOG_TAG, StringDecoder.decode(""));

        // 初始化广告位类型集合
        updatePositionTypes(config);
    }

    /**
     * 设置高eCPM广告池配置
     * @param positionConfig 广告位配置
     */
    public void setHighEcpmConfig(HighEcpmPositionConfigBean positionConfig) {
        if (positionConfig == null) {
            return;
        }

        // Rebuilds the pool config from the high-eCPM bean's success and error lists, replacing
        // any config set earlier.
        this.config = new BottomAdPoolConfig(positionConfig.bottomAdPoolConfigs, positionConfig.errorBottomAdPoolConfigs);

        Logger2.d(LOG_TAG, StringDecoder.decode(""));
        // 初始化广告位类型集合
        updatePositionTypes(this.config);

        // Raises the retry limit to each type's minimum plus 2 when that is larger; for example, a
        // minimum of 3 lifts the default limit of 2 to 5, allowing four delayed retries before
        // giving up. The limit is never lowered again.
        for (Integer positionType : positionTypes) {
            int interval = getMinCacheCount(positionType);
            maxRetryCount = Math.max(maxRetryCount, interval + MIN_COUNT_OFFSET);
        }
    }

    /**
     * 获取高eCPM广告配置
     */
    public void requestHighEcpmConfig() {
        // 检查是否需要使用高eCPM
        boolean useHighEcpm = shouldUseHighEcpm();
        // Decided by whether the registry reports the stored high-eCPM config as expired; either
        // way the pool is refreshed, either directly or after the fetch finishes.
        if (useHighEcpm) {
            // 异步请求高eCPM配置
            Logger2.w(LOG_TAG, StringDecoder.decode(""));
            AdCacheRegistry.getInstance().fetchConfig(new Callback2() {
                @Override
                public void onFail(String message) {
                    // A failed fetch still refreshes with the config already held.
                    refreshPools();
                }

                @Override
                public void onSuccess(Object items) {
                    onConfigLoaded((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) items);
                }

                public void onConfigLoaded(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configItems) {
                    // The fetched items are not applied here; the refresh uses whatever config is
                    // already installed.
                    refreshPools();
                }
            });
        } else {
            refreshPools();
        }
    }

    /**
     * Entry point for a loading pass; it does nothing without a config, while a pass is already
     * walking the list, or during a retry pause.
     */
    public void refreshPools() {
        if (config == null) {
            Logger2.w(LOG_TAG, StringDecoder.decode(""));
            return;
        }

        if (isPoolAvailable()) {
            Logger2.w(LOG_TAG, StringDecoder.decode(""));
            return;
        }

        if (isPaused()) {
            Logger2.w(LOG_TAG, StringDecoder.decode(""));
            return;
        }

        // A fresh list is built on every pass, so the removals made by loadPoolItem never change
        // the stored config.
        List items = collectConfigItems(config);

        if (!items.isEmpty()) {
            loadAds(items);
        } else {
            Logger2.w(LOG_TAG, StringDecoder.decode(""));
        }

    }

    private boolean isPoolAvailable() {
        return poolAvailable.get();
    }

    /**
     * Sets the pause before posting the delayed resume, so any refreshPools call made within the
     * delay returns early.
     */
    private void pauseThenRetry(long delayMs) {
        paused = true;
        TaskExecutor2.postDelayed(this::onResume, delayMs);
        Logger2.d(LOG_TAG, StringDecoder.decode("") + (delayMs / 1000) + StringDecoder.decode(""));
    }

    /**
     * 判断广告是否允许在该广告位展示
     * @param adId 广告标识
     * @param adPositionConfig 广告位配置
     * @return true-允许展示，false-不允许展示
     */
    public boolean isAdAllowed(String adId, PositionConfigBean adPositionConfig) {
        // 1. 获取展示规则配置
        AdConfig3 config = AdConfigCache.loadShowCountConfig();
        // A missing position or empty rule set allows every ad.
        if (adPositionConfig == null || config == null || config.rules == null || config.rules.size() == 0) {
            Logger2.w(LOG_TAG, StringDecoder.decode(""));
            return true;
        }

        // 2. 构建配置日志内容
        if (AppCore.isLogEnabled()) {
            // The rule dump is built only when logging is enabled, which avoids string building
            // otherwise.
            StringBuilder contentBuilder = new StringBuilder();
            contentBuilder.append(StringDecoder.decode(""));
            for (AdConfig3.PositionRule item : config.rules) {
                contentBuilder.append(StringDecoder.decode(""));
                contentBuilder.append(item.positionType);
                contentBuilder.append(StringDecoder.decode(""));
                List<String> adIds = item.adIds;
                if (adIds != null) {
                    for (String id : adIds) {
                        contentBuilder.append(id);
                        contentBuilder.append(StringDecoder.decode(""));
                    }
                }

                contentBuilder.append(StringDecoder.decode(""));
            }
            Logger2.d(LOG_TAG, contentBuilder.toString());
        }
        // 3. 查找匹配的广告位规则
        int adPositionType = adPositionConfig.getAdPositionType();
        // Only the first rule whose position type matches is used; any later rules for the same
        // type are ignored.
        for (AdConfig3.PositionRule rule : config.rules) {
            if (adPositionType == rule.positionType) {

                // 4. 检查广告是否在规则列表中
                // 如果列表为空，表示该广告位没有设置显示限制，允许显示
                if (rule.adIds == null || rule.adIds.isEmpty()) {
                    Logger2.d(LOG_TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
                    // A matching rule with no ad ids places no limit on this position.
                    return true;
                }

                // 5. 规则列表中的广告不允许展示
                boolean allowed = !rule.adIds.contains(adId);
                // The rule's list acts as a block list: an id found in it is refused, for example
                // id "a" against the list ["a", "b"] gives false.
                Logger2.d(LOG_TAG, StringDecoder.decode("") + adId + StringDecoder.decode("") + adPositionType +
                        StringDecoder.decode("") + allowed);
                return allowed;
            }
        }

        // 6. 没有找到匹配的规则，默认允许
        Logger2.d(LOG_TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
        // Positions with no matching rule fall back to allowing the ad.
        return true;
    }
}
