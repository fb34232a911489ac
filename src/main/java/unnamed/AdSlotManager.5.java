package unnamed;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 广告管理器
 */
public class AdSlotManager {
    
    // AdSlotManager 处理常量
    private static final int ENTRY_LIMIT_64 = 64;
    private static final int BATCH_SMALL = 16;
    private static final int CAPACITY_LARGE = 1024;
    private static final int FLAG_BUFFER_2048 = 2048;
    private static final int FLAG_ENABLED = 1;
    private static final int FLAG_ACTIVE = 2;
    private static final int FLAG_LOADED = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_SHOWN = 32;
    private static final int FLAG_EXPIRED = 128;

    @Deprecated
    public static final String EMPTY_TEXT = CipherUtil.decrypt("");
    
    /**
     * Shared across all AdSlotManager instances
     */
    private static final PropertyStore sharedCache = new PropertyStore();

    public String activeKey;
    
    private String logTag;
    private AdError3 adRequest;
    private AdCallback2 loadCallback;
    
    private Context context;
    private final String positionId;
    private final String adSlotId;
    private final AtomicBoolean loadingFlag;
    private final AdLoadController loadTracker;
    private final Handler mainHandler;

    /**
     * 广告配置
     */
    private AdCallback3 adConfig;

    /**
     * 当前的广告加载器
     */
    private AdLoader currentLoader;

    private List<AdListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 最后一个广告加载器
     */
    private AdLoader adLoader = null;
    private String adPositionTypeName;
    private String requestId;
    public volatile boolean isReady; // 是否准备完成
    private long loadStartTime;
    private PositionCallback adListener;
    private long appendLog;
    private StringBuilder logBuilder; // 内部日志

    public void preloadAds() {
        long currentTimeMillis = System.currentTimeMillis();
        resetFlags();
        addStateFlag(256);
        addStateFlag(32);
        finishPreload();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
    }

    public void preloadLarge() {
        long currentTimeMillis = System.currentTimeMillis();
        resetFlags();
        addStateFlag(512);
        addStateFlag(32);
        finishPreload();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
    }

    public void loadAd(AdListener nb) {
        long currentTimeMillis = System.currentTimeMillis();
        this.loadCallback = new AdCallback2(nb, listeners) {
            private void notifyReady() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLoadController tb = getEventDispatcher(AdSlotManager.this);
                tb.onLoaderReady(AdSlotManager.this, AdSlotManager.this.getCurrentLoader());
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1743591896023L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onAdClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                setHasPendingLoad(AdSlotManager.this, true);
                super.onAdClosed();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1743591896023L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onAdFailed(String s) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.log(getLogTag(AdSlotManager.this), AdSlotManager.this + CipherUtil.decrypt(""));
                if (isRequesting()) {
                    Logger2.logFailure(getPositionKey(AdSlotManager.this), s);
                }
                dispatchStart(AdSlotManager.this);
                if (CipherUtil.decrypt("").equals(s)) {
                    AdSlotManager.this.isReady = true;
                }
                super.onAdFailed(s);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1743591896023L) {
                    System.out.println(l + "");
                }
            }

            /**
             * On ad loaded
             */
            @Override
            public void onAdLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLoader loader = AdSlotManager.this.getCurrentLoader();
                AdLoadScheduler.handleRequest(AdSlotManager.this, loader);
                Logger2.log(getLogTag(AdSlotManager.this), AdSlotManager.this + CipherUtil.decrypt("") + (loader == null ? -1 : loader.getEcpm()));
                // 不满足条件时按失败处理
                if (checkBidLimit(null, loader)) {
                    onAdFailed(CipherUtil.decrypt(""));
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1743591896023L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                if (isRequesting()) {
                    Logger2.logLoaded(getPositionKey(AdSlotManager.this), AdSlotManager.this.getCurrentLoader());
                }
                dispatchStart(AdSlotManager.this);
                super.onAdLoaded();
                // 可用的加载器放入对应的池
                if (AdSlotManager.this.isLoading() && loader != null && !loader.isExpired() && !loader.isEmptyResult() && loader.getWeight() != 0) {
                    if (AdSlotManager.this.isWaiting()) {
                        AdLoaderPool.getPrimaryPool().addToPool(AdSlotManager.this.activeKey, loader);
                    } else {
                        AdLoaderPool.getSecondaryPool().reuseLoader(AdSlotManager.this.activeKey, loader);
                    }
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1743591896023L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onAdShown() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.logShow(getPositionKey(AdSlotManager.this));
                TaskExecutor2.post(() -> notifyReady());
                super.onAdShown();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1743591896023L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onAdError(AdError2 jc) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger.logError(getPositionKey(AdSlotManager.this), jc);
                dispatchError(AdSlotManager.this, jc);
                super.onAdError(jc);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1743591896023L) {
                    System.out.println(l + "");
                }
            }
        };
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
    }

    public AdLoader getAdLoader() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = adLoader;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896028L) {
            System.out.println(l + "");
        }
        return loader;
    }

    public boolean isLoading2() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean loaded = hasStateFlag(FLAG_LOADED);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
        return loaded;
    }

    public void applyConfigRelay(String key, boolean requesting) {
        long currentTimeMillis = System.currentTimeMillis();
        AdSession handler = getOrCreateHandler(key);
        RecordSnapshot product = handler.getSnapshot();
        product.setPending(requesting);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896028L) {
            System.out.println(l + "");
        }
    }

    public boolean isPositionReady(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        AdSession handler = getOrCreateHandler(key);
        boolean valid = handler.isValid();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896028L) {
            System.out.println(l + "");
        }
        return valid;
    }

    public void applyConfig(String key, AdPlatformRegistry.PlatformInfo info) {
        long currentTimeMillis = System.currentTimeMillis();
        if (info == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896028L) {
                System.out.println(l + "");
            }
            return;
        }
        AdSession handler = getOrCreateHandler(key);
        RecordSnapshot product = handler.getSnapshot();
        if (product != null) {
            product.setReason(info.reason);
            product.setToken2(info.token);
            product.setScore2(info.score);
            product.setScale(info.scale);
            product.setSourceUrl(info.sourceUrl);
            product.setPhase(2);
            if (product.getDepth() > 0) {
                product.setPhase(product.getDepth());
            } else {
                product.setPhase(2);
            }

            if (info.strategyGroup != null) {
                product.setMode2(info.strategyGroup.getMode());
                product.updateWindow(info.strategyGroup.getWindowStart(), info.strategyGroup.getWindowEnd());
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896028L) {
            System.out.println(l + "");
        }
    }

    public void preloadMin() {
        long currentTimeMillis = System.currentTimeMillis();
        addStateFlag(16);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
    }

    /**
     * 获取内部日志
     */
    public String getLog() {
        long currentTimeMillis = System.currentTimeMillis();
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String sb = logBuilder.toString();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
        return sb;
    }

    public void addListener(AdListener nb) {
        long currentTimeMillis = System.currentTimeMillis();
        this.listeners.add(nb);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
    }

    /**
     * get callback
     */
    public AdCallback getCallback() {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 n = this.loadCallback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896027L) {
            System.out.println(l + "");
        }
        return n;
    }

    public AdConfig3 getAdInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader current = getCurrentLoader();
        if (current != null) {
            AdConfig3 w = current.getConfig();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896028L) {
                System.out.println(l + "");
            }
            return w;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896028L) {
            System.out.println(l + "");
        }
        return null;
    }

    public AdSlotManager(Context context, @NonNull AdError3 request, AdCallback3 config) {
        this(context, request, config, null);
    }

    public AdSlotManager(Context context, @NonNull AdError3 request, AdCallback3 config, AdListener listener) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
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
    }

    public static final class AdSlotFacade {

        private final AdSlotManager request;

        public AdSlotFacade(AdSlotManager yb) {
            this.request = yb;
        }

        public static boolean isReady() {
            long currentTimeMillis = System.currentTimeMillis();
            boolean hasEntries = AdSlotManager.getPropertyStore().hasEntries();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
            return hasEntries;
        }

        public static void updateFromJson(JSONObject response) {
            long currentTimeMillis = System.currentTimeMillis();
            AdSlotManager.getPropertyStore().writeTo(response);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
        }

        public static Map<String, String> getStats() {
            long currentTimeMillis = System.currentTimeMillis();
            Map<String, String> values = AdSlotManager.getPropertyStore().getValues();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
            return values;
        }

        public void refresh() {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoadController tb = getEventDispatcher(this.request);
            tb.markReady();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
        }

        /**
         * Update token config
         */
        public void setConfig(AdPlatformRegistry.PlatformInfo info) {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoadController tb = getEventDispatcher(this.request);
            tb.updateToken(info);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
        }

        /**
         * Update price config
         */
        public void updatePrice(double cpm, String token, String source) {
            long currentTimeMillis = System.currentTimeMillis();
            AdSession hp = this.request.getOrCreateHandler(source);
            RecordSnapshot product = hp.getSnapshot();
            if (product != null) {
                product.setScale(cpm);
                product.setScore2(cpm);
                product.setToken2(token);
                product.setReason(token);
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
        }

        public void report() {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoadController tb = getEventDispatcher(this.request);
            tb.onLoadError();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
        }

        public boolean isKeyEncrypted() {
            long currentTimeMillis = System.currentTimeMillis();
            boolean destroyed = isDestroyed(this.request);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896024L) {
                System.out.println(l + "");
            }
            return destroyed;
        }

    }

    public static class AdLoadCallback implements PositionCallback {

        private final String positionId;
        private final AdSlotManager owner;

        public AdLoadCallback(AdSlotManager owner, String positionId) {
            this.positionId = positionId;
            this.owner = owner;
        }

        private void handleFailure(PositionConfigBean bean) {
            long currentTimeMillis = System.currentTimeMillis();
            owner.appendDebugLog(bean.getAdPosName());
            if (getAdListener2(owner) != null) {
                getAdListener2(owner).onAdFailed(bean.getAdPosName() + CipherUtil.decrypt(""));
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896025L) {
                System.out.println(l + "");
            }
        }

    }
}
