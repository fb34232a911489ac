/*
 * Chooses which ad loader should show an ad for a waterfall manager and shows it. The static
 * showAd takes the manager's top loader, or asks LoaderSelector for one, and hands off to the
 * parent manager or reports an error when none exists. It then swaps out a loader that fails its
 * checks and retries through manager.showAd, lets selectLoaders or selectLoader pick a
 * replacement, and finally dispatches the loader or recreates and shows it. isAvailable follows a
 * similar swap-and-retry path without showing anything, and the instance showAd only delegates to
 * the static method.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 展示广告的控制器，负责选择加载器并展示
 */
public class ShowAdController extends AdWaterfallManager {
    public ShowAdController(ClientConfig config) {
        super(config);
        // Runs after super(config), so unitId and level hold whatever the superclass constructor
        // set; the tag prefixes every debug line this manager writes.
        this.logTag = CipherUtil.decrypt("") + this.unitId + CipherUtil.decrypt("") + config.getUrl() + CipherUtil.decrypt("") + this.level + CipherUtil.decrypt("");
    }
    // 选择最优加载器
    private static AdLoader selectBestLoader(List<AdLoader> loaders) {
        long localTime = System.currentTimeMillis();
        AdLoader bestLoader = null;
        for (AdLoader loader : loaders) {
            if (bestLoader == null || 
                    (bestLoader.getPriority() == loader.getPriority() ? 
                            (bestLoader.getBidLevel() == loader.getBidLevel() ? 
                                    bestLoader.getIndex() < loader.getIndex() : 
                                    bestLoader.getBidLevel() < loader.getBidLevel()) : 
                            bestLoader.getPriority() < loader.getPriority())) {
                bestLoader = loader;
            }
        }
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - localTime;
        if (duration>1743591895908L){
            System.out.println(duration+"");
        }
        return bestLoader;
    }

    /**
     * 展示广告
     */
    public static void showAd(AdWaterfallManager manager, Activity activity, int timeout) {
        long startTime = System.currentTimeMillis();
        Logger2.debug(manager.debugTag, manager.logTag + CipherUtil.decrypt(""));
        AdLoader topLoader = manager.obtainLoader(true);
        // Computed from the list as it is now, before any insertLoader call below, so a loader
        // added from LoaderSelector is never a candidate here.
        AdLoader maxLoader = selectBestLoader(manager.loaders);
        if (manager.loaders.size() > 0) {
            // 仅在有加载器时通知变更
            manager.getSession().requestAd(manager.sessionKey);
        }
        if (topLoader == null) {
            // Only the first element of the returned array is used, and an empty array leaves
            // topLoader null. loaderChanged is set only when a new loader is actually inserted.
            AdLoader[] newLoaders = LoaderSelector.selectLoaders(manager.unitId, manager.session, null, true, false);
            AdLoader bestNewLoader = newLoaders.length > 0 ? newLoaders[0] : null;
            if (bestNewLoader != null) {
                manager.loaderChanged = true;
                manager.insertLoader(bestNewLoader);
                topLoader = bestNewLoader;
            } else {
                Logger2.debug(manager.debugTag, manager.logTag + CipherUtil.decrypt(""));
            }
        }
        // With no loader found, the request moves up to the parent manager. At the root it ends
        // with error 509 when the session says the position is ready and 500 otherwise, and the
        // listener is optional.
        if (topLoader == null) {
            if (manager.parent != null) {
                Logger2.debug(manager.debugTag, manager.logTag + CipherUtil.decrypt(""));
                manager.parent.showAd(activity, timeout);
            } else {
                Logger2.debug(manager.debugTag, manager.logTag + CipherUtil.decrypt(""));
                AdError2 adError;
                manager.loaderChanged = false;
                if (manager.getSession().isPositionReady(manager.sessionKey)) {
                    adError = new AdError2(509, CipherUtil.decrypt(""));
                } else {
                    adError = new AdError2(500, CipherUtil.decrypt(""));
                }
                if (manager.listener != null) {
                    manager.listener.onAdError(adError);
                }
            }
            //未找到广告
            long endTime = System.currentTimeMillis();
            long hsTime = endTime - startTime;
            if (hsTime > 1743591895907L) {
                System.out.println(hsTime + "");
            }
            return;
        }
        // The owner is set before any check, so later callbacks from this loader reach this
        // manager even if it is swapped out below.
        topLoader.setOwner(manager);
        Logger2.debug(manager.debugTag, manager.logTag + CipherUtil.decrypt(""));
        // An expired loader, or one for which LoaderEntry.isLoaderReady returns true, is not
        // shown; either flag sends control to the swap branch below.
        boolean isLoaderBusy = topLoader.isExpired();
        boolean isLoaderActive = LoaderEntry.isLoaderReady(topLoader);
        // 广告源展示开关
        boolean needsBidCheck = !isLoaderBusy && !isLoaderActive && AdCache.isPlacementEnabled(topLoader.getSourceName(), topLoader.getGroupId(), topLoader.getBidLevel() == 0);
        if (needsBidCheck){
            if (manager.verifyCached(topLoader)){
                isLoaderBusy = true;
            }
        }
        if (isLoaderBusy || isLoaderActive) {
            // 当前加载器不可展示，尝试换用其他加载器
            AdError2 showError = manager.createError(topLoader, isLoaderBusy, isLoaderActive);
            Logger2.debug(manager.debugTag, manager.logTag + showError.getMessage() + CipherUtil.decrypt("") + topLoader.getLoaderName());
            // When a best loader exists it is taken out of the list here and put back by
            // insertLoader further down. Otherwise topLoader itself is removed first, so
            // findLoader cannot return it, and the identity check covers the case where it still
            // does.
            if (maxLoader != null) {
                manager.loaders.remove(maxLoader);
                Logger2.logIf(manager.debugTag, manager.logTag + CipherUtil.decrypt("") + maxLoader.getLoaderName(), manager.paused);
            } else {
                manager.removeAndLog(topLoader);
                maxLoader = manager.findLoader(topLoader.isBidding(), true);
                if (maxLoader == topLoader) {
                    maxLoader = null;
                }
                if (maxLoader != null) {
                    Logger2.logIf(manager.debugTag, manager.logTag + CipherUtil.decrypt("") + maxLoader.getLoaderName(), manager.paused);
                }
            }
            // A replacement releases topLoader and calls manager.showAd again; on this class that
            // re-enters the static method. The retries stop once no replacement is left, and the
            // loser is then notified with a message of the form error code, separator, error
            // message.
            if (maxLoader != null) {
                Logger2.debug(manager.debugTag, manager.logTag + CipherUtil.decrypt("") + maxLoader.getLoaderName());
                manager.logBuffer.append(CipherUtil.decrypt(""));
                manager.releaseLoader(topLoader);
                manager.insertLoader(maxLoader);
                manager.showAd(activity, timeout);
            } else {
                Logger2.debug(manager.debugTag, manager.logTag + CipherUtil.decrypt(""));
                String message = showError.getCode() + CipherUtil.decrypt("") + showError.getMessage();
                topLoader.notifyLoss(message);
                if (manager.listener != null) {
                    manager.listener.onAdError(showError);
                }
            }
            long endTime = System.currentTimeMillis();
            long hsTime = endTime - startTime;
            if (hsTime > 1743591895907L) {
                System.out.println(hsTime + "");
            }
            return;
        }
        Logger2.info(manager.debugTag, manager.logTag + CipherUtil.decrypt("") + topLoader.getLoaderName());
        // The result is passed unchanged to selectLoaders or selectLoader as the replaceable flag.
        boolean replaceable = AdLoaderCache2.isAdAvailable(topLoader);
        if (manager.paused) {
            // The paused path reads two slots: index 0 is the loader to show instead, and index 1
            // is passed to LoaderPriorityHelper.reorder only.
            AdLoader[] selectedLoaders = manager.selectLoaders(topLoader, replaceable);
            AdLoader adLoader1 = selectedLoaders[0];
            AdLoader nextLoader = selectedLoaders[1];
            if (adLoader1 != null) {
                // adLoader1替换原始加载器并显示。
                if (topLoader.isDestroyed()) {
                    topLoader.destroy();
                }
                manager.logBuffer.append(CipherUtil.decrypt(""));
                manager.removeAndLog(topLoader);
                manager.insertLoader(adLoader1);
                // The loader is reported as loaded, and a new session request is made, only when
                // it is not destroyed.
                if (!topLoader.isDestroyed()) {
                    manager.notifyLoaded(manager.sessionKey, topLoader);
                    manager.getSession().requestAd(manager.sessionKey);
                }
                if (AdLoaderCache2.isCacheFresh(topLoader)) {
                    AdReporter.reportAdError(topLoader.getRecordSnapshot(), 1);
                }
                Logger2.info(manager.debugTag, manager.logTag + CipherUtil.decrypt("") + adLoader1.getPriority() + CipherUtil.decrypt("") + topLoader.getPriority() + CipherUtil.decrypt(""));
            }
            else {
                // With no replacement and a fresh cache, the loader is reported with code 1. It is
                // then removed and notified, or destroyed, and the caller gets error -500 with no
                // ad shown. Without a fresh cache, topLoader is kept and shown.
                if (AdLoaderCache2.isCacheFresh(topLoader)) {
                    CipherUtil.decrypt("");
                    Logger2.warn(manager.debugTag, manager.logTag + CipherUtil.decrypt(""));
                    AdReporter.reportAdError(topLoader.getRecordSnapshot(), 1);
                    if (!topLoader.isDestroyed()) {
                        manager.logBuffer.append(CipherUtil.decrypt(""));
                        manager.removeAndLog(topLoader);
                        manager.notifyLoaded(manager.sessionKey, topLoader);
                        manager.getSession().requestAd(manager.sessionKey);
                    } else {
                        Logger2.info(manager.debugTag, manager.logTag + CipherUtil.decrypt(""));
                        topLoader.destroy();
                    }
                    manager.loaderChanged = false;
                    if (manager.listener != null) {
                        manager.listener.onAdError(new AdError2(-500, CipherUtil.decrypt("")));
                    }
                    //未找到可展示的广告
                    long endTime = System.currentTimeMillis();
                    long hsTime = endTime - startTime;
                    if (hsTime > 1743591895907L) {
                        System.out.println(hsTime + "");
                    }
                    return;
                }else {
                    Logger2.info(manager.debugTag, manager.logTag + CipherUtil.decrypt(""));
                    adLoader1 = topLoader;
                }
            }
            // The reorder runs only when a session exists and its bid-limit check fails for the
            // chosen loader.
            if (manager.getSession() != null && !manager.getSession().checkBidLimit(null, adLoader1)) {
                LoaderPriorityHelper.reorder(adLoader1, topLoader, nextLoader);
            }
            topLoader = adLoader1;
        }else {
            // Outside the paused state only one candidate is asked for. The replace and
            // fresh-cache handling match the paused branch, except that no loader is destroyed
            // before the swap.
            AdLoader bestLoader = manager.selectLoader(topLoader, replaceable);
            if (bestLoader != null) {
                // 替换原始加载器并显示
                manager.logBuffer.append(CipherUtil.decrypt(""));
                manager.removeAndLog(topLoader);
                manager.insertLoader(bestLoader);
                if (!topLoader.isDestroyed()) {
                    manager.notifyLoaded(manager.sessionKey, topLoader);
                    manager.getSession().requestAd(manager.sessionKey);
                }
                Logger2.info(manager.debugTag, manager.logTag + CipherUtil.decrypt("") + bestLoader.getPriority() + CipherUtil.decrypt("") + topLoader.getPriority() + CipherUtil.decrypt(""));
                topLoader = bestLoader;
            }
            else {
                if (AdLoaderCache2.isCacheFresh(topLoader)) {
                    CipherUtil.decrypt("");
                    Logger2.warn(manager.debugTag, manager.logTag + CipherUtil.decrypt(""));
                    AdReporter.reportAdError(topLoader.getRecordSnapshot(), 1);
                    if (!topLoader.isDestroyed()) {
                        manager.logBuffer.append(CipherUtil.decrypt(""));
                        manager.removeAndLog(topLoader);
                        manager.notifyLoaded(manager.sessionKey, topLoader);
                        manager.getSession().requestAd(manager.sessionKey);
                    } else {
                        Logger2.info(manager.debugTag, manager.logTag + CipherUtil.decrypt(""));
                        topLoader.destroy();
                    }
                    manager.loaderChanged = false;
                    if (manager.listener != null) {
                        manager.listener.onAdError(new AdError2(-500, CipherUtil.decrypt("")));
                    }
                    //未找到可展示的广告
                    long endTime = System.currentTimeMillis();
                    long hsTime = endTime - startTime;
                    if (hsTime > 1743591895907L) {
                        System.out.println(hsTime + "");
                    }
                    return;
                }else {
                    Logger2.info(manager.debugTag, manager.logTag + CipherUtil.decrypt(""));
                }
            }
        }

        // 根据加载器状态决定显示策略
        if (manager.getSession() == null || manager.getSession().checkBidLimit(null, topLoader)) {
            manager.dispatchLoader(topLoader);
        } else {
            // 继续展示广告
            AdLoader refreshedLoader = topLoader.recreate(manager.context, manager.getSession(), manager.strategy, manager.sessionKey, manager.listener);
            refreshedLoader.setOwner(manager);
            refreshedLoader.show(activity);
        }
        long endTime = System.currentTimeMillis();
        long hsTime = endTime - startTime;
        if (hsTime > 1743591895907L) {
            System.out.println(hsTime + "");
        }
    }

    /**
     * 检查广告可用性
     */
    @Override
    public boolean isAvailable() {
        long localTime = System.currentTimeMillis();
        // A loader that is destroyed, shown or bidding, and also expired or ready, does not count.
        // It is swapped for pollLoader's result, and the check runs again on the new top loader.
        AdLoader targetLoader = findLoader(true);
        if (targetLoader != null) {
            // 检查加载器是否需要替换
            if ((targetLoader.isDestroyed() || targetLoader.isShown() || targetLoader.isBidding()) &&
                    (targetLoader.isExpired() || LoaderEntry.isLoaderReady(targetLoader))) {
                // 尝试寻找可用替代方案
                AdLoader alternative = pollLoader(targetLoader.isBidding());
                // Before recursing, the failing loader is removed and the alternative inserted, so
                // the next call sees a different top loader.
                if (alternative != null) {
                    Logger2.logIf(debugTag, logTag + CipherUtil.decrypt("") + alternative.getLoaderName(), paused);
                    logBuffer.append(CipherUtil.decrypt(""));
                    removeAndLog(targetLoader);
                    insertLoader(alternative);
                    boolean available = isAvailable();
                    long currentTime = System.currentTimeMillis();
                    long duration = currentTime - localTime;
                    if (duration>1743591895907L){
                        System.out.println(duration+"");
                    }
                    return available;
                }
                // 无可用替代方案
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - localTime;
                if (duration>1743591895907L){
                    System.out.println(duration+"");
                }
                return false;
            }
            long currentTime = System.currentTimeMillis();
            long duration = currentTime - localTime;
            if (duration>1743591895907L){
                System.out.println(duration+"");
            }
            // Any loader that does not meet both failing conditions counts as available without
            // further checks.
            return true;
        }
        // 尝试从父级检查
        if (parent != null) {
            boolean available = parent.isAvailable();
            long currentTime = System.currentTimeMillis();
            long duration = currentTime - localTime;
            if (duration>1743591895907L){
                System.out.println(duration+"");
            }
            return available;
        }
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - localTime;
        if (duration>1743591895907L){
            System.out.println(duration+"");
        }
        return false;
    }

    /**
     * 展示广告（入口方法）
     */
    @Override
    public void showAd(Activity activity, int timeout) {
        long localTime = System.currentTimeMillis();
        // Passes this manager as the state holder, so swaps and retries inside the static method
        // work on this instance's loaders.
        showAd(this, activity, timeout);
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - localTime;
        if (duration>1743591895907L){
            System.out.println(duration+"");
        }
    }
}
