package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The source list of a slot cache (BaseAdSlot's dispatcher): it turns the position's config into one loader per
 * source, each an {@link AdCandidate} at the source's priority, puts the loaders into the slot's chain, and hands the
 * slot the list by priority, the higher price first within one priority (AdQueueManager loads it range by range).
 */
public class AdSlotLoader implements AdListManager {
    public final AdWaterfallManager chain;
    public final ClientConfig config;
    public final boolean useCache;
    public PositionConfigBean bean;
    public String tag;
    public String logPrefix;
    private List<AdCandidate> adList = new ArrayList<>();

    public AdSlotLoader(AdWaterfallManager chain, PositionConfigBean bean, ClientConfig config, boolean useCache) {
        this.chain = chain;
        this.bean = bean;
        this.config = config;
        this.useCache = useCache;
    }

    @Override
    public void fetchAdList(ResultCallback2<List<AdCandidate>> callback) {
        List<AdCandidate> list = getAdList();
        for (AdCandidate candidate : list) {
            AdLoader loader = AdLoadHelper.createLoader(chain.sessionKey, chain.context, candidate.item, chain.listener,
                    chain.strategy, null, AdLoader.DEFAULT_TIMEOUT_MS, chain.session.getAdPosition(), chain.session, 0);
            if (loader != null) {
                loadAd(candidate, loader);
            }
        }
        list = removeDuplicates(filterExpired(list));
        if (list.isEmpty()) {
            onAdError(callback);
            return;
        }
        adList = sortByPrice(list);
        reportLoaded(adList);
        callback.onResult(adList);
    }

    /** The source's loader joins the slot's chain. */
    public void loadAd(AdCandidate candidate, AdLoader loader) {
        candidate.loader = loader;
        chain.appendLoader(loader);
    }

    /** No source could be loaded: the slot gets an empty list and stops. */
    public void onAdError(ResultCallback2 callback) {
        Logger2.log(tag, logPrefix + CipherUtil.decrypt(""));
        adList = new ArrayList<>();
        callback.onResult(adList);
    }

    /** Keeps the sources that got a loader whose ad has not expired. */
    @Override
    public List<AdCandidate> filterExpired(List<AdCandidate> list) {
        List<AdCandidate> result = new ArrayList<>();
        for (AdCandidate candidate : list) {
            if (candidate.loader != null && !candidate.loader.isExpired()) {
                result.add(candidate);
            }
        }
        return result;
    }

    public List<AdCandidate> sortByPrice(List<AdCandidate> list) {
        return sortAds(list, (a, b) -> a.priority != b.priority ? Integer.compare(a.priority, b.priority)
                : Double.compare(b.loader.getEcpm(), a.loader.getEcpm()));
    }

    @Override
    public List<AdCandidate> sortAds(List<AdCandidate> list, Comparator<AdCandidate> comparator) {
        List<AdCandidate> sorted = new ArrayList<>(list);
        Collections.sort(sorted, comparator);
        return sorted;
    }

    /** A source listed twice (one ad id) loads once. */
    @Override
    public List<AdCandidate> removeDuplicates(List<AdCandidate> list) {
        Set<String> ids = new HashSet<>();
        List<AdCandidate> result = new ArrayList<>();
        for (AdCandidate candidate : list) {
            if (ids.add(String.valueOf(candidate.item.getAdId()))) {
                result.add(candidate);
            }
        }
        return result;
    }

    public void reportLoaded(List<AdCandidate> list) {
        Logger2.log(tag, logPrefix + CipherUtil.decrypt("") + list.size());
    }

    /** The log's tag and prefix (the slot's). */
    @Override
    public void saveValue(String key, String value) {
        tag = key;
        logPrefix = value;
    }

    @Override
    public List<AdCandidate> getAdList() {
        List<AdCandidate> list = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> items = bean != null ? bean.getAdConfig() : null;
        if (items != null) {
            for (PositionConfigBean.PositionConfigItem item : items) {
                AdCandidate candidate = new AdCandidate();
                candidate.item = item;
                candidate.priority = item.getPriorityS();
                list.add(candidate);
            }
        }
        return list;
    }

    @Override
    public void setPositionConfig(PositionConfigBean config) {
        bean = config;
    }
}
