package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

// This file is part 5 of 12 of the AdRequest2 class. It holds the methods that load, show, report
// on and tear down an ad request. Members declared in other parts that this code uses:
//   public void showAd(Activity activity, int position)
//   public String getRequestId()
//   public AdLoader getCurrentLoader()
//   public boolean isLoading()
//   private AdLoader[] fetchBestLoaders()
//   private void showPendingAd(PositionConfigBean bean)
//   public boolean checkBidLimit(PositionConfigBean bean, AdLoader loader)
//   public AdSession getOrCreateHandler(String key)
//   public AdConfigParams getStatistics()
//   private void dispatchEvent2(AdError2 error)
//   private void runWithNode(AdLoaderChain chain, Runnable runnable)
//   private void reportStatus(String status)
//   public static class AdLoadCallback implements PositionCallback
public class AdRequest2 {
    private static final int FLAG_ACTIVE = 2;
    private static final int FLAG_LOADED = 4;
    private static final int BUFFER_SIZE = 256;
    private static final int FLAG_SHOWN = 32;
    private static final int FLAG_EXPIRED = 128;
    @Deprecated
    public static final String EMPTY_TEXT = CipherUtil.decrypt("");
    private static final PropertyStore sharedCache = new PropertyStore();
    private final String positionId;
    private final String adSlotId;
    private String logTag;
    private Context context;
    private final Handler mainHandler;
    private final AtomicBoolean loadingFlag;
    private final AtomicBoolean destroyed = new AtomicBoolean();
    private String vAdPosId;
    private int adPositionType;
    private String adPositionTypeName;
    // 广告加载事件回调
    private AdCallback2 loadCallback;
    private AdLoaderChain adChainHead;
    // 广告配置
    private AdContainer adConfig;
    private int stateFlags = 0;
    private boolean loading;
    private final AdLoadController loadTracker;
    private AdLoader adLoader = null;
    private BottomAdPoolItemWrapper adListener2;
    private String requestId;
    private long lastReportTime;
    private AdHandler adHandler;
    private boolean enabled;
    private boolean cacheEnabled = false;
    private boolean adShown;

    public static String getLogTag(final AdRequest2 request) {
        long time = System.currentTimeMillis();
        final String result = request.logTag;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private void showCachedAd(Activity activity, int type) {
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
        if (this.adConfig != null) {
            report.setContainerId(this.adConfig.getContainerId());
            report.setPositionId(this.positionId);
            report.setNotice(this.adConfig.getContainerId());
            report.setJson(this.adConfig.getConfigJson());
        }

        if (adBottomResponse == null) {
            adBottomResponse = PositionConfigCache.getCachedPositionConfig(this.positionId);
        }

        if (adBottomResponse != null) {
            report.setCpAdPosId(adBottomResponse.getCpAdPosId());
            report.setVAdPosId(adBottomResponse.getVAdPosId());
            report.setVadPosName(adBottomResponse.getVadPosName());
            report.setAdPosName(adBottomResponse.getAdPosName());
            report.setAdPositionType(adBottomResponse.getAdPositionType());
            report.setAdPositionTypeName(adBottomResponse.getAdPositionTypeName());
            report.setReferrer(CipherUtil.decrypt(""));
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
    private void loadAd(Activity activity, int type, PositionConfigBean response) {
        long time = System.currentTimeMillis();
        Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + this.positionId + CipherUtil.decrypt("") + (this.adChainHead != null) + CipherUtil.decrypt("") + this.loading + CipherUtil.decrypt("") + this);
        if (this.isLoading() || this.stateFlags == 0 || response == null) {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AdLoader loader = getCurrentLoader();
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

        this.vAdPosId = response.getVAdPosId();
        this.adPositionType = response.getAdPositionType();
        this.adPositionTypeName = response.getAdPositionTypeName();

        AdLoader[] loaders = fetchBestLoaders();
        AdLoader kidaAdLoader = loaders[0];

        Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + kidaAdLoader);

        if (kidaAdLoader == null || kidaAdLoader.isExpired() || this.checkBidLimit(response, kidaAdLoader)) {
            // 广告平台加载失败统计
            this.reportAdRequest(response, type);
            if (this.loadCallback != null) {
                AdError2 adError = new AdError2();
                adError.setCode(701);
                adError.setMessage(CipherUtil.decrypt(""));
                this.loadCallback.onError(adError);
            }
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + kidaAdLoader.getPlatformName() + CipherUtil.decrypt("") + kidaAdLoader.getSlotId() + CipherUtil.decrypt("") + kidaAdLoader.getBidPrice() + CipherUtil.decrypt("") + kidaAdLoader.needsReload() + CipherUtil.decrypt("") + kidaAdLoader.getStatus() + CipherUtil.decrypt("") + kidaAdLoader.getBidId() + CipherUtil.decrypt("") + kidaAdLoader.getPlatformLabel() + CipherUtil.decrypt("") + this.requestId);

        if (kidaAdLoader.needsReload()) {
            kidaAdLoader = kidaAdLoader.recreate(activity, this, this.adConfig, this.requestId, this.loadCallback);
            if (kidaAdLoader != null && this.adChainHead != null) {
                kidaAdLoader.attachChain(this.adChainHead);
            }
        }

        if (kidaAdLoader == null) {
            // 广告平台加载失败统计
            this.reportAdRequest(response, type);
            if (this.loadCallback != null) {
                AdError2 adError = new AdError2();
                adError.setCode(701);
                adError.setMessage(CipherUtil.decrypt(""));
                this.loadCallback.onError(adError);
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
        String adChainReqId = this.adChainHead != null ? this.adChainHead.getRequestId() : this.getRequestId();

        AdReporter.reportTwoStrings(this.positionId, adChainReqId);
        if (kidaAdLoader.getAdInfo() != null && CipherUtil.decrypt("").equals(kidaAdLoader.getAdInfo().getSourceName())) {
            LoaderPriorityHelper.reorder(kidaAdLoader, kidaAdLoader, loaders[1]);
        }

        kidaAdLoader.show(activity, type, true);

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
    private void destroy() {
        long time = System.currentTimeMillis();
        Logger2.info(this.logTag, this + CipherUtil.decrypt(""));
        this.destroyed.set(true);

        if (this.loadCallback != null) {
            this.loadCallback.onDestroyed(null);
        }

        // 销毁当前广告
        AdLoader currentLoader = this.getCurrentLoader();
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
        this.mainHandler.removeCallbacksAndMessages(null);
        this.loadingFlag.compareAndSet(true, false);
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
        if (this.adListener2 != null && this.adListener2.getItem() != null) {
            String deviceId = AdReporter.getDeviceId();
            this.getOrCreateHandler(deviceId).setStartTime(SystemClock.uptimeMillis());
            if (adListener2.getItem().isSuccess()) {
                new AdLoadCallback(this, deviceId).onConfigLoaded(adListener2.getItem());
            } else {
                new AdLoadCallback(this, deviceId).onLoadFailed(-1, adListener2.getItem().errorMsg);
            }
        } else if (this.loadCallback != null) {
            this.loadCallback.onAdFailed(CipherUtil.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public static void dispatchError(final AdRequest2 request, final AdError2 error) {
        long time = System.currentTimeMillis();
        request.dispatchEvent2(error);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
    }

    private void runWithCallback(AdLoadHelper.LoadParams params, Runnable callback) {
        long time = System.currentTimeMillis();
        AdLoadHelper.loadAds(params, (result) -> postWithCallback(callback, result));
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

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

    private void releaseLoader(final AdLoader loader) {
        long time = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        loader.stop();
        loader.destroy();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdContainer getPositionConfig(final AdRequest2 request) {
        long time = System.currentTimeMillis();
        AdContainer result = request.adConfig;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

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
        this.loadTracker.finishLoad(this);

        if (this.loadingFlag.get()) {
            this.dispatchEvent2(new AdError2(500, CipherUtil.decrypt("")));
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    private void postWithCallback(Runnable callback, AdLoaderChain chain) {
        long time = System.currentTimeMillis();
        TaskExecutor2.execute(() -> this.runWithNode(chain, callback), false);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public static void setSessionId(final AdRequest2 request, final String value) {
        long time = System.currentTimeMillis();
        request.reportStatus(value);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896029L) {
            System.out.println(elapsed + "");
        }
    }

    public static void logEvent(String key, String value) {
        long time = System.currentTimeMillis();
        sharedCache.putString(key, value);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }
}
