package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.Objects;
import android.os.SystemClock;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Several methods cast this to AdSlotManager (handleHighEcpmConfig, handleResponse and the nested
 * callback), so any concrete instance that reaches those paths must be an AdSlotManager or the
 * cast throws ClassCastException.
 */
public abstract class AdRequest2 {
	private static final int FLAG_BUFFER_2048 = 2048;
	private static final int CAPACITY_LARGE = 1024;
	private static final int FLAG_ACTIVE = 2;
	private static final int BATCH_SMALL = 16;
	private static final int FLAG_8 = 8;
	private static final int FLAG_LOADED = 4;
	private static final int ENTRY_LIMIT_64 = 64;
	private static final int CAPACITY_MEDIUM = 512;
	private static final int BUFFER_SIZE = 256;
	private static final int FLAG_SHOWN = 32;
	private static final int FLAG_EXPIRED = 128;
	private static final int FLAG_ENABLED = 1;

	@Deprecated
	public static final String EMPTY_TEXT = StringDecoder.decrypt("");

	/**
	 * Shared by every instance and writable from outside, so a change here affects all workers at
	 * once; the value is in milliseconds.
	 */
	public static long timeoutMillis = 5000L;

	/**
	 * One PropertyStore for the whole process; putSharedEntry, logEvent and removeSharedEntry
	 * write to it, and getSharedCache exposes it.
	 */
	protected static final PropertyStore sharedCache = new PropertyStore();

	/**
	 * Key that getStrategy uses the first time it builds the handler; onConfigLoaded sets it to
	 * the effective key, or to the ad position type as text while waiting or pending, so
	 * getStrategy should not run before that assignment.
	 */
	public String activeKey;

	protected String adPositionTypeName;

    protected AdCallback2 loadCallback;
	protected int adPositionType;
	protected long loadStartTime;
	/**
	 * True after cancelPendingTimeout and false after scheduleLoad; finishLoad only reschedules
	 * this worker through LoadScheduler while it is false, and loadAd reuses the current loader
	 * only while it is true.
	 */
	protected boolean loading;
	protected AdRequestInfo bidInfo;
	protected String requestId;
	protected String vAdPosId;
	protected boolean adShown;
	/**
	 * Head of the loader-group chain; groups link upward through getParent. runWithNode replaces
	 * it on a worker thread before running the caller's callback, and scheduleLoad reports failure
	 * when it is still null.
	 */
	protected AdLoaderGroup adChainHead;
	private AdLoadController statusMonitor;
	private boolean fillEnabled;
	private AdLoader bestLoader;
	protected StringBuilder logBuilder;
	private long lastReportTime;
	protected long lastCheckTime;
	private AdCallback2 stateListener;
	private long highEcpmRequestTime;
	private AdLoadRecord statistics;

	protected HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

	private List<AdListener> adListeners = new CopyOnWriteArrayList<>();
	/**
	 * Set to true by destroy and never cleared in this class.
	 */
	protected final AtomicBoolean destroyed = new AtomicBoolean();
	/**
	 * Bit set read through hasStateFlag. The reset methods each clear it first and then set one
	 * pattern: resetState gives 2, setBidInfo gives 4, resetToPending gives 130 (2|128),
	 * resetAfterLoad gives 514 (512|2) and resetFlagsForRetry gives 2050 (2048|2). loadAd refuses
	 * to run while it is 0.
	 */
	protected int stateFlags = 0;
	/**
	 * Sessions created on demand by getOrCreateHandler and never removed here. A ConcurrentHashMap
	 * rejects null keys, so every key passed in must be non-null.
	 */
	protected final Map<String, AdSession> adSessionMap = new ConcurrentHashMap<>();
	private boolean cacheHit = false;
	private AdLoader cachedLoader = null;
	protected Context context;
	/**
	 * Bound to the main looper. scheduleLoad posts the load timeout here, and cancelPendingTimeout
	 * removes every pending callback and message on it, not only the timeout.
	 */
	protected final Handler mainHandler;
	/**
	 * Resolved by the constructor: when the id given in the request is listed as a product, this
	 * is the id ConfigManager2 maps it to; otherwise it is the request's id unchanged.
	 */
	protected final String positionId;
	/**
	 * Holds the request's id only when ConfigManager2 lists it as a product; otherwise null, which
	 * the log and failure messages in AdLoadCallback then print as "null".
	 */
	protected final String adSlotId;
	protected AdCallback3 adConfig;
	protected AdInfo3 adRequest;
	protected String logTag;
	/**
	 * Cleared by finishLoad and cancelPendingTimeout with compareAndSet; handleLoaderTimeout
	 * raises error 500 only while it is still true.
	 */
	protected final AtomicBoolean loadingFlag;
	protected final AdLoadController loadTracker;

	/**
	 * Volatile so a read on one thread sees the latest write from another; requestAd() resets it
	 * to false before each new attempt.
	 */
	public volatile boolean isReady;

	public AdRequest2(Context context, @NonNull AdInfo3 request) {
		this(context, request, null, null);
	}

	/**
	 * loadAd(listener) is called before adRequest, logTag, loadingFlag and loadTracker are
	 * assigned, so an override of loadAd(AdListener) sees those fields still null and must not use
	 * them.
	 */
	protected AdRequest2(Context context, @NonNull AdInfo3 request, AdCallback3 config, AdListener listener) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        // Example: if the request carries an id that ConfigManager2 lists as a product, adSlotId
        // keeps that id and positionId becomes the mapped id; any other id leaves adSlotId null
        // and becomes positionId directly.
        if (ConfigManager2.getInstance().containsProduct(request.getPositionId())) {
            this.adSlotId = request.getPositionId();
            this.positionId = ConfigManager2.getInstance().getPositionId(adSlotId);
        } else {
            this.adSlotId = null;
            this.positionId = request.getPositionId();
        }
        this.adConfig = config;
        loadAd(listener);
        this.adRequest = request;
        this.logTag = CipherUtil.decrypt("") + positionId;
        this.loadingFlag = new AtomicBoolean(false);
        this.loadTracker = new AdLoadController(positionId);
        this.isReady = false;
        // Both final tags copy logTag, which is built from positionId and so differs per position.
        this.tag = logTag;
        this.requestTag = logTag;
	}

	// The worker's other half, in AdSlotManager (the one class that extends this one)
	/** Records the worker's new state flags in its debug log. */
	protected void onStateChanged() {
		appendDebugLog(getFlagsBinary());
	}

	public abstract void loadAd(AdListener listener);
	protected abstract void requestAd(PositionConfigBean config, String sessionId);
	protected abstract void trackCachedAd(PositionConfigBean config, AdLoader loader);
	public abstract String appendDebugLog(String log);
	public abstract AdLoader getCurrentLoader();
	public abstract String getSourceName2();
	public abstract String getStateLabel();
	public abstract String getStateString();
	public abstract AdLoadRecord getStatistics();
	public abstract String getStatusText();
	public abstract boolean isBidBlocked();
	public abstract boolean isIdle();
	public abstract boolean isLoading();
	public abstract boolean isLoading2();
	public abstract boolean isPendingRequest();
	public abstract boolean isRequesting();
	public abstract boolean isWaiting();
	public abstract void loadAtIndex(Activity activity, int index, AdCallback3 callback);
	public abstract void requestAd2(String activeKey);
	protected abstract void scheduleAdLoad();
	public abstract AdLoader createLoader(String key, String adId, int adType);
	protected abstract AdLoader selectLoader(PositionConfigBean config, boolean showFlag);

	// Returns the loader with the higher eCPM, falling back to whichever one is present
	protected AdLoader pickHigherEcpm(AdLoader loader, AdLoader other) {
		long startTime = System.currentTimeMillis();
		AdLoader result;
		if (other == null) {
			result = loader;
		} else if (loader == null) {
			result = other;
		} else if (loader.getEcpm() >= other.getEcpm()) {
			result = loader;
		} else {
			result = other;
		}
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896027L){
			System.out.println((endTime - startTime) + "");
		}
		return result;
	}

	/**
	 * Static bridge used from outside the instance; it runs finishLoad, which may put this worker
	 * back on the LoadScheduler.
	 */
	public static void callNotifyLoadFinished(AdRequest2 request) {
		long startTime = System.currentTimeMillis();
		request.finishLoad();
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
	}

	/**
	 * Removes the key from the process-wide sharedCache, so every worker loses it.
	 */
	public static void removeSharedEntry(String key) {
		long startTime = System.currentTimeMillis();
		sharedCache.remove(key);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
	}

	/**
	 * Static accessors such as this one let AdLoadCallback and other callers read a worker's
	 * fields through the class.
	 */
	public static AdLoadController getLoadTracker(AdRequest2 request) {
		long startTime = System.currentTimeMillis();
		AdLoadController tracker = request.loadTracker;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return tracker;
	}

	/**
	 * Walks the chain from adChainHead upward and writes a status message onto the session keyed
	 * by status; setSessionId is the only caller shown, with the position id from scheduleLoad.
	 */
	private void reportStatus(String status) {
		long startTime = System.currentTimeMillis();
		AdLoaderGroup pointer = adChainHead;
		// Depends only on the head node: true when the head is an AbstractAdDispatcher, whatever
		// the other nodes are.
		boolean isExpired = pointer instanceof AbstractAdDispatcher;
		boolean hasLargeBatch = false;
		boolean hasSmallBatch = false;

		// Walk the group chain until both a single-loader and a multi-loader group have been seen
		while (pointer != null){
			int size = pointer.size();
			if (size < 2){
				if (!hasSmallBatch){
					hasSmallBatch = true;
				}
			} else {
				if (!hasLargeBatch){
					hasLargeBatch = true;
				}
			}
			// Stops early once both kinds are seen. Example: a head of size 1 with a parent of
			// size 3 sets both flags after two nodes and breaks without visiting further parents.
			if (hasLargeBatch && hasSmallBatch){
				break;
			}
			pointer = pointer.getParent();
		}

		String messageStr;
		// Only hasLargeBatch and the head type pick the message; hasSmallBatch matters only for
		// the early exit, so a chain made entirely of single-loader groups takes the else branch.
		if (hasLargeBatch){
			messageStr = isExpired ? StringDecoder.decrypt("") : StringDecoder.decrypt("");
		} else {
			messageStr = isExpired ? StringDecoder.decrypt("") : StringDecoder.decrypt("");
		}
		getOrCreateHandler(status).setMessage(messageStr);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896027L){
			System.out.println((endTime - startTime) + "");
		}
	}

	/**
	 * Thin wrapper over the subclass's requestAd(PositionConfigBean, String).
	 */
	private void startPositionLoad(PositionConfigBean bean, String key) {
		long startTime = System.currentTimeMillis();
		requestAd(bean, key);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
	}

	/**
	 * Returns the value it stored so a caller can assign and use it in one expression.
	 */
	public static String setRequestId(AdRequest2 request, String value) {
		long startTime = System.currentTimeMillis();
		request.requestId = value;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return value;
	}

	// Reports the high-eCPM config result, or notifies the state listener when there is none
	private void handleHighEcpmConfig() {
		long startTime = System.currentTimeMillis();
		if (highEcpmItem != null) {
			String sessionKey = AdReporter.getDeviceId();
			// The session is keyed by the device id, so repeated high-eCPM results on the same
			// device share one session and each overwrites its request time.
			getOrCreateHandler(sessionKey).setRequestTime(highEcpmRequestTime);
			if (highEcpmItem.isSuccess()) {
				// A successful item goes to onConfigLoaded of a fresh
				// AdSlotManager.AdLoadCallback; a failed one goes to onLoadFailed with code -1 and
				// the item's error message.
				new AdSlotManager.AdLoadCallback((AdSlotManager) this, sessionKey).onConfigLoaded(highEcpmItem);
			} else {
				new AdSlotManager.AdLoadCallback((AdSlotManager) this, sessionKey).onLoadFailed(-1, highEcpmItem.errorMsg);
			}
		} else {
			// With no high-eCPM item the only effect is a failure callback, and nothing happens
			// when no loadCallback is set.
			AdCallback2 listener = loadCallback;
			if (listener != null) {
				listener.onAdFailed(StringDecoder.decrypt(""));
			}
		}
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
	}

	public static Context getContext(AdRequest2 request) {
		long startTime = System.currentTimeMillis();
		Context context = request.context;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return context;
	}

	public static Handler getHandler(AdRequest2 request) {
		long startTime = System.currentTimeMillis();
		Handler handler = request.mainHandler;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return handler;
	}

	/**
	 * Takes the top entry of the merged pair from fetchBestLoaders, so the bid-source loaders
	 * created there can win over pooled ones.
	 */
	protected AdLoader getFirstLoader() {
		long startTime = System.currentTimeMillis();
		AdLoader loader = fetchBestLoaders()[0];
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
		return loader;
	}

	/**
	 * Routes to loadAd(Activity, int, PositionConfigBean), the show path with all its early-exit
	 * checks.
	 */
	public static void callShowAd(AdRequest2 request, Activity activity, int index, PositionConfigBean bean) {
		long startTime = System.currentTimeMillis();
		request.loadAd(activity, index, bean);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
	}

	/**
	 * Sets the same field that cancelPendingTimeout sets to true; scheduleLoad calls this with
	 * false before starting the chain.
	 */
	public static boolean setLoading(AdRequest2 request, boolean value) {
		long startTime = System.currentTimeMillis();
		request.loading = value;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return value;
	}

	/**
	 * Calls the subclass's selectLoader; onConfigLoaded passes false on the requesting path and
	 * true when flag 128 is set.
	 */
	public static AdLoader callCreateLoader(AdRequest2 request, PositionConfigBean bean, boolean flag) {
		long startTime = System.currentTimeMillis();
		AdLoader loader = request.selectLoader(bean, flag);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return loader;
	}

	/**
	 * Stores the virtual position id, which getEffectiveKey prefers over positionId and
	 * getAdUnitId returns.
	 */
	public static String setVAdPosId(AdRequest2 request, String value) {
		long startTime = System.currentTimeMillis();
		request.vAdPosId = value;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return value;
	}

	/**
	 * Calls the subclass's trackCachedAd; onConfigLoaded uses it when bidding is blocked but a
	 * current loader already exists.
	 */
	public static void callOnLoaderReady(AdRequest2 request, PositionConfigBean bean, AdLoader loader) {
		long startTime = System.currentTimeMillis();
		request.trackCachedAd(bean, loader);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
	}

	/**
	 * Writes an int into the process-wide sharedCache; logEvent writes strings to the same store.
	 */
	public static void putSharedEntry(String key, int value) {
		long startTime = System.currentTimeMillis();
		sharedCache.putInt(key, value);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
	}

	/**
	 * Runs on the worker thread chosen by dispatchEvent2 and reports the error together with
	 * whatever getCurrentLoader returns at that moment, which may differ from the loader current
	 * when the error was raised.
	 */
	private void dispatchEvent(AdError2 event) {
		long startTime = System.currentTimeMillis();
		loadTracker.onLoaderCallback(this, getCurrentLoader(), event);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
	}

	// Creates a new request for the same ad info, using the application context if none is set
	public static AdSlotManager copyOf(AdRequest2 request) {
		long startTime = System.currentTimeMillis();
		Context context = request.context;
		// After destroy the context is null, so a copy made from a destroyed worker is built with
		// the application context.
		Context targetContext = context == null ? AppCore.getApplication() : context;
		AdCallback3 container = request.adConfig;
		// The config is duplicated through copy() so the copy does not share it; a null config
		// stays null.
		AdCallback3 containerCopy = container != null ? container.copy() : null;
		AdSlotManager copy = new AdSlotManager(targetContext, request.adRequest, containerCopy);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896027L){
			System.out.println((endTime - startTime) + "");
		}
		return copy;
	}

	public static PropertyStore getSharedCache() {
		long startTime = System.currentTimeMillis();
		PropertyStore store = sharedCache;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return store;
	}

	public static AdLoader getBestLoader(AdRequest2 request) {
		long startTime = System.currentTimeMillis();
		AdLoader loader = request.bestLoader;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return loader;
	}

	/**
	 * Runs the parameterless requestAd(), the entry point with initialization and blocked-list
	 * checks.
	 */
	public static void callStartLoad(AdRequest2 request) {
		long startTime = System.currentTimeMillis();
		request.requestAd();
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
	}

	/**
	 * Runs handleResponse on TaskExecutor2; requestAd() reaches it from TaskExecutor, so the work
	 * makes two executor hops before the pooled item is read.
	 */
	private void runCacheTaskOnWorker() {
		long startTime = System.currentTimeMillis();
		TaskExecutor2.execute(() -> handleResponse());
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896027L){
			System.out.println((endTime - startTime) + "");
		}
	}

	/**
	 * Same two-hop pattern as runCacheTaskOnWorker, ending in handleHighEcpmConfig.
	 */
	private void runHighEcpmOnWorker() {
		long startTime = System.currentTimeMillis();
		TaskExecutor2.execute(() -> handleHighEcpmConfig());
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896027L){
			System.out.println((endTime - startTime) + "");
		}
	}

    private static final int FLAG_256 = 256;

    /** 待展示的广告加载器。 */
    protected AdLoader adLoader = null;

    /**
     * Set to false at the start of each requestAd() and to true in loadAd once a loader is chosen
     * for showing.
     */
    protected boolean cacheEnabled = false;

    private long startTimeMillis;

    protected AdLoader currentLoader;

    protected boolean enabled;

    /**
     * Returns a two-element array, best first, from up to four candidates: the two that
     * LoaderSelector picks for positionId and two created with createLoader for the bid source at
     * indexes 0 and 1. Candidates merge by eCPM so the result holds the higher-paying pair.
     */
    private AdLoader[] fetchBestLoaders() {
        long startTime = System.currentTimeMillis();

        // 取出 ecpm 最高的两个加载器
        AdLoader[] loaders = LoaderSelector.selectLoaders(this.positionId, this, null, true, false);
        // The logging blocks only read the loaders; removing them does not change the result.
        if (Objects.nonNull(loaders) && Objects.nonNull(loaders[0])) {
            Logger2.debug(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt("")
                    + loaders[0].getSourceName()
                    + CipherUtil.decrypt("")
                    + loaders[0].getPriority()
                    + CipherUtil.decrypt("")
                    + loaders[0].getAdSourceType()
                    + CipherUtil.decrypt("")
                    + loaders[0].getRequestId()
                    + CipherUtil.decrypt("")
                    + loaders[0].getEcpm()
                    + CipherUtil.decrypt("")
                    + loaders[0].getStatus()
                    + CipherUtil.decrypt("")
                    + loaders[0].getLoadTime()
                    + CipherUtil.decrypt("")
                    + this.requestId
            );
        }
        if (Objects.nonNull(loaders) && Objects.nonNull(loaders[1])) {
            Logger2.debug(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt("")
                    + loaders[1].getSourceName()
                    + CipherUtil.decrypt("")
                    + loaders[1].getPriority()
                    + CipherUtil.decrypt("")
                    + loaders[1].getAdSourceType()
                    + CipherUtil.decrypt("")
                    + loaders[1].getRequestId()
                    + CipherUtil.decrypt("")
                    + loaders[1].getEcpm()
                    + CipherUtil.decrypt("")
                    + loaders[1].getStatus()
                    + CipherUtil.decrypt("")
                    + loaders[1].getLoadTime()
                    + CipherUtil.decrypt("")
                    + this.requestId
            );
        }

        AdLoader priorityTop1Loader = null;
        AdLoader priorityTop2Loader = null;

        // When the subclass reports no bid source name, both priority loaders stay null and the
        // pooled pair is returned as selected.
        String bidSourceName = this.getSourceName2();
        if (Objects.nonNull(bidSourceName)) {
            priorityTop1Loader = createLoader(bidSourceName, this.requestId, 0);
            if (Objects.nonNull(priorityTop1Loader)) {
                Logger2.debug(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
                        + priorityTop1Loader.getSourceName()
                        + CipherUtil.decrypt("")
                        + priorityTop1Loader.getPriority()
                        + CipherUtil.decrypt("")
                        + priorityTop1Loader.getAdSourceType()
                        + CipherUtil.decrypt("")
                        + priorityTop1Loader.getRequestId()
                        + CipherUtil.decrypt("")
                        + priorityTop1Loader.getEcpm()
                        + CipherUtil.decrypt("")
                        + priorityTop1Loader.getStatus()
                        + CipherUtil.decrypt("")
                        + priorityTop1Loader.getLoadTime()
                        + CipherUtil.decrypt("")
                        + this.requestId
                );
            }
            priorityTop2Loader = createLoader(bidSourceName, this.requestId, 1);
            if (Objects.nonNull(priorityTop2Loader)) {
                Logger2.debug(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
                        + priorityTop2Loader.getSourceName()
                        + CipherUtil.decrypt("")
                        + priorityTop2Loader.getPriority()
                        + CipherUtil.decrypt("")
                        + priorityTop2Loader.getAdSourceType()
                        + CipherUtil.decrypt("")
                        + priorityTop2Loader.getRequestId()
                        + CipherUtil.decrypt("")
                        + priorityTop2Loader.getEcpm()
                        + CipherUtil.decrypt("")
                        + priorityTop2Loader.getStatus()
                        + CipherUtil.decrypt("")
                        + priorityTop2Loader.getLoadTime()
                        + CipherUtil.decrypt("")
                        + this.requestId
                );
            }
        }

        // 依次合并进 Top1 和 Top2，保留 ECPM 最高的两个
        AdLoader top1Loader = loaders[0];
        // Indexing the array here relies on LoaderSelector returning a non-null array of at least
        // two entries; the null checks above only guard the logging.
        AdLoader top2Loader = loaders[1];

        // Trace with pooled eCPMs [5, 3] and a priority loader at 4: 4 is below 5, top2 is not
        // null and 4 is at least 3, so top2 becomes 4, giving [5, 4]. When a priority loader ties
        // or beats top1, the old top1 moves to second and the old top2 is dropped.
        if (Objects.nonNull(top1Loader)) {
            if (Objects.nonNull(priorityTop1Loader)) {
                if (priorityTop1Loader.getEcpm() >= top1Loader.getEcpm()) {
                    top2Loader = top1Loader;
                    top1Loader = priorityTop1Loader;
                } else if (Objects.isNull(top2Loader) || priorityTop1Loader.getEcpm() >= top2Loader.getEcpm()) {
                    top2Loader = priorityTop1Loader;
                }
            }
        } else {
            // With no pooled top loader the priority loader takes first place while top2 keeps the
            // pooled second entry, which may be non-null.
            top1Loader = priorityTop1Loader;
        }

        // Second merge pass with the same rules. Continuing the trace [5, 4] with a second
        // priority loader at 6: 6 is at least 5, so the pair becomes [6, 5].
        if (Objects.nonNull(top1Loader)) {
            if (Objects.nonNull(priorityTop2Loader)) {
                if (priorityTop2Loader.getEcpm() >= top1Loader.getEcpm()) {
                    top2Loader = top1Loader;
                    top1Loader = priorityTop2Loader;
                } else if (Objects.isNull(top2Loader) || priorityTop2Loader.getEcpm() >= top2Loader.getEcpm()) {
                    top2Loader = priorityTop2Loader;
                }
            }
        } else {
            top1Loader = priorityTop2Loader;
        }

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896028L) {
            System.out.println(step2_spendTime + "");
        }

        // Either slot may be null when fewer than two candidates exist.
        return new AdLoader[]{top1Loader, top2Loader};
    }

    /**
     * 结束当前广告加载逻辑
     * */
    protected void finishLoad() {
        long startTime = System.currentTimeMillis();

        // 清除加载中标记
        this.loadingFlag.compareAndSet(true, false);
        // LoadScheduler gets this worker only while loading is false, that is, after scheduleLoad
        // and before any cancelPendingTimeout.
        if (!this.loading) {
            LoadScheduler.getInstance().schedule(this);
        }

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896028L) {
            System.out.println(step2_spendTime + "");
        }
    }

    /**
     * 获取广告位ID。
     *
     * @return 广告位ID
     */
    public static String getAdUnitId(AdRequest2 request) {
        long startTime = System.currentTimeMillis();

        String res = request.vAdPosId;

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896029L) {
            System.out.println(step2_spendTime + "");
        }

        return res;
    }

    /**
     * Every bit of flag must be set. Example: with stateFlags 514, flag 512 gives 514 & 512 = 512,
     * so true; flag 4 gives 0, so false. A flag of 0 always yields true.
     */
    protected boolean hasStateFlag(int flag) {
        long startTime = System.currentTimeMillis();

        boolean res = (this.stateFlags & flag) == flag;

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896027L) {
            System.out.println(step2_spendTime + "");
        }

        return res;
    }

    /**
     * 发起广告请求。
     * <p>
     * 检查初始化状态和屏蔽列表，然后调度广告加载。
     */
    protected void requestAd() {
        long startTime = System.currentTimeMillis();

        // Checked first, so an uninitialized SDK fails the callback without touching flags, the
        // tracker or any executor.
        if (!AppCore.isInitialized()) {
            if (this.loadCallback != null) {
                this.loadCallback.onAdFailed(CipherUtil.decrypt(""));
            }
            long step2_spendTime = System.currentTimeMillis() - startTime;
            if (step2_spendTime > 1743591896027L) {
                System.out.println(step2_spendTime + "");
            }
            return;
        }

        // A worker already loading only logs a warning; it neither fails the callback nor queues a
        // second request.
        if (this.isLoading()) {
            Logger2.warn(
                this.logTag,
                CipherUtil.decrypt("")
            );
            long step2_spendTime = System.currentTimeMillis() - startTime;
            if (step2_spendTime > 1743591896027L) {
                System.out.println(step2_spendTime + "");
            }
            return;
        }

        // Cleared before the blocked-list check, so even a blocked request leaves isReady and
        // cacheEnabled false.
        this.isReady = false;
        this.cacheEnabled = false;

        // 广告位在屏蔽列表中时直接失败
        AdConfig3 fullConfig = AdConfigCache.loadShowCountConfig();
        List<String> blockedPositions = fullConfig != null ? fullConfig.blockedPositions : null;
        // Uses the show-count config's blocked list; a missing config or an empty list lets every
        // position through.
        if (blockedPositions != null && blockedPositions.size() > 0 && blockedPositions.contains(this.positionId)) {
            CipherUtil.decrypt("");
            Logger2.error(this.logTag, CipherUtil.decrypt("")
            );
            if (this.loadCallback != null) {
                this.loadCallback.onAdFailed(CipherUtil.decrypt(""));
            }
            long step2_spendTime = System.currentTimeMillis() - startTime;
            if (step2_spendTime > 1743591896027L) {
                System.out.println(step2_spendTime + "");
            }
            return;
        }

        // The tracker is reset only after the request passes every rejection check, so a rejected
        // call leaves the previous tracking data intact.
        this.loadTracker.reset();

        // The three branches follow the same state order as getStrategy and requestAd(String):
        // waiting first, then pending, then the default scheduleAdLoad path.
        if (this.isWaiting()) {
            Logger2.info(
                this.logTag,
                CipherUtil.decrypt("")
                    + this.positionId
            );
            // From here the result arrives later on a worker thread through handleHighEcpmConfig;
            // this method returns without waiting.
            TaskExecutor.getInstance().execute(() -> this.runHighEcpmOnWorker());
            long step2_spendTime = System.currentTimeMillis() - startTime;
            if (step2_spendTime > 1743591896027L) {
                System.out.println(step2_spendTime + "");
            }
            return;
        }

        if (this.isPendingRequest()) {
            Logger2.info(
                this.logTag,
                CipherUtil.decrypt("")
                    + this.positionId
            );
            TaskExecutor.getInstance().execute(() -> this.runCacheTaskOnWorker());
            long step2_spendTime = System.currentTimeMillis() - startTime;
            if (step2_spendTime > 1743591896027L) {
                System.out.println(step2_spendTime + "");
            }
        } else {
            // The default path runs the subclass's scheduleAdLoad asynchronously through
            // TaskExecutor.runAsync.
            TaskExecutor.runAsync(() -> this.scheduleAdLoad());
            long step2_spendTime = System.currentTimeMillis() - startTime;
            if (step2_spendTime > 1743591896027L) {
                System.out.println(step2_spendTime + "");
            }
        }
    }

    public static long getStartTimeMillis(AdRequest2 request) {
        long startTime = System.currentTimeMillis();

        long res = request.startTimeMillis;

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896029L) {
            System.out.println(step2_spendTime + "");
        }

        return res;
    }

    /**
     * 处理待展示的广告：把加载器链挂到加载器上，并设置广告位ID。
     *
     * @param positionConfig 广告配置
     */
    private void showPendingAd(PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();

        // Both a chosen loader and a chain head are needed; otherwise the loader keeps its
        // previous owner and only a debug line is written.
        if (this.adLoader != null && this.adChainHead != null) {
            // Setting the owner links the loader to this worker's chain, which is what
            // containsLoader later checks through getOwner().getSession().
            this.adLoader.setOwner(this.adChainHead);
            if (this.bidInfo != null) {
                // The position id given to the loader comes from the bid info's slot name, not
                // from positionId, and stays unchanged when there is no bid info.
                this.adLoader.setPositionId(this.bidInfo.getAdSlotName());
            } else {
                Logger2.debug(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
                );
            }
        } else {
            Logger2.debug(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt("")
                    + this.adLoader
                    + CipherUtil.decrypt("")
                    + this.adChainHead
            );
        }

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896028L) {
            System.out.println(step2_spendTime + "");
        }
    }

    /**
     * 添加标志。
     *
     * @param flag 要添加的标志
     */
    protected void addStateFlag(int flag) {
        long startTime = System.currentTimeMillis();

        this.stateFlags |= flag;

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896027L) {
            System.out.println(step2_spendTime + "");
        }
    }

    /**
     * 分发广告错误事件。
     *
     * @param error 广告错误
     */
    private void dispatchEvent2(AdError2 error) {
        long startTime = System.currentTimeMillis();

        TaskExecutor2.execute(() -> this.dispatchEvent(error));

        long step2_spendTime = System.currentTimeMillis() - startTime;
        if (step2_spendTime > 1743591896027L) {
            System.out.println(step2_spendTime + "");
        }
    }
    /**
     * Wrapper whose item handleResponse reads; when it or its item is null, handleResponse fails
     * the callback instead.
     */
    protected BottomAdPoolItemWrapper adListener2;
    /**
     * Built lazily by getStrategy and then reused for the worker's lifetime.
     */
    protected AdHandler adHandler;

    public static String getLogTag(final AdRequest2 request) {
        long time = System.currentTimeMillis();
        final String result = request.logTag;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Shows through the chain head rather than a single loader, and only when not loading;
     * tracking and reporting use the chain's request id, not requestId.
     */
    protected void showCachedAd(Activity activity, int type) {
        long time = System.currentTimeMillis();
        if (!isLoading() && this.adChainHead != null) {
            this.loadTracker.startLoad(this, this.positionId, this.adChainHead.getRequestId());
            AdReporter.reportTwoStrings(this.positionId, this.adChainHead.getRequestId());
            this.adChainHead.showAd(activity, type);
        }

        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    private void reportAdRequest(PositionConfigBean adBottomResponse, int errorCode) {
        long time = System.currentTimeMillis();
        RecordSnapshot report = new RecordSnapshot();
        // Container and config JSON fields are filled only when adConfig is set; destroy clears
        // adConfig, so reports after destroy lack them.
        if (this.adConfig != null) {
            report.setContainerId(this.adConfig.getContainerId());
            report.setPositionId(this.positionId);
            report.setNotice(this.adConfig.getContainerId());
            report.setJson(this.adConfig.toJson());
        }

        // A null response falls back to the cached config for positionId; if that is also missing,
        // the report holds only the container fields.
        if (adBottomResponse == null) {
            adBottomResponse = AdConfigCache.getPositionConfig(this.positionId);
        }

        if (adBottomResponse != null) {
            report.setCpAdPosId(adBottomResponse.getCpAdPosId());
            report.setVAdPosId(adBottomResponse.getVAdPosId());
            report.setVadPosName(adBottomResponse.getVadPosName());
            report.setAdPosName(adBottomResponse.getAdPosName());
            report.setAdPositionType(adBottomResponse.getAdPositionType());
            report.setAdPositionTypeName(adBottomResponse.getAdPositionTypeName());
            report.setReferrer(CipherUtil.decrypt(""));
            // The code is stored as text; loadAd passes its type argument here, so the report
            // carries that value as its code.
            report.setText2(String.valueOf(errorCode));
            report.setLocaleCode(CipherUtil.decrypt(""));
            report.setUrl(adBottomResponse.getStgId());
            report.setToken(adBottomResponse.getStgName());
            report.setSuffix(adBottomResponse.getCrowdId());
            report.setHost(adBottomResponse.getModuleId());
            report.setRegion(adBottomResponse.getModuleName());
            report.setCeiling(adBottomResponse.getEcpmLimit());
            report.setRequestId(this.requestId);
        }

        // Always sent, even when neither config source was available, with code 701, the same code
        // loadAd puts in the AdError2 it raises.
        AdReporter.reportAdCallback(report, getStatistics(), 701, CipherUtil.decrypt(""));
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public static int setAdPositionType(final AdRequest2 request, final int type) {
        long time = System.currentTimeMillis();
        request.adPositionType = type;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * 广告加载的核心逻辑
     */
    protected void loadAd(Activity activity, int type, PositionConfigBean response) {
        long time = System.currentTimeMillis();
        Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + this.positionId + CipherUtil.decrypt("") + (this.adChainHead != null) + CipherUtil.decrypt("") + this.loading + CipherUtil.decrypt("") + this);
        // Three early exits: a loading worker, no state flags at all (stateFlags 0), or no
        // position config. None of them reports or calls back.
        if (this.isLoading() || this.stateFlags == 0 || response == null) {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AdLoader loader = getCurrentLoader();
        // A loading worker with a current loader skips selection and shows through showAd, that
        // is, loadAtIndex with no callback.
        if (this.loading && loader != null) {
            this.cacheEnabled = true;
            this.adLoader = loader;
            showAd(activity, type);
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // These fields are copied from the config before selection, so a later rejection still
        // leaves them updated.
        this.vAdPosId = response.getVAdPosId();
        this.adPositionType = response.getAdPositionType();
        this.adPositionTypeName = response.getAdPositionTypeName();

        // Only the first loader is shown; the second is kept for the reorder step below.
        AdLoader[] loaders = fetchBestLoaders();
        AdLoader kidaAdLoader = loaders[0];

        Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + kidaAdLoader);

        // Three rejection reasons share one outcome: no loader, an expired loader, or a bidding
        // loader whose eCPM is below the configured bid limit (see checkBidLimit). Each reports
        // with reportAdRequest and raises error 701.
        if (kidaAdLoader == null || kidaAdLoader.isExpired() || this.checkBidLimit(response, kidaAdLoader)) {
            // 广告平台加载失败统计
            this.reportAdRequest(response, type);
            if (this.loadCallback != null) {
                AdError2 adError = new AdError2();
                adError.setCode(701);
                adError.setMessage(CipherUtil.decrypt(""));
                this.loadCallback.onAdError(adError);
            }
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + kidaAdLoader.getSourceId() + CipherUtil.decrypt("") + kidaAdLoader.getPositionId() + CipherUtil.decrypt("") + kidaAdLoader.getBidPrice() + CipherUtil.decrypt("") + kidaAdLoader.needsReload() + CipherUtil.decrypt("") + kidaAdLoader.getStatus() + CipherUtil.decrypt("") + kidaAdLoader.biddingState + CipherUtil.decrypt("") + kidaAdLoader.getSourceName() + CipherUtil.decrypt("") + this.requestId);

        // A loader that needs reloading is replaced by recreate with this worker's config, request
        // id and callback, and is reattached to the chain so containsLoader still holds.
        if (kidaAdLoader.needsReload()) {
            kidaAdLoader = kidaAdLoader.recreate(activity, this, this.adConfig, this.requestId, this.loadCallback);
            if (kidaAdLoader != null && this.adChainHead != null) {
                kidaAdLoader.setOwner(this.adChainHead);
            }
        }

        // recreate may return null; that case is treated like the earlier rejection, with the same
        // report and error 701.
        if (kidaAdLoader == null) {
            // 广告平台加载失败统计
            this.reportAdRequest(response, type);
            if (this.loadCallback != null) {
                AdError2 adError = new AdError2();
                adError.setCode(701);
                adError.setMessage(CipherUtil.decrypt(""));
                this.loadCallback.onAdError(adError);
            }
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 加载流程跟踪
        this.loadTracker.startLoad(this, this.positionId, this.requestId);
        this.cacheEnabled = true;
        this.adLoader = kidaAdLoader;
        // Prefers the chain head's request id and falls back to this worker's requestId when there
        // is no chain.
        String adChainReqId = this.adChainHead != null ? this.adChainHead.getRequestId() : this.getRequestId();

        AdReporter.reportTwoStrings(this.positionId, adChainReqId);
        // Only loaders from one source name are reordered, with the runner-up from
        // fetchBestLoaders passed as the other loader.
        if (CipherUtil.decrypt("").equals(kidaAdLoader.getSourceName())) {
            LoaderPriorityHelper.reorder(kidaAdLoader, kidaAdLoader, loaders[1]);
        }

        // The loader is shown before the pending-ad step, so showPendingAd only sets the owner and
        // position id after showing has begun.
        kidaAdLoader.show(activity);

        // This creates the session if it does not exist yet, so a first call always makes a new
        // session keyed by the chain request id.
        AdSession handler = this.getOrCreateHandler(adChainReqId);
        if (handler != null && handler.isReady()) {
            this.showPendingAd(response);
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * destroy
     */
    protected void destroy() {
        long time = System.currentTimeMillis();
        Logger2.info(this.logTag, this + CipherUtil.decrypt(""));
        // Set before the callbacks run, so code reached from onDestroyed already sees the worker
        // as destroyed.
        this.destroyed.set(true);

        if (this.loadCallback != null) {
            this.loadCallback.onDestroyed(null);
        }

        // 销毁当前广告
        AdLoader currentLoader = this.getCurrentLoader();
        // The current loader is released only if this worker is scheduled with LoadScheduler and
        // the loader has expired; in every other case it is left untouched.
        if (currentLoader != null) {

            if (!LoadScheduler.getInstance().isScheduled(this)) {
                Logger2.info(this.logTag, this + CipherUtil.decrypt(""));
            } else {
                // 如果广告已过期，则销毁广告
                if (currentLoader.isExpired()) {
                    Logger2.info(this.logTag, this + CipherUtil.decrypt("") + currentLoader);
                    this.releaseLoader(currentLoader);
                }
            }
        }

        // Nulled last so the steps above can still use them; afterwards copyOf falls back to the
        // application context and reports lose container data.
        this.context = null;
        this.adConfig = null;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getAdSlotId(final AdRequest2 request) {
        long time = System.currentTimeMillis();
        String result = request.adSlotId;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private void cancelPendingTimeout() {
        long time = System.currentTimeMillis();
        // Passing null removes every callback and message on the main handler, including the
        // timeout posted by scheduleLoad.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.loadingFlag.compareAndSet(true, false);
        // Marks the worker as loading, which stops finishLoad from rescheduling it and lets loadAd
        // reuse the current loader.
        this.loading = true;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Hands the received pool item to a new callback, or reports a failure when there is none.
     */
    private void handleResponse() {
        long time = System.currentTimeMillis();
        Logger2.info(this.logTag, CipherUtil.decrypt(""));
        // Mirrors handleHighEcpmConfig, but records a start time from uptimeMillis instead of a
        // request time, and reads the item from adListener2.
        if (this.adListener2 != null && this.adListener2.getItem() != null) {
            String deviceId = AdReporter.getDeviceId();
            this.getOrCreateHandler(deviceId).setStartTime(SystemClock.uptimeMillis());
            if (adListener2.getItem().isSuccess()) {
                new AdSlotManager.AdLoadCallback((AdSlotManager) this, deviceId).onConfigLoaded(adListener2.getItem());
            } else {
                new AdSlotManager.AdLoadCallback((AdSlotManager) this, deviceId).onLoadFailed(-1, adListener2.getItem().errorMsg);
            }
        } else if (this.loadCallback != null) {
            this.loadCallback.onAdFailed(CipherUtil.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static entry that hands the error to dispatchEvent2, so it is reported on a worker thread.
     */
    public static void dispatchError(final AdRequest2 request, final AdError2 error) {
        long time = System.currentTimeMillis();
        request.dispatchEvent2(error);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The chain comes back asynchronously; postWithCallback then installs it as adChainHead on a
     * worker thread before running callback, so callback can rely on the new chain head.
     */
    protected void runWithCallback(AdLoadHelper.LoadParams params, Runnable callback) {
        long time = System.currentTimeMillis();
        AdLoadHelper.loadAds(params, (result) -> postWithCallback(callback, result));
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the loading field, not the destroyed flag.
     */
    public static boolean isDestroyed(final AdRequest2 request) {
        long time = System.currentTimeMillis();
        boolean result = request.loading;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdCallback2 getAdListener2(final AdRequest2 request) {
        long time = System.currentTimeMillis();
        AdCallback2 result = request.loadCallback;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    protected void releaseLoader(final AdLoader loader) {
        long time = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Load is cancelled before the loader is destroyed, so no load callback arrives for a
        // destroyed loader.
        loader.cancelLoad();
        loader.destroy();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdCallback3 getPositionConfig(final AdRequest2 request) {
        long time = System.currentTimeMillis();
        AdCallback3 result = request.adConfig;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Writes adShown, not any loading state.
     */
    public static boolean setHasPendingLoad(final AdRequest2 request, final boolean value) {
        long time = System.currentTimeMillis();
        request.adShown = value;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    private void handleLoaderTimeout(AdLoader loader) {
        long time = System.currentTimeMillis();
        this.loadTracker.doLoad(this);

        // The tracker is told to load first in every case; the error 500 follows only when
        // loadingFlag is still set, and it is dispatched on a worker thread.
        if (this.loadingFlag.get()) {
            this.dispatchEvent2(new AdError2(500, CipherUtil.decrypt("")));
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The false argument is passed through to TaskExecutor2.execute unchanged.
     */
    private void postWithCallback(Runnable callback, AdLoaderGroup chain) {
        long time = System.currentTimeMillis();
        TaskExecutor2.execute(() -> this.runWithNode(chain, callback), false);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs reportStatus with the value as the session key rather than storing a session id.
     */
    public static void setSessionId(final AdRequest2 request, final String value) {
        long time = System.currentTimeMillis();
        request.reportStatus(value);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes a string into the process-wide sharedCache.
     */
    public static void logEvent(String key, String value) {
        long time = System.currentTimeMillis();
        sharedCache.putString(key, value);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }
    /**
     * 标志位常量：1 << 0
     */
    private static final int FLAG_REQUEST = 1 << 0;

    /**
     * 返回指定请求的加载链节点
     */
    public static AdLoaderGroup getCurrentNodeOf(AdRequest2 request) {
        long startTime = System.currentTimeMillis();
        AdLoaderGroup node = request.adChainHead;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896029L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return node;
    }

    /**
     * 根据当前状态标志为记录设置槽位值
     */
    protected void applyLoadState(RecordSnapshot info, AdLoadRecord params) {
        long startTime = System.currentTimeMillis();
        info.setContactInfo(params.getContactInfo());
        if (isLoading2()) {
            info.setSlot(3);
        } else if (isWaiting()) {
            info.setSlot(4);
        } else if (hasFlag2() || isIdle()) {
            if (hasFlag256()) {
                info.setSlot(1);
            } else if (hasFlag512()) {
                info.setSlot(2);
            } else if (hasFlag2048()) {
                info.setSlot(2);
            } else {
                info.setSlot(0);
            }
        } else {
            info.setSlot(0);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 清除指定的状态标志位
     *
     * @param mask 需要清除的标志位掩码
     */
    private void clearFlags(int mask) {
        long startTime = System.currentTimeMillis();
        stateFlags = stateFlags & ~mask;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 清空所有状态标志
     */
    protected void resetFlags() {
        long startTime = System.currentTimeMillis();
        stateFlags = 0;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    private void runWithNode(AdLoaderGroup node, Runnable runnable) {
        long startTime = System.currentTimeMillis();
        // The chain head is replaced before the callback runs, so the callback sees the new chain.
        adChainHead = node;
        runnable.run();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 获取指定请求的广告位 ID
     *
     * @return 广告位ID
     */
    public static String getPositionKey(AdRequest2 request) {
        long startTime = System.currentTimeMillis();
        String key = request.positionId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896029L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return key;
    }

    /**
     * 重置状态标志并设置标志位 2
     */
    public void resetState() {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(2);
        onStateChanged();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 处理当前加载器
     */
    public void processCurrentLoader() {
        long startTime = System.currentTimeMillis();
        if (adChainHead instanceof AbstractAdDispatcher) {
            ((AbstractAdDispatcher) adChainHead).processLoader(getCurrentLoader());
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * Returns logTag, the position-based tag built in the constructor, not a loader's source name.
     */
    public String getSourceName() {
        long startTime = System.currentTimeMillis();
        String channelKey = logTag;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return channelKey;
    }

    /**
     * 是否设置了标志位 128
     */
    public boolean hasFlag128() {
        long startTime = System.currentTimeMillis();
        boolean flag = hasStateFlag(128);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return flag;
    }

    /**
     * 从各来源收集候选加载器，按 LoaderPriorityComparator 排序后取第一个
     */
    public AdLoader selectBestLoader(boolean checkCache, boolean useCacheGate) {
        long startTime = System.currentTimeMillis();
        String channelKey = getEffectiveKey();

        String repeatKey = getStateLabel();
        String queueKey = getStatusText();
        String strategyKey = getStateString();

        List<AdLoader> candidatesLoader = new ArrayList<>();

        // The cached loader comes from the strategy pool, keyed by getStateLabel.
        if (checkCache) {
            AdLoader cachedLoader = AdLoaderPool.getStrategy().obtainLoader(repeatKey, useCacheGate);
            candidatesLoader.add(cachedLoader);
        }

        AdLoader pollLoader = AdLoaderPool.getScheduler()
                .getLoader(queueKey, getAdPosition(), getCachedKey(), useCacheGate);
        candidatesLoader.add(pollLoader);

        AdLoader violationAdLoader = AdLoaderPool.getLoaderManager().newLoader(channelKey, useCacheGate);
        candidatesLoader.add(violationAdLoader);

        // 仅在广告位配置允许时加入队列来源
        PositionConfigBean configBean = AdConfigCache.getPositionConfig(positionId);
        // The queue source joins only when AdPoolManager allows ads for this position and its
        // cached config.
        boolean isMixed = AdPoolManager.getInstance().isAdAllowed(positionId, configBean);
        if (isMixed) {
            AdLoader strategyLoader = AdLoaderPool.getDefaultQueue().peekLoader(strategyKey);
            candidatesLoader.add(strategyLoader);
        }

        // How null candidates sort depends entirely on LoaderPriorityComparator, so the result can
        // be null.
        Collections.sort(candidatesLoader, new LoaderPriorityComparator());
        // The list always holds at least two entries (the scheduler and loader-manager
        // candidates), so get(0) cannot go out of bounds.
        AdLoader result = candidatesLoader.get(0);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return result;
    }

    /** Whether the loader is held by this worker: the chain it sits in is one of this worker's. */
    public boolean containsLoader(AdLoader loader) {
        return loader != null && loader.getOwner() != null && loader.getOwner().getSession() == this;
    }

    /**
     * 交给当前加载链节点处理候选 Loader
     *
     * @param candidate 候选Loader
     * @return 没有节点时为 false
     */
    public boolean acceptLoader(AdLoader candidate) {
        long startTime = System.currentTimeMillis();
        AdLoaderGroup node = adChainHead;
        if (node != null) {
            boolean ret = node.tryFill(candidate);
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1743591896028L) {
                String line = "%s";
                line = String.format(line, duration);
                System.out.println(line);
            }
            return ret;
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return false;
    }

    /**
     * 是否设置了标志位 512
     */
    public boolean hasFlag512() {
        long startTime = System.currentTimeMillis();
        boolean flag = hasStateFlag(512);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return flag;
    }

    /**
     * 按当前状态交给对应的池发起请求
     *
     * @param activeKey 请求键
     */
    public void requestAd(String activeKey) {
        long startTime = System.currentTimeMillis();
        AdHandler strategy = getStrategy();
        if (isWaiting()) {
            AdLoaderPool.getStrategy().putLoaders(activeKey, strategy);
        } else if (isPendingRequest()) {
            AdLoaderPool.getDefaultQueue().request(activeKey, strategy);
        } else {
            AdLoaderPool.getLoaderManager().dispatchLoaders(activeKey, strategy);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * Flags become exactly 4 and bidInfo is replaced; getBidEcpm and showPendingAd read the new
     * bid info afterwards.
     */
    public void setBidInfo(AdRequestInfo bidInfo) {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(4);
        this.bidInfo = bidInfo;
        onStateChanged();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 检测指定 key 对应会话的状态
     *
     * @param queueKey 会话键
     */
    public boolean checkHandler(String queueKey) {
        long startTime = System.currentTimeMillis();
        AdSession handler = getOrCreateHandler(queueKey);
        boolean ready = handler.isReady();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return ready;
    }

    /**
     * 获取处理器，首次调用时按状态位创建
     */
    public AdHandler getStrategy() {
        long startTime = System.currentTimeMillis();
        // Once built, the handler stays fixed: later changes to activeKey or to the state flags do
        // not replace it.
        if (adHandler != null) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1743591896028L) {
                String line = "%s";
                line = String.format(line, duration);
                System.out.println(line);
            }
            return adHandler;
        }

        // 根据状态位选择合适的处理器
        if (isWaiting()) {
            adHandler = AdLoaderPool.createLoaderCacheApi(activeKey);
        } else if (isPendingRequest()) {
            adHandler = AdLoaderPool.createTaskStore(activeKey);
        } else {
            adHandler = AdLoaderPool.createLoaderManager(activeKey);
        }
        AdHandler result = adHandler;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return result;
    }

    /**
     * 以二进制字符串形式获取当前状态标志位，便于日志排查
     *
     * @return 二进制字符串
     */
    public String getFlagsBinary() {
        long startTime = System.currentTimeMillis();
        String binary = Integer.toBinaryString(stateFlags);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return binary;
    }

    /**
     * 重置状态标志并设置标志位 2 与 128
     */
    public void resetToPending() {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(2);
        addStateFlag(128);
        onStateChanged();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 是否设置了标志位 16
     */
    public boolean hasFlag16() {
        long startTime = System.currentTimeMillis();
        boolean flag = hasStateFlag(1 << 4);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return flag;
    }

    /**
     * 不带回调调用 loadAtIndex
     *
     * @param activity 当前Activity
     */
    public void showAd(Activity activity, int sceneId) {
        long startTime = System.currentTimeMillis();
        loadAtIndex(activity, sceneId, null);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 是否设置了标志位 256
     */
    public boolean hasFlag256() {
        long startTime = System.currentTimeMillis();
        boolean flag = hasStateFlag(256);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return flag;
    }

    /**
     * 获取竞价信息中的 ECPM（若存在）
     *
     * @return ECPM 或 null
     */
    public Double getBidEcpm() {
        long startTime = System.currentTimeMillis();
        if (bidInfo == null) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1743591896027L) {
                String line = "%s";
                line = String.format(line, duration);
                System.out.println(line);
            }
            return null;
        }
        Double ecpm = bidInfo.getEcpm();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return ecpm;
    }

    /**
     * 获取 vAdPosId
     */
    public String getCachedKey() {
        long startTime = System.currentTimeMillis();
        String key = vAdPosId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return key;
    }

    /**
     * 根据 key 获取或创建对应的会话
     *
     * @param activeKey 会话 key
     */
    public AdSession getOrCreateHandler(String activeKey) {
        long startTime = System.currentTimeMillis();
        AdSession adSession;
        // The check and the put are separate steps, so two threads racing on a new key may each
        // build a session, and the later put replaces the earlier one.
        if (adSessionMap.containsKey(activeKey)) {
            adSession = adSessionMap.get(activeKey);
        } else {
            adSession = new AdSession();
            // Sampling is decided per positionId, not per key, so every new session of this worker
            // gets the same answer from ConfigManager2.
            boolean sampledForPosition = ConfigManager2.getInstance().checkSample(positionId);
            adSession.setSampled(sampledForPosition);
            adSessionMap.put(activeKey, adSession);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return adSession;
    }

    /**
     * 获取当前加载链节点
     */
    public AdLoaderGroup getCurrentNode() {
        long startTime = System.currentTimeMillis();
        AdLoaderGroup node = adChainHead;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return node;
    }

    /**
     * 判断当前候选 Loader 的 ECPM 是否低于广告位配置的竞价 ECPM 限制
     *
     * @param configBean 广告位配置，为 null 时从缓存读取
     * @param loader     当前候选 Loader
     * @return true 表示低于限制
     */
    public boolean checkBidLimit(PositionConfigBean configBean, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A null or non-bidding loader never violates the limit, so loadAd only rejects bidding
        // loaders on this check.
        if (loader == null || !loader.isBidding()) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1743591896028L) {
                String line = "%s";
                line = String.format(line, duration);
                System.out.println(line);
            }
            return false;
        }
        if (configBean == null) {
            configBean = AdConfigCache.getPositionConfig(positionId);
        }
        // Without any position config the threshold stays -1, so only a negative eCPM would fail.
        double bidEcpmThreshold = -1;
        if (configBean != null) {
            bidEcpmThreshold = configBean.getBidEcpmLimit();
        }
        Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + positionId + CipherUtil.decrypt("") + loader.getSourceId() + CipherUtil.decrypt("") + loader.getEcpm() + CipherUtil.decrypt("") + bidEcpmThreshold);
        // Strictly below: eCPM 2.5 with a limit of 3.0 returns true and loadAd rejects the loader,
        // while eCPM exactly 3.0 passes.
        boolean violate = loader.getEcpm() < bidEcpmThreshold;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return violate;
    }

    /**
     * 重置状态标志并设置标志位 512 与 2
     */
    public void resetAfterLoad() {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(512);
        addStateFlag(2);
        onStateChanged();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 是否设置了标志位 2
     */
    public boolean hasFlag2() {
        long startTime = System.currentTimeMillis();
        boolean flag = hasStateFlag(2);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return flag;
    }

    /**
     * 是否存在已就绪的加载器
     */
    public boolean hasReadyLoader() {
        long startTime = System.currentTimeMillis();
        boolean hasLoader = getCurrentLoader() != null && getCurrentLoader().isReady();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return hasLoader;
    }

    public boolean hasFlag2048() {
        long startTime = System.currentTimeMillis();
        boolean flag = hasStateFlag(2048);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return flag;
    }

    /**
     * 重置状态标志并设置标志位 2048 与 2
     */
    public void resetFlagsForRetry() {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(2048);
        addStateFlag(2);
        onStateChanged();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

    /**
     * 获取请求标识
     */
    public String getRequestId() {
        long startTime = System.currentTimeMillis();
        String id = requestId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return id;
    }

    /**
     * 获取实际使用的 key：vAdPosId 为空时使用 positionId
     */
    public String getEffectiveKey() {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(vAdPosId)) {
            String key = positionId;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1743591896027L) {
                String line = "%s";
                line = String.format(line, duration);
                System.out.println(line);
            }
            return key;
        } else {
            String key = vAdPosId;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1743591896027L) {
                String line = "%s";
                line = String.format(line, duration);
                System.out.println(line);
            }
            return key;
        }
    }

    /**
     * 统计当前链中节点的数量，链为空时返回 1
     *
     * @return int 节点数量
     */
    public int countChainNodes() {
        long startTime = System.currentTimeMillis();
        AdLoaderGroup node = adChainHead;
        if (node instanceof AbstractAdDispatcher) {
            node = ((AbstractAdDispatcher) node).getChildController();
        }
        int count = 0;
        // An absent chain counts as 1, so scheduleLoad's delay of start time times count is never
        // multiplied by zero.
        if (node == null) {
            count++;
        }
        while (node != null) {
            node = node.getParent();
            count++;
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896027L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return count;
    }

    /**
     * 获取广告位ID
     */
    public String getAdPosition() {
        long startTime = System.currentTimeMillis();
        String id = positionId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
        return id;
    }

    /**
     * 将加载器交给当前处理器
     */
    public void notifyLoaded(String activeKey, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        getStrategy().addLoader(activeKey, loader);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }
    private boolean loadStarted;
    private String lastPositionId;
    private long requestTime;
    /**
     * Set to logTag in the constructor.
     */
    private final String tag;

    /**
     * Base for per-position config callbacks bound to one AdSlotManager and a position id.
     * onConfigLoaded decides between reuse, deferral, failure and a timed load; scheduleLoad
     * starts the chain with a timeout; reportFailure and failWithMessage turn failures into
     * listener callbacks. Subclasses supply handleFailure for configs that arrive empty.
     */
    public abstract static class AdLoadCallback implements PositionCallback {

		protected abstract void handleFailure(PositionConfigBean bean);
        private final String positionId;

        private final AdSlotManager owner;
        protected void scheduleLoad() {
            long ts = System.currentTimeMillis();
            // With no chain, failure is posted through TaskExecutor2.post instead of starting
            // anything, and no timeout is set.
            if (AdRequest2.getCurrentNodeOf(owner) == null) {
                Logger2.warn(AdRequest2.getLogTag(owner), CipherUtil.decrypt("") + AdRequest2.getAdSlotId(owner) + CipherUtil.decrypt("") + AdRequest2.getPositionKey(owner) + CipherUtil.decrypt(""));
                TaskExecutor2.post(() -> reportFailure());
                long cost = System.currentTimeMillis() - ts;
                if (cost > 1743591896025L) {
                    System.out.println(cost+ "");
                }
                return;
            }

            // Writes the chain status message onto the session keyed by this callback's position
            // id.
            AdRequest2.setSessionId(owner, positionId);
            Logger2.debug(AdRequest2.getLogTag(owner), CipherUtil.decrypt("") + AdRequest2.getPositionKey(owner));

            // Loading becomes false before the chain starts, which lets finishLoad reschedule this
            // worker once the load ends.
            AdRequest2.setLoading(owner, false);
            AdRequest2.getCurrentNodeOf(owner).onStart();

            // The timeout grows with chain length. Example: a chain start time of 3000 with two
            // groups gives a 6000 ms delay.
            int delaySlots = owner.countChainNodes();
            // Clearing first leaves at most this one timeout pending on the main handler, and also
            // drops any other queued work there.
            AdRequest2.getHandler(owner).removeCallbacksAndMessages(null);
            // When the delay passes, handleLoaderTimeout runs on the main thread, unless
            // cancelPendingTimeout has removed it first.
            AdRequest2.getHandler(owner).postDelayed(() -> {
                long ts2 = System.currentTimeMillis();
                ((AdRequest2) owner).handleLoaderTimeout(owner.getCurrentLoader());
                long cost2 = System.currentTimeMillis() - ts2;
                if (cost2 > 1743591896025L) {
                    System.out.println(cost2+ "");
                }
            }, AdRequest2.getCurrentNodeOf(owner).getStartTime() * delaySlots);
            long cost = System.currentTimeMillis() - ts;
            if (cost > 1743591896025L) {
                System.out.println(cost+ "");
            }
        }

        protected void reportFailure() {
            long ts = System.currentTimeMillis();
            // A worker in the isLoading2 state is asked to request again with requestAd2 before
            // the failure is reported.
            if (owner.isLoading2()) {
                Logger2.error(AdRequest2.getLogTag(owner), CipherUtil.decrypt(""));
                owner.requestAd2(positionId);
            }

            // The listener is told about the failure whether or not a retry was started above.
            if (AdRequest2.getAdListener2(owner) != null) {
                AdRequest2.getAdListener2(owner).onAdFailed(CipherUtil.decrypt("") +
                        AdRequest2.getAdSlotId(owner) + CipherUtil.decrypt("") + AdRequest2.getPositionKey(owner) + CipherUtil.decrypt(""));
            }
            long cost = System.currentTimeMillis() - ts;
            if (cost > 1743591896025L) {
                System.out.println(cost + "");
            }
        }

        /**
         * The message goes to the worker's debug log first, then to the listener when one is set.
         */
        protected void failWithMessage(String msg) {
            long ts = System.currentTimeMillis();
            owner.appendDebugLog(msg);
            if (AdRequest2.getAdListener2(owner) != null) {
                AdRequest2.getAdListener2(owner).onAdFailed(msg);
            }
            long cost = System.currentTimeMillis() - ts;
            if (cost > 1743591896025L) {
                System.out.println(cost + "");
            }
        }

		/**
		 * 构造函数，初始化回调所需的引用。
		 *
		 * @param positionId 广告位ID，用于标识特定广告位置
		 * @param owner      所属的广告请求
		 */
		public AdLoadCallback(String positionId, AdSlotManager owner) {
			this.positionId = positionId;
			this.owner = owner;
		}

		/**
		 * 实现 PositionCallback 接口的 onConfigLoaded 方法。
		 * <p>
		 * 当广告配置加载完成时调用此方法，根据配置决定下一步操作，
		 * 包括复用已有的广告加载器、创建新的广告加载器或处理空配置的情况。
		 * </p>
		 *
		 * @param config 广告位配置信息
		 */
		@Override
		public void onConfigLoaded(PositionConfigBean config) {
			long time = System.currentTimeMillis();


			// A null owner or a loading owner drops the config without notice; nothing is reported
			// or called back.
			if (this.owner == null || this.owner.isLoading()) {
				long time2 = System.currentTimeMillis();

				long jishi = time2 - time;
				if (jishi > 1743591896025L){
					System.out.println(jishi +"");
				}
				return;
			}

			// The owner's listener sees the config before any state on the owner changes.
			if (AdSlotManager.getAdListener(this.owner) != null) {
				AdSlotManager.getAdListener(this.owner).onConfigLoaded(config);
			}

            AdRequest2.setVAdPosId(this.owner,config.getVAdPosId());
			AdRequest2.setAdPositionType(this.owner,config.getAdPositionType());
			this.owner.adPositionTypeName = config.getAdPositionTypeName();

			// The tracker is filled from the config before any branch runs, so every outcome below
			// has this data.
			AdRequest2.getLoadTracker(this.owner).fillStateFromConfig(config, this.positionId);

			// Waiting and pending states key by the ad position type as text; all others use the
			// effective key (vAdPosId, else positionId).
			if (!this.owner.isWaiting() && !this.owner.isPendingRequest()) {
				this.owner.activeKey = this.owner.getEffectiveKey();
			} else {
				this.owner.activeKey = String.valueOf(config.getAdPositionType());
			}

			// Both auto and bid strategies switch ConfigManager2 to local configuration for later
			// reads.
			if (config.isAutoStrategy() || config.isBidStrategy()) {
				Logger2.debug(
						AdReporter.TAG,
						this.owner.getAdPosition()
								+ CipherUtil.decrypt(""));
				ConfigManager2.getInstance().setForceLocal();
			}

			if (this.owner.isRequesting()) {
				if (!TextUtils.isEmpty(AdRequest2.getAdUnitId(this.owner))) {
					// When LoadScheduler accepts the ad unit id, this callback stops and leaves
					// the load to the scheduler; a refusal only logs and continues to loader
					// selection.
					if (LoadScheduler.getInstance().schedule(AdRequest2.getAdUnitId(this.owner), this.owner)) {
						Logger2.info(
								AdRequest2.getLogTag(this.owner),
								CipherUtil.decrypt("") + AdRequest2.getPositionKey(this.owner)
										+ CipherUtil.decrypt("") + AdRequest2.getAdUnitId(this.owner)
										+ CipherUtil.decrypt(""));
						long time2 = System.currentTimeMillis();

						long jishi = time2 - time;
						if (jishi > 1743591896025L){
							System.out.println(jishi +"");
						}
						return;
					} else {
						Logger2.info(AdRequest2.getLogTag(this.owner),
								CipherUtil.decrypt("") + AdRequest2.getPositionKey(this.owner) + CipherUtil.decrypt("") + AdRequest2.getAdUnitId(
										  this.owner) + CipherUtil.decrypt(""));
					}
				}
				// On the requesting path a selected loader ends the callback through
				// notifyLoadedAd; a null selection falls through to the checks below.
				AdLoader loadedAdLoader = AdRequest2.callCreateLoader(this.owner, config, false);
				if (loadedAdLoader != null) {
					AdSlotManager.notifyLoadedAd(this.owner, config, loadedAdLoader, this.positionId);
					long time2 = System.currentTimeMillis();

					long jishi = time2 - time;
					if (jishi > 1743591896025L){
						System.out.println(jishi +"");
					}
					return;
				}
			}

			// Bidding is blocked and a loader is already current, so that loader is tracked again
			// instead of requesting a new one.
			if (this.owner.isBidBlocked() && this.owner.getCurrentLoader() != null) {
				 AdRequest2.callOnLoaderReady(this.owner, config, this.owner.getCurrentLoader());
				Logger2.info(AdRequest2.getLogTag(this.owner),
						AdRequest2.getPositionKey(this.owner) + " "
								+ AdRequest2.getAdUnitId(this.owner)
								+ CipherUtil.decrypt(""));
				long time2 = System.currentTimeMillis();

				long jishi = time2 - time;
				if (jishi > 1743591896025L){
					System.out.println(jishi +"");
				}
				return;
			}

			// Only with flag 128 (set by resetToPending) does a loader selected with true count as
			// loaded and fire onAdLoaded; a null selection falls through.
			if (this.owner.hasFlag128()) {
				if (AdRequest2.callCreateLoader(this.owner, config, true) != null) {
					Logger2.verbose(AdRequest2.getLogTag(this.owner),
							AdRequest2.getPositionKey(this.owner) + " "
									+ AdRequest2.getAdUnitId(this.owner)
									+ CipherUtil.decrypt(""));
					AdRequest2.getLoadTracker(this.owner).onStrategyLoaded(config);
					if (AdRequest2.getAdListener2(this.owner) != null) {
						AdRequest2.getAdListener2(this.owner).onAdLoaded();
					}
					long time2 = System.currentTimeMillis();

					long jishi = time2 - time;
					if (jishi > 1743591896025L){
						System.out.println(jishi +"");
					}
					return;
				}
			}

			 // Every path below handles a strategy request, starting with the tracker being told
			 // of it.
			 AdRequest2.getLoadTracker(this.owner).onStrategyRequested(config);
			int type = config.getAdPositionType();
			// The lock value of the source for this ad position type becomes each snapshot's
			// timeout.
			int lockMs = ConfigManager2.getInstance().getSource(type).lock;

			AdSession handler = this.owner.getOrCreateHandler(this.positionId);
			// Read before the session's create time is overwritten below, so snap2 can carry the
			// previous create time.
			long prev = handler.getCreateTime();
			// An empty config that still names a strategy id is reported and passed to
			// handleFailure; an empty config with no strategy id falls through to the normal load
			// path.
			if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
				RecordSnapshot snap = RecordSnapshot.fromBean(config);
				// The owner's hash code stands in as the queue index, separating workers that
				// share a position.
				snap.setQueueIndex(this.owner.hashCode());
				AdReporter.applyPositionLimit(snap, config);
				snap.setPositionId(this.positionId);
				snap.setPositionKey(AdRequest2.getPositionKey(this.owner));
				snap.setTimestamp2(SystemClock.uptimeMillis());

				// The locale code follows the owner's state in a fixed order: isLoading2,
				// isWaiting, isPendingRequest, then flags 256, 512 and 2048, and otherwise whether
				// the config came from cache. The same order is repeated for both snapshots below.
				if (this.owner.isLoading2()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.isWaiting()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.isPendingRequest()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.hasFlag256()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.hasFlag512()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.hasFlag2048()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else {
					snap.setLocaleCode(config.isConfigFromCache() ? CipherUtil.decrypt("") : CipherUtil.decrypt(""));
				}

				snap.setActive(config.isConfigFromCache());
				// Waiting workers report their stored start time; all others report the current
				// uptime.
				if (this.owner.isWaiting()) {
					snap.setExpireTime(AdRequest2.getStartTimeMillis(this.owner));
				} else {
					snap.setExpireTime(SystemClock.uptimeMillis());
				}
				snap.setState(0);
				snap.setTimeoutMs(lockMs);
				snap.setFlagsBinary(this.owner.getFlagsBinary());
				if (AdRequest2.getPositionConfig(this.owner) != null) {
					snap.setJson(AdRequest2.getPositionConfig(this.owner).toJson());
				}
				AdReporter.reportAdRender(snap);
				Logger2.info(
						AdRequest2.getLogTag(this.owner),
						AdRequest2.getPositionKey(this.owner) + " "
								+ AdRequest2.getAdUnitId(this.owner)
								+ CipherUtil.decrypt(""));
				// handleFailure is posted rather than called, so it runs after this method has
				// returned.
				TaskExecutor2.post(() -> handleFailure(config));
				long time2 = System.currentTimeMillis();

				long jishi = time2 - time;
				if (jishi > 1743591896025L){
					System.out.println(jishi +"");
				}
				return;
			}

			// The session's create time is stamped now, so the next config for this position reads
			// it as its previous time.
			long now = SystemClock.uptimeMillis();
			handler.setCreateTime(now);
			// This snapshot is kept in the session with addRecord and is not sent to AdReporter.
			RecordSnapshot snap = RecordSnapshot.fromBean(config);
			snap.setPositionId(this.positionId);
			snap.setPositionKey(AdRequest2.getPositionKey(this.owner));
			// Unlike snap2, this snapshot records the fill target, the preset-cache flag and the
			// bid eCPM threshold.
			snap.setLevel(config.getFillAdTargetNum());
			snap.setTimestamp2(now);

			if (this.owner.isLoading2()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.isWaiting()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.isPendingRequest()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag256()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag512()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag2048()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else {
				snap.setLocaleCode(config.isConfigFromCache() ? CipherUtil.decrypt("") : CipherUtil.decrypt(""));
			}

			snap.setTimeoutMs(lockMs);
			snap.setActive(config.isConfigFromCache());
			snap.setVerified(config.isUsePresetCache());
			snap.setLocale(config.getUseLocalStgReason());

			snap.setFlagsBinary(this.owner.getFlagsBinary());
			if (AdRequest2.getPositionConfig(this.owner) != null) {
				snap.setJson(AdRequest2.getPositionConfig(this.owner).toJson());
			}
			snap.setThreshold(this.owner.getBidEcpm());

			AdReporter.applyPositionLimit(snap, config);

			handler.addRecord(snap);

			// The second snapshot is the one reported, carrying the owner's hash as queue index
			// and the previous create time.
			RecordSnapshot snap2 = RecordSnapshot.fromBean(config);
			AdReporter.applyPositionLimit(snap2, config);
			snap2.setPositionId(this.positionId);
			snap2.setQueueIndex(this.owner.hashCode());
			snap2.setPositionKey(AdRequest2.getPositionKey(this.owner));
			// For a session created just above, prev is whatever a fresh AdSession reports as its
			// create time.
			snap2.setTimestamp2(prev);

			if (this.owner.isLoading2()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.isWaiting()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.isPendingRequest()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag256()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag512()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag2048()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else {
				snap2.setLocaleCode(config.isConfigFromCache() ? CipherUtil.decrypt("") : CipherUtil.decrypt(""));
			}

			snap2.setActive(config.isConfigFromCache());
			snap2.setLocale(config.getUseLocalStgReason());
			if (this.owner.isWaiting()) {
				snap2.setExpireTime(AdRequest2.getStartTimeMillis(this.owner));
			} else {
				snap2.setExpireTime(SystemClock.uptimeMillis());
			}
			snap2.setState(0);
			snap2.setTimeoutMs(lockMs);
			snap2.setFlagsBinary(this.owner.getFlagsBinary());
			if (AdRequest2.getPositionConfig(this.owner) != null) {
				snap2.setJson(AdRequest2.getPositionConfig(this.owner).toJson());
			}
			AdReporter.reportAdRender(snap2);

			// Six labelled lines go to the owner's debug log so the chosen slot, position and
			// strategy can be traced later.
			this.owner.appendDebugLog(CipherUtil.decrypt("") + AdRequest2.getAdSlotId(this.owner));
			this.owner.appendDebugLog(CipherUtil.decrypt("") + AdRequest2.getPositionKey(this.owner));
			this.owner.appendDebugLog(CipherUtil.decrypt("") + config.getCpAdPosId());
			this.owner.appendDebugLog(CipherUtil.decrypt("") + config.getVAdPosId());
			this.owner.appendDebugLog(CipherUtil.decrypt("") + config.getAdPosName());
			this.owner.appendDebugLog(CipherUtil.decrypt("") + config.getStgId());

			Logger2.verbose(
					AdRequest2.getLogTag(this.owner),
					CipherUtil.decrypt("") + AdRequest2.getAdSlotId(this.owner)
							+ CipherUtil.decrypt("") + AdRequest2.getPositionKey(this.owner)
							+ CipherUtil.decrypt(""));
			Logger2.verbose(
					AdRequest2.getLogTag(this.owner),
					CipherUtil.decrypt("") + AdRequest2.getAdSlotId(this.owner)
							+ CipherUtil.decrypt("") + AdRequest2.getPositionKey(this.owner)
							+ CipherUtil.decrypt("") + config.getVAdPosId());

			// showAdTimed receives scheduleLoad as its callback, so the chain is started and its
			// timeout posted only when that callback runs.
			AdSlotManager.showAdTimed(this.owner, this.positionId, config, () -> scheduleLoad());
			long time2 = System.currentTimeMillis();

			long jishi = time2 - time;
			if (jishi > 1743591896025L){
				System.out.println(jishi +"");
			}
		}
    }

	protected List<AdListener> listeners = new CopyOnWriteArrayList<>();
	private int flags;
	private PositionCallback loadListener;
	private long loadTime;
	/**
	 * Set to logTag in the constructor, like tag.
	 */
	private final String requestTag;}
