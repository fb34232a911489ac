package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRequest2 {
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

	public static long timeoutMillis = 5000L;

	private static final PropertyStore sharedCache = new PropertyStore();

	public String activeKey;

	private String adPositionTypeName;
	private AdEventListener2 loadCallback;
	private int adPositionType;
	private long loadStartTime;
	private boolean loading;
	private TimeTracker bidInfo;
	private String requestId;
	private String vAdPosId;
	private boolean adShown;
	private AdLoaderGroup adChainHead;
	private LoadStatusMonitor statusMonitor;
	private boolean fillEnabled;
	private AdLoader bestLoader;
	private StringBuilder logBuilder;
	private long lastReportTime;
	private long lastCheckTime;
	private AdStateListener stateListener;
	private long highEcpmRequestTime;
	private AdStatistics statistics;

	private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

	private List<AdListener> adListeners = new CopyOnWriteArrayList<>();
	private final AtomicBoolean destroyed = new AtomicBoolean();
	private int stateFlags = 0;
	private final Map<String, AdRecord> adSessionMap = new ConcurrentHashMap<>();
	private boolean cacheHit = false;
	private AdLoader cachedLoader = null;
	private Context context;
	private final Handler mainHandler;
	private final String positionId;
	private final String adSlotId;
	private AdContainer adConfig;
	private AdInfo3 adRequest;
	private String logTag;
	private final AtomicBoolean loadingFlag;
	private final AdLoadController loadTracker;

	public volatile boolean isReady;

	public AdRequest2(Context context, @NonNull AdInfo3 request) {
		this(context, request, null, null);
	}

	// Returns the loader with the higher eCPM, falling back to whichever one is present
	private AdLoader pickHigherEcpm(AdLoader loader, AdLoader other) {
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

	public static void callNotifyLoadFinished(AdRequest2 request) {
		long startTime = System.currentTimeMillis();
		request.notifyLoadFinished();
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
	}

	public static void removeSharedEntry(String key) {
		long startTime = System.currentTimeMillis();
		sharedCache.remove(key);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
	}

	public static AdLoadController getLoadTracker(AdRequest2 request) {
		long startTime = System.currentTimeMillis();
		AdLoadController tracker = request.loadTracker;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return tracker;
	}

	private void reportStatus(String status) {
		long startTime = System.currentTimeMillis();
		AdLoaderGroup pointer = adChainHead;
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
			if (hasLargeBatch && hasSmallBatch){
				break;
			}
			pointer = pointer.getParent();
		}

		String messageStr;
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

	private void startPositionLoad(PositionConfigBean bean, String key) {
		long startTime = System.currentTimeMillis();
		loadPosition(bean, key);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
	}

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
			String sessionKey = SessionKeyFactory.newKey();
			getOrCreateHandler(sessionKey).setRequestTime(highEcpmRequestTime);
			if (highEcpmItem.isSuccess()) {
				new AdLoadCallback(this, sessionKey).onConfigLoaded(highEcpmItem);
			} else {
				new AdLoadCallback(this, sessionKey).onLoadFailed(-1, highEcpmItem.errorMsg);
			}
		} else {
			AdStateListener listener = stateListener;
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

	private AdLoader getFirstLoader() {
		long startTime = System.currentTimeMillis();
		AdLoader loader = getLoaders()[0];
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
		return loader;
	}

	public static void callShowAd(AdRequest2 request, Activity activity, int index, PositionConfigBean bean) {
		long startTime = System.currentTimeMillis();
		request.showAd(activity, index, bean);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
	}

	public static boolean setLoading(AdRequest2 request, boolean value) {
		long startTime = System.currentTimeMillis();
		request.loading = value;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return value;
	}

	public static AdLoader callCreateLoader(AdRequest2 request, PositionConfigBean bean, boolean flag) {
		long startTime = System.currentTimeMillis();
		AdLoader loader = request.createLoader(bean, flag);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return loader;
	}

	public static String setVAdPosId(AdRequest2 request, String value) {
		long startTime = System.currentTimeMillis();
		request.vAdPosId = value;
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
		return value;
	}

	public static void callOnLoaderReady(AdRequest2 request, PositionConfigBean bean, AdLoader loader) {
		long startTime = System.currentTimeMillis();
		request.onLoaderReady(bean, loader);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
	}

	public static void putSharedEntry(String key, int value) {
		long startTime = System.currentTimeMillis();
		sharedCache.put(key, value);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
	}

	private void dispatchEvent(AdEvent event) {
		long startTime = System.currentTimeMillis();
		loadTracker.handleEvent(this, getCurrentLoader(), event);
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896028L){
			System.out.println((endTime - startTime) + "");
		}
	}

	// Creates a new request for the same ad info, using the application context if none is set
	public static AdRequest2 copyOf(AdRequest2 request) {
		long startTime = System.currentTimeMillis();
		Context context = request.context;
		Context targetContext = context == null ? AppContextHolder.getContext() : context;
		AdContainer container = request.adConfig;
		AdContainer containerCopy = container != null ? container.copy() : null;
		AdRequest2 copy = new AdRequest2(targetContext, request.adRequest, containerCopy);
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

	public static void callStartLoad(AdRequest2 request) {
		long startTime = System.currentTimeMillis();
		request.startLoad();
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896029L){
			System.out.println((endTime - startTime) + "");
		}
	}

	private void runCacheTaskOnWorker() {
		long startTime = System.currentTimeMillis();
		TaskExecutor2.execute(() -> handleResponse());
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896027L){
			System.out.println((endTime - startTime) + "");
		}
	}

	private void runHighEcpmOnWorker() {
		long startTime = System.currentTimeMillis();
		TaskExecutor2.execute(() -> handleHighEcpmConfig());
		long endTime = System.currentTimeMillis();
		if (endTime - startTime > 1743591896027L){
			System.out.println((endTime - startTime) + "");
		}
	}
}
