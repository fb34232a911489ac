/*
 * Limits how many loaders of one channel may load at once: isAvailable records a loader only while
 * fewer than weight are recorded, and markShown frees that loader's slot. Both methods lock the
 * instance, so the size check and the add happen as one step.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Set;

/** A source type's parallel-load share: at most its weight of loaders load at once (ConfigSelector). */
public class ConfigImpl implements AdConfig4 {
    private final String channelName;
    private final Set<AdLoader> loading = new HashSet<>();
    private int weight = ConfigSelector.AbstractStrategy.DEFAULT_WEIGHT;

    public ConfigImpl(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public synchronized boolean isAvailable(AdLoader loader) {
        // With weight 2 and two loaders recorded, a third loader gets false and is not recorded. A
        // weight of 0 or less admits no loader.
        if (loading.size() >= weight) {
            return false;
        }
        // A loader that is already recorded is admitted again without taking a second slot.
        loading.add(loader);
        return true;
    }

    @Override
    public synchronized void markShown(AdLoader loader, boolean isShow) {
        // The slot is freed whether or not the ad showed, since isShow is not read.
        loading.remove(loader);
    }
}
