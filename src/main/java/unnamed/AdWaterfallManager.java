/*
 * Runs one level of a chain of ad waterfalls: it starts loading the loaders in its chain, waits a
 * delay for loaders to fill, then picks which filled loader to dispatch, and either hands the
 * request to its parent level or reports the outcome. onStart loads the chain and, unless the
 * stats count is already within level, posts loadAd on the main thread after startTime. Loader
 * callbacks arrive through onLoaderAttached and onLoaderDetached and are routed by
 * handleLoaderRequest. Before loadAd runs, a required loader that may be placed first cancels the
 * pending loadAd and is dispatched at once; after it runs, required loaders that fill are appended
 * as they come. The flags started, requestFinished and loaderChanged, with the stats count and
 * version, are shared state that selects these branches, and destroy either restarts the parent
 * level or closes the request at the root. When observers are registered, results go out as
 * AdRecord notifications instead of listener and session calls.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * Abstract waterfall level; the chain (firstLoader), the filled list loaders, parent, session,
 * stats, level, bidType and logBuffer used here are inherited, and the methods below read and
 * change them.
 */
public abstract class AdWaterfallManager extends AdLoaderGroup {

    /**
     * 观察者
     */
    public AdObservable observable;
    /**
     * Required loader held while loadAd is still pending; handleLoader dispatches it once it may
     * be placed first, and updateCursor selects it. A later loader with a smaller priority value
     * replaces it.
     */
    public AdLoader bestLoader;
    /**
     * This level's cursor: updateCursor sets head and selected, and onStart resets selected;
     * getRootCursor may hand out an ancestor's cursor instead of this one.
     */
    public final AdLoaderCursor loaderCursor = new AdLoaderCursor();
    /**
     * Main-thread handler; in this class only scheduleLoad posts to it, so
     * removeCallbacksAndMessages(null) on it cancels the pending loadAd.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile boolean isPaused = false;
    /**
     * Set once a loader was dispatched early or destroy closed the request at the root; after
     * that, handleLoader and handleLoaderRequest stop placing a loader first.
     */
    public boolean requestFinished;
    /**
     * Set by requestAd when pickLoader yields a loader.
     */
    public boolean adFilled;
    /** The wait for a higher-priority loader is over (loadAd ran): loaders that fill now are taken as they come. */
    public boolean started;
    /**
     * Bid price of the last loader in the chain, stored when onStart reaches it; -1 means none
     * yet, and destroy sends it to observers only when it is zero or more.
     */
    public double lastPrice = -1.0;

    public AdWaterfallManager(ClientConfig config) {
        super(config);
    }

    /**
     * Handles a non-required loader that arrives before loadAd ran. If a held best loader may
     * still be placed first, it is inserted and dispatched, the pending loadAd is cancelled and
     * the count is set to level; this path returns before reloadIfNeeded. Otherwise, when a ready
     * loader exists but no best loader is held, the wait is cancelled and, still before loadAd,
     * destroy hands the request on.
     */
    public void handleLoader(AdLoader loader) {
        long tempt = System.currentTimeMillis();
        if (bestLoader != null && !requestFinished && canPlaceBefore(bestLoader)) {
            mainHandler.removeCallbacksAndMessages(null);
            loaderChanged = true;
            Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + bestLoader.getLoaderName() + CipherUtil.decrypt("") + bestLoader.getPositionId() + CipherUtil.decrypt("") + bestLoader.getPositionId(), paused);
            insertLoader(bestLoader);
            dispatchLoader(bestLoader);
            requestFinished = true;
            // Count equal to level makes hasPreferredLoader false and isQueueWithinLimit true for
            // later calls.
            stats.setCount(level);
            // tryShowLoader may call destroy when the stats version is still below bidType.
            tryShowLoader(loader);
            long cost = System.currentTimeMillis() - tempt;
            if (cost > 1743591895872L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (hasReadyLoader() && bestLoader == null) {
            mainHandler.removeCallbacksAndMessages(null);
            loaderChanged = false;
            resetLog();
            paused = true;
            if (!started) {
                Logger2.log(debugTag, logTag + CipherUtil.decrypt(""), paused);
                destroy();
            }
        }
        // Runs on every path except the early dispatch above.
        reloadIfNeeded();
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Async entry posted by onStart; starts the load chain at firstLoader.
     */
    private void logHeadLoader() {
        long tempt = System.currentTimeMillis();
        logLoaderAndChain(firstLoader);
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Walks from firstLoader through consecutive available loaders, stopping at the first
     * unavailable one. head takes the first one, then moves to any later loader that is not ready
     * while the current head is not required; a required head stays. selected then prefers
     * bestLoader, then the loader after head, then the parent's first loader; with head null,
     * selected is left as it was. Example: A(required) → B(not ready) → C keeps head at A, and
     * selected becomes bestLoader if set, else B.
     */
    public void updateCursor() {
        long tempt = System.currentTimeMillis();
        AdLoader loader = firstLoader;
        while (loader != null && loader.available) {
            if (loaderCursor.head != null) {
                if (!loaderCursor.head.required && !loader.isReady()) {
                    loaderCursor.head = loader;
                }
            } else {
                loaderCursor.head = loader;
            }
            loader = loader.getNext();

        }
        if (loaderCursor.head != null && bestLoader != null) {
            loaderCursor.selected = bestLoader;
        } else if (loaderCursor.head != null && loaderCursor.head.getNext() != null) {
            loaderCursor.selected = loaderCursor.head.getNext();
        } else if (loaderCursor.head != null && parent != null && parent.firstLoader != null) {
            loaderCursor.selected = parent.firstLoader;
        }
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Loads one loader, counts it in the session, then posts the next loader to the handler so
     * each load runs in its own message; a cancelled level stops posting. Only the last loader
     * sets lastPrice. Example: A → B → C loads A now, B and C in later messages, and lastPrice
     * becomes C's bid price.
     */
    private void logLoaderAndChain(AdLoader loader) {
        long tempt = System.currentTimeMillis();
        Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + loader.getStats().describe() + CipherUtil.decrypt(""), paused);
        logBuffer.append(CipherUtil.decrypt("")).append(getLevel()).append(CipherUtil.decrypt(""));
        loader.load();
        getSession().incrementShowCount2(sessionKey);
        AdLoader next = loader.getNext();
        if (next != null && !cancelled) {
            handler.post(() -> logLoaderOnce(next));
        } else if (next == null) {
            lastPrice = loader.getBidPrice();
        }
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
    }

    /**
     * True when the count is between 1 and level inclusive. Example: level 3 with count 2 gives
     * true; count 0 or 4 gives false, and onStart then schedules loadAd.
     */
    private boolean isQueueWithinLimit() {
        long tempt = System.currentTimeMillis();
        boolean result = stats.getCount() > 0 && stats.getCount() <= (level);
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
        return result;
    }

    @Override
    public void onStart() {
        // Clears the filled list and, when isEmpty() holds, goes straight to destroy. Otherwise
        // the chain is loaded either on the handler, one message per loader, or in the loop below
        // on the calling thread; then the delayed loadAd is scheduled unless the count is already
        // within level, and selected goes back to the first loader.
        long tempt = System.currentTimeMillis();
        loaders.clear();
        if (isEmpty()) {
            destroy();
            long cost = System.currentTimeMillis() - tempt;
            if (cost > 1743591895872L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (AppCore.getAppConfig().isAsyncEnabled()) {
            handler.post(this::logHeadLoader);
        } else {
            // Same per-loader steps as logLoaderAndChain, run in one pass; lastPrice again comes
            // from the last loader.
            AdLoader loader = firstLoader;
            while (loader != null) {
                Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + loader.getStats().describe() + CipherUtil.decrypt(""), paused);
                logBuffer.append(CipherUtil.decrypt("")).append(getLevel()).append(CipherUtil.decrypt(""));
                loader.load();
                getSession().incrementShowCount2(sessionKey);
                AdLoader next = loader.getNext();
                if (next == null) {
                    lastPrice = loader.getBidPrice();
                }
                loader = next;
            }
        }
        if (!isQueueWithinLimit()) {
            scheduleLoad();
        } else {
            Logger2.info(debugTag, logTag + CipherUtil.decrypt(""));
        }
        loaderCursor.selected = firstLoader;
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
    }

    public void resetLog() {
        long tempt = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Posted step that continues the load chain from the given loader.
     */
    private void logLoaderOnce(AdLoader loader) {
        long tempt = System.currentTimeMillis();
        logLoaderAndChain(loader);
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Run on TaskExecutor2 by requestAd when pickLoader gives nothing; session and listener are
     * each checked because either may be unset.
     */
    private void onLoadFailed() {
        long tempt = System.currentTimeMillis();
        if (session != null) {
            session.appendDebugLog(CipherUtil.decrypt(""));
        }
        Logger2.log(debugTag, logTag + CipherUtil.decrypt(""), paused);
        if (listener != null) {
            listener.onAdFailed(CipherUtil.decrypt(""));
        }
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Run on TaskExecutor2 by requestAd once pickLoader gave a loader; only the listener hears of
     * it.
     */
    private void onLoaderSuccess(AdLoader loader) {
        long tempt = System.currentTimeMillis();
        Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt(""), paused);
        if (listener != null) {
            listener.onAdLoaded();
        }
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 找到此广告请求链中最合适的Loader
     */
    @Override
    public AdLoader obtainLoader(boolean isBackup) {
        // Tries this level through findLoader and, when it yields nothing, asks the parent, whose
        // obtainLoader climbs further; null means no level up to the root produced a loader.
        long tempt = System.currentTimeMillis();
        AdLoader nextLoader = findLoader(isBackup);
        if (nextLoader != null) {
            long cost = System.currentTimeMillis() - tempt;
            if (cost > 1743591895872L) {
                System.out.println(cost + "");
            }
            return nextLoader;
        } else if (parent != null) {
            AdLoader result = parent.obtainLoader(isBackup);
            long cost = System.currentTimeMillis() - tempt;
            if (cost > 1743591895872L) {
                System.out.println(cost + "");
            }
            return result;
        }
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
        return null;

    }

    @Override
    public void onLoadFinished() {
        // With observers it only notifies them. Otherwise it decides whether to ask the session
        // for another ad through requestAd2: the root asks when a ready loader exists; with a
        // session key and no change, only the root asks and the method stops; after loadAd, any
        // level asks when pickLoader finds a loader and the root asks regardless; failing those,
        // any level with a session key asks.
        long tempt = System.currentTimeMillis();
        if (hasObservers()) {
            AdRecord record = new AdRecord(CipherUtil.decrypt(""));
            observable.notifyObservers(record);
            long cost = System.currentTimeMillis() - tempt;
            if (cost > 1743591895873L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (hasReadyLoader()) {
            if (parent == null) {
                getSession().requestAd2(sessionKey);
            }
        } else {
            if (hasSessionKey() && !loaderChanged) {
                if (parent == null) {
                    getSession().requestAd2(sessionKey);
                }
                long cost = System.currentTimeMillis() - tempt;
                if (cost > 1743591895873L) {
                    System.out.println(cost + "");
                }
                return;
            }
            if (started) {
                if (pickLoader() != null) {
                    getSession().requestAd2(sessionKey);
                    long cost = System.currentTimeMillis() - tempt;
                    if (cost > 1743591895873L) {
                        System.out.println(cost + "");
                    }
                    return;
                } else if (parent == null) {
                    getSession().requestAd2(sessionKey);
                    long cost = System.currentTimeMillis() - tempt;
                    if (cost > 1743591895873L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
            }
            if (hasSessionKey()) {
                getSession().requestAd2(sessionKey);
                long cost = System.currentTimeMillis() - tempt;
                if (cost > 1743591895873L) {
                    System.out.println(cost + "");
                }
                return;
            }
        }
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
    }

    /**
     * True when the old priority value is larger, so a smaller value wins: old 5 and new 2 gives
     * true, and handleLoaderRequest makes the new loader bestLoader.
     */
    public boolean isHigherPriority(AdLoader old, AdLoader news) {
        long tempt = System.currentTimeMillis();
        boolean result = old.getPriority() > news.getPriority();
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Opens the waiting window: loadAd runs on the main thread after startTime ms unless an early
     * dispatch, handleLoader or cancel removes it first.
     */
    public void scheduleLoad() {
        long tempt = System.currentTimeMillis();
        mainHandler.postDelayed(this::loadAd, startTime);
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Runs on TaskExecutor2 after dispatchLoader. With a session it writes the picked loader's
     * stats, level, priority, load count and position id to the session debug log; then it reports
     * the loader's record snapshot, or null when pickLoader gives nothing, and calls the listener.
     * The position id falls back to an empty string for the log.
     */
    private void dispatchAdLoaded() {
        long tempt = System.currentTimeMillis();
        if (session != null) {
            AdLoader loader = pickLoader();
            if (loader != null) {
                session.appendDebugLog(CipherUtil.decrypt("") + loader.getStats().describe());
                session.appendDebugLog(CipherUtil.decrypt("") + level);
                session.appendDebugLog(CipherUtil.decrypt("") + loader.getPriority());
                session.appendDebugLog(CipherUtil.decrypt("") + session.getLoadCount(sessionKey));
                session.appendDebugLog(CipherUtil.decrypt("") + loader.getPositionId());
            }
        }
        AdLoader loader = pickLoader();
        String adUnitId = loader != null ? loader.getPositionId() : "";
        Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + adUnitId + CipherUtil.decrypt(""), paused);
        AdReporter.reportAdLoad(loader != null ? loader.getRecordSnapshot() : null);
        if (listener != null) {
            listener.onAdLoaded();
        }
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Chooses the output path: when true, the dispatch methods send AdRecords and skip listener
     * and session calls.
     */
    public boolean hasObservers() {
        long tempt = System.currentTimeMillis();
        boolean result = observable != null && observable.countObservers() > 0;
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
        return result;
    }

    @Override
    public void cancel() {
        // Removes the pending loadAd and the current observers before the group's own cancel, so
        // the delayed load does not run and those observers get no further records.
        long tempt = System.currentTimeMillis();
        mainHandler.removeCallbacksAndMessages(null);
        if (observable != null) {
            observable.deleteObservers();
        }
        super.cancel();
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
    }

    public void dispatchLoader(AdLoader nextLoader) {
        // Delivers a result. With observers, one record carrying this level as slot is sent.
        // Otherwise the loader from pickLoader is marked used and passed to tryFill, the loaded
        // callback is posted to TaskExecutor2 and the session is asked for the next ad.
        long tempt = System.currentTimeMillis();
        if (hasObservers()) {
            if (bidType > 1) {
                Logger2.info(debugTag, logTag + CipherUtil.decrypt("") + bidType + CipherUtil.decrypt("") + stats.getVersion());
            }
            AdRecord record = new AdRecord(CipherUtil.decrypt(""));
            record.slot = this;
            observable.notifyObservers(record);
        } else {
            AdLoader loader = pickLoader();
            if (loader != null) {
                loader.markUsed();
            }
            tryFill(loader);
            Logger2.log(debugTag, logTag + CipherUtil.decrypt(""), paused);
            TaskExecutor2.execute(() -> dispatchAdLoaded());
            if (session != null) {
                session.requestAd(sessionKey);
            }
        }
        flushLog();
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
    }

    public void requestAd() {
        // Called by destroy at the root. tryFill(null) returning true, or pickLoader finding a
        // loader, marks the loader set as changed; success or failure is then reported on
        // TaskExecutor2, and the session is asked for the next ad either way.
        long tempt = System.currentTimeMillis();
        if (hasObservers()) {
            AdRecord record = new AdRecord(CipherUtil.decrypt(""));
            observable.notifyObservers(record);
        } else {
            if (tryFill(null)) {
                loaderChanged = true;
            }
            AdLoader loader = pickLoader();
            if (loader != null) {
                adFilled = true;
                loaderChanged = true;
                Logger2.log(debugTag, logTag + CipherUtil.decrypt(""), paused);
                TaskExecutor2.execute(() -> onLoaderSuccess(loader));
            } else {
                Logger2.log(debugTag, logTag + CipherUtil.decrypt(""), paused);
                TaskExecutor2.execute(() -> onLoadFailed());
            }
            if (session != null) {
                session.requestAd(sessionKey);
            }
        }
        flushLog();
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
    }

    public void addLoader(AdLoader loader) {
        // Takes a required loader that filled after loadAd ran: it is removed from pending,
        // announced with notifyLoaded, appended to the chain and to loaders, and finished is set.
        // A null loader is only logged; reloadIfNeeded runs in both cases.
        long tempt = System.currentTimeMillis();
        if (loader != null) {
            Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + loader.getPositionId(), paused);
            logBuffer.append(CipherUtil.decrypt(""));
            removeAndLog(loader);
            notifyLoaded(sessionKey, loader);
            logBuffer.append(CipherUtil.decrypt(""));
            appendLoader(loader);
            finished = true;
            loaders.add(loader);
            if (hasSessionKey()) {
                session.requestAd(sessionKey);
            }
        } else {
            Logger2.log(debugTag, logTag + CipherUtil.decrypt(""), paused);
        }
        reloadIfNeeded();
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public AdLoaderCursor getListener() {
        // Hands out the cursor from getRootCursor, so callers see the outermost level whose cursor
        // has a head.
        long tempt = System.currentTimeMillis();
        AdLoaderCursor result = getRootCursor();
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
        return result;
    }

    @Override
    public void destroy() {
        // Ends this level. Observers first receive lastPrice when one was stored. A child level
        // clears its log buffer and restarts its parent through parent.onStart, so the request
        // falls through to the next level; the root delivers the outcome with requestAd and marks
        // the request finished.
        long tempt = System.currentTimeMillis();
        if (hasObservers() && lastPrice >= 0.0) {
            AdRecord record = new AdRecord(CipherUtil.decrypt(""));
            record.weight = lastPrice;
            observable.notifyObservers(record);
        }
        if (parent != null) {
            Logger2.log(debugTag, logTag + CipherUtil.decrypt(""), paused);
            logBuffer.setLength(0);
            parent.onStart();
        } else {
            Logger2.log(debugTag, logTag + CipherUtil.decrypt(""), paused);
            requestAd();
            requestFinished = true;
        }
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
    }

    public void tryShowLoader(AdLoader loader) {
        long tempt = System.currentTimeMillis();
        // Acts only with a session key. A version below bidType tears the level down through
        // destroy; bidType above 1 with the version reached only warns; bidType of 1 or less only
        // logs. Example: bidType 3 with version 2 calls destroy, while version 3 just warns.
        if (stats.getVersion() < bidType && hasSessionKey()) {
            Logger2.warn(debugTag, logTag + CipherUtil.decrypt("") + stats.getVersion() + CipherUtil.decrypt("") + bidType + CipherUtil.decrypt(""));
            destroy();
        } else if (hasSessionKey() && bidType > 1 && stats.getVersion() >= bidType) {
            Logger2.warn(debugTag, logTag + CipherUtil.decrypt("") + stats.getVersion() + CipherUtil.decrypt("") + bidType + CipherUtil.decrypt(""));
        } else if (hasSessionKey() && bidType <= 1) {
            Logger2.debug(debugTag, logTag + CipherUtil.decrypt(""));
        }
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void onLoaderAttached(AdLoader loader) {
        // Routes a joining loader through handleLoaderRequest. Before loadAd runs, an empty chain
        // notifies observers and a non-empty one runs onLoadFinished.
        long tempt = System.currentTimeMillis();
        Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt(""), paused);
        logBuffer.append(CipherUtil.decrypt("")).append(loader.logTag).append(CipherUtil.decrypt("")).append(CipherUtil.decrypt("")).append(loader.getPositionId()).append(CipherUtil.decrypt("")).append(loader.getPriority()).append(CipherUtil.decrypt(""));
        handleLoaderRequest(loader);
        if (!started) {
            if (firstLoader == null) {
                if (hasObservers()) {
                    AdRecord record = new AdRecord(CipherUtil.decrypt(""));
                    observable.notifyObservers(record);
                }
            } else {
                onLoadFinished();
            }
        }
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void onLoaderDetached(AdLoader loader) {
        // Same flow as onLoaderAttached; only the log line differs, carrying the bid price.
        long tempt = System.currentTimeMillis();
        Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + loader.getBidPrice(), paused);
        logBuffer.append(CipherUtil.decrypt("")).append(loader.logTag).append(CipherUtil.decrypt("")).append(CipherUtil.decrypt("")).append(loader.getPositionId()).append(CipherUtil.decrypt("")).append(loader.getPriority()).append(CipherUtil.decrypt(""));
        handleLoaderRequest(loader);
        if (!started) {
            if (firstLoader == null) {
                if (hasObservers()) {
                    AdRecord record = new AdRecord(CipherUtil.decrypt(""));
                    observable.notifyObservers(record);
                }
            } else {
                onLoadFinished();
            }
        }
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
    }

    private void loadAd() {
        long tempt = System.currentTimeMillis();
        // Set first so that from now on handleLoaderRequest appends required loaders via addLoader
        // and only logs the rest.
        started = true;
        loaderChanged = false;
        // A loader matching sessionKey is taken, and the session's own loader wins when its key
        // matches.
        AdLoader loader = findLoaderByKey(this.sessionKey, 0);
        AdLoader sessionLoader = session.getAdLoader();
        if (sessionLoader != null && sessionLoader.getLoaderKey().equals(sessionKey)) {
            Logger2.log(debugTag, logTag + CipherUtil.decrypt(""), paused);
            loader = sessionLoader;
        }
        if (loader != null) {
            Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + loader.getPositionId(), paused);
            insertLoader(loader);
            loaderChanged = true;
            dispatchLoader(loader);
            Logger2.info(debugTag, logTag + CipherUtil.decrypt(""));
            onLoadFinished();
        } else {
            Logger2.log(debugTag, logTag + CipherUtil.decrypt(""), paused);
            // Only the root searches further: it walks from the session's current node up through
            // parents and dispatches the best filled loader of the first node where pickBestLoader
            // returns one.
            if (parent == null) {
                AdLoaderGroup node = getSession().getCurrentNode();
                while (node != null) {
                    if (node.loaders.size() > 0) {
                        AdLoader picked = this.pickBestLoader(node.loaders);
                        if (picked != null) {
                            Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + picked.getPositionId(), paused);
                            insertLoader(picked);
                            loaderChanged = true;
                            loaders.clear();
                            dispatchLoader(picked);
                            break;
                        }
                    }
                    node = node.getParent();
                }
                Logger2.info(debugTag, logTag + CipherUtil.decrypt(""));
                onLoadFinished();
            }
        }
        // A child level with no matching loader leaves loaderChanged false, so it reaches destroy
        // and hands the request to its parent.
        if (!loaderChanged || stats.getVersion() < bidType) {
            destroy();
        }
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
    }

    public boolean hasPreferredLoader() {
        long tempt = System.currentTimeMillis();
        // True when a count has been recorded but differs from level. Example: level 3 with count
        // 1 gives true; once a dispatch sets the count to 3 it gives false.
        boolean result = stats.getCount() > 0 && stats.getCount() != level;
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
        return result;
    }

    @Override
    public void addObserver(Observer observer) {
        long tempt = System.currentTimeMillis();
        // The observable is created on first use; from then on hasObservers decides the dispatch
        // path.
        if (observable == null) {
            observable = new AdObservable();
        }
        observable.addObserver(observer);
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
    }

    public AdLoaderCursor getRootCursor() {
        // Asks the parent first when it is also a waterfall level, which recurses upward; the
        // highest ancestor in that unbroken chain whose cursor has a head wins, else this level's
        // cursor is returned.
        long tempt = System.currentTimeMillis();
        if (parent != null && parent instanceof AdWaterfallManager) {
            AdLoaderCursor cursor = ((AdWaterfallManager) parent).getRootCursor();
            if (cursor.head != null) {
                long cost = System.currentTimeMillis() - tempt;
                if (cost > 1743591895873L) {
                    System.out.println(cost + "");
                }
                return cursor;
            }
        }
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
        return loaderCursor;
    }

    public AdLoader findLoader(boolean isBackup) {
        long tempt = System.currentTimeMillis();
        // Results come only after the loader set changed: with a chain, findReadyNext on
        // firstLoader.
        if (loaderChanged && firstLoader != null) {
            AdLoader result = firstLoader.findReadyNext();
            long cost = System.currentTimeMillis() - tempt;
            if (cost > 1743591895872L) {
                System.out.println(cost + "");
            }
            return result;
        } else if (loaderChanged && firstLoader == null) {
            // With no chain, a backup request polls one loader, inserts it and searches again; the
            // recursion ends when pollLoader returns null or the chain branch returns.
            if (isBackup) {
                AdLoader backupLoader = pollLoader(false);
                if (backupLoader != null) {
                    Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + backupLoader.getPositionId(), paused);
                    loaderChanged = true;
                    insertLoader(backupLoader);
                    AdLoader result = findLoader(isBackup);
                    long cost = System.currentTimeMillis() - tempt;
                    if (cost > 1743591895872L) {
                        System.out.println(cost + "");
                    }
                    return result;
                }
            } else {
                long cost = System.currentTimeMillis() - tempt;
                if (cost > 1743591895872L) {
                    System.out.println(cost + "");
                }
                return null;
            }
        }
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
        return null;
    }

    public StringBuffer getLogBuffer() {
        long tempt = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
        return logBuffer;
    }

    public void flushLog() {
        long tempt = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895873L) {
            System.out.println(cost + "");
        }
    }

    public void handleLoaderRequest(AdLoader loader) {
        long tempt = System.currentTimeMillis();
        // With isEmpty() true, a required loader that has not expired is only announced and the
        // session asked for the next ad; nothing is dispatched.
        if (isEmpty()) {
            Logger2.log(debugTag, logTag + CipherUtil.decrypt(""), paused);
            if (loader.required && !loader.isExpired()) {
                removeAndLog(loader);
                notifyLoaded(sessionKey, loader);
                if (hasSessionKey()) {
                    session.requestAd(sessionKey);
                }
            }
            long cost = System.currentTimeMillis() - tempt;
            if (cost > 1743591895872L) {
                System.out.println(cost + "");
            }
            return;
        }
        // The cursor is refreshed before the branches below so head and selected reflect this
        // loader's state.
        updateCursor();
        logBuffer.append(CipherUtil.decrypt(""));
        logBuffer.append(loader.getPositionId());
        logBuffer.append(CipherUtil.decrypt(""));
        logBuffer.append(loader.getPriority());
        logBuffer.append(CipherUtil.decrypt(""));
        // A required loader is released and bumps the stats version, which tryShowLoader later
        // compares with bidType.
        if (loader.required) {
            releaseLoader(loader);
            stats.incrementVersion();
            if (started) {
                addLoader(loader);
                long cost = System.currentTimeMillis() - tempt;
                if (cost > 1743591895872L) {
                    System.out.println(cost + "");
                }
                return;
            } else if (hasPreferredLoader()) {
                Logger2.debug(debugTag, logTag + CipherUtil.decrypt("") + bidType + CipherUtil.decrypt("") + stats.getVersion());
                mainHandler.removeCallbacksAndMessages(null);
                loaderChanged = true;
                removeAndLog(loader);
                notifyLoaded(sessionKey, loader);
                insertLoader(loader);
                bestLoader = loader;
                if (hasSessionKey()) {
                    session.requestAd(sessionKey);
                }
            } else if (!requestFinished && canPlaceBefore(loader)) {
                mainHandler.removeCallbacksAndMessages(null);
                loaderChanged = true;
                logBuffer.append(CipherUtil.decrypt(""));
                removeAndLog(loader);
                notifyLoaded(sessionKey, loader);
                insertLoader(loader);
                Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + loader.getPositionId(), paused);
                bestLoader = loader;
                dispatchLoader(loader);
                requestFinished = true;
                stats.setCount(level);
            } else {
                // Otherwise only kept as a candidate for handleLoader; a smaller priority value
                // replaces the current best.
                if (bestLoader == null || isHigherPriority(bestLoader, loader)) {
                    bestLoader = loader;
                }
                Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + loader.getPositionId(), paused);
                logBuffer.append(CipherUtil.decrypt(""));
                removeAndLog(loader);
                notifyLoaded(sessionKey, loader);
            }
            tryShowLoader(loader);
            long cost = System.currentTimeMillis() - tempt;
            if (cost > 1743591895872L) {
                System.out.println(cost + "");
            }
            return;
        } else {
            Logger2.log(debugTag, logTag + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + loader.getPositionId(), paused);
        }
        Logger2.debug(debugTag, logTag + CipherUtil.decrypt("") + bidType + CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + stats.getVersion());
        // Non-required loaders after loadAd are only logged; before it, handleLoader decides.
        if (started) {
            Logger2.log(debugTag, logTag + CipherUtil.decrypt(""), paused);
            long cost = System.currentTimeMillis() - tempt;
            if (cost > 1743591895872L) {
                System.out.println(cost + "");
            }
            return;
        }
        handleLoader(loader);
        long cost = System.currentTimeMillis() - tempt;
        if (cost > 1743591895872L) {
            System.out.println(cost + "");
        }
    }
}
