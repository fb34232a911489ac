package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * A level of the auto strategy's chain whose loaders load side by side (AdLoadHelper). It stands on the waterfall's
 * parallel level (AdLoadRecorder) while the slot it would be over the position's config (BaseAdSlot, with
 * AbstractAdCache and the missing AdSlotLoader) does not build: the config is not read here, so only the loaders
 * put into the dispatcher load.
 */
public class ChainedAdLoaderUnit extends AdLoadRecorder {

    public ChainedAdLoaderUnit(ClientConfig clientConfig, PositionConfigBean bean) {
        super(clientConfig);
    }
}
