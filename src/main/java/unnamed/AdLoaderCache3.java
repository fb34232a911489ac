/*
 * Chooses which ad loader a unit shows from, checks whether that loader is still usable, and swaps
 * in a replacement when it is not. pollValidLoader walks the inherited loaders list, drops entries
 * that are expired or flagged by LoaderEntry.isLoaderReady, and returns the first one left as a
 * fallback. isAvailable and showAd both begin with pickLoader, and after a swap (removeAndLog,
 * then insertLoader) they call themselves again, so each pass sees the new chain. showAd ends by
 * showing a loader, showing a recreated loader when session.checkBidLimit returns false, or
 * dispatching an error. onLoaderSwitched moves loaders between owners' chains and notifies the
 * session.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

public class AdLoaderCache3 extends AbstractAdDispatcher {

    /**
     * Builds the prefix used by every log line in this class from the unit id, the config URL and
     * the level.
     */
    public AdLoaderCache3(ClientConfig clientConfig) {
        super(clientConfig);

        // 拼接日志tag
        logTag = CipherUtil.decrypt("") + unitId + CipherUtil.decrypt("") + clientConfig.getUrl() + CipherUtil.decrypt("") + level + CipherUtil.decrypt("");
    }

    /**
     * 获取一个可用的AdLoader, 不可用的会从列表中移除
     *
     * @return loader
     */
    private AdLoader pollValidLoader() {
        // Elapsed time is measured around the body and printed in the finally block only above the
        // fixed threshold; results are unaffected.
        long currentTime = System.currentTimeMillis();
        try {
            // A null or empty list returns null before any iterator is created.
            if (loaders == null || loaders.size() == 0) {
                return null;
            }

            // An explicit iterator lets rejected loaders be removed during the walk without the
            // loop itself raising ConcurrentModificationException.
            Iterator<AdLoader> it = loaders.iterator();
            try {
                while (it.hasNext()) {
                    AdLoader loader = it.next();
                    // Both expired loaders and loaders for which isLoaderReady is true are
                    // removed; the first that passes both checks is returned and stays in the
                    // list. Example: with [A expired, B usable, C], A is removed, B is returned,
                    // and the list becomes [B, C].
                    if (loader.isExpired() || LoaderEntry.isLoaderReady(loader)) {
                        it.remove();
                    } else {
                        return loader;
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while iterating or removing yields null instead of
                // propagating.
                return null;
            }
            // Reached only after every loader was removed, so the list is now empty.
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

            // A null pick means the unit has nothing to offer.
            AdLoader validLoader = pickLoader();
            if (validLoader != null) {
                // Because && binds tighter than ||, this is true when the loader is neither
                // destroyed, shown nor bidding, or when it is neither expired nor flagged by
                // isLoaderReady. Example: a bidding loader that is unexpired and unflagged still
                // passes through the second clause.
                if (!validLoader.isDestroyed() && !validLoader.isShown() && !validLoader.isBidding() || !validLoader.isExpired() && !LoaderEntry.isLoaderReady(validLoader)) {
                    return true;
                } else {
                    // The replacement is requested for the same bidding kind as the rejected
                    // loader.
                    AdLoader altLoader = pollLoader(validLoader.isBidding());
                    if (altLoader != null) {
                        Logger2.logDebug(debugTag, logTag + CipherUtil.decrypt("") + altLoader.getLoaderName(), paused);
                        logBuffer.append(CipherUtil.decrypt(""));
                        removeAndLog(validLoader);
                        insertLoader(altLoader);
                        // The recursion checks the new chain head; it ends only when a loader
                        // passes or no replacement is found.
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

            Logger2.logDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            // Same selection as isAvailable, so both agree on which loader is current.
            AdLoader currentLoader = pickLoader();
            if (currentLoader == null) {
                // 如果没有可用的loader，找场景能请求的loader
                AdLoader[] baseLoaders = LoaderSelector.selectLoaders(unitId, session, null, true, false);
                // Only the first selected loader is used; an empty array leaves currentLoader null
                // and leads to the error branch at the end.
                if (baseLoaders.length > 0) {
                    currentLoader = baseLoaders[0];
                }
                if (currentLoader != null) {
                    // Marks that the chain received a loader that was not picked from it; the
                    // no-ad and fresh-cache paths reset this flag.
                    loaderChanged = true;
                    insertLoader(currentLoader);
                } else {
                    Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));
                    // 没有可以请求的loader，请求失败
                }
            }
            // Taken before any checks on the current loader, so this call may already prune the
            // list and supplies the first fallback candidate.
            AdLoader altLoader = pollValidLoader();

            if (currentLoader != null) {
                // Owner is set so that onLoaderSwitched can later remove this loader through
                // getOwner.
                currentLoader.setOwner(this);
                Logger2.logDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                // loaderSuccess starts as isExpired() and is ORed with canContinue below; if it or
                // entryReady is true, the loader goes down the rejection path.
                boolean loaderSuccess = currentLoader.isExpired();
                boolean entryReady = LoaderEntry.isLoaderReady(currentLoader);
                boolean canContinue = false;
                if (!loaderSuccess && !entryReady) {
                    // The last argument is true only for loaders whose bid level is 0.
                    boolean isEnable = AdCache.isPlacementEnabled(currentLoader.getSourceName(), currentLoader.getGroupId(), currentLoader.getBidLevel() == 0);
                    if (isEnable && verifyCached(currentLoader)) {
                        canContinue = true;
                    }
                }
                loaderSuccess = loaderSuccess || canContinue;

                if (loaderSuccess || entryReady) {
                    AdError2 adErr = createError(currentLoader, loaderSuccess, entryReady);

                    Logger2.logDebug(debugTag, logTag + adErr.getMessage() + CipherUtil.decrypt("") + currentLoader.getLoaderName(), paused);

                    // A fallback from pollValidLoader is preferred; without one, the current
                    // loader is removed and findLoader searches for another of the same bidding
                    // kind.
                    if (altLoader != null) {
                        Logger2.logDebug(debugTag, logTag + CipherUtil.decrypt("") + altLoader.getLoaderName(), paused);
                    } else {
                        // 没有已选中的，选择另外一个
                        removeAndLog(currentLoader);
                        altLoader = findLoader(currentLoader.isBidding(), true);
                        // Guards against findLoader returning the rejected loader, which would
                        // otherwise be shown again through the recursion below.
                        if (altLoader == currentLoader) altLoader = null;
                        if (altLoader != null) {
                            Logger2.logDebug(debugTag, logTag + CipherUtil.decrypt("") + altLoader.getLoaderName(), paused);
                        }
                    }

                    if (altLoader != null) {
                        // 其他平台的广告可用
                        logBuffer.append(CipherUtil.decrypt(""));
                        removeFromChain(currentLoader, false);
                        insertLoader(altLoader);
                        // The whole show flow repeats with altLoader at the head of the chain.
                        showAd(activity, orientation);
                    } else {
                        Logger2.logDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                        // 没有可用的广告，分发错误
                        String errorMsg = adErr.getCode() + CipherUtil.decrypt("") + adErr.getMessage();
                        // 上报错误
                        currentLoader.notifyLoss(errorMsg);
                        // The loss report carries the original code and message, while the
                        // dispatched error always uses code 503 with that message.
                        dispatchError(new AdError2(503, adErr.getMessage()));
                    }
                    return;
                } else {
                    Logger2.logWarn(debugTag, logTag + CipherUtil.decrypt("") + currentLoader.getLoaderName());
                }

                // Computed once from the current loader before any reordering and passed to both
                // selection branches.
                boolean cacheValid = AdLoaderCache2.isAdAvailable(currentLoader);
                AdLoader pendingLoader = null;

                if (!paused) {
                    // A negative result means altLoader ranks ahead of currentLoader, so it is
                    // moved into the chain and becomes the loader to select from.
                    if (compareLoaders(currentLoader, altLoader) < 0) {
                        // 备选loader排在前面时改用备选loader
                        logBuffer.append(CipherUtil.decrypt(""));
                        removeAndLog(altLoader);
                        insertLoader(altLoader);
                        currentLoader = altLoader;
                    }

                    // 从新的排序中选择loader加载
                    pendingLoader = selectLoader(currentLoader, cacheValid);

                    // A selected loader takes the current one's place; the replaced loader is
                    // re-requested only if it has not been destroyed.
                    if (pendingLoader != null) {
                        // 移除前面的loader
                        logBuffer.append(CipherUtil.decrypt(""));
                        removeAndLog(currentLoader);
                        insertLoader(pendingLoader);
                        if (!currentLoader.isDestroyed()) {
                            notifyLoaded(sessionKey, currentLoader);
                            getSession().requestAd(sessionKey);
                        }
                        Logger2.logWarn(debugTag, logTag + CipherUtil.decrypt("") + pendingLoader.getLoaderName() + CipherUtil.decrypt("") + currentLoader.getLoaderName() + CipherUtil.decrypt(""));

                    } else {
                        // With no other loader and a fresh cache, the error is reported, the
                        // loader is re-requested, the listener gets -500, and nothing is shown.
                        if (AdLoaderCache2.isCacheFresh(currentLoader)) {
                            CipherUtil.decrypt("");
                            Logger2.logError(debugTag, logTag + CipherUtil.decrypt(""));

                            // 重新加载
                            loaderChanged = false;
                            AdReporter.reportAdError(currentLoader.getRecordSnapshot(), 1);
                            if (!currentLoader.isDestroyed()) {
                                notifyLoaded(sessionKey, currentLoader);
                                getSession().requestAd(sessionKey);
                            } else {
                                Logger2.logWarn(debugTag, logTag + CipherUtil.decrypt(""));
                                currentLoader.destroy();
                            }

                            if (listener != null) {
                                listener.onAdError(new AdError2(-500, CipherUtil.decrypt("")));
                                return;
                            }
                            return;
                        } else {
                            Logger2.logWarn(debugTag, logTag + CipherUtil.decrypt(""));
                            // When the cache is not fresh, the current loader itself is shown.
                            pendingLoader = currentLoader;
                        }
                    }

                } else {
                    // The paused branch selects in batch; index 0 is the loader to show and index
                    // 1 a backup, which is used only for reordering below.
                    AdLoader[] selectedLoaders = selectLoaders(currentLoader, cacheValid);
                    pendingLoader = selectedLoaders[0];
                    AdLoader backupLoader = selectedLoaders[1];
                    // 使用批量提前请求
                    if (pendingLoader != null) {
                        if (currentLoader.isDestroyed()) {
                            currentLoader.destroy();
                        }
                        logBuffer.append(CipherUtil.decrypt(""));
                        removeAndLog(currentLoader);
                        insertLoader(pendingLoader);
                        if (!currentLoader.isDestroyed()) {
                            notifyLoaded(sessionKey, currentLoader);
                            getSession().requestAd(sessionKey);
                        }
                        // Unlike the unpaused branch, a fresh cache here is still reported even
                        // though a replacement was found.
                        if (AdLoaderCache2.isCacheFresh(currentLoader)) {
                            AdReporter.reportAdError(currentLoader.getRecordSnapshot(), 1);
                        }
                        Logger2.logWarn(debugTag, logTag + CipherUtil.decrypt("") + pendingLoader.getLoaderName() + CipherUtil.decrypt("") + currentLoader.getLoaderName() + CipherUtil.decrypt(""));
                    } else {
                        if (AdLoaderCache2.isCacheFresh(currentLoader)) {
                            CipherUtil.decrypt("");
                            Logger2.logError(debugTag, logTag + CipherUtil.decrypt(""));

                            // 重新加载
                            loaderChanged = false;
                            AdReporter.reportAdError(currentLoader.getRecordSnapshot(), 1);
                            if (!currentLoader.isDestroyed()) {
                                notifyLoaded(sessionKey, currentLoader);
                                getSession().requestAd(sessionKey);
                            } else {
                                Logger2.logWarn(debugTag, logTag + CipherUtil.decrypt(""));
                                currentLoader.destroy();
                            }

                            if (listener != null) {
                                listener.onAdError(new AdError2(-500, CipherUtil.decrypt("")));
                                return;
                            }
                            return;
                        } else {
                            Logger2.logWarn(debugTag, logTag + CipherUtil.decrypt(""));
                            pendingLoader = currentLoader;
                        }
                    }
                    // When the bid limit check fails, the pending, current and backup loaders are
                    // reordered before the recreate below.
                    if (session != null && !session.checkBidLimit(null, pendingLoader)) {
                        // 重新排序
                        LoaderPriorityHelper.reorder(pendingLoader, currentLoader, backupLoader);
                    }
                }
                // When checkBidLimit returns false, a new loader built from the pending one is
                // shown instead; a null session skips this and shows pendingLoader directly.
                if (session != null && !session.checkBidLimit(null, pendingLoader)) {
                    // 创建新的loader并展示
                    AdLoader nextLoader = pendingLoader.recreate(context, getSession(), strategy, sessionKey, listener);
                    nextLoader.setOwner(this);
                    nextLoader.show(activity);
                    return;
                }
                pendingLoader.show(activity);
                return;

            } else {
                Logger2.logDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                // 没有可展示的广告，分发错误
                loaderChanged = false;
                // Code 509 is used when the session reports the position as ready, and 500
                // otherwise.
                if (getSession().isPositionReady(sessionKey)) {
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
    public void onLoaderSwitched(AdLoader inactiveLoader, AdLoader activeLoader) {
        long startTime = System.currentTimeMillis();
        try {
            // The active loader leaves its owner's chain, which may belong to another dispatcher,
            // and the session is notified unless the loader is destroyed.
            if (activeLoader != null) {
                if (activeLoader.getOwner() != null) {
                    logBuffer.append(CipherUtil.decrypt(""));
                    activeLoader.getOwner().removeAndLog(activeLoader);
                }

                if (!activeLoader.isDestroyed()) {
                    notifyLoaded(sessionKey, activeLoader);
                }
            }
            // inactiveLoader is dereferenced without a null check; when it is not destroyed, it is
            // removed, the session is notified, and it is reinserted, which re-places it in this
            // chain.
            if (!inactiveLoader.isDestroyed()) {
                logBuffer.append(CipherUtil.decrypt(""));
                removeAndLog(inactiveLoader);
                notifyLoaded(sessionKey, inactiveLoader);
                insertLoader(inactiveLoader);
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895897L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
