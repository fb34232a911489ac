/*
 * Runs one round of ad loading over a linked chain of AdLoader nodes that starts at firstLoader,
 * chooses the loader to show, and reports the outcome to the listener and the session. setStrategy
 * picks the mode. A BiddingStrategy or WaterfallStrategy sets biddingMode, so completions go
 * through processLoader and selection through postShowTask and stopLoading; any other strategy
 * uses onLoaderLoaded with tryShowCurrent and tryShowNext. onStart starts every loader and posts
 * the strategy task after LOAD_DELAY_MS. Loader callbacks and update(), which receives AdRecord
 * events carrying the child AdWaterfallManager result and floor prices, feed results back and
 * re-run selection. Shared flags, currentLoader, the pending loaders and loaderStates link these
 * paths, with delayed work on two main-looper handlers that cancel() clears; setStrategy must come
 * before onStart or destroy, which both dereference strategy2.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 广告调度器基类，继承自AdLoaderChain并实现Observer接口。
 * 负责处理广告加载器的加载、比价以及展示结果的分发
 */
public abstract class AbstractAdDispatcher extends AdLoaderGroup implements Observer {

    /**
     * Caps how many nodes hasValidChain, isChainReady and findBestReadyLoader walk, so a cyclic or
     * overlong chain cannot spin forever; reaching the cap logs an error with a fresh Throwable
     * for its stack when debug logging is on.
     */
    private static final int MAX_CHAIN_SIZE = 25; // 最大链长度常量
    /**
     * The what code that scheduleShow sends with the loader as obj; processLoader later drops a
     * pending one with removeMessages(MSG_AD_LOADED, loader), which matches on both code and
     * object.
     */
    public static final int MSG_AD_LOADED = 1; // 广告加载消息类型常量
    public static final int NO_MESSAGE = -1; // 无消息类型常量
    // 竞价加载器等待结果、策略任务开始前的延迟
    private static final long LOAD_DELAY_MS = 3000L;

    // 广告加载结果对象
    public AdWaterfallManager adResponse;
    // 广告加载策略
    private TaskController strategy2;
    // 策略是否为竞价（BiddingStrategy/WaterfallStrategy）
    private boolean biddingMode;
    // 加载结果中的最佳广告加载器
    public AdLoader currentLoader;
    // 子广告链控制器
    public AdLoaderGroup childController;
    // 主线程Handler，用于延迟任务
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives the MSG_AD_LOADED messages that scheduleShow sends LOAD_DELAY_MS after a bidding
     * loader first reports; on delivery it turns that loader's loaderStates entry from FALSE to
     * TRUE, which isChainReady and processLoader read as the wait having passed.
     */
    public final Handler loadHandler = new Handler(Looper.getMainLooper()) {
        // 处理消息
        @Override
        public void handleMessage(@NonNull Message msg) {
            long start = System.currentTimeMillis();
            // 处理加载完成的消息
            if (msg.what == MSG_AD_LOADED) {
                // The loader travels as msg.obj, put there by Message.obtain in scheduleShow.
                AdLoader loader = (AdLoader) msg.obj;  // 获取加载器
                // 更新加载器状态
                getLoaderStates(AbstractAdDispatcher.this).put(loader, Boolean.TRUE);
                // 日志记录加载器的详细信息
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + getUnitId() + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt(""), paused);
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895867L) {
                System.out.println(duration + "");
            }
        }
    };

    // 加载器状态映射
    private final Map<AdLoader, Boolean> loaderStates = new HashMap<>();
    /**
     * isShowing becomes true once a round's result is committed or a delayed show is pending, and
     * is cleared only by resetLoaderRound; while it is set, tryShowNext, stopLoading and
     * setFloorPrice return early. isRequesting turns true when onResultReceived stores the child
     * result, even a null one.
     */
    public boolean isShowing, isRequesting;
    public boolean isAutoLoad;
    /**
     * hasNoAdResult is recomputed on each child result and is true when the result is null or
     * picked no loader. isLoadingAd is set by showLoaderNow and loadPendingAd and lets tryShowNext
     * go past its not-finished check. hasPendingShow is set in startLoadFlow when a loader was
     * picked.
     */
    public boolean hasNoAdResult, isLoadingAd, hasPendingShow;
    // 本轮加载是否已重置
    private boolean isRoundReset;
    /**
     * A negative value means no floor: stopLoading and setFloorPrice compare against it only when
     * it is zero or more. It is fed from AdRecord.weight through onAdEvent.
     */
    private double floorPrice = -1; // 广告的底价
    /**
     * Set when the chosen winner is already loaded and allowed; tryShowNext and stopLoading then
     * look for a bidding follow-up, and onLoadFinished holds back until isRoundReset while it is
     * set. Only updateChain clears it.
     */
    private boolean isPendingRefresh;
    /**
     * Makes loadNextCandidate prune the chain once; being private and only ever set to true here,
     * it stays set for the life of the dispatcher.
     */
    private boolean candidateLoaded = false;
    /**
     * A loader whose show tryShowNext deferred by LOAD_DELAY_MS because its bid met the session
     * limit; onLoaderLoaded matches arrivals against it to show it early or keep waiting.
     */
    private AdLoader pendingLoader;
    /**
     * A bidding loader found after the winner, to be handled by loadPendingAd after LOAD_DELAY_MS;
     * onLoaderLoaded matches arrivals against it.
     */
    private AdLoader pendingBidLoader;
    public boolean isPaused = false;

    /**
     * 构造函数，接受一个广告上下文对象
     *
     * @param context 广告上下文
     */
    public AbstractAdDispatcher(ClientConfig context) {
        super(context);
    }

    // 保存广告加载结果
    private void onResultReceived(final AdWaterfallManager response) {
        long start = System.currentTimeMillis();
        // Keeps the child result for onLoadFinished, tryDispatch and resultLogAppend to read
        // later.
        adResponse = response;  // 保存结果
        // Set even for a null response, so onLoadFinished and tryDispatch can tell a child that
        // answered with nothing (isRequesting true, adResponse null) from one that has not
        // answered yet.
        isRequesting = true;
        // 判断是否有广告结果
        hasNoAdResult = true;
        // With a null response hasNoAdResult stays true and currentLoader keeps its previous
        // value.
        if (response != null) {
            currentLoader = response.pickLoader();  // 获取最佳加载器
            hasNoAdResult = currentLoader == null;  // 判断是否无结果
        }
        // While this chain is neither finished nor active, the result is only stored; a later pass
        // through selection will see isRequesting already set and compare against currentLoader.
        if (!isLoadFinished() && !active) {
            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);  // 记录日志
        } else {
            // Both branches hand selection to TaskExecutor2 instead of running it here, bidding
            // through stopLoading and the rest through tryShowNext.
            if (biddingMode) postShowTask();
            else tryShowCurrent();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    // 处理加载器显示任务
    private void showLoaderNow(AdLoader loader) {
        // Runs LOAD_DELAY_MS after tryShowNext deferred a loader whose bid met the session limit.
        // isLoadingAd lets the re-run of tryShowNext pass its not-finished check, and
        // resetLoaderRound removes the loader and starts selection again.
        long start = System.currentTimeMillis();
        isLoadingAd = true;
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);  // 记录日志
        resetLoaderRound(loader);  // 重置加载器
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895870L) {
            System.out.println(duration + "");
        }
    }

    // 异步执行非竞价模式下的展示流程
    public void tryShowCurrent() {
        long start = System.currentTimeMillis();
        // Runs tryShowNext as a TaskExecutor2 task rather than on the caller's stack; the meaning
        // of the false flag rests with TaskExecutor2.
        TaskExecutor2.execute(() -> tryShowNext(), false);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895868L) {
            System.out.println(duration + "");
        }
    }

    // 通知广告加载失败
    private void notifyAdFailed() {
        // Posted by startLoadFlow when no loader could be picked; the session debug log and the
        // listener callback are each skipped when null.
        long start = System.currentTimeMillis();
        if (session != null) {
            session.appendDebugLog(CipherUtil.decrypt(""));
        }
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
        if (listener != null) {
            listener.onAdFailed(CipherUtil.decrypt(""));  // 回调广告加载失败
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895870L) {
            System.out.println(duration + "");
        }
    }

    // 处理加载器加载完成
    public void onLoaderComplete(AdLoader loader) {
        long start = System.currentTimeMillis();
        // In active mode the loader's price is zeroed before finishLoad; the loader is then marked
        // processed and handed to the completion path of the current mode.
        if (active) loader.setPrice(0.0);
        loader.finishLoad();
        markLoaderActive(loader);
        // biddingMode selects processLoader, which works with loaderStates and the delayed show
        // messages; otherwise onLoaderLoaded handles the pending loaders directly.
        if (biddingMode) processLoader(loader);
        else onLoaderLoaded(loader);
        // The phase on the record snapshot is set to 2 only in active mode and only after the
        // completion path has run.
        if (active) loader.getRecordSnapshot().setPhase(2);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895868L) {
            System.out.println(duration + "");
        }
    }

    // 加载结束时调用
    @Override
    public void onLoadFinished() {
        // Decides whether the round may tell the session to request through
        // getSession().requestAd2(sessionKey). Bidding mode leaves the decision to tryDispatch.
        // Otherwise each guard below returns early while the child result or this chain is still
        // pending, so the request goes out only when both sides have settled.
        long start = System.currentTimeMillis();
        if (biddingMode) {
            tryDispatch();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }
        AdWaterfallManager manager = adResponse;
        if (manager != null) {
            // A stored child result still needs isRequesting; without it the request is held back.
            if (!isRequesting) {
                Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));  // 记录日志
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895869L) {
                    System.out.println(duration + "");
                }
                return;  // 中止操作
            }
            // started and isLoadFinished on the child manager both false means the child chain has
            // not begun or finished, so the request waits for it.
            if (!manager.started && !manager.isLoadFinished()) {
                Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));  // 记录日志
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895869L) {
                    System.out.println(duration + "");
                }
                return;
            }
        } else if (!isRequesting && !active) {
            Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));  // 记录日志
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;  // 中止操作
        }
        // With a pending refresh, a round that is already showing and has a pick requests at once;
        // otherwise the request waits until resetLoaderRound has set isRoundReset. For example,
        // the winner inserted by tryShowNext sets isPendingRefresh, and the call from tryShowNext
        // comes before it sets isShowing, so it returns here until a reset.
        if (isPendingRefresh) {
            if (isShowing && pickLoader() != null) {
                Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));  // 记录日志
                getSession().requestAd2(sessionKey);
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895869L) {
                    System.out.println(duration + "");
                }
                return;
            }
            if (!isRoundReset) {
                Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));  // 记录日志
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895869L) {
                    System.out.println(duration + "");
                }
                return;
            }
        }

        // Last guard: an inactive dispatcher also needs its own chain finished.
        if (!active && !isLoadFinished()) {
            Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));  // 记录日志
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }

        Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));  // 记录日志
        // Every guard passed: the session is asked to request for this sessionKey.
        getSession().requestAd2(sessionKey);

        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    // 处理添加的广告加载器
    @Override
    public void onLoaderAttached(AdLoader loader) {
        // Logs the attached loader, appends its name and stats to logBuffer, and sends it through
        // the mode's completion path before re-checking whether the round may request.
        long start = System.currentTimeMillis();
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + loader.getIndex() + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt(""), paused);

        logBuffer.append(CipherUtil.decrypt(""))
                .append(loader.getLoaderName()).append(CipherUtil.decrypt(""))
                .append(loader.getStats().describe())
                .append(CipherUtil.decrypt(""));

        // In bidding mode, after processLoader, a loader that needsReload is also told it lost,
        // through replaceWithHigherPriced.
        if (biddingMode) {
            processLoader(loader);
            replaceWithHigherPriced(loader);
        } else onLoaderLoaded(loader);

        // The request check runs again whenever the dispatcher is inactive or the child result is
        // in, since the attach may have finished the chain.
        if (!active || isRequesting) {
            onLoadFinished();
        }

        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    // 处理移除的广告加载器
    @SuppressLint("DefaultLocale")
    @Override
    public void onLoaderDetached(AdLoader loader) {
        // Same flow as onLoaderAttached without the loss notice, and the loader is marked
        // processed only after the request check, whereas onLoaderComplete marks it before
        // routing.
        long start = System.currentTimeMillis();
        // 如果启用调试模式，记录详细信息
        if (Logger2.isDebugEnabled()) {
            // The formatted message is built only when debug logging is on, so the String.format
            // work is skipped otherwise.
            String formattedMessage = String.format(CipherUtil.decrypt(""), logTag, Integer.valueOf(loader.getIndex()), loader.getOriginPrice(), loader.getLoaderName(), getUnitId());
            Logger2.logIfDebug(debugTag, formattedMessage, paused);
        }
        // 记录加载器详细信息至日志缓冲区
        logBuffer.append(CipherUtil.decrypt(""))
                .append(loader.getLoaderName()).append(CipherUtil.decrypt(""))
                .append(loader.getStats().describe())
                .append(CipherUtil.decrypt(""));

        if (biddingMode) processLoader(loader);
        else onLoaderLoaded(loader);
        if (!active || isRequesting) {
            onLoadFinished();
        }

        markLoaderActive(loader);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895868L) {
            System.out.println(duration + "");
        }
    }

    // 标记加载器为活动状态
    private void markLoaderActive(AdLoader loader) {
        long start = System.currentTimeMillis();
        loader.processed = true;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895868L) {
            System.out.println(duration + "");
        }
    }

    // 加载待定的竞价广告
    private void loadPendingAd() {
        // Runs LOAD_DELAY_MS after tryShowNext stored pendingBidLoader; like showLoaderNow it sets
        // isLoadingAd and lets resetLoaderRound remove the loader and re-run selection. With a
        // null pendingBidLoader, resetLoaderRound skips the removal.
        long start = System.currentTimeMillis();
        isLoadingAd = true;
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);  // 记录日志
        resetLoaderRound(pendingBidLoader);  // 重置加载器
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895870L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Bidding-mode version of onLoadFinished. The session is asked to request only when this side
     * is settled (active, or isChainReady) and the child side allows it. For example, with a
     * childController set, isRequesting false and no adResponse, canShowAd is false and nothing is
     * requested.
     */
    private void tryDispatch() {
        long start = System.currentTimeMillis();
        Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));  // 记录日志
        // hasLink means this chain has results: either the dispatcher is active or every node is
        // available or has passed its wait.
        boolean hasLink = active || isChainReady();

        boolean noChildController = childController == null;

        // A child that answered with nothing counts as settled.
        boolean isWaiting = isRequesting && adResponse == null;

        // adResponse is read through its AdLoaderGroup type, which the assignment shows
        // AdWaterfallManager extends.
        AdLoaderGroup response = adResponse;

        boolean hasChildResponse = response != null && (response.isLoadFinished() || adResponse.started);

        // The child side allows the request when there is no child controller at all, when it
        // answered empty, or when its result has started or finished.
        boolean canShowAd = noChildController || isWaiting || hasChildResponse;

        Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt("") + hasLink + CipherUtil.decrypt("") + canShowAd);
        // 检查是否允许上报
        if (hasLink && canShowAd) {
            getSession().requestAd2(sessionKey);
            Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));  // 记录日志
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    // 以更高价格的加载器通知竞败
    private void replaceWithHigherPriced(AdLoader loader) {
        // Only a loader that needsReload is told it lost. The winner named is the next ready
        // loader when that one's eCPM is at least as high; otherwise the loader itself. For
        // example, a loader at 2.0 with the next at 1.5 gets onLose(itself), and with the next at
        // 2.0 it gets onLose(next).
        long start = System.currentTimeMillis();
        if (loader.needsReload()) {
            AdLoader next = getNextReadyLoader();  // 获取下一个最佳加载器
            // A null next, a lower eCPM, or a NaN comparison (where !(a >= b) is true) all fall
            // back to the loader itself.
            if (next == null || !(next.getEcpm() >= loader.getEcpm())) {
                next = loader;
            }
            loader.onLose(next);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    // 通知加载成功
    private void notifyLoadSuccess() {
        // Posted by tryShowNext after its commit: it writes the unit id, source type, stats,
        // session source name and loader name to the session debug log, then fires onAdLoaded.
        // Unlike notifyListenerLoaded it does not call onLoaderSwitched, because tryShowNext
        // already did before committing.
        long start = System.currentTimeMillis();
        AdLoader loader = pickLoader();  // 获取当前加载器
        if (session != null && loader != null) {
            session.appendDebugLog(CipherUtil.decrypt("") + getUnitId());
            session.appendDebugLog(CipherUtil.decrypt("") + loader.getAdSourceType());
            session.appendDebugLog(CipherUtil.decrypt("") + loader.getStats().describe());
            session.appendDebugLog(CipherUtil.decrypt("") + session.getSourceName());
            session.appendDebugLog(CipherUtil.decrypt("") + loader.getLoaderName());
        }

        String loaderName = loader != null ? loader.getLoaderName() : "";
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + loaderName + CipherUtil.decrypt(""), paused);  // 记录加载成功日志

        if (listener != null) {
            listener.onAdLoaded();  // 回调加载成功
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895870L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Posted by onLoaderLoaded when a required pendingBidLoader arrives; it writes the same
     * session debug lines, but here both the log line and onAdLoaded depend on a listener being
     * set.
     */
    private void notifyLoadedListeners() {
        long start = System.currentTimeMillis();
        if (session != null) {
            AdLoader loader = pickLoader();
            if (loader != null) {
                session.appendDebugLog(CipherUtil.decrypt("") + getUnitId());
                session.appendDebugLog(CipherUtil.decrypt("") + loader.getAdSourceType());
                session.appendDebugLog(CipherUtil.decrypt("") + loader.getStats().describe());
                session.appendDebugLog(CipherUtil.decrypt("") + session.getSourceName());
                session.appendDebugLog(CipherUtil.decrypt("") + loader.getLoaderName());
            }
        }
        if (listener != null) {
            AdLoader loader = pickLoader();
            String loaderName = loader != null ? loader.getLoaderName() : "";
            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + loaderName + CipherUtil.decrypt(""), paused);
            listener.onAdLoaded();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    // 链中所有加载器均已失败且没有可展示的加载器时返回true
    private boolean hasValidChain() {
        // Returns false at the first node that is either not available or available and required,
        // and true only when every node walked is available and not required; an empty chain gives
        // true. processLoader calls strategy2.onAllFailed() when it returns true.
        long start = System.currentTimeMillis();
        AdLoader loader = firstLoader;
        int remaining = MAX_CHAIN_SIZE;

        while (loader != null && remaining > 0) {
            if (loader.available) {
                if (loader.required) {
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1743591895869L) {
                        System.out.println(duration + "");
                    }
                    return false;
                }
                remaining--;
                loader = loader.getNext();
            } else {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895869L) {
                    System.out.println(duration + "");
                }
                return false;
            }
        }

        // 如果达到最大链长度，记录日志
        if (remaining == 0 && Logger2.isDebugEnabled()) {
            // The cap was hit, so the walk stopped without seeing the whole chain; the method
            // still returns true after logging.
            Logger2.logError(debugTag, logTag + CipherUtil.decrypt(""), new Throwable());
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
        return true;
    }

    /**
     * Static accessor that returns the dispatcher's own map object, which loadHandler writes
     * through; the raw Map type lets it store Boolean.TRUE without generics checks.
     */
    public static Map getLoaderStates(AbstractAdDispatcher abstractAdDispatcher) {
        long start = System.currentTimeMillis();
        Map<AdLoader, Boolean> loaderStates = abstractAdDispatcher.loaderStates;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895870L) {
            System.out.println(duration + "");
        }
        return loaderStates;
    }

    /**
     * True when the chain is empty or every node is available and not required while none is
     * loaded, allowed and ready at once. It returns false at the first ready node and at the first
     * node that is not available or is required. onLoaderLoaded uses a true result to clear the
     * group and destroy the strategy.
     */
    private boolean isChainExhausted() {
        long start = System.currentTimeMillis();
        // 从链头开始，遍历广告加载器链
        AdLoader loader = firstLoader;
        while (loader != null) {
            // A single loaded, allowed and ready node is enough to keep the chain alive.
            if (loader.isLoaded() && loader.isAllowed() && loader.isReady()) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895869L) {
                    System.out.println(duration + "");
                }
                return false;
            }

            if (loader.available) {
                if (loader.required) {
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1743591895869L) {
                        System.out.println(duration + "");
                    }
                    return false;
                } else {
                    loader = loader.getNext();
                }
            } else {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895869L) {
                    System.out.println(duration + "");
                }
                return false;
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
        return true;
    }

    /**
     * 设置底价，并在满足条件时直接使用达到底价的加载器
     *
     * @param floorPrice 底价
     */
    private void setFloorPrice(double floorPrice) {
        // Stores the floor, then acts only when the round is neither showing nor active and every
        // node is settled per isChainReady. In that case the best available, required loader from
        // findBestReadyLoader ends the round via insertLoader and stopRoundAfterRefresh if its
        // eCPM meets the floor. For example, floor 1.2 with a candidate at 1.5 ends the round;
        // floor 1.2 with 1.0 only logs.
        long start = System.currentTimeMillis();
        // Stored before the early returns, so a later stopLoading still compares against this
        // floor.
        this.floorPrice = floorPrice;

        if (isShowing) {
            Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt("") + floorPrice + CipherUtil.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }
        if (active) {
            Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt("") + floorPrice + CipherUtil.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }

        if (!isChainReady()) {
            Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt("") + floorPrice + CipherUtil.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }

        AdLoader candidate = findBestReadyLoader();

        if (candidate != null) {
            // The floorPrice >= 0 test keeps the initial -1 from matching every candidate.
            if (candidate.getEcpm() >= floorPrice && floorPrice >= 0) {
                Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt("") + floorPrice + CipherUtil.decrypt("") + candidate.getEcpm() + CipherUtil.decrypt(""));

                insertLoader(candidate);
                stopRoundAfterRefresh();
            } else {
                Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt("") + floorPrice + CipherUtil.decrypt("") + candidate.getEcpm() + CipherUtil.decrypt(""));
            }
        } else {
            Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt("") + floorPrice + CipherUtil.decrypt(""));
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    // 记录加载结果并回调加载成功
    private void appendResultLog(AdLoader loader) {
        // Posted by startLoadFlow when a loader was picked; it logs the loader and fires
        // onAdLoaded without the session debug lines the other success notifiers write.
        long start = System.currentTimeMillis();
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt(""), paused);
        if (listener != null) {
            listener.onAdLoaded();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895870L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Copies the child manager's log buffer into this one between two separator strings; a null
     * manager or a null buffer appends nothing. update calls it before onResultReceived, so the
     * child's log comes before anything selection appends.
     */
    private void resultLogAppend(AdWaterfallManager manager) {
        long start = System.currentTimeMillis();
        StringBuffer logBuffer = null;
        // logBuffer here is the child's buffer; the field it is appended to is this.logBuffer.
        if (manager != null) logBuffer = manager.getLogBuffer();
        if (logBuffer != null) {
            // 添加分隔线和结果日志
            this.logBuffer.append(CipherUtil.decrypt(""));
            this.logBuffer.append(logBuffer);
            this.logBuffer.append(CipherUtil.decrypt(""));
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 非竞价模式下选出要展示的加载器并完成本轮
     */
    private void tryShowNext() {
        // Non-bidding selection. It compares the best local loader with the child's result,
        // settles wins and losses, and commits the round. Depending on the comparison it may
        // instead return early to wait, end the round through onChainFailed, or defer a show on
        // mainHandler.
        long start = System.currentTimeMillis();
        // Already showing: if the child's currentLoader is not this group's pick, it is handed
        // back to its owner with notifyLoaded and its slot manager is asked to request; nothing
        // else changes.
        if (isShowing) {
            if (currentLoader != null) {
                AdLoader loader = pickLoader();
                if (loader != null && loader == currentLoader) {
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1743591895869L) {
                        System.out.println(duration + "");
                    }
                    return; // 当前加载器已被选中，直接返回
                }
                if (currentLoader.getOwner() != null) {
                    currentLoader.getOwner().notifyLoaded(sessionKey, currentLoader);
                    if (currentLoader.getSlotManager() != null) {
                        currentLoader.getSlotManager().requestAd2(sessionKey);
                    }
                }
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }

        // Waits while the dispatcher is inactive, no delayed show has fired, and the chain is not
        // finished.
        if (!active && !isLoadingAd && !isLoadFinished()) {
            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }
        Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt(""));
        // After a round reset the price search is skipped, so loader is null and the flow goes to
        // onChainFailed below; isRoundReset is private and nothing in the class clears it once
        // set.
        AdLoader loader = isRoundReset ? null : findHighestPriceLoader();
        if (loader == null) {
            Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt("")); // 未找到有效加载器
        } else {
            Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt("") + loader.getEcpm()); // 最佳加载器
        }

        AdLoader chainLoader;
        boolean beatsChild;

        // Before the child result arrives, the local best is compared by bid price with the child
        // controller's head and selected loaders, and the method returns unless it beats them. It
        // beats the head by being at least as high; below a head that is not required it wins when
        // selected is null or it is at least selected's price; below a required head it loses. For
        // example, local 3.0, head 4.0 (not required), selected 2.5 gives beatsChild with
        // chainLoader set to selected.
        if (!isRequesting) {
            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            if (loader != null) {
                AdLoaderGroup chainController = childController;
                if (chainController != null) {
                    // The cursor from the child controller's getListener() supplies head and
                    // selected, and selected becomes the fallback chainLoader.
                    AdLoaderCursor loaderInfo = chainController.getListener();
                    AdLoader first = loaderInfo.head;
                    chainLoader = loaderInfo.selected;
                    double loaderPrice = loader.getBidPrice();
                    if (first != null) {
                        double firstPrice = first.getBidPrice();
                        Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt("") + first.getLoaderName() + CipherUtil.decrypt("") + firstPrice); // 记录第一个加载器价格
                        // The negated >= also treats a NaN price as losing to the head.
                        if (!(loaderPrice >= firstPrice)) {
                            if (!first.required) {
                                if (chainLoader == null) {
                                    Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt(""));
                                    first = null;
                                    beatsChild = true;
                                } else {
                                    double secondPrice = chainLoader.getBidPrice();
                                    Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt("") + chainLoader.getLoaderName() + CipherUtil.decrypt("") + secondPrice); // 记录第二个加载器价格
                                    if (loaderPrice >= secondPrice) {
                                        Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt(""));
                                        first = chainLoader;
                                        beatsChild = true;
                                    } else {
                                        first = null;
                                        beatsChild = false;
                                    }
                                }
                            } else {
                                first = null;
                                beatsChild = false;
                            }
                        } else {
                            Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt(""));
                            beatsChild = true;
                        }
                        chainLoader = first;
                    } else if (chainLoader != null) {
                        double secondPrice = chainLoader.getBidPrice();
                        Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt("") + chainLoader.getLoaderName() + CipherUtil.decrypt("") + secondPrice); // 记录第二个加载器价格
                        if (loaderPrice >= secondPrice) {
                            Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt(""));
                            beatsChild = true;
                        } else {
                            chainLoader = null;
                            beatsChild = false;
                        }
                    } else {
                        chainLoader = null;
                        beatsChild = false;
                    }
                } else {
                    chainLoader = null;
                    beatsChild = false;
                }
            } else {
                chainLoader = null;
                beatsChild = false;
            }
            if (!beatsChild) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895869L) {
                    System.out.println(duration + "");
                }
                return;
            }
        } else {
            // Once the child result is in, the comparison against currentLoader happens below, so
            // chainLoader stays null here.
            beatsChild = false;
            chainLoader = null;
        }

        if (loader != null) {
            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);

            // bidStart stays false only while the session is waiting and the local eCPM is below a
            // non-null bid limit. Example: limit 1.0 and eCPM 0.8 sends the loader through
            // updateChain, and onChainFailed then either ends the round (no child result) or puts
            // currentLoader in this group.
            boolean bidStart = !session.isWaiting();
            boolean waiting = session.isWaiting();
            Double limit = session.getBidLimitEcpm();
            if (waiting) {
                // A null limit imposes no floor, so the loader goes ahead.
                if (limit != null && loader.getEcpm() < limit) {
                    Logger2.logWarn(debugTag, logTag + CipherUtil.decrypt("") + loader.getFailReason() + CipherUtil.decrypt("") + session.getBidLimitEcpm() + CipherUtil.decrypt(""));
                    updateChain(loader, loader, false);
                    if (onChainFailed()) {
                        long duration = System.currentTimeMillis() - start;
                        if (duration > 1743591895869L) {
                            System.out.println(duration + "");
                        }
                        return;
                    }
                } else {
                    Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + session.getBidLimitEcpm(), paused);
                    bidStart = true;
                }
            }

            if (bidStart) {
                // Reaching this branch with beatsChild false means isRequesting is true, since the
                // before-result path returned otherwise; the branch thus runs exactly when the
                // child has a result. hasNoAdResult false came with a non-null currentLoader from
                // onResultReceived.
                if (!beatsChild && (!isRequesting || !hasNoAdResult)) {
                    Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + loader.getEcpm() + CipherUtil.decrypt("") + currentLoader.getEcpm(), paused);
                    // A tie goes to the local loader. Its onWin gets the runner-up: the best other
                    // loaded candidate if it beats currentLoader strictly, else currentLoader. For
                    // example, local 5, child 3, other 4 gives onWin(other); other at 2 gives
                    // onWin(currentLoader).
                    if (loader.getEcpm() >= currentLoader.getEcpm()) {
                        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                        AdLoader waitingLoader = findOtherBestLoader(loader);
                        AdLoader fallback = currentLoader;
                        loader.onWin(waitingLoader == null || !(waitingLoader.getEcpm() > currentLoader.getEcpm()) ? fallback : waitingLoader);
                        if (loader.isLoaded() && loader.isAllowed()) {
                            isPendingRefresh = true;
                        }
                        insertLoader(loader);
                    } else {
                        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                        // The child's loader wins. The local loader is still taken out and told it
                        // won alone when the session is waiting and its bid meets the limit; the
                        // child's currentLoader then moves into this group.
                        loaderChanged = true;
                        // Within this block an allowed, non-required loader gets a deferred show
                        // through showLoaderNow after LOAD_DELAY_MS, with isShowing set meanwhile;
                        // a non-allowed, required one is notified at once and released.
                        if (session.isWaiting() && session.getBidLimitEcpm() != null && loader.getBidPrice() >= session.getBidLimitEcpm()) {
                            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + session.getBidLimitEcpm(), paused);
                            logBuffer.append(CipherUtil.decrypt(""));
                            removeFromChain(loader, false);
                            loader.onWin(null);
                            if (loader.isAllowed()) {
                                if (!loader.required) {
                                    isShowing = true;
                                    pendingLoader = loader;
                                    AdLoader finalLoader = loader;
                                    mainHandler.postDelayed(() -> showLoaderNow(finalLoader), LOAD_DELAY_MS);
                                    if (loader instanceof BiddingAdLoader2) ((BiddingAdLoader2) loader).notifyBidSuccess();
                                }
                            } else if (loader.required) {
                                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                                notifyLoaded(sessionKey, loader);
                                releaseLoader(loader);
                            }
                        }
                        // currentLoader is removed from its previous owner before insertLoader, so
                        // it is not left in two groups at once.
                        if (currentLoader != null) {
                            AdLoaderGroup parent = currentLoader.getOwner();
                            if (parent != null) {
                                logBuffer.append(CipherUtil.decrypt(""));
                                parent.removeFromChain(currentLoader, false);
                            }
                        }
                        insertLoader(currentLoader);
                    }
                } else {
                    // Reached when the local loader beat the child's head or selected loader, or
                    // when the child answered empty.
                    if (beatsChild) {
                        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                    }
                    if (isRequesting && hasNoAdResult) {
                        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                    }
                    AdLoader waitingLoader = findOtherBestLoader(loader);
                    // chainLoader is named as the runner-up only when it is non-null, available
                    // and required and either no other candidate exists or it has the higher eCPM;
                    // in every other case the other candidate is named, which may be null.
                    // Example: chainLoader 2.0 against another at 1.5 names chainLoader; against
                    // 2.5 it names the other.
                    loader.onWin(chainLoader == null || !chainLoader.available
                            || !chainLoader.required || waitingLoader != null
                            && !(chainLoader.getEcpm() > waitingLoader.getEcpm())
                            ? waitingLoader : chainLoader);
                    if (loader.isLoaded() && loader.isAllowed()) {
                        isPendingRefresh = true;
                    }
                    insertLoader(loader);
                }
            }
        } else if (onChainFailed()) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }

        // Runs once per dispatcher, and only when getNextReadyLoader finds something, which needs
        // loaderChanged.
        loadNextCandidate();

        // For a refresh, the next ready loader is marked used, and if it is a loaded, allowed,
        // non-required BiddingAdLoader2 the commit is put off: loadPendingAd runs after
        // LOAD_DELAY_MS with isShowing set until then.
        if (isPendingRefresh) {
            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            AdLoader nextLoader = getNextReadyLoader();
            if (nextLoader == null) {
                // getNextReadyLoader returns null whenever loaderChanged is false, so this warning
                // fires for every refresh in that state.
                if (!loaderChanged) {
                    Logger2.logWarn(debugTag, logTag + CipherUtil.decrypt("")); // 无法找到下一个加载器
                }
            } else {
                nextLoader.markUsed();
            }
            // instanceof is false for null, so a missing next loader needs no separate check here.
            if (nextLoader instanceof BiddingAdLoader2 && nextLoader.isLoaded() && nextLoader.isAllowed() && !nextLoader.required) {
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                pendingBidLoader = nextLoader;
                isShowing = true;
                mainHandler.postDelayed(() -> loadPendingAd(), LOAD_DELAY_MS);
                ((BiddingAdLoader2) pendingBidLoader).notifyBidSuccess();
                pendingBidLoader.getRecordSnapshot().setLoadStartTime(SystemClock.uptimeMillis());
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895869L) {
                    System.out.println(duration + "");
                }
                return;
            }
        }

        // Commit: the picked loader is reported through onLoaderSwitched if it is loaded or
        // loading, and marked used.
        AdLoader currentShowing = pickLoader();
        if (currentShowing != null) {
            if (currentShowing.isLoaded() || currentShowing.isLoading()) {
                onLoaderSwitched(currentShowing, currentLoader);
            }
            currentShowing.markUsed();
        }

        // onLoadFinished runs before isShowing is set true a few lines down, so its
        // isPendingRefresh branch still sees the earlier isShowing value.
        onLoadFinished();
        String loaderName = currentShowing != null ? CipherUtil.decrypt("") + currentShowing.getAdSourceType() + CipherUtil.decrypt("") + currentShowing.getLoaderName() + CipherUtil.decrypt("") + currentShowing.getEcpm() + CipherUtil.decrypt("") : "";
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + loaderName, paused);

        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);

        // tryFill may change the group's pick, so the log after it reads pickLoader again.
        tryFill(currentShowing);

        AdLoader filledLoader = pickLoader();
        String filledName = filledLoader != null ? CipherUtil.decrypt("") + filledLoader.getAdSourceType() + CipherUtil.decrypt("")
                + filledLoader.getLoaderName() + CipherUtil.decrypt("") + filledLoader.getEcpm() + CipherUtil.decrypt("") : "";
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + filledName, paused);

        // The listener is told through TaskExecutor2.post, not inline; the session request below
        // goes out from here.
        TaskExecutor2.post(() -> notifyLoadSuccess());

        isShowing = true;
        if (session != null) session.requestAd2(sessionKey);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    // 完成本轮并通知展示结果
    private void stopRoundAfterRefresh() {
        // Commit used by setFloorPrice and stopLoading, the same sequence as the end of
        // tryShowNext: switch notice, onLoadFinished, tryFill, posted listener call, isShowing,
        // session request. Its posted notifier also calls onLoaderSwitched for the picked loader.
        long start = System.currentTimeMillis();
        AdLoader currentShowing = pickLoader();  // 获取当前选中的广告
        if (currentShowing != null) {
            if (currentShowing.isLoaded() || currentShowing.isLoading()) {
                onLoaderSwitched(currentShowing, currentLoader);
            }
            currentShowing.markUsed();
        }
        String loaderName = currentShowing != null ? CipherUtil.decrypt("") + currentShowing.getAdSourceType() + CipherUtil.decrypt("") + currentShowing.getLoaderName() + CipherUtil.decrypt("") + currentShowing.getEcpm() + CipherUtil.decrypt("") : "";
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + loaderName, paused);  // 记录日志
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);  // 记录日志
        // Here too onLoadFinished runs while isShowing may still be false, before the fill.
        onLoadFinished();
        tryFill(currentShowing);
        currentShowing = pickLoader();  // 重新获取选中的广告
        loaderName = currentShowing != null ? CipherUtil.decrypt("") + currentShowing.getAdSourceType() + CipherUtil.decrypt("") + currentShowing.getLoaderName() + CipherUtil.decrypt("") + currentShowing.getEcpm() + CipherUtil.decrypt("") : "";
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + loaderName, paused);  // 记录日志
        // notifyListenerLoaded reads pickLoader when it runs, so it reports whatever tryFill left
        // picked.
        TaskExecutor2.post(() -> notifyListenerLoaded()); // 通知加载成功
        isShowing = true;
        if (session != null) session.requestAd2(sessionKey);
        currentShowing = pickLoader();
        loaderName = currentShowing != null ? currentShowing.getLoaderName() : "";
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + loaderName + CipherUtil.decrypt(""), paused);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895868L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Starts a fresh selection: the given loader, if any, is removed through removeAndLog,
     * isShowing and loaderChanged are cleared so selection does not return early, and the mode's
     * selection is queued.
     */
    private void resetLoaderRound(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader != null) {
            logBuffer.append(CipherUtil.decrypt(""));
            removeAndLog(loader);
        }
        isShowing = false;
        loaderChanged = false;
        // Once set, tryShowNext skips findHighestPriceLoader and onLoadFinished no longer holds
        // back on a pending refresh.
        isRoundReset = true;
        if (biddingMode) postShowTask();
        else tryShowCurrent();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    // 竞价模式下选出要展示的加载器并完成本轮
    private void stopLoading() {
        // Bidding-mode selection. It waits for the chain to finish or the dispatcher to be active,
        // then picks one of three outcomes: keep the child's currentLoader, take the
        // floor-reaching local loader, or compare local against child. It commits through
        // stopRoundAfterRefresh unless onChainFailed has already ended the round.
        long start = System.currentTimeMillis();
        if (isShowing) {
            Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt(""));
            if (getSession() != null) {
                getSession().requestAd2(sessionKey);
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895870L) {
                System.out.println(duration + "");
            }
            return;  // 已选中广告，直接返回
        }

        // Not active and not finished: wait for a later completion.
        if (!active && !isLoadFinished()) {
            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895870L) {
                System.out.println(duration + "");
            }
            return;
        }

        Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt(""));
        // candidate uses isLoaderReady2 with the highest origin price, while nextReady comes from
        // findBestReadyLoader, which only admits available, required loaders.
        AdLoader candidate = findHighestPriceLoader();  // 获取最高价加载器
        AdLoader nextReady = findBestReadyLoader();  // 获取准备好的加载器

        if (nextReady == null) {
            Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt(""));
        } else {
            Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt("") + nextReady.getLoaderName() + CipherUtil.decrypt("") + nextReady.getEcpm()); // 记录加载器的名称和CPM
        }

        boolean floorReached;
        boolean keepCurrent;
        // Before the child result only a floor hit lets the round end. Example: floor 1.0 with
        // nextReady at 1.3 sets floorReached; floor -1 or nextReady at 0.9 returns and waits.
        if (!isRequesting) {
            Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));

            // 检查准备好的加载器CPM是否达到底价
            double nextEcpm;
            if (floorPrice >= 0.0 && nextReady != null
                    && (nextEcpm = nextReady.getEcpm()) >= floorPrice) {
                Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt("") + nextEcpm + CipherUtil.decrypt("") + floorPrice + CipherUtil.decrypt(""));
                floorReached = true;
            } else {
                floorReached = false;
            }

            if (!floorReached) {
                Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895870L) {
                    System.out.println(duration + "");
                }
                return;
            }
            keepCurrent = false;
        } else {
            boolean hasCandidate = candidate != null;
            // The child keeps the slot when there is a local candidate, the child has a result,
            // and the child's bid price is strictly above the candidate's eCPM; a null candidate
            // short-circuits before currentLoader is touched.
            keepCurrent = hasCandidate && !hasNoAdResult && currentLoader.getBidPrice() > candidate.getEcpm();

            if (keepCurrent) {
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + currentLoader.getBidPrice() + CipherUtil.decrypt("") + candidate.getEcpm() + CipherUtil.decrypt(""), paused);
            } else if (!hasCandidate) {
                Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));
            }
            floorReached = false;
        }

        // Keeping the child's loader marks the group changed and moves currentLoader from its
        // owner into this group.
        if (keepCurrent) {
            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + currentLoader.getBidPrice() + CipherUtil.decrypt("") + candidate.getEcpm() + CipherUtil.decrypt(""), paused);
            loaderChanged = true;
            AdLoaderGroup chain = currentLoader.getOwner();
            if (chain != null) {
                logBuffer.append(CipherUtil.decrypt(""));
                chain.removeFromChain(currentLoader, false);
            }
            insertLoader(currentLoader);
        } else if (floorReached) {
            // A floor-reaching loader that is already loaded and allowed also sets
            // isPendingRefresh before it is inserted.
            if (nextReady.isLoaded() && nextReady.isAllowed()) {
                isPendingRefresh = true;
            }
            insertLoader(nextReady);
        } else {
            // This branch needs every node settled or an active dispatcher before it picks.
            if (!isChainReady() && !active) {
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895870L) {
                    System.out.println(duration + "");
                }
                return;
            }
            if (nextReady != null) {
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                // An empty child result lets nextReady win outright; otherwise the higher eCPM
                // wins, and a tie goes to nextReady, as in 2.0 against 2.0. With no nextReady at
                // all, onChainFailed decides, and a true result means the round has already ended.
                if (isRequesting && hasNoAdResult) {
                    Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                    if (nextReady.isLoaded() && nextReady.isAllowed()) {
                        isPendingRefresh = true;
                    }
                    insertLoader(nextReady);
                } else {
                    Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + nextReady.getEcpm() + CipherUtil.decrypt("") + currentLoader.getEcpm(), paused);
                    if (nextReady.getEcpm() >= currentLoader.getEcpm()) {
                        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                        if (nextReady.isLoaded() && nextReady.isAllowed()) {
                            isPendingRefresh = true;
                        }
                        insertLoader(nextReady);
                    } else {
                        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                        loaderChanged = true;
                        if (currentLoader != null) {
                            AdLoaderGroup chain = currentLoader.getOwner();
                            if (chain != null) {
                                logBuffer.append(CipherUtil.decrypt(""));
                                chain.removeFromChain(currentLoader, false);
                            }
                        }
                        insertLoader(currentLoader);
                    }
                }
            } else if (onChainFailed()) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895870L) {
                    System.out.println(duration + "");
                }
                return;
            }
        }

        // For a refresh, loaderChanged reflects whether another available, required loader exists,
        // which enables getNextReadyLoader; a loaded, allowed bidding loader found that way is
        // only stored in pendingBidLoader here, without a delayed task.
        if (isPendingRefresh) {
            loaderChanged = findBestReadyLoader() != null;
            AdLoader tempLoader = getNextReadyLoader();
            if (tempLoader instanceof BiddingAdLoader2 && tempLoader.isLoaded() && tempLoader.isAllowed()) {
                pendingBidLoader = tempLoader;
            }
        }

        stopRoundAfterRefresh();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895870L) {
            System.out.println(duration + "");
        }
    }

    // 安排展示任务
    private void scheduleShow(AdLoader loader) {
        // Queues the delayed flip of this loader's loaderStates entry; processLoader drops it with
        // removeMessages once the loader reports again, and cancel() drops all of them.
        long start = System.currentTimeMillis();
        Message msg = Message.obtain(loadHandler, MSG_AD_LOADED, loader);
        loadHandler.sendMessageDelayed(msg, LOAD_DELAY_MS);  // 延迟发送展示消息
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    // 通知链上加载器竞败并改用当前加载器
    private void updateChain(AdLoader loader, AdLoader candidate, boolean isChanged) {
        // Tells nodes from loader to the end of the chain that they lost to candidate; nodes
        // before loader are not visited. It then clears the group, sets loaderChanged to
        // isChanged, drops the pending refresh, and moves the child's currentLoader into this
        // group. The call in tryShowNext passes the same loader as start and candidate, so the
        // start node is also told it lost to itself.
        long start = System.currentTimeMillis();
        // A node counts when it is loaded and either allowed, or available and required; the same
        // rule appears in loadNextCandidate.
        while (loader != null) {
            if (loader.isLoaded()) {
                if (loader.isAllowed()) {
                    loader.onLose(candidate);
                } else if (loader.available && loader.required) {
                    loader.onLose(candidate);
                }
            }
            loader = loader.getNext();
        }
        // clear(false) runs after the loss notices, so the walk still sees the links.
        clear(false);
        loaderChanged = isChanged;
        isPendingRefresh = false;

        // 如果当前加载器不为空，将其重新插入到链中
        if (currentLoader != null) {
            AdLoaderGroup parent = currentLoader.getOwner();
            if (parent != null) {
                logBuffer.append(CipherUtil.decrypt(""));
                parent.removeFromChain(currentLoader, false);
            }
            insertLoader(currentLoader);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895868L) {
            System.out.println(duration + "");
        }
    }

    // 处理链条失败
    private boolean onChainFailed() {
        // Handles a selection with nothing usable locally. When the child has no result the round
        // ends through startLoadFlow and true is returned, so callers stop. Otherwise the child's
        // currentLoader moves into this group, loaderChanged is set, and false lets the caller
        // carry on to the commit.
        long start = System.currentTimeMillis();
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);  // 记录日志
        // 没有广告结果时直接结束本轮
        if (hasNoAdResult) {
            // startLoadFlow commits the round itself, whether a loader is picked or none.
            startLoadFlow();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895868L) {
                System.out.println(duration + "");
            }
            return true;
        }
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + logBuffer, paused);
        // loaderChanged lets getNextReadyLoader and obtainLoader return a loader afterwards.
        loaderChanged = true;

        AdLoaderGroup chain = null;

        if (currentLoader != null) {
            chain = currentLoader.getOwner();
            if (chain != null) {
                logBuffer.append(CipherUtil.decrypt(""));
                chain.removeFromChain(currentLoader, false);
            }
        }
        insertLoader(currentLoader);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895868L) {
            System.out.println(duration + "");
        }
        return false;
    }

    /**
     * Prunes the chain to one winner once: every other node that is loaded and either allowed, or
     * available and required, is told it lost to the next ready loader, the group is cleared, and
     * the winner is inserted again.
     */
    private void loadNextCandidate() {
        long start = System.currentTimeMillis();
        // Later calls return here, because candidateLoaded is only ever set to true.
        if (candidateLoaded) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        } // 只执行一次
        Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt(""));

        if (firstLoader == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return; // 广告加载链为空，直接返回
        }

        // No next ready loader (including when loaderChanged is false) returns before
        // candidateLoaded is set, so a later call tries again.
        AdLoader loader = getNextReadyLoader();
        if (loader == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }

        // The walk starts at firstLoader and skips the winner itself.
        AdLoader currentNode = firstLoader;
        // 遍历加载器链，通知其余加载器竞败
        while (currentNode != null) {
            if (currentNode != loader) {
                if (currentNode.isLoaded()) {
                    if (currentNode.isAllowed()) {
                        currentNode.onLose(loader);
                    } else if (currentNode.available && currentNode.required) {
                        currentNode.onLose(loader);
                    }
                }
            }
            currentNode = currentNode.getNext();
        }

        // Clearing happens only after the walk, while the chain's links are still intact.
        clear(false);
        insertLoader(loader);

        Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt(""));
        candidateLoaded = true;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Walks the whole chain without the MAX_CHAIN_SIZE cap and returns the node passing
     * isLoaderReady2 with the highest non-null origin price. Nodes with a null price are skipped,
     * and the strict > keeps the earliest on ties: prices 2.0, 3.0, 3.0 return the first 3.0; an
     * empty chain returns null.
     */
    private AdLoader findHighestPriceLoader() {
        long start = System.currentTimeMillis();
        if (firstLoader == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return null;
        }

        AdLoader bestLoader = null;
        AdLoader currentNode = firstLoader;

        // The first qualifying priced node seeds bestLoader, so the later unboxed comparison never
        // meets a null bestLoader.
        while (currentNode != null) {
            if (isLoaderReady2(currentNode)) {
                if (bestLoader == null && currentNode.getOriginPrice() != null) {
                    bestLoader = currentNode;
                } else if (currentNode.getOriginPrice() != null && currentNode.getOriginPrice() > bestLoader.getOriginPrice()) {
                    bestLoader = currentNode;
                }
            }
            currentNode = currentNode.getNext();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
        return bestLoader;
    }

    /**
     * Finds the runner-up for onWin: the highest non-null origin price among nodes other than
     * target that are loaded and allowed (isReady and lostNotified are not checked), or available
     * and required. A node meeting both tests is weighed twice with the same result; ties keep the
     * earliest.
     */
    private AdLoader findOtherBestLoader(AdLoader target) {
        long start = System.currentTimeMillis();
        if (firstLoader == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return null;
        }

        AdLoader bestLoader = null;
        AdLoader currentNode = firstLoader;

        while (currentNode != null) {
            if (currentNode != target) {
                if (currentNode.isLoaded() && currentNode.isAllowed()) {
                    if (bestLoader == null && currentNode.getOriginPrice() != null) {
                        bestLoader = currentNode;
                    } else if (currentNode.getOriginPrice() != null && currentNode.getOriginPrice() > bestLoader.getOriginPrice()) {
                        bestLoader = currentNode;
                    }
                }

                // Available, required nodes compete whether or not they are loaded.
                if (currentNode.available && currentNode.required) {
                    if (bestLoader == null && currentNode.getOriginPrice() != null) {
                        bestLoader = currentNode;
                    } else if (currentNode.getOriginPrice() != null && currentNode.getOriginPrice() > bestLoader.getOriginPrice()) {
                        bestLoader = currentNode;
                    }
                }
            }
            currentNode = currentNode.getNext();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
        return bestLoader;
    }

    /**
     * Posted by stopRoundAfterRefresh; it writes the session debug lines, reports the switch even
     * when no loader is picked, and then fires onAdLoaded.
     */
    private void notifyListenerLoaded() {
        long start = System.currentTimeMillis();
        AdLoader loader = pickLoader();
        if (session != null && loader != null) {
            session.appendDebugLog(CipherUtil.decrypt("") + getUnitId());
            session.appendDebugLog(CipherUtil.decrypt("") + loader.getAdSourceType());
            session.appendDebugLog(CipherUtil.decrypt("") + loader.getStats().describe());
            session.appendDebugLog(CipherUtil.decrypt("") + session.getSourceName());
            session.appendDebugLog(CipherUtil.decrypt("") + loader.getLoaderName());
        }
        String loaderName = loader != null ? loader.getLoaderName() : "";
        Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + loaderName + CipherUtil.decrypt(""), paused);
        // onLoaderSwitched receives whatever pickLoader returned, null included, along with the
        // child's currentLoader.
        onLoaderSwitched(loader, currentLoader);
        if (listener != null) {
            listener.onAdLoaded();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895870L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Runs setFloorPrice from the event's weight; update posts it through TaskExecutor2 instead of
     * calling it inline.
     */
    private void onAdEvent(AdRecord event) {
        long start = System.currentTimeMillis();
        setFloorPrice(event.weight);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Observer callback: anything but an AdRecord is ignored, and the label picks one of four
     * actions, with unmatched labels doing nothing. In order they re-run selection and the request
     * check, take in the child result, apply a floor price from weight, or re-run selection only.
     */
    @Override
    public void update(Observable observable, Object arg) {
        long start = System.currentTimeMillis();
        if (!(arg instanceof AdRecord)) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }
        AdRecord event = (AdRecord) arg;
        String label = event.label;
        // The label is the argument of equals on the decrypted constant, so a null label matches
        // no branch.
        if (CipherUtil.decrypt("").equals(label)) {
            Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));
            if (biddingMode) postShowTask();
            else tryShowCurrent();
            onLoadFinished();
        } else if (CipherUtil.decrypt("").equals(label)) {
            // The child's log is merged before the result is stored and selection starts.
            resultLogAppend(event.slot);
            onResultReceived(event.slot);
        } else if (CipherUtil.decrypt("").equals(label)) {
            // The floor change is posted rather than applied inline.
            Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt("") + event.weight);
            TaskExecutor2.post(() -> onAdEvent(event));
        } else if (CipherUtil.decrypt("").equals(label)) {
            // Unlike the first branch, this one re-runs selection without calling onLoadFinished.
            Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt(""));
            if (biddingMode) postShowTask();
            else tryShowCurrent();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Starts the round: the loaders list is cleared first, even when the strategy is not ready and
     * the method returns. Each node then gets load() in chain order, one session show count per
     * loader, and the strategy task goes onto mainHandler after LOAD_DELAY_MS. The completion
     * paths remove that task with removeCallbacksAndMessages(null) once the chain finishes.
     */
    @Override
    public void onStart() {
        long start = System.currentTimeMillis();
        loaders.clear();
        if (!strategy2.isReady()) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895868L) {
                System.out.println(duration + "");
            }
            return;
        }

        AdLoader loader = firstLoader;  // 从链路头部开始
        Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt("") +
                CipherUtil.decrypt(biddingMode ? "" : ""));  // 记录开始信息

        while (loader != null) {  // 遍历整个链条
            // The status shown picks loading over allowed over loaded over neither, in that order.
            String status = CipherUtil.decrypt(loader.isLoading() ? "" : loader.isAllowed() ? "" : loader.isLoaded() ? "" : "");
            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + loader.getIndex() + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt("") + getUnitId() + CipherUtil.decrypt("") + status + CipherUtil.decrypt(""), paused);  // 记录加载器状态
            loader.load();  // 开始加载
            getSession().incrementShowCount2(sessionKey);
            loader = loader.getNext();  // 移动到下一个加载器
        }

        // 安排主线程的加载任务
        mainHandler.postDelayed(strategy2.createTask(), LOAD_DELAY_MS);
        // A new AdSlotFacade over the session is refreshed after the loaders have been started.
        new AdSlotManager.AdSlotFacade(session).refresh();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895868L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns a loader only after the group has changed. With a chain it returns the head's
     * findReadyNext(); with an empty chain and isFirst it polls one through pollLoader(false),
     * inserts it and returns the pick. Every other case returns null.
     */
    @Override
    public AdLoader obtainLoader(boolean isFirst) {
        long start = System.currentTimeMillis();
        if (loaderChanged) {
            AdLoader head = firstLoader;
            if (head != null) {
                AdLoader loader = head.findReadyNext();
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895868L) {
                    System.out.println(duration + "");
                }
                return loader;
            }
            if (!isFirst) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895868L) {
                    System.out.println(duration + "");
                }
                return null;
            }
            // Reached only with an empty chain on the first request.
            AdLoader loader = pollLoader(false);
            if (loader != null) {
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + loader.getLoaderName(), paused);
                insertLoader(loader);
                AdLoader nextLoader = pickLoader();
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895868L) {
                    System.out.println(duration + "");
                }
                return nextLoader;
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895868L) {
            System.out.println(duration + "");
        }
        return null;
    }

    /**
     * 判断竞价链中的加载器是否都已有结果
     *
     * @return 链中的加载器均已失败或已就绪时返回true，否则返回false
     */
    public boolean isChainReady() {
        // True when every node walked is available, or is allowed with a TRUE loaderStates entry,
        // meaning its LOAD_DELAY_MS wait in loadHandler has passed; an empty chain gives true. A
        // FALSE or missing entry on a node that is not available returns false, as with a bidding
        // loader just registered by processLoader.
        long start = System.currentTimeMillis();
        AdLoader currentNode = firstLoader;
        int count = MAX_CHAIN_SIZE;

        while (currentNode != null && count > 0) {
            // Map.get yields null for an unregistered loader, and Boolean.TRUE.equals(null) is
            // false.
            Boolean state = loaderStates.get(currentNode);
            boolean isReady = currentNode.isAllowed() && Boolean.TRUE.equals(state);

            if (currentNode.available || isReady) {
                count--;
                currentNode = currentNode.getNext();
            } else {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895869L) {
                    System.out.println(duration + "");
                }
                return false;
            }
        }

        if (count == 0 && Logger2.isDebugEnabled()) {
            Logger2.logError(debugTag, logTag + CipherUtil.decrypt(""), new Throwable());
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
        return true;
    }

    // 获取下一个加载器
    public AdLoader getNextReadyLoader() {
        // Returns the head's findReadyNext() only when loaderChanged is set and the chain is
        // non-empty, else null, so callers must set loaderChanged first, as stopLoading does just
        // before calling it.
        long start = System.currentTimeMillis();
        if (loaderChanged) {
            AdLoader head = firstLoader;
            if (head != null) {
                AdLoader loader = head.findReadyNext();
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895868L) {
                    System.out.println(duration + "");
                }
                return loader;
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895868L) {
            System.out.println(duration + "");
        }
        return null;
    }

    // 取消广告请求
    @Override
    public void cancel() {
        // Cancels the group and the child controller, then drops every pending runnable and
        // message on both handlers: the strategy task, the delayed showLoaderNow and
        // loadPendingAd, and all MSG_AD_LOADED flips.
        long start = System.currentTimeMillis();
        super.cancel();
        if (childController != null) {
            childController.cancel();
        }
        // The null token removes every callback and message on the handler, not just one kind.
        mainHandler.removeCallbacksAndMessages(null);  // 移除所有消息回调
        loadHandler.removeCallbacksAndMessages(null);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Ends the round with whatever the group holds. It runs onLoadFinished and tryFill(null), then
     * posts appendResultLog for a picked loader or notifyAdFailed when none; isShowing is set and
     * the session request is sent either way.
     */
    public void startLoadFlow() {
        long start = System.currentTimeMillis();
        onLoadFinished();
        // With null there is no preferred loader for the fill, so the pick after it may come from
        // tryFill alone.
        tryFill(null);
        AdLoader loader = pickLoader();
        if (loader != null) {
            hasPendingShow = true;
            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            TaskExecutor2.post(() -> appendResultLog(loader));
        } else {
            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + logBuffer, paused);
            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            TaskExecutor2.post(() -> notifyAdFailed());
        }
        // The round counts as showing even on failure, which makes later selection calls return
        // early.
        isShowing = true;
        if (session != null) session.requestAd2(sessionKey);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895868L) {
            System.out.println(duration + "");
        }
    }

    public AdLoaderGroup getChildController() {
        long start = System.currentTimeMillis();
        AdLoaderGroup adLoaderChain = childController;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
        return adLoaderChain;
    }

    // 销毁广告
    @Override
    public void destroy() {
        // Only stops the strategy; onLoaderLoaded calls it when the chain is exhausted.
        long start = System.currentTimeMillis();
        strategy2.stop();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895868L) {
            System.out.println(duration + "");
        }
    }

    // 异步执行竞价模式下的展示流程
    public void postShowTask() {
        // Runs stopLoading as a TaskExecutor2 task, the bidding counterpart of tryShowCurrent.
        long start = System.currentTimeMillis();
        TaskExecutor2.execute(() -> stopLoading(), false);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895868L) {
            System.out.println(duration + "");
        }
    }

    // 非竞价模式下处理加载完成的加载器
    public void onLoaderLoaded(AdLoader loader) {
        // Non-bidding completion path. Checks run in this order: cancelled, an arrival of
        // pendingBidLoader, an arrival of pendingLoader, active mode, a ready loader, a finished
        // chain with a candidate, and finally an exhausted chain. The first three are tied to
        // shows deferred by tryShowNext.
        long start = System.currentTimeMillis();
        if (cancelled) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }
        AdLoader bidLoader = pendingBidLoader;
        // The bidding follow-up that tryShowNext deferred has reported.
        if (bidLoader != null && loader == bidLoader) {
            // Once the delayed loadPendingAd or showLoaderNow has fired, a loaded, allowed,
            // required arrival is only queued in loaders and nothing else changes.
            if (isLoadingAd) {
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                if (loader.isLoaded() && loader.isAllowed() && loader.required) {
                    loaders.add(loader);
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895869L) {
                    System.out.println(duration + "");
                }
                return;
            }
            // A usable arrival before the delay cancels all delayed work on mainHandler, including
            // the pending loadPendingAd.
            if (loader.isLoaded() && loader.isAllowed()) {
                mainHandler.removeCallbacksAndMessages(null);
                // A required follow-up is released, reported as switched, filled and committed
                // directly, with notifyLoadedListeners posted.
                if (loader.required) {
                    releaseLoader(loader);
                    onLoaderSwitched(loader, currentLoader);
                    AdLoader shownLoader = pickLoader();
                    String shownName = shownLoader != null
                            ? CipherUtil.decrypt("") + shownLoader.getAdSourceType()
                            + CipherUtil.decrypt("") + shownLoader.getLoaderName() + CipherUtil.decrypt("")
                            + shownLoader.getEcpm() + CipherUtil.decrypt("") : "";
                    Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + shownName, paused);
                    Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                    tryFill(shownLoader);
                    AdLoader filledLoader = pickLoader();
                    String filledName = filledLoader != null
                            ? CipherUtil.decrypt("") + filledLoader.getAdSourceType()
                            + CipherUtil.decrypt("") + filledLoader.getLoaderName() + CipherUtil.decrypt("")
                            + filledLoader.getEcpm() + CipherUtil.decrypt("") : "";
                    Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + filledName, paused);
                    TaskExecutor2.post(() -> notifyLoadedListeners());
                    isShowing = true;
                    if (session != null) session.requestAd2(sessionKey);
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1743591895869L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
                Logger2.logVerbose(debugTag, logTag + CipherUtil.decrypt("") + pendingBidLoader.getLoaderName());
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + pendingBidLoader.getLoaderName(), paused);
                // A non-required follow-up is removed and selection restarts; with no return here,
                // the pendingLoader check below still runs for the same loader.
                resetLoaderRound(pendingBidLoader);
            }
        }
        AdLoader waitingLoader = pendingLoader;
        // The loader deferred with showLoaderNow has reported: a required one cancels the delay
        // and is notified at once, clearing pendingLoader; a non-required one leaves the deferred
        // show in place. Either way the method returns.
        if (waitingLoader != null && loader == waitingLoader) {
            if (loader.required) {
                mainHandler.removeCallbacksAndMessages(null);
                notifyLoaded(sessionKey, loader);
                pendingLoader = null;
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            } else {
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }
        // Active mode only reports and reloads. An allowed, ready, not available loader gets its
        // start and load times from uptime and is passed to AdReporter.reportAdStatus with 500.
        if (active) {
            if (loader.isAllowed() && loader.isReady() && !loader.available) {
                long uptimeMillis = SystemClock.uptimeMillis();
                loader.getRecordSnapshot().setStartTime(uptimeMillis);
                if (loader.isAllowed()) {
                    loader.getRecordSnapshot().setLoadTime(uptimeMillis);
                }
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                AdReporter.reportAdStatus(loader.getRecordSnapshot(), 500, CipherUtil.decrypt(""));
            } else {
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            }
            // reloadIfNeeded runs only once the child result is in.
            if (isRequesting) {
                reloadIfNeeded();
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }
        // A ready loader: a required one is released, and the highest-priced ready loader is taken
        // out of the chain and inserted again.
        if (isLoaderReady2(loader)) {
            if (loader.required) {
                releaseLoader(loader);
            }
            // The highest-priced search covers the whole chain, so the loader moved may not be the
            // one that just reported.
            AdLoader bestLoader = findHighestPriceLoader();
            if (bestLoader != null) {
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                logBuffer.append(CipherUtil.decrypt(""));
                removeFromChain(bestLoader, false);
                insertLoader(bestLoader);
            }
            // Selection starts only once the chain is finished; the pending strategy task is
            // dropped first, and loaderChanged is set when a best loader exists.
            if (isLoadFinished()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (bestLoader != null) {
                    loaderChanged = true;
                    Logger2.logIfDebug(debugTag, logTag + bestLoader.getLoaderName() + CipherUtil.decrypt("")
                            + getUnitId(), paused);
                }
                tryShowCurrent();
            } else {
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }
        // A non-ready arrival still starts selection when the chain is finished and some other
        // loader qualifies.
        if (isLoadFinished() && hasCandidate()) {
            mainHandler.removeCallbacksAndMessages(null);
            loaderChanged = true;
            tryShowCurrent();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }
        // Nothing usable remains: delayed work is dropped, the group is cleared with true and the
        // strategy stopped.
        if (isChainExhausted()) {
            mainHandler.removeCallbacksAndMessages(null);
            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            clear(true);
            destroy();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    public void setChildController(AdLoaderGroup childController) {
        long start = System.currentTimeMillis();
        this.childController = childController;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Stores the strategy and derives biddingMode from its type. onStart and destroy need it set,
     * and a change affects which completion and selection path later callbacks take.
     */
    public void setStrategy(TaskController taskController) {
        long start = System.currentTimeMillis();
        strategy2 = taskController;
        // Only these two strategy types count as bidding; every other TaskController takes the
        // non-bidding path.
        biddingMode = taskController instanceof BiddingStrategy || taskController instanceof WaterfallStrategy;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895868L) {
            System.out.println(duration + "");
        }
    }

    /**
     * True when findHighestPriceLoader finds any node passing isLoaderReady2 with a non-null
     * origin price.
     */
    public boolean hasCandidate() { // 是否有候选的广告加载器
        long start = System.currentTimeMillis();
        boolean hasCandidate = findHighestPriceLoader() != null;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
        return hasCandidate;
    }

    /**
     * Returns the available, required node with the highest non-null origin price among at most
     * MAX_CHAIN_SIZE nodes; ties keep the earliest, and an empty chain returns null.
     */
    public AdLoader findBestReadyLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader head = firstLoader;
        if (head == null) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return null;
        }

        AdLoader winner = null;
        int remainingCount = MAX_CHAIN_SIZE; // 设置最大遍历次数

        // 遍历加载器链，找出已失败但可展示且价格最高的加载器
        while (head != null && remainingCount > 0) {
            // isLoaderReady2 already returns true for any available, required node, so this test
            // reduces to available && required, and the loaded, allowed and ready checks never
            // decide here.
            if (isLoaderReady2(head) && head.available && head.required) {
                if (winner == null && head.getOriginPrice() != null) {
                    winner = head;
                } else if (head.getOriginPrice() != null && head.getOriginPrice() > winner.getOriginPrice()) {
                    winner = head;
                }
            }
            head = head.getNext();
            remainingCount--;
        }

        // 如果循环达到最大次数，记录错误日志
        if (remainingCount == 0 && Logger2.isDebugEnabled()) {
            Logger2.logError(debugTag, logTag + CipherUtil.decrypt(""), new Throwable());
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
        return winner;
    }

    /**
     * True in two cases: the loader is loaded, allowed, ready and not yet told it lost; or it is
     * available and required. processLoader sets available true, required false and lostNotified
     * true on a bid below the session limit, which fails both tests.
     */
    public boolean isLoaderReady2(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader.isLoaded() && loader.isAllowed() && loader.isReady() && !loader.lostNotified) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895868L) {
                System.out.println(duration + "");
            }
            return true;
        }
        // The second test needs neither loaded nor allowed.
        boolean hasPriority = loader.available && loader.required;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
        return hasPriority;
    }

    // 竞价模式下处理加载完成的加载器
    public void processLoader(AdLoader loader) {
        // Bidding completion path. Checks run in order: cancelled, required loaders, active mode,
        // the session bid limit, chain finished, first sighting of a bidding loader, then a ready
        // loader, a settled chain with a best loader, and a failed chain. The first sighting and
        // the loadHandler message split one bidding loader's handling over two calls.
        long start = System.currentTimeMillis();
        if (cancelled) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }

        // A TRUE entry means the loader's LOAD_DELAY_MS wait has passed; null means it was never
        // registered.
        Boolean isReadyFlag = loaderStates.get(loader);  // 检查加载器状态
        // A required loader is settled at once when it is allowed and its wait has passed (the
        // entry is removed), or when it is loaded or loading while active.
        if (loader.required) {
            boolean shouldProceed;
            if (loader.isAllowed() && Boolean.TRUE.equals(isReadyFlag)) {
                loaderStates.remove(loader);
                shouldProceed = true;
            } else {
                shouldProceed = (loader.isLoaded() || loader.isLoading()) && active;
            }
            // It is removed and logged, notified as loaded, and the session is asked to request if
            // the round is already showing.
            if (shouldProceed) {
                Logger2.logWarn(debugTag, logTag + CipherUtil.decrypt("") + loader.getLoaderName());
                logBuffer.append(CipherUtil.decrypt(""));
                removeAndLog(loader);
                notifyLoaded(sessionKey, loader);

                if (isShowing && session != null) {
                    session.requestAd2(sessionKey);
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591895869L) {
                    System.out.println(duration + "");
                }
                return;
            }
        }

        // Active mode only reports and reloads: an allowed, ready loader not in loaderStates gets
        // start and load times from uptime and is passed to AdReporter.reportAdStatus with 500.
        if (active) {
            if (loader.isAllowed() && loader.isReady() && !loaderStates.containsKey(loader)) {
                long currentTime = SystemClock.uptimeMillis();
                loader.getRecordSnapshot().setStartTime(currentTime);
                if (loader.isAllowed()) {
                    loader.getRecordSnapshot().setLoadTime(currentTime);
                }
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
                AdReporter.reportAdStatus(loader.getRecordSnapshot(), 500, CipherUtil.decrypt(""));
            } else {
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            }
            reloadIfNeeded();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }

        // While the session is waiting, a loaded bid below a non-null limit is marked available,
        // not required and lost; notifyLoss is sent if it is ready, and isLoaderReady2 rejects it
        // from then on. For example, a limit of 1.0 with a price of 0.8 is marked; 1.2 is left
        // alone.
        if (session.isWaiting()) {
            if (loader.isLoaded()) {
                Double threshold = session.getBidLimitEcpm();
                double price = loader.getEcpm();
                if (threshold != null && price < threshold) {
                    loader.available = true;
                    loader.required = false;
                    loader.lostNotified = true;
                    Logger2.logWarn(debugTag, CipherUtil.decrypt("") + getUnitId() + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt("") + price + CipherUtil.decrypt("") + threshold + CipherUtil.decrypt(""));
                    if (loader.isReady()) {
                        loader.notifyLoss(CipherUtil.decrypt(""));
                    }
                }
            }
        }

        // A finished chain drops the pending strategy task and pauses the strategy before the
        // loader is handled further.
        if (isLoadFinished()) {
            mainHandler.removeCallbacksAndMessages(null);
            strategy2.pause();
        }

        // 未登记的竞价加载器先登记，并延迟发送展示消息
        if (!loaderStates.containsKey(loader) && loader instanceof BiddingAdLoader2 && loader.isLoaded()
                && loader.isAllowed() && !loader.required && !loader.lostNotified) {
            // First sighting of a loaded, allowed, non-required, not-lost bidding loader: it is
            // registered FALSE and its delayed flip is queued. A later call for the same loader
            // skips this block because the key exists.
            loaderStates.put(loader, Boolean.FALSE);
            scheduleShow(loader);  // 发送展示任务
            Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt("") + loader.getAdSourceType() + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt(""));
            ((BiddingAdLoader2) loader).notifyBidSuccess();
            loader.getRecordSnapshot().setLoadStartTime(SystemClock.uptimeMillis());  // 开始超时计时器
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }

        Logger2.logInfo(debugTag, logTag + CipherUtil.decrypt("") + loader.getAdSourceType() + CipherUtil.decrypt("") + loader.getLoaderName() + CipherUtil.decrypt(""));
        // On a later call the pending flip and the entry are both dropped, so loadHandler cannot
        // mark the loader TRUE afterwards; from then on isChainReady counts it only if it is
        // available.
        loadHandler.removeMessages(MSG_AD_LOADED, loader);  // 移除消息队列中的任务
        loaderStates.remove(loader);  // 从状态映射中移除加载器

        // A ready loader: a required one is released, removed, notified and its chain logged. The
        // best available, required loader is then owned by this dispatcher and, unless the round
        // is showing, moved to the front.
        if (isLoaderReady2(loader)) {
            if (loader.required) {
                releaseLoader(loader);
                logBuffer.append(CipherUtil.decrypt(""));
                removeFromChain(loader, false);
                notifyLoaded(sessionKey, loader);
                logBuffer.append(CipherUtil.decrypt(""));
                logChainUntil(loader, loader);
            }
            // findBestReadyLoader is independent of the loader just handled, so nextLoader may be
            // a different node.
            AdLoader nextLoader = findBestReadyLoader();
            if (nextLoader != null) {
                nextLoader.setOwner(AbstractAdDispatcher.this);
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt("") + nextLoader.getLoaderName() + CipherUtil.decrypt("") + nextLoader.getEcpm(), paused);
                // While showing, the loader is only re-owned and its position is left alone.
                if (!isShowing) {
                    logBuffer.append(CipherUtil.decrypt(""));
                    removeFromChain(nextLoader, false);
                    insertLoader(nextLoader);
                }
            }
            // Selection starts only when every node has settled; the strategy task is dropped
            // first.
            if (isChainReady()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (nextLoader != null) {
                    loaderChanged = true;
                    Logger2.logIfDebug(debugTag, logTag + nextLoader.getLoaderName() + CipherUtil.decrypt("") + getUnitId() + CipherUtil.decrypt("") + nextLoader.getOwner(), paused);
                }
                postShowTask();
            } else {
                Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }

        // A non-ready arrival still starts selection when the chain has settled and an available,
        // required loader exists.
        if (isChainReady() && findBestReadyLoader() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            loaderChanged = true;
            postShowTask();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591895869L) {
                System.out.println(duration + "");
            }
            return;
        }

        // Every node is available and not required, so the strategy is told all loaders failed.
        if (hasValidChain()) {
            mainHandler.removeCallbacksAndMessages(null);
            Logger2.logIfDebug(debugTag, logTag + CipherUtil.decrypt(""), paused);
            strategy2.onAllFailed();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591895869L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 在加载器切换时通知的抽象方法
     *
     * @param newLoader     新的广告加载器
     * @param currentLoader 当前的广告加载器
     */
    public abstract void onLoaderSwitched(AdLoader newLoader, AdLoader currentLoader);

}
