package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A loader as the selection (LoaderSelector) ranks it: the higher eCPM first, then the higher bidding kind, then the
 * higher priority, as AdLoaderGroup.pickBestLoader orders them. One loader stands once in a sorted set.
 */
public class LoaderCandidate implements Comparable<LoaderCandidate> {

    public final AdLoader loader;

    public LoaderCandidate(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(LoaderCandidate other) {
        int result = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        if (result == 0) {
            result = Integer.compare(other.loader.getBidLevel(), loader.getBidLevel());
        }
        if (result == 0) {
            result = Integer.compare(other.loader.getPriority(), loader.getPriority());
        }
        if (result == 0 && loader != other.loader) {
            result = Integer.compare(System.identityHashCode(loader), System.identityHashCode(other.loader));
        }
        return result;
    }
}
