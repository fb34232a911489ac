package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The default queue of loaded loaders (AdLoaderPool.getDefaultQueue; DefaultQueue is it). */
public interface TaskStoreC extends AdHandler {

    /** The best queued loader and the runner-up, against the loader in use. */
    AdLoader[] pickDefaultLoaders(String key, @Nullable AdLoader current, boolean checkCurrent);

    AdLoader pickDefaultLoader(String key, @Nullable AdLoader current, boolean checkCurrent);

    /** The best queued loader, left in the queue. */
    AdLoader peekLoader(String key);

    /** The best queued loader, taken out of the queue. */
    AdLoader pollQueue(String key);

    /** Takes over the loaders the handler holds for the key. */
    void request(String key, AdHandler handler);

    Set<LoaderEntry> getLoaders(String key, boolean strict);

    int countLoaders(String key, boolean strict);

    Collection<? extends SortedSet<LoaderEntry>> getAllLoaderSets();
}
