/*
 * Loads extra ads when a reported eCPM is high enough and the server names platforms to target.
 * requestAds checks the eCPM against a threshold, and fetchAbnormalParams then asks a server for
 * per-platform parameters, which toPlatformMap keys by platform name. filterLoaders walks four
 * loader sources in AdLoaderPool against those parameters and collects the matches into one shared
 * map. startLoaders rechecks each match with isLoaderValid and starts a fresh load for it. The
 * static isLoading flag links the synchronous entry point to the callback that finishes the run.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.AbnormalParamResp;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadManager2 {
    
    /**
     * Set by requestAds before any work. It is cleared when the eCPM is below the threshold, when
     * the server list is null or empty, or after the matched loaders have been started. While it
     * is set, further requestAds calls log and return at once.
     */
    private static final AtomicBoolean isLoading = new AtomicBoolean(false);
    
    /**
     * Results arrive through callback, not a return value. The callback gets the parsed platform
     * list on success, or null when the request fails, the response is null, or parsing yields
     * null. A null callback is tolerated on both paths.
     */
    private static void fetchAbnormalParams(Observer<List<AbnormalParamResp.AbnormalParam>> callback) {

        Analytics iAnalytics = ServiceLocator.get(Analytics.class);
        
        // Which encrypted device-type string is decrypted depends only on whether the analytics
        // status equals 0.
        String deviceType = CipherUtil.decrypt((iAnalytics.getStatus() == 0) ? "" : "");

        final String sign = RequestParams.buildSign(deviceType, CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        ApiRequest request = (ApiRequest) JsonRequest.newBuilder(AppCore.getApplication())
                .withSign(sign)
                .onSuccess(response -> {

                    List<AbnormalParamResp.AbnormalParam> dataList = null;
                    if (response != null) {
                        if (AppCore.isLogEnabled()) {
                            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + response.toString());
                        }
                        // The response is turned into a string and parsed again by fastjson into
                        // AbnormalParamResp. dataList stays null if parsing returns null, so the
                        // callback sees null rather than an empty list.
                        AbnormalParamResp paramResp = JSON.parseObject(response.toString(), AbnormalParamResp.class);
                        if (paramResp != null) {
                            dataList = paramResp.getRiskPlatforms();
                        }
                    }
                    if (callback != null) {
                        callback.onChanged(dataList);
                    }
                })
                .onError(error -> {
                    if (callback != null) {
                        callback.onChanged(null);
                    }
                })
                .setMethod(1)
                .setRetryPolicy(new RequestRetryPolicy(15000, 3, 1.0f))
                .build();
        request.execute();
    }

    /**
     * Returns true only when the loader and its slot manager exist and none of seven checks
     * rejects it. Each rejection logs the loader id and ad id, then returns false. The checks, in
     * order, are: waiting, pending request, flag 256, an entry under the effective key in the
     * pool's loader map, inactive, a scheduler entry, and a default-queue entry.
     */
    private static boolean isLoaderValid(AdLoader loader) {
        if (loader == null || loader.getSlotManager() == null) {
            return false;
        }
        AdSlotManager process = loader.getSlotManager();
        if (process.isWaiting()) {
            Logger2.log(CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + loader.getLoaderId() + CipherUtil.decrypt("") + loader.getAdId() + CipherUtil.decrypt(""));
            return false;
        }
        if (process.isPendingRequest()) {
            Logger2.log(CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + loader.getLoaderId() + CipherUtil.decrypt("") + loader.getAdId() + CipherUtil.decrypt(""));
            return false;
        }
        if (process.hasFlag256()) {
            Logger2.log(CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + loader.getLoaderId() + CipherUtil.decrypt("") + loader.getAdId() + CipherUtil.decrypt(""));
            return false;
        }
        
        // Check if already registered in pool
        Object poolLoader = AdLoaderPool.getLoaderMap().get(process.getEffectiveKey());
        if (poolLoader != null) {
            Logger2.log(CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + loader.getLoaderId() + CipherUtil.decrypt("") + loader.getAdId() + CipherUtil.decrypt(""));
            return false;
        }
        
        // Active if enabled or not already in strategy
        boolean isActive = (process.getSlotConfig() != null && process.getSlotConfig().isEnabled())
                || AdLoaderPool.getStrategy().findByKey(process.getStateLabel(), true) == null;
        
        // For example, a slot with a null config whose state label is already in the strategy
        // gives isActive false and is rejected here.
        if (!isActive) {
            Logger2.log(CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + loader.getLoaderId() + CipherUtil.decrypt("") + loader.getAdId() + CipherUtil.decrypt(""));
            return false;
        }
        
        // Check if in scheduler
        Object schedulerEntry = AdLoaderPool.getScheduler().findEntry(process.getStatusText(), 
                process.getAdPosition(), process.getCachedKey(), true);
        if (schedulerEntry != null) {
            Logger2.log(CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + loader.getLoaderId() + CipherUtil.decrypt("") + loader.getAdId() + CipherUtil.decrypt(""));
            return false;
        }
        
        // Check if in default queue
        Object queueEntry = AdLoaderPool.getDefaultQueue().find(process.getStateString());
        if (queueEntry != null) {
            Logger2.log(CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + loader.getLoaderId() + CipherUtil.decrypt("") + loader.getAdId() + CipherUtil.decrypt(""));
            return false;
        }
        
        return true;
    }

    /**
     * Keys are lowercased platform names, so names that differ only in case collapse to one key,
     * and the later list entry replaces the earlier one. Each list element and its platform name
     * must be non-null, because toLowerCase is called on the name.
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> toPlatformMap(List<AbnormalParamResp.AbnormalParam> dataList) {
        ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam data : dataList) {
            platformMap.put(data.getPlatform().toLowerCase(), data);
        }
        return platformMap;
    }
    
    /**
     * Adds every loader that passes all checks to filteredMap, marks it selected and sets status
     * 2. sourceId appears only in log text. Because filteredMap is shared across calls, a loader
     * whose key was already added by an earlier source is replaced.
     */
    private static void filterLoaders(Collection<? extends SortedSet<LoaderEntry>> loadersCollection, 
                                      ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap,
                                      ArrayMap<String, AdLoader> filteredMap, String sourceId) {
        if (loadersCollection == null || loadersCollection.isEmpty()) {
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + sourceId + CipherUtil.decrypt(""));
            return;
        }
        
        for (SortedSet<LoaderEntry> loaderSet : loadersCollection) {
            if (loaderSet == null) continue;
            
            for (LoaderEntry entry : loaderSet) {
                if (entry == null || entry.loader == null) continue;
                
                AdLoader loader = entry.loader;
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + sourceId + CipherUtil.decrypt("") + entry.toString());
                
                // Check platform match
                String platformName = loader.getPlatformInfo() != null ? 
                        loader.getPlatformInfo().getPlatformName() : CipherUtil.decrypt("");
                // The name is lowercased to match the keys built by toPlatformMap, so platform
                // matching ignores case.
                if (!platformMap.containsKey(platformName.toLowerCase())) {
                    Logger2.log(CipherUtil.decrypt(""),
                            CipherUtil.decrypt("") + sourceId + CipherUtil.decrypt("") + platformName 
                                    + CipherUtil.decrypt("") + platformMap.keySet().toString());
                    continue;
                }
                
                // Check platform constraints
                AbnormalParamResp.AbnormalParam platformParam = platformMap.get(platformName.toLowerCase());
                if (platformParam == null) continue;
                
                // Check ad ID
                boolean adIdMatch = platformParam.getAdIds().contains(CipherUtil.decrypt(""))
                        || platformParam.getAdIds().contains(loader.getAdId());
                // The first contains check acts as a match-all entry: if that decrypted value is
                // in the list, every ad id passes. Otherwise the loader's own ad id must be
                // listed.
                if (!adIdMatch) {
                    Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + sourceId + CipherUtil.decrypt("") + loader.getAdId());
                    continue;
                }
                
                // Check ad position type
                boolean posTypeMatch = platformParam.getAdPosTypes().contains(-99)
                        || platformParam.getAdPosTypes().contains(loader.getAdPosType());
                // -99 in the position-type list accepts any position. For example, [-99] admits
                // every loader, while [3] admits only loaders whose getAdPosType returns 3.
                if (!posTypeMatch) {
                    Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + sourceId + CipherUtil.decrypt("") + loader.getAdPosType());
                    continue;
                }
                
                // Check ECPM
                if (platformParam.getEcpm() >= loader.getEcpm()) {
                    Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + sourceId + 
                            CipherUtil.decrypt("") + loader.getEcpm() 
                            + CipherUtil.decrypt("") + platformParam.getEcpm());
                    continue;
                }
                
                // Check bidding status
                boolean isBiddingAvailable = platformParam.isIncludeBid() 
                        || (!loader.isBidding() && !loader.isBidFailed());
                // When the platform does not include bids, loaders that are bidding or whose bid
                // failed are skipped. When it does, bidding state is ignored.
                if (!isBiddingAvailable) {
                    Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + sourceId + CipherUtil.decrypt(""));
                    continue;
                }
                
                // All checks passed, add to filtered map
                String id = TextUtils.isEmpty(loader.getAliasKey()) ? loader.getLoaderId() : loader.getAliasKey();
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + sourceId + CipherUtil.decrypt("") + id);
                // Loaders are marked here, before startLoaders runs isLoaderValid. A loader can
                // therefore end up selected with status 2 yet never be started.
                loader.setSelected(true);
                loader.setStatus(2);
                filteredMap.put(id, loader);
            }
        }
    }
    
    /**
     * Each filtered loader is validated again at start time, because the pools may have changed
     * since filtering.
     */
    private static void startLoaders(Context context, ArrayMap<String, AdLoader> loaderMap) {
        if (loaderMap == null || loaderMap.isEmpty()) {
            return;
        }
        
        Set<String> ids = loaderMap.keySet();
        for (String key : ids) {
            AdLoader loader = loaderMap.get(key);
            // Double-check loader is still valid before starting
            if (loader != null && isLoaderValid(loader)) {
                startLoader(context, loader);
            }
        }
    }
    
    /**
     * Does not reuse the loader's own slot manager. It builds a new AdSlotManager from an AdInfo3
     * created with the loader id and null as the third argument, then loads with a new
     * AdEventAdapter. A null context or loader does nothing.
     */
    private static void startLoader(Context context, AdLoader loader) {
        if (context == null || loader == null) {
            return;
        }
        Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + loader.getLoaderId() + CipherUtil.decrypt(""));
        
        AdInfo3 adError = new AdInfo3(loader.getLoaderId());
        AdSlotManager process = new AdSlotManager(context, adError, null);
        process.loadAd(new AdEventAdapter());
    }
    
    /**
     * The caller's eCPM is compared with a threshold that defaults to 500.0 and is replaced by the
     * risk config's value when one exists. For example, an eCPM of 480 with no config is below
     * 500, so the flag is cleared and nothing is requested. With a configured threshold of 300,
     * the same call proceeds.
     */
    public static void requestAds(Context context, double ecpm) {
        // Check if already loading
        if (isLoading.get()) {
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            return;
        }
        
        // The flag is set before the asynchronous fetch, so calls made while the server request is
        // outstanding return early.
        isLoading.set(true);
        Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        
        double threshold = 500.0;
        ConfigData.RiskShowEcpmConfig riskShowEcpmConfig = ConfigManager2.getInstance().getRiskConfig();
        if (riskShowEcpmConfig != null) {
            threshold = riskShowEcpmConfig.threshold;
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + threshold);
        }
        
        if (ecpm < threshold) {
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + ecpm + CipherUtil.decrypt("") + threshold);
            isLoading.set(false);
            return;
        }
        
        fetchAbnormalParams(dataList -> {
            // A null list covers both request failure and an unparseable response; either way the
            // run ends and the flag is cleared.
            if (dataList == null || dataList.size() < 1) {
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                isLoading.set(false);
                return;
            }
            
            // Create platform map for quick lookup
            ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = toPlatformMap(dataList);
            if (AppCore.isLogEnabled()) {
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + JSON.toJSONString(platformMap));
            }
            
            // Filter loaders from all sources
            ArrayMap<String, AdLoader> filteredLoaders = new ArrayMap<>();
            // The four sources are scanned in a fixed order: loader map, strategy, scheduler,
            // default queue. Since they share filteredLoaders, a match from a later source
            // overrides an earlier one with the same key.
            filterLoaders(AdLoaderPool.getLoaderMap().getLoaders(), platformMap, filteredLoaders, CipherUtil.decrypt(""));
            filterLoaders(AdLoaderPool.getStrategy().getLoaders(), platformMap, filteredLoaders, CipherUtil.decrypt(""));
            filterLoaders(AdLoaderPool.getScheduler().getLoaders(), platformMap, filteredLoaders, CipherUtil.decrypt(""));
            filterLoaders(AdLoaderPool.getDefaultQueue().getLoaders(), platformMap, filteredLoaders, CipherUtil.decrypt(""));
            
            // Start all filtered loaders
            startLoaders(context, filteredLoaders);
            
            // Reset loading flag
            isLoading.set(false);
            // The flag is cleared just above, only after startLoaders has returned, so requestAds
            // stays blocked until loading has been started.
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        });
    }
}
