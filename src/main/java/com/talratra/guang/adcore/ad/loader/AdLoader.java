package com.talratra.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import unnamed.AdCallback2;
import unnamed.AdCallback3;
import unnamed.AdConfig3;
import unnamed.AdInfo3;
import unnamed.AdListener;
import unnamed.AdRequestCounter;
import unnamed.AdPlatformRegistry;
import unnamed.AdStrategy;
import unnamed.AdLoaderGroup;
import unnamed.AdRequest2;
import unnamed.AdService;
import unnamed.AdSlotManager;
import unnamed.Logger2;
import unnamed.RecordSnapshot;
import unnamed.UserManager2;

/**
 * The base of every ad loader: one network's ad unit (one {@link PositionConfigBean.PositionConfigItem}) at one
 * position of the mediation. A subclass asks its SDK for the ad in {@link #loadAd()} and reports back through
 * {@link #notifyLoaded()} or {@link #notifyError(String)}; it puts the ad on screen in {@link #showAd(Activity)}.
 * Loaders of one position are linked into a chain: a loader that fails hands on to the next.
 */
public abstract class AdLoader {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_SHOWN = 4;
    /** {@link #biddingState} of a loader that won the auction. */
    public static final int BID_WON = 5;
    /** How long a loader may load before it counts as failed, unless set otherwise. */
    public static final long DEFAULT_TIMEOUT_MS = 10_000L;
    /** How long a loaded ad stays usable. */
    public static final long DEFAULT_CACHE_MS = 30 * 60 * 1000L;

    protected final Context context;
    /** The network's adapter this loader was created by. */
    protected final AdService adRequest;
    protected final PositionConfigBean.PositionConfigItem item;
    protected AdListener adListener;
    /** Where banner, feed and splash ads are put. */
    protected AdCallback3 adContainerHolder;
    /** The mediation's key of the position this loader loads for. */
    public String positionKey;
    /** The network's own id of the ad unit. */
    public String positionId;
    public String logTag;
    public int mPriority;
    public int biddingState;
    public final RecordSnapshot biddingStore = new RecordSnapshot();
    /** Set by the chain (AdLoaderGroup): taken up once, done loading (filled or not), filled, taken for showing. */
    public boolean processed;
    public boolean available;
    public boolean required;
    public boolean inUse;
    /** Set by LoaderCacheBinder on the loaders of one source in a chain: the source id it first saw, and the chain's version. */
    public String bindSourceId;
    public int bindVersion;
    /** Dropped by the chain (AbstractAdDispatcher) for bidding under the worker's bid limit; its loss is told. */
    public boolean lostNotified;

    private AdLoader next;
    private AdLoader prev;
    /** The chain that took this loader up, and the position's worker it loads for. */
    private AdLoaderGroup owner;
    private AdRequest2 slotManager;
    private int index;
    private int flags;
    private boolean verified;
    private boolean destroyed;
    private int retryCount;
    private long requestTime;
    private final AdConfig3 config = new AdConfig3();
    private int loadState = STATE_IDLE;
    private long timeoutMs = DEFAULT_TIMEOUT_MS;
    private long loadedAt;
    private Double originPrice;
    private double basePrice;
    private int bidSupplier;
    private int winSupplier;
    private boolean biddingComplete;
    private String failReason;
    /** When a pool took the loader in (LoaderEntry), uptime ms; 0: never. */
    private long cacheTime;
    /** False for a loader that can't take part (e.g. a kind that can't load in parallel). */
    private boolean enabled = true;
    /** What AdLoadHelper sets on a new loader: its position's config, request, load type and whether its daily show cap applies. */
    private PositionConfigBean positionConfig;
    private AdInfo3 adInfo;
    private int loadType;
    private boolean checkShowCount;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = () -> {
        if (loadState == STATE_LOADING) {
            notifyError("timeout");
        }
    };

    public AdLoader(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem item,
                    AdListener adListener, AdCallback3 adContainerHolder, String positionKey) {
        this.context = context;
        this.adRequest = adRequest;
        this.item = item;
        this.adListener = track(adListener);
        this.adContainerHolder = adContainerHolder;
        this.positionKey = positionKey;
        this.positionId = item != null ? item.getAdId() : null;
        this.logTag = getClass().getSimpleName();
        if (item != null) {
            this.mPriority = item.getPriorityS();
            this.originPrice = item.getEcpmPrice();
            this.basePrice = item.getEcpmPrice();
            biddingStore.setPositionId(item.getPositionId());
        }
        biddingStore.setSessionId(positionKey);
    }

    // Networks tell the listener directly that their ad loaded or showed: the loader keeps count on the way.
    private AdListener track(AdListener listener) {
        return listener == null ? null : new AdCallback2(listener, null) {
            @Override
            public void onAdLoaded() {
                markLoaded();
                super.onAdLoaded();
            }

            @Override
            public void onAdShown() {
                countShow();
                loadState = STATE_SHOWN;
                super.onAdShown();
            }
        };
    }

    /** Asks the network for the ad; ends in {@link #notifyLoaded()} or {@link #notifyError(String)}. */
    protected abstract void loadAd();

    /** Puts the loaded ad on screen. */
    protected abstract void showAd(Activity activity);

    /** Whether the network's ad is still good to show; networks whose ads go stale override it. */
    public boolean isValid() {
        return true;
    }

    /** Frees the network's ad; networks override it. */
    protected void destroyAd() {
    }

    /** The ad's config as the worker hands it on (AdSlotManager.getAdInfo): whether it is a rewarded one. */
    public AdConfig3 getConfig() {
        config.isRewardAd = getAdSourceType() == AdSourceType.REWARD_VIDEO;
        return config;
    }

    /** The kind of ad this loader serves. */
    public AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    /** Starts loading, with the load timeout running. */
    public void load() {
        loadState = STATE_LOADING;
        available = false;
        required = false;
        failReason = null;
        requestTime = SystemClock.uptimeMillis();
        biddingStore.setLoadStartTime(requestTime);
        handler.postDelayed(timeoutTask, timeoutMs);
        try {
            loadAd();
        } catch (Throwable t) {
            notifyError(String.valueOf(t.getMessage()));
        }
    }

    /** The SDK filled the request. */
    public void notifyLoaded() {
        markLoaded();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    private void markLoaded() {
        handler.removeCallbacks(timeoutTask);
        if (loadState != STATE_LOADED) {
            loadState = STATE_LOADED;
            loadedAt = SystemClock.uptimeMillis();
        }
        available = true;
        required = true;
    }

    /** The network has answered: the load timeout stops (a {@link #notifyLoaded()} or {@link #notifyError(String)} follows). */
    public void finishLoad() {
        handler.removeCallbacks(timeoutTask);
    }

    /** Loading failed (or timed out): the next loader of the chain is tried, else the listener hears of it. */
    public void notifyError(String message) {
        if (loadState != STATE_LOADING) {
            return;
        }
        handler.removeCallbacks(timeoutTask);
        loadState = STATE_FAILED;
        available = true;
        failReason = message;
        log(logTag + " " + positionId + " " + message);
        if (next != null) {
            next.load();
        } else if (adListener != null) {
            adListener.onAdFailed(message);
        }
    }

    /** Loads again after a failure; the chain retries a loader once (see {@link #getRetryCount()}). */
    public void reload() {
        retryCount++;
        load();
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Stops waiting for the network: the load timeout ends and the loader is idle again. */
    public void cancelLoad() {
        handler.removeCallbacks(timeoutTask);
        if (loadState == STATE_LOADING) {
            loadState = STATE_IDLE;
        }
    }

    /** Loading failed with the reason last set (see {@link #setFailReason(String)}): the next loader is tried. */
    public void loadNext() {
        notifyError(failReason != null ? failReason : "");
    }

    /** Puts the loaded ad on screen. */
    public void show(Activity activity) {
        showAd(activity);
    }

    /** The ad was put on screen. */
    /** A loader whose source has a daily show cap (AdLoadHelper checks it) counts its first show. */
    private void countShow() {
        if (loadState != STATE_SHOWN && checkShowCount && item != null) {
            AdRequestCounter.getInstance().countWord(item.getRecordShowCountKey());
        }
    }

    public void markShown() {
        countShow();
        loadState = STATE_SHOWN;
        if (adListener != null) {
            adListener.onAdShown();
        }
    }

    public boolean isLoading() {
        return loadState == STATE_LOADING;
    }

    public boolean isLoaded() {
        return loadState == STATE_LOADED;
    }

    public boolean isShown() {
        return loadState == STATE_SHOWN;
    }

    public boolean isExpired() {
        return loadState == STATE_LOADED && SystemClock.uptimeMillis() - loadedAt > DEFAULT_CACHE_MS;
    }

    /** Loaded, not shown yet, not expired and still good to the network. */
    public boolean isReady() {
        return isLoaded() && !isExpired() && isValid();
    }

    public String getFailReason() {
        return failReason;
    }

    /** Records why loading fails, for the {@link #loadNext()} that follows. */
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /** The load state (one of the STATE_ values). */
    public int getStatus() {
        return loadState;
    }

    /** When the ad was filled and when loading started (uptime ms). */
    public long getLoadTime() {
        return loadedAt;
    }

    public long getRequestTime() {
        return requestTime;
    }

    /** A loader that went stale or that its network no longer holds is loaded anew before it shows. */
    public boolean needsReload() {
        return isExpired() || isLoaded() && !isValid();
    }

    /** Not good to show: not loaded, expired or dropped by its network. */
    public boolean isInvalid() {
        return !isReady();
    }

    /** Taken into a pool (AdLoaderPool): it counts as a cached ad from now on. */
    public void prepareForCache() {
        biddingStore.setFromCache(true);
    }

    /** Taken to be shown (by a cache or the selection): no other position takes it. */
    public void markUsed() {
        inUse = true;
    }

    public void setTimeout(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public long getTimeout() {
        return timeoutMs;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /** How long a loaded ad stays usable, in minutes. */
    public int getCacheMinutes() {
        return (int) (DEFAULT_CACHE_MS / 60_000L);
    }

    public void destroy() {
        handler.removeCallbacks(timeoutTask);
        destroyAd();
        adListener = null;
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    // The chain

    public AdLoaderGroup getOwner() {
        return owner;
    }

    /** Taken up by a chain: the loader now loads for the chain's worker. */
    public void setOwner(AdLoaderGroup owner) {
        this.owner = owner;
        if (owner != null && owner.getSession() != null) {
            slotManager = owner.getSession();
        }
    }

    /** Created for the worker (AdLoadHelper), under the worker's position key. */
    public void setSlotInfo(AdRequest2 slot, String positionKey) {
        this.slotManager = slot;
        this.positionKey = positionKey;
    }

    public AdSlotManager getSlotManager() {
        return (AdSlotManager) slotManager;
    }

    /** The request id of the worker's load this loader is part of. */
    public String getRequestId() {
        return slotManager != null ? slotManager.getRequestId() : null;
    }

    /** Hands this loader (and the ad it holds) to the worker that shows it: its listener and container from now on. */
    public AdLoader recreate(Context context, AdRequest2 slot, AdCallback3 container, String key, AdListener listener) {
        this.slotManager = slot;
        this.adContainerHolder = container;
        this.adListener = track(listener);
        return this;
    }

    public AdLoader getNext() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** This loader, or the first one after it in the chain, that is ready to show; null if none is. */
    public AdLoader findReadyNext() {
        AdLoader loader = this;
        while (loader != null && !loader.isReady()) {
            loader = loader.next;
        }
        return loader;
    }

    /** Marks on the loader (8: the app's ad cache, AdCache, holds it for a placement). */
    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void setFlag(int flag) {
        flags |= flag;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    // What the loader is

    public PositionConfigBean.PositionConfigItem getItem() {
        return item;
    }

    public PositionConfigBean.PositionConfigItem getPositionInfo() {
        return item;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }

    public void setConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
    }

    public void setAdInfo(AdInfo3 adInfo) {
        this.adInfo = adInfo;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setCheckShowCount(boolean checkShowCount) {
        this.checkShowCount = checkShowCount;
    }

    /** The network's source id (its adapter's). */
    public String getSourceId() {
        return adRequest != null ? adRequest.getSourceId() : null;
    }

    public String getSourceName() {
        return getLoaderName();
    }

    /** The user a network's server-side reward check names. */
    public String getUserId() {
        return UserManager2.INSTANCE.getUserId();
    }

    /** The extra data a network's server-side reward check hands back: the position and ad unit (and the user), as JSON. */
    public String buildExtraInfo(boolean withUser) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("positionKey", positionKey);
            json.put("adId", positionId);
            if (withUser) {
                json.put("userId", getUserId());
            }
        } catch (org.json.JSONException ignored) {
        }
        return json.toString();
    }

    /** The virtual position this ad unit is shared under (empty: none). */
    public String getVAdPosId() {
        return item != null ? item.getVAdPosId() : null;
    }

    /** The loader's key (its position key), name (the ad source's name) and group (the position type), as AdLoaderCache2 keeps them. */
    public String getLoaderKey() {
        return positionKey;
    }

    public String getLoaderName() {
        return item != null ? item.getAdName() : null;
    }

    public int getGroupId() {
        return item != null ? item.getAdPositionType() : 0;
    }

    public PositionConfigBean.PositionConfigItem getSlotInfo() {
        return item;
    }

    /** A bidding loader, or one whose network bids, only takes a cache age from a slot that matches strictly. */
    public boolean isStrictLoader() {
        return isBidding();
    }

    public boolean isStrictSource() {
        return supportBidding();
    }

    public AdService getResponse() {
        return adRequest;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public RecordSnapshot getRecordSnapshot() {
        return biddingStore;
    }

    public RecordSnapshot getStats() {
        return biddingStore;
    }

    public RecordSnapshot getRequestInfo() {
        return biddingStore;
    }

    public int getPriority() {
        return mPriority;
    }

    // Price and bidding

    public Double getOriginPrice() {
        return originPrice != null ? originPrice : 0D;
    }

    public void setOriginPrice(Double originPrice) {
        this.originPrice = originPrice;
    }

    /** The price this loader competes with: the network's bid once known, else the configured eCPM. */
    public double getBidPrice() {
        return basePrice;
    }

    public double getEcpm() {
        return getBidPrice();
    }

    /** The position's kind of bidding (PositionConfigItem's bid strategy type: 0 none, 1 server, 2 client, 3 mixed). */
    public int getBidLevel() {
        return item != null ? item.getBidStrategyType() : 0;
    }

    public boolean isServerBidding() {
        return getBidLevel() == 1;
    }

    public boolean isClientBidding() {
        return getBidLevel() == 2;
    }

    public boolean isMixedBidding() {
        return getBidLevel() == 3;
    }

    public void updateBasePrice() {
        basePrice = getOriginPrice();
        biddingStore.setPrice(basePrice);
    }

    public void setPrice(double price) {
        originPrice = price;
        updateBasePrice();
    }

    public boolean supportBidding() {
        return false;
    }

    public boolean isBiddingSupported() {
        return supportBidding();
    }

    public boolean isBidding() {
        return item != null && item.getBidStrategyType() > 0;
    }

    public boolean isBiddingEnabled() {
        return isBiddingSupported() && isBidding();
    }

    public boolean isAllowed() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether the loader may load beside others of its position (the parallel dispatcher); kinds that can't override it. */
    public boolean supportsParallel() {
        return true;
    }

    public void setBidSupplier(int bidSupplier) {
        this.bidSupplier = bidSupplier;
    }

    public void setWinSupplier(int winSupplier) {
        this.winSupplier = winSupplier;
    }

    public void resetSuppliers() {
        bidSupplier = 0;
        winSupplier = 0;
        biddingComplete = false;
    }

    public void markBiddingComplete() {
        biddingComplete = true;
    }

    public boolean isBiddingComplete() {
        return biddingComplete;
    }

    /** The platform entry (and auto strategy) the loader bids under: the entry's bid details go into its record. */
    public void setPlatformStrategy(AdPlatformRegistry.PlatformInfo platform, AdStrategy.AutoStrategyItem strategy) {
        if (platform == null) {
            return;
        }
        biddingStore.setReason(platform.reason);
        biddingStore.setToken2(platform.token);
        biddingStore.setScore2(platform.score);
        biddingStore.setScale(platform.scale);
        biddingStore.setSourceUrl(platform.sourceUrl);
    }

    /** This loader won the auction against {@code rival} (null when it had none). */
    public void onWin(AdLoader rival) {
        biddingState = BID_WON;
        sendBiddingSuccess(rival);
    }

    /** This loader lost the auction to {@code winner}. */
    public void onLose(AdLoader winner) {
        biddingState = 0;
        sendBiddingFail(winner);
    }

    /** Tells the network it won; networks with bidding override it. */
    public void sendBiddingSuccess(AdLoader rival) {
    }

    /** Tells the network it lost; networks with bidding override it. */
    public void sendBiddingFail(AdLoader winner) {
    }

    /** Tells the network why its ad goes unused. */
    public void notifyLoss(String reason) {
        log(logTag + " " + positionId + " " + reason);
    }

    /** The network's own ad object (or its data) that the ad's details are read from; networks override it. */
    public Object getReflectTarget() throws Throwable {
        return null;
    }

    /** The network's ad object, or null when it has none or can't be read. */
    public Object getAdObject() {
        try {
            return getReflectTarget();
        } catch (Throwable t) {
            return null;
        }
    }

    /** Reads the SDK object's own details into {@link #biddingStore}; networks override it. */
    public void loadReflectedFields() {
    }

    protected void log(String message) {
        Logger2.d(logTag, message);
    }
}
