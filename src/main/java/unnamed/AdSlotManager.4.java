package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdSlotManager {

    @Deprecated
    public static final String EMPTY_TEXT = CipherUtil.decrypt("");

    private final String positionId;
    private String logTag;
    private Context context;
    private PositionCallback adListener;
    private BottomAdPoolItemWrapper adListener2;

    private boolean enabled;
    // 正在加载
    private boolean loading;
    // 当前状态标志位的组合
    private int stateFlags;
    // 为0时不发起广告请求
    private int requestState = 0;
    // 默认关闭，若为true，可以获取到缓存的第一个加载器用于广告加载，详见getCurrentLoader()方法说明
    private boolean cacheEnabled = false;

    private final AtomicBoolean destroyed = new AtomicBoolean();

    // 广告组合配置
    private AdContainer slotConfig;
    // 当前所使用的广告源名称
    public String activeKey;
    private long appendLog;

    private long lastCheckTime;

    private final AdLoadController loadTracker;
    // 广告展示回调
    private AdCallback2 loadCallback;

    /**
     * 广告加载器链表的头节点。
     */
    private AdLoaderChain adChainHead;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private AdLoader currentLoader;
    private AdHandler adHandler;

    private StringBuilder logBuilder;

    private static final int FLAG_ENABLED = 1;
    private static final int FLAG_ACTIVE = 2;
    private static final int FLAG_LOADED = 4;
    private static final int FLAG_SHOWN = 32;

    public  void incrementShowCount2(String key) {
        long startTime = System.currentTimeMillis();
        AdSession adSession = getOrCreateHandler(key);
        adSession.setCount(adSession.getCount() + 1);
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  AdRequest2 getAdResult() {
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = getCurrentLoader();
        AdRequest2 v = null;
        if (adLoader != null) {
            v = adLoader.getAdRequest();
        }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896028L) {
                    System.out.println(endTime + "");
                }
        return v;
    }
    public  void setCurrentTag(String tag) {
        long startTime = System.currentTimeMillis();
        logTag = tag;
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896027L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  int getLoadCount(String key) {
        long startTime = System.currentTimeMillis();
        AdSession adSession = getOrCreateHandler(key);
        int path = adSession.getCount();
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896028L) {
                    System.out.println(endTime + "");
                }
        return path;
    }
    public  void applyLoaderConfig(String key, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        AdSession adSession = getOrCreateHandler(key);
        RecordSnapshot adStrategyRecord2 = adLoader.getStrategyRecord();
        RecordSnapshot record = adSession.getRecord();
        if (record != null) {
            record.setAdSourceId(adStrategyRecord2.getAdSourceId());
            record.setAdSourceType(adStrategyRecord2.getAdSourceType());
            record.setPlacementId(adStrategyRecord2.getPlacementId());
            record.setEcpm(adStrategyRecord2.getEcpm());
            record.setPriority(adStrategyRecord2.getPriority());
            record.setLoadTime(adStrategyRecord2.getLoadTime());
            record.setSessionId(adStrategyRecord2.getSessionId());
        }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896028L) {
                    System.out.println(endTime + "");
                }
    }
    public  AdContainer getSlotConfig() {
        long startTime = System.currentTimeMillis();
        AdContainer adContainer = slotConfig;
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
        return adContainer;
    }
    public  void incrementShowCount(String key) {
        long startTime = System.currentTimeMillis();
        AdSession adSession = getOrCreateHandler(key);
        adSession.setLoadCount(adSession.getLoadCount() + 1);
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  void reset() {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(FLAG_SHOWN);
        notifyStateChanged();
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896027L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  void handleClose() {
        long startTime = System.currentTimeMillis();
        if (loadCallback != null) {
            loadCallback.onAdClosed();
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null && loader.isInvalid()) {
            releaseLoader(loader);
        }
                long endTime3 = System.currentTimeMillis() - startTime;
                if (endTime3 > 1743591896028L) {
                    System.out.println(endTime3 + "");
                }
    }

    public  AdLoader getCurrentLoader() {
        long startTime = System.currentTimeMillis();
        AdLoaderChain adLoaderChain = adChainHead;
        AdLoader agentType = null;
        if (adLoaderChain != null) {
            // 尝试查找可用的广告加载器
            agentType = adLoaderChain.pickLoader();
        }
        if (cacheEnabled) {
            // agentType为空或不可用，则获取缓存中的第一个广告加载器供相关请求使用
            if (agentType == null || agentType.isInvalid()) {
                agentType = getFirstLoader();
            }
        }
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
        return agentType;
    }
    public  String getStateString() {
        long startTime = System.currentTimeMillis();
        String stateFlagString = String.valueOf(stateFlags);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return stateFlagString;
    }
    public  long getStoredTime(String key) {
        long startTime = System.currentTimeMillis();
        long startTime1 = loadTracker.getStartTime(key);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896028L) {
                    System.out.println(endTime + "");
                }
        return startTime1;
    }

    public  void setHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, long checkTime, long appendLog) {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(64);
        highEcpmItem = config;
        lastCheckTime = checkTime;
        this.appendLog = appendLog;
        notifyStateChanged();
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
    }

    public  boolean isIdle() {
        long startTime = System.currentTimeMillis();
        boolean flag_shown = hasStateFlag(FLAG_SHOWN);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return flag_shown;
    }
    public  String getStateLabel() {
        long startTime = System.currentTimeMillis();
        String stateFlagString = String.valueOf(stateFlags);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return stateFlagString;
    }
    /**
     * 设置广告加载器
     *
     * @param adLoader 广告加载器
     */
    public  void setLoader(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(4 * 2);
        currentLoader = adLoader;
        notifyStateChanged();
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
    }

    public  void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        showAdAt(activity, -1, null);
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  void requestAd(Activity activity, int i) {
        long startTime = System.currentTimeMillis();
        if (isLoading() || requestState == 0) {
                    long endTime1 = System.currentTimeMillis() - startTime;
                    if (endTime1 > 1743591896028L) {
                        System.out.println(endTime1 + "");
                    }
            return;
        }
        PositionConfigBean cachedPositionConfig = AdConfigCache.getCachedPositionConfig(positionId);
        if (cachedPositionConfig == null) {
            adListener = new PositionCallback() {
                @Override
                public void onConfigLoaded(PositionConfigBean positionConfigBean5) {
                    long startTime1 = System.currentTimeMillis();
                    AdSlotManager.loadAdWithConfig(AdSlotManager.this, activity, i, positionConfigBean5);
                            long endTime5 = System.currentTimeMillis() - startTime1;
                            if (endTime5 > 1743591896024L) {
                                System.out.println(endTime5 + "");
                            }
                }
                @Override
                public void onLoadFailed(int i5, String s) {
                    long startTime2 = System.currentTimeMillis();
                    if (getAdListener2(AdSlotManager.this) != null) {
                        AdError2 adError2 = new AdError2();
                        adError2.setCode(i5);
                        adError2.setMessage(s);
                        getAdListener2(AdSlotManager.this).onError(adError2);
                    }
                            long endTime2 = System.currentTimeMillis() - startTime2;
                            if (endTime2 > 1743591896024L) {
                                System.out.println(endTime2 + "");
                            }
                }
            };
            if (loading) {
                Logger2.log(logTag, CipherUtil.decrypt("") + positionId);
                //回调加载失败
                adListener.onLoadFailed(701, CipherUtil.decrypt(""));
            } else {
                Logger2.log(logTag, CipherUtil.decrypt("") + positionId);
            }
        } else {
            Logger2.log(logTag, CipherUtil.decrypt("") + positionId);
            //加载广告
            loadAd(activity, i, cachedPositionConfig);
        }
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  String getSourceName2() {
        long startTime = System.currentTimeMillis();
        String str = activeKey;
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return str;
    }
    public  boolean isLoading() {
        long startTime = System.currentTimeMillis();
        boolean z = destroyed.get();
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
        return z;
    }
    public  String getReportName(String key) {
        long startTime = System.currentTimeMillis();
        AdSession adSession = getOrCreateHandler(key);
        String psers = adSession.getToken();
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
        return psers;
    }

    public  String appendDebugLog(String log) {
        long startTime = System.currentTimeMillis();
        if (!AppCore.isLogEnabled()) {
            String decrypt = CipherUtil.decrypt("");
                    long endTime2 = System.currentTimeMillis() - startTime;
                    if (endTime2 > 1743591896027L) {
                        System.out.println(endTime2 + "");
                    }
            return decrypt;
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(log);
        logBuilder.append("\n");
        String sb = logBuilder.toString();
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896027L) {
                    System.out.println(endTime1 + "");
                }
        return sb;
    }
    public  AdLoader createLoader(String param2, String positionId, int index) {
        long startTime = System.currentTimeMillis();
        AdLoader loaderInStrategy = getStrategy().createLoader(param2, positionId, index);
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
        return loaderInStrategy;
    }
    public  boolean isEnabled() {
        long startTime = System.currentTimeMillis();
        boolean flag = enabled;
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896027L) {
                    System.out.println(endTime1 + "");
                }
        return flag;
    }
    public  void setAdListener(BottomAdPoolItemWrapper callback) {
        long startTime = System.currentTimeMillis();
        resetFlags();
        adListener2 = callback;
        addStateFlag(1024);
        notifyStateChanged();
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896027L) {
                    System.out.println(endTime1 + "");
                }
    }
    @Deprecated
    public  void reportSlotConfig() {
        long startTime = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            Toast.makeText(context, CipherUtil.decrypt(""), Toast.LENGTH_SHORT).show();
        }
        String positionId = null;
        if (slotConfig != null) {
            positionId = slotConfig.getPositionId();
        }
        loadTracker.onCacheMiss(positionId);
                long endTime1 = System.currentTimeMillis() - startTime;
                if (endTime1 > 1743591896028L) {
                    System.out.println(endTime1 + "");
                }
    }
    public  void resetForRetry() {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addStateFlag(8 * 32);
        addStateFlag(FLAG_ACTIVE);
        notifyStateChanged();
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
    }

    public  boolean isWaiting() {
        long startTime = System.currentTimeMillis();
        boolean waiting = hasStateFlag(64 * 1);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return waiting;
    }
    /**
     * 检查广告加载链中的所有节点是否已就绪，
     * 只要有一个节点未就绪就返回false
     *
     * @return true 链为空或全部节点就绪；false 存在未就绪的节点
     */
    public  boolean allLoadersReady() {
        long startTime = System.currentTimeMillis();
        AdLoaderChain adLoaderChain = adChainHead;

        if (adLoaderChain == null) {
                    long endTime1 = System.currentTimeMillis() - startTime;
                    if (endTime1 > 1743591896028L) {
                        System.out.println(endTime1 + "");
                    }
            return true;
        }

        // 循环检查当前和上级节点的就绪状态
        while (adLoaderChain != null) {
            if (!adLoaderChain.hasReadyLoader()) {
                        long endTime1 = System.currentTimeMillis() - startTime;
                        if (endTime1 > 1743591896028L) {
                            System.out.println(endTime1 + "");
                        }
                return false;
            }
            adLoaderChain = adLoaderChain.getParent();
        }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896028L) {
                    System.out.println(endTime + "");
                }
        return true;
    }
    public  boolean canShowAd() {
        long startTime = System.currentTimeMillis();
        AdLoaderChain adLoaderChain = adChainHead;
        if (adLoaderChain != null) {
            if (adLoaderChain.isAvailable()) {
                boolean canShow = !checkBidLimit(null, getCurrentLoader());
                        long endTime2 = System.currentTimeMillis() - startTime;
                        if (endTime2 > 1743591896028L) {
                            System.out.println(endTime2 + "");
                        }
                return canShow;
            } else {
                        long endTime1 = System.currentTimeMillis() - startTime;
                        if (endTime1 > 1743591896028L) {
                            System.out.println(endTime1 + "");
                        }
                return false;
            }
        } else {
                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > 1743591896028L) {
                        System.out.println(endTime + "");
                    }
            return false;
        }
    }
    public  boolean isPendingRequest() {
        long startTime = System.currentTimeMillis();
        boolean pending = hasStateFlag(1024);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return pending;
    }
    public  String getStatusText() {
        long startTime = System.currentTimeMillis();
        String stateFlagString = String.valueOf(stateFlags);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743591896027L) {
                    System.out.println(endTime + "");
                }
        return stateFlagString;
    }

}
