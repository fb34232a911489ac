package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告请求器：维护一个广告位的状态标志、加载链、处理器与会话
 */
public class AdRequest2 {

    public static long timeoutMillis = 5000;
    /**
     * 标志位常量：1 << 0
     */
    private static final int FLAG_REQUEST = 1 << 0;

    /**
     * 广告位ID
     */
    private final String positionId;

    /**
     * 由 getSourceName 返回的名称
     */
    private String logTag;
    /**
     * 状态标志位（以二进制位表示多状态）
     */
    private int stateFlags = 0;

    /**
     * vAdPosId，非空时代替 positionId 作为 key
     */
    private String vAdPosId;

    /**
     * 当前广告处理器，由 getStrategy 按状态位创建
     */
    private AdHandler adHandler;

    /**
     * 竞价信息
     */
    private AdRequestInfo bidInfo;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    /**
     * 请求标识
     */
    private String requestId;

    private AdLoaderChain adChainHead;

    /**
     * 当前加载器
     */
    private AdLoader currentLoader;

    public String activeKey;

    private boolean loading;

    /**
     * 广告会话映射：每个 key 对应一个独立的 AdSession
     */
    private final Map<String, AdSession> adSessionMap = new ConcurrentHashMap<>();

    private final AdLoadController loadTracker;

    private boolean cacheEnabled = false;

    /**
     * 返回指定请求的加载链节点
     */
    public static AdLoaderChain getCurrentNodeOf(AdRequest2 request) {
        long startTime = System.currentTimeMillis();
        AdLoaderChain node = request.adChainHead;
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
    private void applyLoadState(RecordSnapshot info, AdConfigParams params) {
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
    private void resetFlags() {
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

    private void runWithNode(AdLoaderChain node, Runnable runnable) {
        long startTime = System.currentTimeMillis();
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
        processLoader(getCurrentLoader());
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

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

        if (checkCache) {
            AdLoader cachedLoader = AdLoaderPool.getStrategyPool().obtainLoader(repeatKey, useCacheGate);
            candidatesLoader.add(cachedLoader);
        }

        AdLoader pollLoader = AdLoaderPool.getScheduler()
                .pollLoader(queueKey, getAdPosition(), getCachedKey(), useCacheGate);
        candidatesLoader.add(pollLoader);

        AdLoader violationAdLoader = AdLoaderPool.getSourcePool().fetchLoader(channelKey, useCacheGate);
        candidatesLoader.add(violationAdLoader);

        // 仅在广告位配置允许时加入队列来源
        PositionConfigBean configBean = AdConfigCache.getCachedPositionConfig(positionId);
        boolean isMixed = AdPoolManager.getInstance().isMixedPosition(positionId, configBean);
        if (isMixed) {
            AdLoader strategyLoader = AdLoaderPool.getQueuePool().peekLoader(strategyKey);
            candidatesLoader.add(strategyLoader);
        }

        Collections.sort(candidatesLoader, new LoaderPriorityComparator());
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

    /**
     * 交给当前加载链节点处理候选 Loader
     *
     * @param candidate 候选Loader
     * @return 没有节点时为 false
     */
    public boolean acceptLoader(AdLoader candidate) {
        long startTime = System.currentTimeMillis();
        AdLoaderChain node = adChainHead;
        if (node != null) {
            boolean ret = node.accept(candidate);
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
            AdLoaderPool.getStrategyPool().request(activeKey, strategy);
        } else if (isPendingRequest()) {
            AdLoaderPool.getQueuePool().request(activeKey, strategy);
        } else {
            AdLoaderPool.getSourcePool().request(activeKey, strategy);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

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
            adHandler = AdLoaderPool.createStrategy(activeKey);
        } else if (isPendingRequest()) {
            adHandler = AdLoaderPool.createQueue(activeKey);
        } else {
            adHandler = AdLoaderPool.createSource(activeKey);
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
        if (adSessionMap.containsKey(activeKey)) {
            adSession = adSessionMap.get(activeKey);
        } else {
            adSession = new AdSession();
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
    public AdLoaderChain getCurrentNode() {
        long startTime = System.currentTimeMillis();
        AdLoaderChain node = adChainHead;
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
            configBean = AdConfigCache.getCachedPositionConfig(positionId);
        }
        double bidEcpmThreshold = -1;
        if (configBean != null) {
            bidEcpmThreshold = configBean.getBidEcpmLimit();
        }
        Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + positionId + CipherUtil.decrypt("") + loader.getSourceId() + CipherUtil.decrypt("") + loader.getEcpm() + CipherUtil.decrypt("") + bidEcpmThreshold);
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
        AdLoaderChain node = adChainHead;
        if (node instanceof AbstractAdDispatcher) {
            node = ((AbstractAdDispatcher) node).getFirstNode();
        }
        int count = 0;
        if (node == null) {
            count++;
        }
        while (node != null) {
            node = node.getNext();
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
        getStrategy().onLoaded(activeKey, loader);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1743591896028L) {
            String line = "%s";
            line = String.format(line, duration);
            System.out.println(line);
        }
    }

}
