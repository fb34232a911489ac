package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * A level of the bid list's chain whose loaders load side by side (AdLoadHelper): the position's parallel slot
 * ({@link AdSourceHandler}), which loads the sources of the position's config range by range.
 */
public class BiddingChainLoader extends AdSourceHandler {

    public BiddingChainLoader(ClientConfig clientConfig, PositionConfigBean bean) {
        super(clientConfig, bean);
    }
}
