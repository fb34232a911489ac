/*
 * Declares the per-position pool of source loaders. It covers building one or several loaders for
 * a position, optionally against a loader already fetched. It also covers getting, updating,
 * replacing and removing loaders, and handing a position's loaders to another handler.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The source pool of loaders per position (AdLoaderPool.getLoaderManager; AdLoaderPool2 is it). */
public interface LoaderManager extends AdHandler {

    AdLoader getDefaultLoader(String sourceId);

    void removeLoaders(String sourceId);

    boolean hasLoaders(String sourceId);

    AdLoader buildLoader(String posId, @Nullable AdLoader fetchAd, boolean isForce, boolean enabled);

    AdLoader[] buildLoaders(String posId, @Nullable AdLoader adLoader, boolean forceAdSourceUsage);

    AdLoader newLoader(String posId, boolean isForce);

    Set<LoaderEntry> getLoaders(String posId, boolean useCache);

    void dispatchLoaders(String posId, AdHandler adHandler);

    Collection<? extends SortedSet<LoaderEntry>> getAllLoaders();

    void updateLoader(String position, AdLoader scheduler);

    void replaceLoader(String posId, AdLoader adLoader);
}
