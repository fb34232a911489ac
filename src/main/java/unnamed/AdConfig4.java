package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A source type's share of a slot cache's parallel loads (ConfigSelector): how many of its loaders may load at once. */
public interface AdConfig4 {

    String getChannelName();

    void setWeight(int weight);

    /** Whether one more loader of this type may start now; it then counts as loading. */
    boolean isAvailable(AdLoader loader);

    /** The loader is done loading: its place is free again. */
    void markShown(AdLoader loader, boolean isShow);
}
