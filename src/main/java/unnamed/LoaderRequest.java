package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * What a pool is asked for (AdLoaderPool.fetchBestLoader/fetchLoaders): the pool key, the network ids to match, the
 * loader in use to compare with, and how: take the loader out or only peek, keep the one in use while its cache is
 * fresh, and take idle loaders too.
 */
public final class LoaderRequest {

    private final String key;
    private final String adId;
    private final String unitId;
    private final AdLoader mainLoader;
    private final boolean peek;
    private final boolean checkCache;
    private final boolean ignoreIdle;

    private LoaderRequest(LoaderRequestBuilder builder) {
        key = builder.key;
        adId = builder.adId;
        unitId = builder.unitId;
        mainLoader = builder.mainLoader;
        peek = !builder.removeFromCache;
        checkCache = builder.checkCache;
        ignoreIdle = builder.ignoreIdle;
    }

    public String getKey() {
        return key;
    }

    public String getAdId() {
        return adId;
    }

    public String getUnitId() {
        return unitId;
    }

    public AdLoader getMainLoader() {
        return mainLoader;
    }

    public boolean isPeek() {
        return peek;
    }

    public boolean isCheckCache() {
        return checkCache;
    }

    public boolean isIgnoreIdle() {
        return ignoreIdle;
    }

    public static final class LoaderRequestBuilder {

        private final String key;
        private String adId;
        private String unitId;
        private AdLoader mainLoader;
        private boolean removeFromCache;
        private boolean checkCache;
        private boolean ignoreIdle;

        private LoaderRequestBuilder(String key) {
            this.key = key;
        }

        public static LoaderRequestBuilder create(String key) {
            return new LoaderRequestBuilder(key);
        }

        /** Take the loader out of the pool (false: only peek). */
        public LoaderRequestBuilder setRemoveFromCache(boolean removeFromCache) {
            this.removeFromCache = removeFromCache;
            return this;
        }

        /** The network ad id and unit id a targeted position must match. */
        public LoaderRequestBuilder setSourceName(@Nullable String adId) {
            this.adId = adId;
            return this;
        }

        public LoaderRequestBuilder setSecondarySourceName(@Nullable String unitId) {
            this.unitId = unitId;
            return this;
        }

        /** The loader in use, that a pooled one must beat. */
        public LoaderRequestBuilder setCurrentLoader(@Nullable AdLoader mainLoader) {
            this.mainLoader = mainLoader;
            return this;
        }

        /** Keep the loader in use while its cache is fresh. */
        public LoaderRequestBuilder setAllowCreate(boolean checkCache) {
            this.checkCache = checkCache;
            return this;
        }

        /** Take idle loaders too. */
        public LoaderRequestBuilder setAdd(boolean ignoreIdle) {
            this.ignoreIdle = ignoreIdle;
            return this;
        }

        public LoaderRequest build() {
            return new LoaderRequest(this);
        }
    }
}
