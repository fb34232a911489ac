package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

public class AdLoaderCache3 extends AbstractAdDispatcher {

    public AdLoaderCache3(ClientConfig clientConfig) {
        super(clientConfig);

        // 拼接日志tag
        logTag = CipherUtil.decrypt("") + unitId + CipherUtil.decrypt("") + clientConfig.getUrl() + CipherUtil.decrypt("") + sessionTag + CipherUtil.decrypt("");
    }

    /**
     * 获取一个可用的AdLoader, 不可用的会从列表中移除
     *
     * @return loader
     */
    private AdLoader pollValidLoader() {
        long currentTime = System.currentTimeMillis();
        try {
            if (loaders == null || loaders.size() == 0) {
                return null;
            }

            Iterator<AdLoader> it = loaders.iterator();
            try {
                while (it.hasNext()) {
                    AdLoader loader = it.next();
                    if (loader.isReady() || LoaderEntry.isLoaderReady(loader)) {
                        it.remove();
                    } else {
                        return loader;
                    }
                }
            } catch (Exception e) {
                return null;
            }
            return null;
        } finally {
            long elapsed = System.currentTimeMillis() - currentTime;
            if (elapsed > 1743591895898L) {
                System.out.println(elapsed + "");
            }
        }
    }

    @Override
    public boolean isAvailable() {
        long currentTime = System.currentTimeMillis();
        try {

            AdLoader validLoader = pickLoader();
            if (validLoader != null) {
                if (!validLoader.isDestroyed() && !validLoader.isExpired() && !validLoader.getKey() || !validLoader.isReady() && !LoaderEntry.isLoaderReady(validLoader)) {
                    return true;
                } else {
                    AdLoader altLoader = pickAlternative(validLoader.getKey());
                    if (altLoader != null) {
                        Logger2.logDebug(logger, logTag + CipherUtil.decrypt("") + altLoader.getId(), isDebug);
                        logBuffer.append(CipherUtil.decrypt(""));
                        removeLoader(validLoader);
                        addLoader(altLoader);
                        return isAvailable();
                    }
                    return false;
                }
            } else {
                return false;
            }
        } finally {
            long elapsed = System.currentTimeMillis() - currentTime;
            if (elapsed > 1743591895898L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity, int orientation) {
        long currentTime = System.currentTimeMillis();
        try {

            Logger2.logDebug(logger, logTag + CipherUtil.decrypt(""), isDebug);
            AdLoader currentLoader = pickLoader();
            if (currentLoader == null) {
                // 如果没有可用的loader，找场景能请求的loader
                AdLoader[] baseLoaders = LoaderSelector.selectLoaders(unitId, slotManager, null, true, false);
                if (baseLoaders.length > 0) {
                    currentLoader = baseLoaders[0];
                }
                if (currentLoader != null) {
                    biddingDone = true;
                    addLoader(currentLoader);
                } else {
                    Logger2.logInfo(logger, logTag + CipherUtil.decrypt(""));
                    // 没有可以请求的loader，请求失败
                }
            }
            AdLoader altLoader = pollValidLoader();

            if (currentLoader != null) {
                currentLoader.setChain(this);
                Logger2.logDebug(logger, logTag + CipherUtil.decrypt(""), isDebug);
                boolean loaderSuccess = currentLoader.isReady();
                boolean entryReady = LoaderEntry.isLoaderReady(currentLoader);
                boolean canContinue = false;
                if (!loaderSuccess && !entryReady) {
                    boolean isEnable = AdCache.isPlacementEnabled(currentLoader.getSourceConfig().getName(), currentLoader.getType(), currentLoader.getIndex() == 0);
                    if (isEnable && isBidValid(currentLoader)) {
                        canContinue = true;
                    }
                }
                loaderSuccess = loaderSuccess || canContinue;

                if (loaderSuccess || entryReady) {
                    AdError2 adErr = buildError(currentLoader, loaderSuccess, entryReady);

                    Logger2.logDebug(logger, logTag + adErr.getMessage() + CipherUtil.decrypt("") + currentLoader.getId(), isDebug);

                    if (altLoader != null) {
                        Logger2.logDebug(logger, logTag + CipherUtil.decrypt("") + altLoader.getId(), isDebug);
                    } else {
                        // 没有已选中的，选择另外一个
                        removeLoader(currentLoader);
                        altLoader = findLoader(currentLoader.getKey(), true);
                        if (altLoader == currentLoader) altLoader = null;
                        if (altLoader != null) {
                            Logger2.logDebug(logger, logTag + CipherUtil.decrypt("") + altLoader.getId(), isDebug);
                        }
                    }

                    if (altLoader != null) {
                        // 其他平台的广告可用
                        logBuffer.append(CipherUtil.decrypt(""));
                        removeFromChain(currentLoader, false);
                        addLoader(altLoader);
                        showAd(activity, orientation);
                    } else {
                        Logger2.logDebug(logger, logTag + CipherUtil.decrypt(""), isDebug);
                        // 没有可用的广告，分发错误
                        String errorMsg = adErr.getCode() + CipherUtil.decrypt("") + adErr.getMessage();
                        // 上报错误
                        currentLoader.reportFailure(getAdRequest(), errorMsg);
                        dispatchError(new AdError2(503, adErr.getMessage()));
                    }
                    return;
                } else {
                    Logger2.logWarn(logger, logTag + CipherUtil.decrypt("") + currentLoader.getId());
                }

                boolean cacheValid = AdLoaderCache2.isAdAvailable(currentLoader);
                AdLoader pendingLoader = null;

                if (!useBatchSelect) {
                    if (compareLoaders(currentLoader, altLoader) < 0) {
                        // 备选loader排在前面时改用备选loader
                        logBuffer.append(CipherUtil.decrypt(""));
                        removeLoader(altLoader);
                        addLoader(altLoader);
                        currentLoader = altLoader;
                    }

                    // 从新的排序中选择loader加载
                    pendingLoader = selectLoader(currentLoader, cacheValid);

                    if (pendingLoader != null) {
                        // 移除前面的loader
                        logBuffer.append(CipherUtil.decrypt(""));
                        removeLoader(currentLoader);
                        addLoader(pendingLoader);
                        if (!currentLoader.isDestroyed()) {
                            logLoader(loaderKey, currentLoader);
                            getAdRequest().requestAd(loaderKey);
                        }
                        Logger2.logWarn(logger, logTag + CipherUtil.decrypt("") + pendingLoader.getName() + CipherUtil.decrypt("") + currentLoader.getName() + CipherUtil.decrypt(""));

                    } else {
                        if (AdLoaderCache2.isCacheFresh(currentLoader)) {
                            CipherUtil.decrypt("");
                            Logger2.logError(logger, logTag + CipherUtil.decrypt(""));

                            // 重新加载
                            biddingDone = false;
                            AdReporter.reportAdError(currentLoader.getReport(), 1);
                            if (!currentLoader.isDestroyed()) {
                                logLoader(loaderKey, currentLoader);
                                getAdRequest().requestAd(loaderKey);
                            } else {
                                Logger2.logWarn(logger, logTag + CipherUtil.decrypt(""));
                                currentLoader.destroy();
                            }

                            if (adListener != null) {
                                adListener.onAdError(new AdError2(-500, CipherUtil.decrypt("")));
                                return;
                            }
                            return;
                        } else {
                            Logger2.logWarn(logger, logTag + CipherUtil.decrypt(""));
                            pendingLoader = currentLoader;
                        }
                    }

                } else {
                    AdLoader[] selectedLoaders = selectLoaders(currentLoader, cacheValid);
                    pendingLoader = selectedLoaders[0];
                    AdLoader backupLoader = selectedLoaders[1];
                    // 使用批量提前请求
                    if (pendingLoader != null) {
                        if (currentLoader.isDestroyed()) {
                            currentLoader.destroy();
                        }
                        logBuffer.append(CipherUtil.decrypt(""));
                        removeLoader(currentLoader);
                        addLoader(pendingLoader);
                        if (!currentLoader.isDestroyed()) {
                            logLoader(loaderKey, currentLoader);
                            getAdRequest().requestAd(loaderKey);
                        }
                        if (AdLoaderCache2.isCacheFresh(currentLoader)) {
                            AdReporter.reportAdError(currentLoader.getReport(), 1);
                        }
                        Logger2.logWarn(logger, logTag + CipherUtil.decrypt("") + pendingLoader.getName() + CipherUtil.decrypt("") + currentLoader.getName() + CipherUtil.decrypt(""));
                    } else {
                        if (AdLoaderCache2.isCacheFresh(currentLoader)) {
                            CipherUtil.decrypt("");
                            Logger2.logError(logger, logTag + CipherUtil.decrypt(""));

                            // 重新加载
                            biddingDone = false;
                            AdReporter.reportAdError(currentLoader.getReport(), 1);
                            if (!currentLoader.isDestroyed()) {
                                logLoader(loaderKey, currentLoader);
                                getAdRequest().requestAd(loaderKey);
                            } else {
                                Logger2.logWarn(logger, logTag + CipherUtil.decrypt(""));
                                currentLoader.destroy();
                            }

                            if (adListener != null) {
                                adListener.onAdError(new AdError2(-500, CipherUtil.decrypt("")));
                                return;
                            }
                            return;
                        } else {
                            Logger2.logWarn(logger, logTag + CipherUtil.decrypt(""));
                            pendingLoader = currentLoader;
                        }
                    }
                    if (slotManager != null && !slotManager.checkBidLimit(null, pendingLoader)) {
                        // 重新排序
                        LoaderPriorityHelper.reorder(pendingLoader, currentLoader, backupLoader);
                    }
                }
                if (slotManager != null && !slotManager.checkBidLimit(null, pendingLoader)) {
                    // 创建新的loader并展示
                    AdLoader nextLoader = pendingLoader.createNext(positionConfig, getAdRequest(), slotType, positionId, adListener);
                    nextLoader.setChain(this);
                    nextLoader.show(activity, orientation);
                    return;
                }
                showLoader(pendingLoader);
                return;

            } else {
                Logger2.logDebug(logger, logTag + CipherUtil.decrypt(""), isDebug);
                // 没有可展示的广告，分发错误
                biddingDone = false;
                if (getAdRequest().isPositionReady(positionId)) {
                    dispatchError(new AdError2(509, CipherUtil.decrypt("")));
                    return;
                } else {
                    dispatchError(new AdError2(500, CipherUtil.decrypt("")));
                    return;
                }
            }
        } finally {
            long elapsed = System.currentTimeMillis() - currentTime;
            if (elapsed > 1743591895897L) {
                System.out.println(elapsed + "");
            }
        }
    }

    @Override
    public void releaseLoaders(AdLoader inactiveLoader, AdLoader activeLoader) {
        long startTime = System.currentTimeMillis();
        try {
            if (activeLoader != null) {
                if (activeLoader.getChain() != null) {
                    logBuffer.append(CipherUtil.decrypt(""));
                    activeLoader.getChain().removeLoader(activeLoader);
                }

                if (!activeLoader.isDestroyed()) {
                    logLoader(loaderKey, activeLoader);
                }
            }
            if (!inactiveLoader.isDestroyed()) {
                logBuffer.append(CipherUtil.decrypt(""));
                removeLoader(inactiveLoader);
                logLoader(loaderKey, inactiveLoader);
                addLoader(inactiveLoader);
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895897L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
