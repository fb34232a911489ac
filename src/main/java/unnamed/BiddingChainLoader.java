package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A level of the bid list's chain whose loaders load side by side (AdLoadHelper): a slot over the position's config, which it is handed. */
public class BiddingChainLoader extends BaseAdSlot {

    public BiddingChainLoader(ClientConfig clientConfig, PositionConfigBean bean) {
        super(clientConfig, bean);
        setConfig(bean);
    }

    /** Its loaders load side by side: nothing waits ready in it to be shown from the cache. */
    @Override
    public boolean isAvailable() {
        return false;
    }
}
