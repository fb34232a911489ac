package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface LoaderCache extends AdHandler {

    String cacheKey = CipherUtil.decrypt("");

    void putLoader(String keyCcc, AdLoader loader);

    void removeLoader(String keyCcc);

    void replaceLoader(String keyCcc, AdLoader loader);

    AdLoader getLoader(String keyCcc, @Nullable String interactionCode, @Nullable String currentStrategyId, boolean canReuse);

    boolean hasLoader(String keyCcc, @Nullable String interactionCode, @Nullable String currentStrategyId);

    boolean isLoaderReady(String interactionCode, String cccCode);

    AdLoader[] getLoaders(String keyCcc, @Nullable String interactionCode, @Nullable String currentStrategyId, @Nullable AdLoader loader, boolean canReuse);

    AdLoader peekLoader(String keyCcc, @Nullable String interactionCode, @Nullable String currentStrategyId);

    AdLoader getOrCreateLoader(String keyCcc, @Nullable String interactionCode, @Nullable String currentStrategyId, @Nullable AdLoader loader, boolean canReuse, boolean tryFirst);

}
