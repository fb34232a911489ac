/*
 * Wraps one AdLoader in a group that owns it, starts the load on an executor, and turns the
 * outcome into listener callbacks. create binds the loader as both firstLoader and lastLoader.
 * onStart schedules dispatchLoad, which feeds the first loader into onLoaderReady. That method
 * sets the shared finished flag and posts notifyLoaded or notifyFailed. showAd, isAvailable and
 * obtainLoader read finished and the loader chain, and may swap the current loader for another
 * through removeAndLog and insertLoader before showing it or reporting an error.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdRequestFactory extends AdLoaderGroup {

    /**
     * Builds the group from the config, then binds the given loader, so the returned group holds
     * exactly that loader and onStart can be called on it next.
     */
    public static AdRequestFactory create(ClientConfig ctx, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdRequestFactory chain = new AdRequestFactory(ctx);
        chain.bindLoader(loader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895899L) {
            System.out.println(elapsed + "");
        }
        return chain;
    }

    /**
     * Builds logTag once, from unitId, the config URL, the stats version and a tag that depends on
     * whether the session blocks bidding. Every later log line in this class is prefixed with it.
     */
    public AdRequestFactory(ClientConfig ctx) {
        super(ctx);
        String defaultTag = StringDecoder.decrypt("");
        // getSession() is dereferenced without a null check, so the session must already exist
        // when the constructor runs, or this line throws.
        String bidTag = getSession().isBidBlocked()
                ? StringDecoder.decrypt("") : defaultTag;
        this.logTag = StringDecoder.decrypt("") + unitId
                + StringDecoder.decrypt("") + ctx.getUrl() + StringDecoder.decrypt("")
                + stats.getVersion() + StringDecoder.decrypt("") + bidTag + StringDecoder.decrypt("");
    }

    /**
     * Makes the loader the only member of this group's chain. firstLoader and lastLoader are
     * assigned again after removeFromChain, so the chain ends as this single loader whatever that
     * call did to the two fields.
     */
    private void bindLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        this.firstLoader = loader;
        this.lastLoader = loader;
        // A loader already owned by an AdRequestFactory, this one or another, keeps its owner and
        // is not removed from any chain. Only a loader with a different owner type, or no owner,
        // is moved here.
        if (!(loader.getOwner() instanceof AdRequestFactory)) {
            this.logBuffer.append(StringDecoder.decrypt(""));
            removeFromChain(loader, false);
            this.firstLoader = loader;
            this.lastLoader = loader;
            loader.setOwner(this);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895899L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Posted from onLoaderReady when the loader did not load. With no listener set, the call does
     * nothing.
     */
    private void notifyFailed() {
        long currentTimeMillis = System.currentTimeMillis();
        // The listener is read into a local once, so the null check and the callback use the same
        // reference even though this runs later on the executor.
        AdListener callback = this.listener;
        if (callback != null) {
            callback.onAdFailed(StringDecoder.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895900L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Posted from onLoaderReady after finished was set to true. It logs first, then calls
     * onAdLoaded if a listener is present.
     */
    private void notifyLoaded() {
        long currentTimeMillis = System.currentTimeMillis();
        Logger2.log(this.debugTag, this.logTag + StringDecoder.decrypt(""), this.paused);
        AdListener callback = this.listener;
        if (callback != null) {
            callback.onAdLoaded();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895900L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Shared by onLoaderAttached and onLoaderDetached. For an empty group it returns without
     * touching finished. Otherwise finished is set from loader.isLoaded() before the callback is
     * posted, so a listener that calls showAd from its callback already sees the final state.
     */
    private void onLoaderReady(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isEmpty()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591895900L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (loader.isLoaded()) {
            this.finished = true;
            // Logs what pickLoader would show (source, position and eCPM). This can differ from
            // the loader that just reported, and the text stays empty when pickLoader returns
            // null.
            AdLoader generation = pickLoader();
            String loaderAdId = "";
            if (generation != null) {
                loaderAdId = StringDecoder.decrypt("") + generation.getSourceName() + StringDecoder.decrypt("") + generation.getPositionId() + StringDecoder.decrypt("") + generation.getEcpm() + StringDecoder.decrypt("");
            }
            Logger2.log(this.debugTag, this.logTag + StringDecoder.decrypt("") + loader.getLoaderKey() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getPositionId(), this.paused);
            Logger2.log(this.debugTag, this.logTag + StringDecoder.decrypt("") + loaderAdId, this.paused);
            TaskExecutor2.post(() -> notifyLoaded());
        } else {
            this.finished = false;
            TaskExecutor2.post(() -> notifyFailed());
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895900L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Does nothing but report an error unless a load has finished. Otherwise it takes the loader
     * from pickLoader and either replaces it, refuses to show it, reports it, or recreates and
     * shows it, depending on its readiness, cache state, the paused flag and the session's bid
     * limit.
     */
    @Override
    public void showAd(Activity context, int t) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger2.log(this.debugTag, this.logTag + StringDecoder.decrypt(""), this.paused);
        if (this.finished) {
            AdLoader loader = pickLoader();
            if (loader == null) {
                // With no loader to show, an enabled session with a listener gets code 506
                // directly on the listener. Every other case, including a null session, goes
                // through dispatchError with code 509.
                if (getSession() != null && getSession().isEnabled() && this.listener != null) {
                    this.listener.onAdError(new AdError2(506, StringDecoder.decrypt("")));
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1743591895899L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                Logger2.log(this.debugTag, this.logTag + StringDecoder.decrypt(""), this.paused);
                dispatchError(new AdError2(509, StringDecoder.decrypt("")));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743591895899L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            loader.setOwner(this);
            boolean delay = false;
            Logger2.log(this.debugTag, this.logTag + StringDecoder.decrypt(""), this.paused);
            boolean loaderAvailable = loader.isReady();
            boolean loaderReady = LoaderEntry.isLoaderReady(loader);
            // Marks the loader for a cache check only when neither readiness test passed and
            // AdCache enables the placement for its source and group. The last argument is true
            // only for bid level 0.
            if (!loaderAvailable && !loaderReady && AdCache.isPlacementEnabled(loader.getSourceName(), loader.getGroupId(), loader.getBidLevel() == 0)) {
                delay = true;
            }
            // verifyCached runs only when delay is set. If it succeeds, the loader is treated as
            // available and enters the branch below.
            if (delay && verifyCached(loader)) {
                loaderAvailable = true;
            }
            // When either check is true, this loader is not shown. An error built by createError
            // is logged, the loader is removed, and a substitute is looked for.
            if (loaderAvailable || loaderReady) {
                AdLoader generation = null;
                AdError2 remark = createError(loader, loaderAvailable, loaderReady);
                Logger2.log(this.debugTag, this.logTag + remark.getMessage() + StringDecoder.decrypt("") + loader.getPositionId(), this.paused);
                removeAndLog(loader);
                AdLoader ready = findLoader(loader.isBidding(), true);
                // findLoader may return the same loader. That result counts as no substitute, so
                // the error path runs instead of an endless retry on one loader.
                if (ready != loader) {
                    generation = ready;
                }
                if (generation != null) {
                    Logger2.log(this.debugTag, this.logTag + StringDecoder.decrypt("") + generation.getPositionId(), this.paused);
                    this.logBuffer.append(StringDecoder.decrypt(""));
                    removeFromChain(loader, false);
                    insertLoader(generation);
                    // Recursion repeats the whole selection with the substitute now at the head.
                    // Each round removes the loader it rejected.
                    showAd(context, t);
                } else {
                    Logger2.log(this.debugTag, this.logTag + StringDecoder.decrypt(""), this.paused);
                    // The loss reason is the error code, a decoded separator and the message,
                    // passed to notifyLoss before the error is dispatched.
                    String failReason = remark.getCode() + StringDecoder.decrypt("") + remark.getMessage();
                    loader.notifyLoss(failReason);
                    dispatchError(remark);
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743591895899L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            Logger2.logInfo(this.debugTag, this.logTag + StringDecoder.decrypt("") + loader.getPositionId());
            // Reaching here means both readiness checks were false. Whether a cached replacement
            // exists is passed to the selectors.
            boolean replaceable = AdLoaderCache2.isAdAvailable(loader);
            AdLoader bestLoader = loader;
            // When not paused, selectLoader picks at most one replacement. When paused,
            // selectLoaders returns a pair, current at index 0 and next at index 1, and next is
            // used only for reordering.
            if (!this.paused) {
                AdLoader selected = selectLoader(loader, replaceable);
                if (selected != null) {
                    this.logBuffer.append(StringDecoder.decrypt(""));
                    removeAndLog(loader);
                    insertLoader(selected);
                    // Only a loader not taken from cache triggers notifyLoaded and a new session
                    // request, so showing a cached ad does not start a refill from here.
                    if (!loader.getRecordSnapshot().isFromCache()) {
                        notifyLoaded(this.sessionKey, loader);
                        getSession().requestAd(this.sessionKey);
                    }
                    bestLoader = selected;
                    Logger2.logInfo(this.debugTag, this.logTag + StringDecoder.decrypt("") + bestLoader.getLoaderName() + StringDecoder.decrypt("") + loader.getLoaderName() + StringDecoder.decrypt(""));
                } else if (AdLoaderCache2.isCacheFresh(loader)) {
                    StringDecoder.decrypt("");
                    Logger2.logDebug(this.debugTag, this.logTag + StringDecoder.decrypt(""));
                    if (loader.getRecordSnapshot().isFromCache()) {
                        Logger2.logInfo(this.debugTag, this.logTag + StringDecoder.decrypt(""));
                        loader.destroy();
                    }
                    AdReporter.reportAdError(loader.getRecordSnapshot(), 1);
                    this.finished = false;
                    if (this.listener != null) {
                        this.listener.onAdError(new AdError2(-500, StringDecoder.decrypt("")));
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1743591895899L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                } else {
                    // No replacement and no fresh cache: the original loader remains bestLoader
                    // and continues to the bid-limit check.
                    Logger2.logInfo(this.debugTag, this.logTag + StringDecoder.decrypt(""));
                }
            } else {
                AdLoader next;
                AdLoader[] loaders = selectLoaders(loader, replaceable);
                AdLoader current = loaders[0];
                next = loaders[1];
                if (current != null) {
                    // Unlike the unpaused branch, a cached loader is destroyed before the swap,
                    // and error 1 is reported after it when the cache entry is still fresh.
                    if (loader.getRecordSnapshot().isFromCache()) {
                        loader.destroy();
                    }
                    this.logBuffer.append(StringDecoder.decrypt(""));
                    removeAndLog(loader);
                    insertLoader(current);
                    if (!loader.getRecordSnapshot().isFromCache()) {
                        notifyLoaded(this.sessionKey, loader);
                        getSession().requestAd(this.sessionKey);
                    }
                    if (AdLoaderCache2.isCacheFresh(loader)) {
                        AdReporter.reportAdError(loader.getRecordSnapshot(), 1);
                    }
                    bestLoader = current;
                    Logger2.logInfo(this.debugTag, this.logTag + StringDecoder.decrypt("") + bestLoader.getLoaderName() + StringDecoder.decrypt("") + loader.getLoaderName() + StringDecoder.decrypt(""));
                } else if (AdLoaderCache2.isCacheFresh(loader)) {
                    StringDecoder.decrypt("");
                    Logger2.logDebug(this.debugTag, this.logTag + StringDecoder.decrypt(""));
                    if (loader.getRecordSnapshot().isFromCache()) {
                        Logger2.logInfo(this.debugTag, this.logTag + StringDecoder.decrypt(""));
                        loader.destroy();
                    }
                    AdReporter.reportAdError(loader.getRecordSnapshot(), 1);
                    this.finished = false;
                    if (this.listener != null) {
                        this.listener.onAdError(new AdError2(-500, StringDecoder.decrypt("")));
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1743591895899L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                } else {
                    Logger2.logInfo(this.debugTag, this.logTag + StringDecoder.decrypt(""));
                }
                // Reorders bestLoader, the original loader and next only when a session exists and
                // refuses bestLoader under its bid limit.
                if (!(getSession() == null || getSession().checkBidLimit(null, bestLoader))) {
                    LoaderPriorityHelper.reorder(bestLoader, loader, next);
                }
            }
            // When this condition is false, getSession() is known to be non-null, so the recreate
            // call always receives a session. That loader is rebuilt with this group's context,
            // strategy, session key and listener, owned here, and shown in place of bestLoader.
            if (getSession() == null || getSession().checkBidLimit(null, bestLoader)) {
                reportRequest(bestLoader);
            } else {
                AdLoader factory = bestLoader.recreate(this.context, getSession(), this.strategy, this.sessionKey, this.listener);
                factory.setOwner(this);
                factory.show(context);
            }
        } else {
            Logger2.log(this.debugTag, this.logTag + StringDecoder.decrypt(""), this.paused);
            dispatchError(new AdError2(-500, StringDecoder.decrypt("")));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895899L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Answers whether the head loader can be shown, replacing it while it cannot. A null
     * pickLoader result yields false.
     */
    @Override
    public boolean isAvailable() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = pickLoader();
        if (loader != null) {
            // && binds tighter than ||. For example, a loader that is not cached, not loading and
            // not bidding returns true whatever its readiness. A cached loader returns true only
            // when both readiness checks are false.
            if (!loader.getRecordSnapshot().isFromCache() && !loader.isLoading() && !loader.isBidding()
                    || !loader.isReady() && !LoaderEntry.isLoaderReady(loader)) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743591895899L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
            // Otherwise a replacement of the same bidding kind is swapped in and checked
            // recursively. With none available the answer is false.
            AdLoader blocker = pollLoader(loader.isBidding());
            if (blocker != null) {
                Logger2.log(this.debugTag, this.logTag + StringDecoder.decrypt("") + blocker.getPositionId(), this.paused);
                this.logBuffer.append(StringDecoder.decrypt(""));
                removeAndLog(loader);
                insertLoader(blocker);
                boolean available = isAvailable();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743591895899L) {
                    System.out.println(elapsed + "");
                }
                return available;
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591895899L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895899L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Performs no work for this group. Load results reach it only through onLoaderAttached and
     * onLoaderDetached.
     */
    @Override
    public void onLoadFinished() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895899L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * An empty group returns without scheduling anything. Otherwise dispatchLoad is handed to
     * TaskExecutor2.execute with the flag false, so the load outcome arrives after onStart
     * returns.
     */
    @Override
    public void onStart() {
        long currentTimeMillis = System.currentTimeMillis();
        if (isEmpty()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591895899L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Logger2.logTrace(this.debugTag, this.logTag + StringDecoder.decrypt("") + this.firstLoader.getPositionId());
        TaskExecutor2.execute(() -> dispatchLoad(), false);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895899L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads firstLoader when the task runs, not when onStart ran. onLoaderDetached tolerates a
     * null loader here.
     */
    private void dispatchLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        onLoaderDetached(this.firstLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895900L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Releases nothing. Loaders owned by this group are not destroyed by this call.
     */
    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895900L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Yields nothing until a load has finished. After that, a present head yields its next loader
     * regardless of remove, and an empty head with remove true pulls in a non-bidding loader and
     * returns whatever pickLoader then chooses.
     */
    @Override
    public AdLoader obtainLoader(boolean remove) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.finished) {
            AdLoader loader = this.firstLoader;
            if (loader != null) {
                AdLoader moved = loader.getNext();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743591895899L) {
                    System.out.println(elapsed + "");
                }
                return moved;
            } else if (!remove) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743591895899L) {
                    System.out.println(elapsed + "");
                }
                return null;
            } else {
                AdLoader placeholder = pollLoader(false);
                if (placeholder != null) {
                    Logger2.log(this.debugTag, this.logTag + StringDecoder.decrypt("") + placeholder.getPositionId(), this.paused);
                    insertLoader(placeholder);
                    AdLoader moved2 = pickLoader();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1743591895899L) {
                        System.out.println(elapsed + "");
                    }
                    return moved2;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895899L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Logs the loader's key and position, then runs the same readiness handling as
     * onLoaderDetached, but without a null check on the loader.
     */
    @Override
    public void onLoaderAttached(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger2.log(this.debugTag, this.logTag + StringDecoder.decrypt("") + loader.getLoaderKey() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt(""), this.paused);
        onLoaderReady(loader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895900L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onLoaderDetached(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null loader, for example an empty chain when dispatchLoad runs, is ignored, and
        // finished keeps its previous value.
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591895900L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Logger2.log(this.debugTag, this.logTag + StringDecoder.decrypt("") + loader.getLoaderKey() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt(""), this.paused);
        onLoaderReady(loader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895900L) {
            System.out.println(elapsed + "");
        }
    }
}
