package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * A level of the auto strategy's chain whose loaders load side by side (AdLoadHelper). It stands on the waterfall's
 * level of that kind while the slot over the position's config that it would be does not build (README): the config
 * is not read here, so only the loaders put into the dispatcher load.
 */
public class ChainedAdLoaderUnit extends AdLoadRecorder {

    public ChainedAdLoaderUnit(ClientConfig clientConfig, PositionConfigBean bean) {
        super(clientConfig);
    }
}
