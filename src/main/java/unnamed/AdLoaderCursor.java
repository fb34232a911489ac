package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Where a waterfall (AdWaterfallManager) stands: the first loader of its chain still in play, and the one it would take
 * next. A bidding dispatcher reads it (AdLoaderGroup.getListener) to weigh its own best price against the chain's.
 */
public class AdLoaderCursor {
    public AdLoader head;
    public AdLoader selected;
}
