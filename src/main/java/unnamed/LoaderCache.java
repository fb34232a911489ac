/*
 * Declares a store of AdLoader objects kept under a string key, with lookups that can be narrowed
 * by an optional interaction code and strategy id. canReuse and tryFirst flags are passed with
 * those lookups. Entries are exposed as LoaderEntry sets, and getAllLoaders returns one sorted set
 * per key.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface LoaderCache extends AdHandler {

    /**
     * A field in an interface is implicitly public static final, so this value is decrypted once,
     * when the interface is initialized.
     */
    String cacheKey = CipherUtil.decrypt("");

    void putLoader(String keyCcc, AdLoader loader);

    void removeLoader(String keyCcc);

    void replaceLoader(String keyCcc, AdLoader loader);

    AdLoader getLoader(String keyCcc, @Nullable String interactionCode, @Nullable String currentStrategyId, boolean canReuse);

    boolean hasLoader(String keyCcc, @Nullable String interactionCode, @Nullable String currentStrategyId);

    boolean isLoaderReady(String interactionCode, String cccCode);

    AdLoader[] getLoaders(String keyCcc, @Nullable String interactionCode, @Nullable String currentStrategyId, @Nullable AdLoader loader, boolean canReuse);

    AdLoader peekLoader(String keyCcc, @Nullable String interactionCode, @Nullable String currentStrategyId);

    /**
     * The optional loader, the canReuse flag and the tryFirst flag are passed through to the
     * implementation's lookup.
     */
    AdLoader getOrCreateLoader(String keyCcc, @Nullable String interactionCode, @Nullable String currentStrategyId, @Nullable AdLoader loader, boolean canReuse, boolean tryFirst);

    Set<LoaderEntry> getLoaderEntries(String keyCcc, boolean strict);

    void addLoaderFrom(String keyCcc, AdHandler handler);

    Collection<? extends SortedSet<LoaderEntry>> getAllLoaders();

    void storeLoader(String keyCcc, AdLoader loader);

}
