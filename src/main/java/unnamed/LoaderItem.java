package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A cached loader listed for a position (LoaderSelector.getAdList), ranked as a {@link LoaderCandidate}. */
public class LoaderItem extends LoaderCandidate {

    public LoaderItem(AdLoader loader) {
        super(loader);
    }
}
