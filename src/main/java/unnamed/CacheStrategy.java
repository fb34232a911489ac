package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/** How a slot cache (AbstractAdCache) starts its sources' loaders range by range and stops them (AdQueueManager). */
public interface CacheStrategy {

    void init(String tag, String logPrefix, String errorTag);

    void setSceneId(String scene);

    void setLoaderItems(List<AdCandidate> list);

    void retry();

    boolean tryLoad(AdLoader loader);

    void onAdLoaded(AdLoader loader, boolean isNext);

    void enqueue(AdLoader loader, boolean isShow);

    void reportShow(AdLoader loader, int adType);

    boolean isHigherPriority(AdLoader left, AdLoader right);

    String describeLoader(AdLoader loader);

    boolean isStopped();

    void stop();

    void clear();

    void destroy();
}
