/*
 * Manages one ad position's waterfall, with ordering, queueing and show counting handed to a
 * CacheStrategy built in the constructor. onStart resets the strategy through reportStatus. It
 * then returns if isFinished is true, or stops and destroys if canLoad is true; otherwise it asks
 * dispatcher for the ad list. The list comes back in onListLoaded, which stores it in loaders2,
 * passes it to the strategy and calls refresh to rebuild the waterfall. cancel destroys the
 * strategy and nulls loaders2, so isEmpty reports true afterwards. dispatcher is not assigned here
 * and must be set before onStart runs.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 广告缓存抽象类
 *
 * 继承自AdWaterfallManager，借助缓存策略和广告列表加载器管理广告加载器。
 */
public abstract class AbstractAdCache extends AdWaterfallManager {
    /** 日志标签 */
    public static final String TAG = CipherUtil.decrypt("");

    /** 广告位源键值 */
    public String sourceKey;

    /** 上次加载的广告项目列表 */
    public List<AdCandidate> loaders2;
    /** 加载队列管理器 */
    public final CacheStrategy cacheHelper;
    /** 广告列表加载器 */
    public AdListManager dispatcher;

    /**
     * 构造函数
     *
     * @param parent 父级广告位配置
     * @param config 广告位配置
     */
    public AbstractAdCache(ClientConfig parent, PositionConfigBean config) {
        super(parent);
        enabled = true;
        // The strategy is final and bound to this instance for its whole life; sourceKey and
        // dispatcher stay unset until a subclass or caller assigns them.
        cacheHelper = new AdQueueManager(this);
    }

    /**
     * 广告列表加载完成的回调
     *
     * @param callback 加载到的广告列表
     */
    private void onListLoaded(List callback) {
        long startTime = System.currentTimeMillis();
        // This is the dispatcher callback passed from onStart; the raw list is kept so isEmpty can
        // test it, and the same list is given to the strategy before refresh uses it.
        loaders2 = callback;
        cacheHelper.setLoaderItems(callback);
        refresh();
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
    }

    @Override
    public void onStart() {
        long startTime = System.currentTimeMillis();
        Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + sourceKey + CipherUtil.decrypt(""));
        // The strategy is cleared and re-initialised before either early return, so every start
        // begins from a fresh strategy state.
        reportStatus();
        if (isFinished()) {
            long duration = System.currentTimeMillis()-startTime;
            if (duration > 1743591895878L) System.out.println(duration+"");
            return;
        }
        // canLoad returning true means stop: the onClear hook runs first, then destroy, and no
        // list is fetched.
        if (canLoad()) {
            Logger2.warn(debugTag, sourceKey + CipherUtil.decrypt(""));
            onClear();
            destroy();
            long duration = System.currentTimeMillis()-startTime;
            if (duration > 1743591895878L) System.out.println(duration+"");
            return;
        }
        // Loading continues in onListLoaded once the dispatcher delivers the list.
        dispatcher.fetchAdList(this::onListLoaded);
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
    }

    /**
     * 重置缓存策略
     */
    @Override
    public void resetLog() {
        long startTime = System.currentTimeMillis();
        // Only the strategy is stopped; hasPreferredLoader later reads that stopped state through
        // isStopped.
        cacheHelper.stop();
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
    }

    /**
     * 由缓存策略比较两个广告加载器
     *
     * @param u 第一个广告加载器
     * @param v 第二个广告加载器
     */
    @Override
    public boolean isHigherPriority(AdLoader u, AdLoader v) {
        long startTime = System.currentTimeMillis();
        // Ordering between two loaders is decided wholly by the strategy.
        boolean result = cacheHelper.isHigherPriority(u, v);
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
        return result;
    }

    /**
     * 空实现
     */
    @Override
    public void scheduleLoad() {
        // No scheduling happens here; loading is driven by onStart and refresh.
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
    }

    /**
     * 取消当前广告位加载，并销毁缓存策略
     */
    @Override
    public void cancel() {
        long startTime = System.currentTimeMillis();
        // After the superclass cancels, the strategy is destroyed and loaders2 is nulled, so
        // isEmpty returns true and refresh returns early on the cancelled flag.
        super.cancel();
        cacheHelper.destroy();
        loaders2 = null;
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
    }

    public String getTag() {
        long startTime = System.currentTimeMillis();
        String result = TAG;
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
        return result;
    }

    @Override
    public void tryShowLoader(AdLoader e) {
        long startTime = System.currentTimeMillis();
        String msg;
        // 已加载广告数量小于最大加载数
        if (stats.getVersion() < bidType && hasSessionKey()) {
            msg =  CipherUtil.decrypt("")
                    + stats.getVersion()
                    + CipherUtil.decrypt("")
                    + bidType
                    + CipherUtil.decrypt("");
            Logger2.info(debugTag, logTag + msg);

            // 更新对象的加载数量
            cacheHelper.reportShow(e, stats.getVersion());
        } else if(hasSessionKey() && bidType > 1 && stats.getVersion() >= bidType) {
            msg =  CipherUtil.decrypt("")
                    + stats.getVersion()
                    + CipherUtil.decrypt("")
                    + bidType
                    + CipherUtil.decrypt("");
            Logger2.info(debugTag, logTag + msg);
        } else if (hasSessionKey() && bidType <= 1){
            msg =  CipherUtil.decrypt("");
            Logger2.error(debugTag, logTag + msg);
        }
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
    }

    /**
     * 为 true 时停止加载并执行清理。
     * 在子类中实现。
     */
    public abstract boolean canLoad();

    /**
     * 在子类中实现。
     */
    public abstract boolean isAvailable();

    /**
     * 判断当前广告位缓存是否处于完成状态。
     * 在子类中重写。
     *
     * @return true 表示完成
     */
    public boolean isFinished() {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
        return false;
    }

    @Override
    public void onLoadFinished() {
        long startTime = System.currentTimeMillis();
        String msg;
        // By default this checks whether Logger2 is enabled, so the loader dump is only written
        // when logging is on; super.onLoadFinished runs either way.
        if(isNetworkAvailable()) {
            msg =  CipherUtil.decrypt("");
            Logger2.log(getTag(), logTag + msg);
            AdLoader adLoader = firstLoader;
            // Walks the inherited singly linked chain from firstLoader via getNext, logging each
            // loader with the strategy's description of it.
            while (adLoader != null) {
                String loaderInfo = cacheHelper.describeLoader(adLoader);

                msg = CipherUtil.decrypt("")
                        + adLoader.getSourceId()
                        + CipherUtil.decrypt("")
                        + adLoader.getSourceName()
                        + CipherUtil.decrypt("")
                        + loaderInfo;
                Logger2.log(getTag(), logTag + msg);
                adLoader = adLoader.getNext();
            }

            // bestLoader may be null when no winner was chosen, so its line is skipped.
            if (bestLoader != null) {
                msg =  CipherUtil.decrypt("")
                        + bestLoader.getSourceId()
                        + CipherUtil.decrypt("")
                        + bestLoader.getSourceName()
                        + CipherUtil.decrypt("")
                        + bestLoader.getEcpm()
                        + CipherUtil.decrypt("");
                Logger2.error(getTag(), logTag + msg);
            }

            msg =  CipherUtil.decrypt("");
            Logger2.log(getTag(), logTag + msg);
        }
        super.onLoadFinished();
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
    }

    @Override
    public boolean isEmpty() {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        // 父类判定为空或已加载列表为空
        if (super.isEmpty() || loaders2 == null || loaders2.size() == 0) {
            result = true;
        }

        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
        return result;
    }

    @Override
    public void onLoaderAttached(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // The strategy is notified before the superclass attaches the loader and enqueues it
        // afterwards; onLoaderDetached follows the same order with the flag true.
        cacheHelper.onAdLoaded(adLoader, false);
        super.onLoaderAttached(adLoader);
        cacheHelper.enqueue(adLoader, false);
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
    }

    /**
     * 在子类中重写。
     *
     * @return Logger2 是否启用
     */
    public boolean isNetworkAvailable() {
        long startTime = System.currentTimeMillis();
        // A subclass may override this; the default only reports whether logging is enabled.
        boolean result = Logger2.isEnabled();
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
        return result;
    }

    /**
     * 停止加载前的清理钩子，默认为空。
     * 在子类中重写。
     */
    public void onClear() {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
    }

    @Override
    public void onLoaderDetached(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        cacheHelper.onAdLoaded(adLoader, true);
        super.onLoaderDetached(adLoader);
        cacheHelper.enqueue(adLoader, true);
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
    }

    /**
     * 清空并重新初始化缓存策略，清空广告列表加载器
     */
    public void reportStatus() {
        long startTime = System.currentTimeMillis();
        // clear must come before init so the new tags are applied to an empty strategy; the
        // dispatcher is then given the same tag and logTag.
        cacheHelper.clear();
        cacheHelper.init(debugTag, logTag, getTag());
        dispatcher.saveValue(getTag(), logTag);
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
    }

    @Override
    public boolean isLoaderReady(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // A loader also counts as ready when its record snapshot came from cache, even if the
        // superclass rejects it.
        boolean result = super.isLoaderReady(adLoader) || adLoader.getRecordSnapshot().isFromCache();
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
        return result;
    }

    /**
     * 刷新广告位状态，重置相关缓存。
     */
    public void refresh() {
        long startTime = System.currentTimeMillis();
        // Step 0: 若队列已取消 -> 直接返回
        if (cancelled) {
            long duration = System.currentTimeMillis()-startTime;
            if (duration > 1743591895878L) System.out.println(duration+"");
            return;
        }

        // Step 1: 清空已加载广告列表
        loaders.clear();

        // Step 2: 若列表为空 -> 停止加载并返回
        if (isEmpty()) {
            // With nothing to load, the position is destroyed instead of retried.
            Logger2.log(debugTag, logTag + CipherUtil.decrypt(""));
            destroy();
            long duration = System.currentTimeMillis()-startTime;
            if (duration > 1743591895878L) System.out.println(duration+"");
            return;
        }

        // Step 3: 记录日志并通知缓存策略
        logBuffer.append(sourceKey).append(CipherUtil.decrypt(""));
        // The strategy is told to retry only after a non-empty list has been confirmed.
        cacheHelper.retry();

        // Step 4: 更新加载游标
        loaderCursor.head = firstLoader;

        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
    }

    @Override
    public void clear(boolean b) {
        // Clearing is a no-op here; the strategy's state is reset through reportStatus and cancel
        // instead.
        long startTime = System.currentTimeMillis();

        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
    }

    @Override
    public boolean hasPreferredLoader() {
        long startTime = System.currentTimeMillis();
        // True only when the strategy is stopped and more than one load is allowed: stopped with
        // bidType 2 gives true, while bidType 1 gives false.
        boolean b = cacheHelper.isStopped() && bidType > 1;
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
        return b;
    }

    @Override
    public boolean canPlaceBefore(AdLoader e) {
        long startTime = System.currentTimeMillis();
        // Whether a loader may be placed earlier is decided by the strategy's tryLoad.
        boolean result = cacheHelper.tryLoad(e);
        long duration = System.currentTimeMillis()-startTime;
        if (duration > 1743591895878L) System.out.println(duration+"");
        return result;
    }
}
