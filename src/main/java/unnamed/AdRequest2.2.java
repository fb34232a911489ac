package unnamed;

import android.content.Context;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告请求核心执行类，负责加载器选择、状态标志和广告加载调度。
 */
public class AdRequest2 {

    // stateFlags 使用的标志位
    private static final int ENTRY_LIMIT_64 = 64;

    private static final int FLAG_256 = 256;

    private static final int FLAG_ACTIVE = 0x00000002;

    private static final int FLAG_ENABLED = 0x00000001;

    private static final int FLAG_LOADED = 0x00000004;

    private static final int FLAG_SHOWN = 0x00000020;

    public volatile boolean isReady;

    /** 是否正在加载广告 */
    private final AtomicBoolean loadingFlag;

    private String vAdPosId;

    @Deprecated
    public static final String EMPTY_TEXT = CipherUtil.decrypt("");

    /** 广告请求上下文。 */
    private Context context;

    /** 待展示的广告加载器。 */
    private AdLoader adLoader = null;

    private AdCallback2 loadCallback;

    private boolean cacheEnabled = false;

    /** 广告位ID。 */
    private final String positionId;

    /** 广告请求ID。 */
    private String requestId;

    /** 加载等待超时时间 */
    public static long timeoutMillis = 5 * 1000L;

    private AdLoaderChain adChainHead;

    private long startTimeMillis;

    private AdLoader currentLoader;

    /** 状态标志位。 */
    private int stateFlags = 0;

    private String logTag;

    private boolean loading;

    private boolean enabled;

    private final AdLoadController loadTracker;

    private AdLoader[] fetchBestLoaders() {
        long startTime = System.currentTimeMillis();

        // 取出 ecpm 最高的两个加载器
        AdLoader[] loaders = LoaderSelector.selectLoaders(this.positionId, this, null, true, false);
        if (Objects.nonNull(loaders) && Objects.nonNull(loaders[0])) {
            Logger2.debug(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt("")
                    + loaders[0].getSourceName()
                    + CipherUtil.decrypt("")
                    + loaders[0].getPriority()
                    + CipherUtil.decrypt("")
                    + loaders[0].getAdType()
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
                    + loaders[1].getAdType()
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

        String bidSourceName = this.getSourceName2();
        if (Objects.nonNull(bidSourceName)) {
            priorityTop1Loader = selectBestLoader(bidSourceName, this.requestId, 0);
            if (Objects.nonNull(priorityTop1Loader)) {
                Logger2.debug(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
                        + priorityTop1Loader.getSourceName()
                        + CipherUtil.decrypt("")
                        + priorityTop1Loader.getPriority()
                        + CipherUtil.decrypt("")
                        + priorityTop1Loader.getAdType()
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
            priorityTop2Loader = selectBestLoader(bidSourceName, this.requestId, 1);
            if (Objects.nonNull(priorityTop2Loader)) {
                Logger2.debug(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
                        + priorityTop2Loader.getSourceName()
                        + CipherUtil.decrypt("")
                        + priorityTop2Loader.getPriority()
                        + CipherUtil.decrypt("")
                        + priorityTop2Loader.getAdType()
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
        AdLoader top2Loader = loaders[1];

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
            top1Loader = priorityTop1Loader;
        }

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

        return new AdLoader[]{top1Loader, top2Loader};
    }

    /**
     * 结束当前广告加载逻辑
     * */
    private void finishLoad() {
        long startTime = System.currentTimeMillis();

        // 清除加载中标记
        this.loadingFlag.compareAndSet(true, false);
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

    private boolean hasStateFlag(int flag) {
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
    private void requestAd() {
        long startTime = System.currentTimeMillis();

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

        this.isReady = false;
        this.cacheEnabled = false;

        // 广告位在屏蔽列表中时直接失败
        AdConfig3 fullConfig = AdConfigCache.loadShowCountConfig();
        List<String> blockedPositions = fullConfig != null ? fullConfig.blockedPositions : null;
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

        this.loadTracker.reset();

        if (this.isWaiting()) {
            Logger2.info(
                this.logTag,
                CipherUtil.decrypt("")
                    + this.positionId
            );
            TaskExecutor.getInstance().execute(() -> this.runLoadOnWorker());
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

        if (this.adLoader != null && this.adChainHead != null) {
            this.adLoader.attachChain(this.adChainHead);
            if (this.adLoader.getBidInfo() != null) {
                this.adLoader.setPositionId(this.adLoader.getBidInfo().getSourceName());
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
    private void addStateFlag(int flag) {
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
}
