package unnamed;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AdSlotManager — 单个广告位的加载管理器
 */
public class AdSlotManager {

    private static final int FLAG_ENABLED = 1 << 0;
    private static final int FLAG_ACTIVE = 1 << 1;
    private static final int FLAG_LOADED = 1 << 2;
    private static final int FLAG_8 = 1 << 3;
    private static final int FLAG_SHOWN = 1 << 5;
    private static final int FLAG_EXPIRED = 1 << 7;
    private static final int ENTRY_LIMIT_64 = 1 << 6;
    private static final int BATCH_SMALL = 1 << 4;
    private static final int BUFFER_SIZE = 1 << 8;
    private static final int CAPACITY_MEDIUM = 1 << 9;
    private static final int CAPACITY_LARGE = 1 << 10;
    private static final int FLAG_BUFFER_2048 = 1 << 11;

    @Deprecated
    public static final String LEGACY_TEXT = CipherUtil.decrypt("");

    private int adPositionType;
    private long loadStartTime;
    private String adPositionTypeName;
    private String vAdPosId;

    /** 广告位 ID */
    private final String positionId;
    /** 广告位标识 */
    private final String adSlotId;
    /** 广告配置参数 */
    @Nullable
    private AdCallback3 adConfig;
    private long lastCheckTime;
    /** 加载控制器 */
    private final AdLoadController loadTracker;
    /** 上下文 */
    private Context context;
    /** 加载事件回调 */
    private PositionCallback adListener;
    /** 加载链头指针 */
    private AdLoaderChain adChainHead;
    /** 当前加载中的广告 */
    private AdLoader currentLoader;
    /** 当前批次 ID */
    private String requestId;
    /** 广告位 key */
    public String activeKey;
    /** 日志标签 */
    private String logTag;
    /** 广告加载完成回调 */
    private AdCallback2 loadCallback;
    /** 共享的标记缓存 */
    private static final PropertyStore sharedCache = new PropertyStore();
    /** 请求中状态 */
    private final AtomicBoolean loadingFlag;

    /**
     * 实际执行广告请求
     *
     * @param config       广告位配置（可为 null）
     * @param sessionId 批次 ID
     */
    private void requestAd(@Nullable PositionConfigBean config, String sessionId) {
        long start = System.currentTimeMillis();
        long loadStartUptimeMs = SystemClock.uptimeMillis();
        this.loadStartTime = loadStartUptimeMs;

        // 计算竞价类型并记录加载请求
        int bidType = config != null ? config.getBidStrategyType() : 0;
        Logger2.info(logTag, CipherUtil.decrypt("") + getAdPosition() + CipherUtil.decrypt("") + AdRequest.bidTypeName(bidType));
        this.requestId = sessionId;
        if (isCacheEnabled()) {
            RecordSnapshot elementId = new RecordSnapshot();
            elementId.setPositionId(positionId);
            elementId.setSessionId(sessionId);
            AdReporter.reportAdConfig(elementId);

            // VAdPosid 模式
            if (config != null) {
                this.vAdPosId = config.getVAdPosId();
                this.adPositionType = config.getAdPositionType();
                this.adPositionTypeName = config.getAdPositionTypeName();
                loadTracker.fillStateFromConfig(config, sessionId);
                this.activeKey = getEffectiveKey();

                if (!TextUtils.isEmpty(vAdPosId)) {
                    if (LoadScheduler.getInstance().tryBind(vAdPosId, this)) {
                        Logger2.debug(logTag, positionId + " " + vAdPosId + CipherUtil.decrypt(""));
                        long duration = System.currentTimeMillis() - start;
                        if (duration > 1743591896027L) {
                            System.out.println(duration + "");
                        }
                        return;
                    }
                    Logger2.debug(logTag, positionId + " " + vAdPosId + CipherUtil.decrypt(""));
                }
            }

            // 原子检查并设置加载状态（CAS：防止并发请求）
            if (!loadingFlag.compareAndSet(false, true)) {
                Logger2.warn(logTag, CipherUtil.decrypt(""));
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743591896027L) {
                    System.out.println(duration + "");
                }
                return;
            }

            if (!hasFlag128()) {
                AdLoader adLoader = getCurrentLoader();
                // 已有可用的广告时直接回调，不再发起请求
                if (adLoader != null && !adLoader.isLoaded() && !checkBidLimit(config, adLoader)
                        && !AdLoaderUtils.isUnusable(adLoader)) {
                    Logger2.warn(logTag, CipherUtil.decrypt(""));
                    if (loadCallback != null) {
                        loadCallback.onAdLoaded();
                    }
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1743591896027L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
            }

            String tKey = getSlotConfig() != null ? getSlotConfig().getKey() : null;
            loadTracker.commitAdCache(tKey);
            if (config != null) {
                this.vAdPosId = config.getVAdPosId();
                this.adPositionType = config.getAdPositionType();
                this.adPositionTypeName = config.getAdPositionTypeName();
                AdLoader adLoader = selectLoader(config, false);
                if (adLoader != null) {
                    if (!checkBidLimit(config, adLoader)) {
                        trackLoadedAd(config, adLoader, sessionId);
                        if (!AdRequest.isBiddingType(bidType)) {
                            AdRequest req = AdRequest.builder()
                                    .slotId(adSlotId)
                                    .positionId(positionId)
                                    .positionType(adPositionType)
                                    .sessionId(sessionId)
                                    .bidEcpm(getBidEcpm())
                                    .status(getAdStatus())
                                    .strategyType(bidType)
                                    .build();
                            AdConfigLoader.getInstance(context).loadAdConfig(req);
                        }
                        long duration = System.currentTimeMillis() - start;
                        if (duration > 1743591896027L) {
                            System.out.println(duration + "");
                        }
                        return;
                    }
                }
            }
        }

        if (isBidBlocked() && config != null) {
            this.vAdPosId = config.getVAdPosId();
            this.adPositionType = config.getAdPositionType();
            this.adPositionTypeName = config.getAdPositionTypeName();
            this.activeKey = getEffectiveKey();
            AdLoader bestLoader = this.currentLoader;
            if (bestLoader != null) {
                trackCachedAd(config, bestLoader);
                Logger2.debug(logTag, positionId + " " + vAdPosId + CipherUtil.decrypt(""));
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743591896027L) {
                System.out.println(duration + "");
            }
            return;
        }

        if (isDirectCacheEnabled() && config != null) {
            this.vAdPosId = config.getVAdPosId();
            AdLoader adLoader = selectLoader(config, true);
            if (adLoader != null) {
                if (!checkBidLimit(config, adLoader)) {
                    Logger2.info(logTag, positionId + " " + vAdPosId + CipherUtil.decrypt(""));
                    loadTracker.setBidDone(config);
                    if (loadCallback != null) {
                        loadCallback.onAdLoaded();
                    }
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1743591896027L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
            }
        }
        // 缓存未命中，发起请求
        Logger2.debug(logTag, CipherUtil.decrypt("") + positionId + CipherUtil.decrypt(""));
        // 记录加载开始时间
        getOrCreateHandler(sessionId).setStartTime(SystemClock.uptimeMillis());
        this.adPositionType = config != null ? config.getAdPositionType() : 0;
        AdRequest.Builder builder = AdRequest.builder()
            .slotId(adSlotId)
            .positionId(positionId)
            .positionType(adPositionType)
            .sessionId(sessionId)
            .bidEcpm(getBidEcpm())
            .status(getAdStatus())
            .strategyType(bidType)
            .listener(new AdLoadCallback(this, sessionId));
        // 广告配置处于激活状态时标记为预加载请求
        AdRequest adRequest = builder.setPreload(adConfig != null && adConfig.isActive()).build();
        AdConfigLoader.getInstance(context).loadAdConfig(adRequest);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591896027L) {
            System.out.println(duration + "");
        }
    }


    /**
     * 读取缓存的广告位配置，并投递加载任务
     */
    private void scheduleAdLoad() {
        long start = System.currentTimeMillis();
        PositionConfigBean config = AdConfigCache.getCachedPositionConfig(positionId);
        String deviceId = AdReporter.getDeviceId();
        TaskExecutor2.post(() -> loadWithBean(config, deviceId));
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591896028L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 返回广告回调
     */
    public static PositionCallback getAdListener(AdSlotManager manager) {
        long start = System.currentTimeMillis();
        PositionCallback adListener = manager.adListener;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591896029L) {
            System.out.println(duration + "");
        }
        return adListener;
    }

    /**
     * 记录已加载的广告
     */
    public static void notifyLoadedAd(AdSlotManager manager, PositionConfigBean positionConfig, AdLoader adLoader, String tVAdPosID) {
        long start = System.currentTimeMillis();
        manager.trackLoadedAd(positionConfig, adLoader, tVAdPosID);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591896029L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 将布尔标记写入共享缓存
     */
    public static void putCacheFlag(String key, boolean flag) {
        long start = System.currentTimeMillis();
        sharedCache.putBoolean(key, flag);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743591896028L) {
            System.out.println(duration + "");
        }
    }
}
