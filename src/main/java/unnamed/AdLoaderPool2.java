/*
 * Keeps ad loaders cached per position id and implements LoaderManager mostly by forwarding to
 * methods inherited from AdLoaderPool. Each forwarding call is wrapped in an elapsed-time check.
 * buildLoader, newLoader, getDefaultLoader and buildLoaders turn their boolean flags into a
 * LoaderRequest and pass it to fetchBestLoader or fetchLoaders. dispatchLoaders is the one method
 * with its own logic: it takes loaders from an AdHandler and sends those whose estimated ecpm
 * meets the configured ratio to the shared scheduler for bidding. It then caches the rest.
 * updateLoader and replaceLoader both end in addLoader.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/* 缓存广告加载器 */
public final class AdLoaderPool2 extends AdLoaderPool implements LoaderManager {

    /**
     * Appends a decrypted suffix to the inherited tag used by the log calls; the other
     * constructors leave tag as it is.
     */
    public AdLoaderPool2() {
        super();
        this.tag = tag + CipherUtil.decrypt("");
    }

    public AdLoaderPool2(String posId) {
        super(posId);
    }

    /**
     * Same as the position constructor, then overwrites the inherited disabled flag with the given
     * value.
     */
    public AdLoaderPool2(String posId, boolean disabled) {
        super(posId);
        this.disabled = disabled;
    }


    @Override
    public ConcurrentSkipListSet<LoaderEntry> filterValidLoaders(ConcurrentSkipListSet<LoaderEntry> loaders) {
        // Elapsed milliseconds are printed only when they exceed a fixed threshold; the same
        // measurement wraps every override in this class and does not change any result.
        long startTime = System.currentTimeMillis();
        // Filtering is done entirely by the superclass; this override adds only the timing.
        ConcurrentSkipListSet<LoaderEntry> result = super.filterValidLoaders(loaders);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public AdLoader createLoader(String sourceId, String platform, int level) {
        long startTime = System.currentTimeMillis();
        // Lookup is delegated to findLoader with the same three arguments.
        AdLoader result = findLoader(sourceId, platform, level);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 默认请求loader
     *
     * @return 单个Loader对象
     */
    @Override
    public AdLoader getDefaultLoader(String sourceId) {
        long startTime = System.currentTimeMillis();
        // Equivalent to buildLoader with no current loader, allowCreate off and add off, so only
        // the source id shapes the request.
        AdLoader result = buildLoader(sourceId, null, false, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 移除所有缓存
     */
    @Override
    public void removeLoaders(String sourceId) {
        long startTime = System.currentTimeMillis();
        clearLoaders(sourceId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * 是否有可用的Loader
     *
     * @return 是否有可用的Loader
     */
    @Override
    public boolean hasLoaders(String sourceId) {
        long startTime = System.currentTimeMillis();
        boolean result = hasAvailableLoader(sourceId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 添加缓存
     */
    @Override
    public void addLoader(String posId, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        super.addLoader(posId, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 请求广告数据 返回单个Loader对象
     *
     * @param posId   广告位Id
     * @param fetchAd 父类AdLoader配置实体类对象
     * @param isForce 是否强制获取
     * @param enabled 是否开启预加载模式
     * @return 单个Loader对象
     */
    @Override
    public AdLoader buildLoader(String posId, @Nullable AdLoader fetchAd, boolean isForce, boolean enabled) {
        long startTime = System.currentTimeMillis();
        // isForce becomes allowCreate and enabled becomes add; removeFromCache is set on every
        // request built in this class.
        AdLoader result = fetchBestLoader(LoaderRequest.LoaderRequestBuilder.create(posId).setRemoveFromCache(true).setCurrentLoader(fetchAd).setAllowCreate(isForce).setAdd(enabled).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 请求广告源 返回AdLoader[]
     *
     * @param posId              广告位id
     * @param adLoader           父类AdLoader配置实体类对象
     * @param forceAdSourceUsage 是否强制获取广告源
     * @return AdLoader[]
     */
    @Override
    public AdLoader[] buildLoaders(String posId, @Nullable AdLoader adLoader, boolean forceAdSourceUsage) {
        long startTime = System.currentTimeMillis();
        // Unlike buildLoader, both source names are explicitly set to null and add is always true,
        // so beyond the position and current loader only forceAdSourceUsage varies the request.
        AdLoader[] result = fetchLoaders(LoaderRequest.LoaderRequestBuilder.create(posId).setRemoveFromCache(true).setSourceName(null).setSecondarySourceName(null).setCurrentLoader(adLoader).setAllowCreate(forceAdSourceUsage).setAdd(true).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 请求单个的新广告数据 返回单个Loader对象
     *
     * @param posId   广告位Id
     * @param isForce 是否强制更新广告数据
     * @return 单个Loader对象
     */
    @Override
    public AdLoader newLoader(String posId, boolean isForce) {
        long startTime = System.currentTimeMillis();
        // No current loader and allowCreate fixed to false; here isForce feeds the add flag rather
        // than allowCreate as it does in buildLoader.
        AdLoader result = fetchBestLoader(LoaderRequest.LoaderRequestBuilder.create(posId).setRemoveFromCache(true).setCurrentLoader(null).setAllowCreate(false).setAdd(isForce).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 获取AdLoader对象 Entry集合形式
     *
     * @param posId    广告位Id
     * @param useCache 是否需要缓存
     * @return 获得多个的Loader对象Entry集合
     */
    @Override
    public Set<LoaderEntry> getLoaders(String posId, boolean useCache) {
        long startTime = System.currentTimeMillis();
        Set<LoaderEntry> result = super.getLoaders(posId, useCache);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 获取AdLoader对象 Set形式
     *
     * @param posId 广告位Id
     * @return 广告数据加载器集合
     */
    @Override
    public Set<LoaderEntry> getLoaderSet(String posId) {
        long startTime = System.currentTimeMillis();
        // Served by getLoadersSnapshot rather than by getLoaders.
        Set<LoaderEntry> result = getLoadersSnapshot(posId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 更新广告数据加载器
     *
     * @param posId     广告位Id
     * @param adHandler 提供广告数据加载器集合的对象
     */
    @Override
    public void dispatchLoaders(String posId, AdHandler adHandler) {
        long startTime = System.currentTimeMillis();
        // The handler's set is used directly, so entries removed below are removed from this same
        // set object.
        Set<LoaderEntry> loaders = adHandler.getLoaderSet(posId);

        // A null or empty set logs and returns before putLoaders, so nothing is cached for the
        // position on this call.
        if (loaders == null || loaders.isEmpty()) {
            Logger2.logDebug(tag, CipherUtil.decrypt("") + posId + CipherUtil.decrypt(""));
            return;
        }

        // Collects entries to keep out of the cache: loaders reporting isInvalid and loaders
        // handed to the scheduler. It stays empty when the switch is off or no ratio is
        // configured, so in those cases every entry reaches putLoaders.
        Set<LoaderEntry> invalidLoadEntries = new HashSet<>();
        // 如果开启开关
        if (ConfigManager2.isFreqEnabled()) {
            // A null ratio skips filtering entirely and only logs.
            Double value = ConfigManager2.getRatio();
            // 过滤保护值
            if (value != null) {
                double factor = value;
                Logger2.logInfo(tag, CipherUtil.decrypt("") + factor);
                int level = -1;
                // Distinct priority levels that received a loader, so each level's scheduler set
                // is loaded once even when several loaders share a priority.
                Set<String> handedLevels = new HashSet<>();
                for (LoaderEntry entry : loaders) {
                    AdLoader loader = entry.loader;
                    // 找出无效的ecpm广告源
                    if (loader.isInvalid()) {
                        invalidLoadEntries.add(entry);
                    } else {
                        // The loader's priority, used as a string key into the scheduler.
                        level = loader.getPriority();
                        // 预估ecpm可参与竞价
                        if (loader.getEcpm() > 0) {
                            // 设置的保护值        只要比 factor 大 就可以参与竞价
                            if (loader.getEcpm() >= factor) {
                                Logger2.logInfo(tag, loader.getSourceName() + CipherUtil.decrypt("") + loader.getEcpm() + CipherUtil.decrypt("") + factor);
                                // 竞价
                                AdLoaderPool.getScheduler().replaceLoader(String.valueOf(level), entry.loader);
                                handedLevels.add(String.valueOf(level));
                                invalidLoadEntries.add(entry);
                            }
                        } else {
                            // ecpm值预估失败
                            Logger2.logInfo(
                                    tag,
                                    CipherUtil.decrypt("") + loader.getFailReason() + CipherUtil.decrypt("")
                                            + loader.getSourceName() + CipherUtil.decrypt(""));
                        }
                    }

                }

                // handedLevels can hold a level only when this set is non-empty, so loading levels
                // inside this branch misses none.
                if (!invalidLoadEntries.isEmpty()) {
                    // 过滤
                    if (!loaders.removeAll(invalidLoadEntries)) {
                        for (LoaderEntry entryRemove : invalidLoadEntries) {
                            loaders.remove(entryRemove);
                        }
                    }
                    // 不为空则进入加载
                    for (String handedLevel : handedLevels) {
                        // Each affected level's set is taken from the scheduler and passed to
                        // loadAds with the flag true.
                        AdLoadScheduler.loadAds(AdLoaderPool.getScheduler().getLoaderSet(handedLevel), true);
                    }
                }
                Logger2.logInfo(tag, CipherUtil.decrypt("") + loaders.size() + CipherUtil.decrypt(""));
            } else {
                Logger2.logInfo(tag, CipherUtil.decrypt(""));
            }
        } else {
            Logger2.logInfo(tag, CipherUtil.decrypt(""));
        }

        // 过滤掉已参与竞价
        putLoaders(posId, loaders, invalidLoadEntries);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllLoaders() {
        long startTime = System.currentTimeMillis();
        // The raw collection from getAllLoaderSets is returned unchanged.
        Collection result = getAllLoaderSets();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void updateLoader(String position, AdLoader scheduler) {
        long startTime = System.currentTimeMillis();
        // replaceLoader calls this method, and this method calls the overridden addLoader, so all
        // three add paths end in super.addLoader.
        addLoader(position, scheduler);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void replaceLoader(String posId, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        updateLoader(posId, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895954L) {
            System.out.println(elapsed + "");
        }
    }
}
